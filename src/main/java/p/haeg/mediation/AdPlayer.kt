package p.haeg.mediation

/** A full-screen ad's player tracker, as a handler's request holds it: the tracker it stands on. */
open class AdPlayer(tracker: AdConfig3) : AdConfig3 by tracker

/** The tracker of a player on Mintegral's own ExoPlayer copy (ExoPlayerVastTracker, AudioTrack as its fallback). */
class BasicAdPlayer(playerParams: PlayerParams) : AdPlayer(ExoPlayerVastTracker(playerParams))
