/*
 * A null list counts as holding no format, so the check returns false.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.adformat.AdFormat

fun List<AdFormat>?.containsAdFormat(adFormat: AdFormat): Boolean = this?.contains(adFormat) == true
