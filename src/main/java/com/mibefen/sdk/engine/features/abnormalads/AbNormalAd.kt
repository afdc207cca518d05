package com.mibefen.sdk.engine.features.abnormalads

/**
 * One shown ad as the abnormal-ads store keeps it (a row of abnormal_table): the process that showed
 * it (pimp_id, column puuid), its impression (imp_id, iuuid), creative, unit, type, format and
 * format class, network id and version, what happened to it (clicked, closed, killed, blocked and
 * the block reasons) and its times (display, end, kill and block). last_seen and number_of_seen come
 * from the ad's aggregate row.
 */
class AbNormalAd {
    var id: Long = 0
    var pimp_id: String = ""
    var imp_id: String = ""
    var creative_id: String = ""
    var unit_id: String = ""
    var ad_type: Int = -1
    var ad_format: Int = -1
    var ad_format_class: Int = -1
    var ad_network: Int = -1
    var ad_network_ver: String = ""
    var clicked: Boolean = false
    var closed: Boolean = false
    var killed: Boolean = false
    var blocked: Boolean = false
    var blocked_triggers: List<Int> = emptyList()
    var clicks: Int = 0
    var duration: Long = 0
    var display_time: Long = -1
    var end_time: Long = -1
    var kill_time: Long = -1
    var block_time: Long = -1
    var number_of_seen: Int = 0
    var last_seen: Long = 0
}
