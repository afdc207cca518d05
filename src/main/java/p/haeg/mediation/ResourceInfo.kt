package p.haeg.mediation

/** A resource an ad's WebView loaded (its address), as handed to the verification scan. */
class ResourceInfo(val url: String)
