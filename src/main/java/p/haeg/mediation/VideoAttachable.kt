package p.haeg.mediation

/** A player tracker that mutes the video view it finds in the ad (AdConfig3.attachVideo); dispose ends its search. */
interface VideoAttachable : AdConfig3 {
    fun dispose()
}
