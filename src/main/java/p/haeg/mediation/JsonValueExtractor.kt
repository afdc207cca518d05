package p.haeg.mediation

/**
 * Finds a text value in an ad object's graph: the first String (a JSON object counts by its text)
 * that holds the key (or matches it, as a regular expression) and is at least minLength long,
 * searched md levels down. The hit's container is the object holding it (a map, for a map value).
 */
object JsonValueExtractor {

    @JvmStatic
    fun extract(objectType: ObjectType?, from: Any?, key: String?, md: Int?): SearchHit<String>? =
        extract(objectType, from, key, false, 0, md)

    @JvmStatic
    fun lookup(objectType: ObjectType?, from: Any?, key: String?, md: Int?): SearchHit<String>? = extract(objectType, from, key, md)

    /** The hit for the key anywhere in the graph, whatever the object type. */
    @JvmStatic
    fun findValue(from: Any?, key: String?, md: Int?): SearchHit<String>? = extract(null, from, key, md)

    @JvmStatic
    fun extract(objectType: ObjectType?, from: Any?, key: String?, isRegex: Boolean, minLength: Int, md: Int?): SearchHit<String>? {
        if (key.isNullOrEmpty()) return null
        val regex = if (isRegex) Regex(key) else null
        val hit = ObjectFactory.findMatching(objectType, from, md) {
            it is String && it.length >= minLength && (regex?.containsMatchIn(it) ?: it.contains(key))
        } ?: return null
        return SearchHit(hit.value as String, hit.path, hit.container, hit.depth)
    }

    // The object holding the key's hit (a map, for a map key) as the hit's value.
    @JvmStatic
    fun extractValue(objectType: ObjectType?, from: Any?, key: String?, md: Int?): SearchHit<Any?>? =
        extract(objectType, from, key, md)?.let { SearchHit<Any?>(it.container, it.path, it.container, it.depth) }
}
