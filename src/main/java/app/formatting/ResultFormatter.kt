package app.formatting

import app.rules.Rule

/** Counts the rating-rule events that the screens report. */
class ResultFormatter {
    private val counts = HashMap<Rule, Int>()

    fun onEvent(rule: Rule) {
        counts[rule] = count(rule) + 1
    }

    fun count(rule: Rule): Int = counts[rule] ?: 0
}
