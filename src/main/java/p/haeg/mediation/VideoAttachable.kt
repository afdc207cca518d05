package p.haeg.mediation

/** A player tracker that mutes the video view it finds in the ad (attachVideo); dispose ends its search. */
interface VideoAttachable : AdConfig3 {
    fun attachVideo(adObject: Any?, callback: VolumeCallback)

    fun dispose()

    override fun track(playerData: Any?, callback: MuteCallback) = attachVideo(playerData, callback)

    override fun release() = dispose()
}

typealias VolumeCallback = MuteCallback
