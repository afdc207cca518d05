package p.haeg.mediation

import java.util.regex.Pattern

/** The parts of a text that the SDK config's pattern matches. */
object PatternMatcher {
    @JvmStatic
    fun findMatches(text: String?, pattern: Pattern?): Set<String> {
        if (text == null || pattern == null) return emptySet()
        val matcher = pattern.matcher(text)
        val matches = LinkedHashSet<String>()
        while (matcher.find()) {
            matches.add(matcher.group())
        }
        return matches
    }
}
