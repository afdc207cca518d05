package p.haeg.mediation

/** The parts of an ad's markup that an enricher can add to its result. */
enum class DataEnricherKey {
    HTML,
    TAG,
    CONTENT
}
