package com.mibefen.sdk.configuration.model.adnetworks.player

/**
 * How to find an ad's player to mute it (Gson model of a "player" config section): the search
 * depth for its AudioTrack (negative turns the search off), the poll's delay, timeout in seconds
 * and back-off, and whether to search deep.
 */
open class RefPlayerConfigBase {
    private val md: Int = -1
    private val id: Long = 0L
    private val to: Long = 5L
    private val dm: Double = 1.0
    private val ds: Boolean = false
    val playerViewPackageKeys: List<String>? = null

    fun getAudioTrackMD(): Int = md
    fun getAudioTrackInitialDelay(): Long = id
    fun getAudioTrackTimeout(): Long = to
    fun getAudioTrackDelayMultiplayer(): Double = dm
    fun getDeepSearch(): Boolean = ds
}
