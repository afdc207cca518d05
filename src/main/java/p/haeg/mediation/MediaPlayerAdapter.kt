package p.haeg.mediation

/**
 * The MediaPlayer tracker of a full-screen ad (MediaPlayerHandler), with the network's format config
 * for the request's network and format taken from the SDK config.
 */
class MediaPlayerAdapter(playerParams: PlayerParams) : AdConfig3 by MediaPlayerHandler(
    AdConfig2.getInstance().getAdapterObject(playerParams.adSdk, playerParams.adFormat) as? AdConfig,
    playerParams
)
