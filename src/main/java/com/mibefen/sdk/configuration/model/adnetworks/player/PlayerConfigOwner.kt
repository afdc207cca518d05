package com.mibefen.sdk.configuration.model.adnetworks.player

/** Whose player an ad plays in: the ad network's own, or Prebid's. */
enum class PlayerConfigOwner { AD, PREBID }
