package p.haeg.mediation

/** The kind of creative an ad carries. */
enum class MarkupType { UNKNOWN, JSON, MRAID, VAST }
