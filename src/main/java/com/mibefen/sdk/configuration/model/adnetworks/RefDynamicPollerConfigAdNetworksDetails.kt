package com.mibefen.sdk.configuration.model.adnetworks

/** How to poll for a value that appears later: first delay, give-up time, and back-off factor. */
class RefDynamicPollerConfigAdNetworksDetails {
    val initialDelayMS: Long = 0L
    val timeoutMS: Long = 0L
    val delayMultiplayer: Double = 1.0
}
