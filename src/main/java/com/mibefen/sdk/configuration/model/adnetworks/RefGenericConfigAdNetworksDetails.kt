package com.mibefen.sdk.configuration.model.adnetworks

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * Where to look for a value inside an ad network's ad object (Gson model of a config section):
 * md the field search depth, me the max depth, ml a list limit or index, key/keys/reg the names or
 * patterns looked for. "a_md" may give md per "<network>_<format>" (lower case).
 */
open class RefGenericConfigAdNetworksDetails {
    val md: Int = 0
    val me: Int = 0
    val ml: Int = 0
    val key: String = ""
    val keys: Array<String>? = null
    val reg: String? = null
    val value: String? = null
    @com.google.gson.annotations.SerializedName("a_md")
    private val actualMds: Map<String, Int>? = null

    /** The depth for this network and format, md when none is set for them. */
    fun getActualMd(adSdk: AdSdk, adFormat: AdFormat): Int =
        actualMds?.get(adSdk.lowerCaseName + "_" + adFormat.name.lowercase()) ?: md

    // The depth under the getter name the Kotlin handlers call.
    @JvmName("mdOf")
    fun getMd(): Int = md

    // The depth under the name the VAST handlers read it.
    fun getVastMD(): Int? = md

    // The depth under the name the JSON handlers read it.
    fun getJsonMD(): Int = md

    // The depth as the Prebid rewarded handlers read it (a property).
    @get:JvmName("vastMdValue")
    val vastMD: Int?
        get() = md
}
