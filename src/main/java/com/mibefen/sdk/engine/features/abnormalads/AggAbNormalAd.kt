package com.mibefen.sdk.engine.features.abnormalads

/**
 * How often one creative was shown in one unit, type, format and format class (a row of
 * abnormal_agg_table): numberOfAds counts the stored sightings, previousSeen is the latest one's
 * display time and lastSeen the one before it.
 */
class AggAbNormalAd {
    var gUuid: String = ""
    var cid: String = ""
    var uid: String = ""
    var adt: Int = -1
    var adf: Int = -1
    var adfc: Int = -1
    var numberOfAds: Int = 0
    var previousSeen: Long = 0
    var lastSeen: Long = 0
}
