/*
 * Mutes an ad's audio by polling for an android.media.AudioTrack inside the ad object and setting
 * its volume to zero. start launches a Poller whose initial delay, timeout, delay multiplier,
 * scope and dispatchers come from the player config and params. When the poller delivers a result,
 * the volume is set and the callback completes in a finally block. The callback also completes at
 * once when tracking is disabled or there is no ad object. stop cancels the held job and clears
 * the reference.
 */
package p.haeg.mediation

import android.media.AudioTrack

import java.util.concurrent.TimeUnit

open class AudioTrackHandler(private val playerParams: PlayerParams) :
    PlayerConfigHolder(playerParams), AudioTrackController {

    var audioTrackJob: Poller<AudioTrack>? = null

    fun <T> onAudioTrackReady(provider: T) {}

    /** The fallback of a player tracker that found no player: poll for the ad's AudioTrack instead. */
    fun start(adObject: Any?, callback: MuteCallback) = track(adObject, callback)

    override fun start(adObject: Any?, callback: AudioTrackCallback) {
        // Tracking runs only when the configured audio-track depth is non-negative and an ad
        // object exists.
        if (isAudioTrackDisabled().not() && adObject != null) {
            prepareAudio(adObject)
            audioTrackJob = Poller.load(
                PollerConfig(
                    getPlayerConfig().getAudioTrackInitialDelay(),
                    TimeUnit.SECONDS.toMillis(getPlayerConfig().getAudioTrackTimeout()),
                    getPlayerConfig().getAudioTrackDelayMultiplayer(),
                    playerParams.getCoroutineScope(),
                    playerParams.getSearchDispatcher(),
                    playerParams.getMainDispatcher(),
                    playerParams.getPreferenceKey(),
                    playerParams.getPreferenceKey()
                ),
                { createAudioTrack(adObject) },
                { audioTrack ->
                    onAudioTrackReady(audioTrack)
                    try {
                        // A delivered track may be null, and the safe call skips muting in that
                        // case.
                        audioTrack?.setVolume(0.0f)
                    } catch (e: Throwable) {
                        Logger.logError(e)
                    } finally {
                        // Because this is in finally, the callback completes even when setVolume
                        // throws.
                        callback.onComplete(null)
                    }
                }
            )
        } else {
            callback.onComplete(null)
        }
    }

    fun prepareAudio(obj: Any?) {
        when (playerParams.getObjectType()) {
            ObjectType.ADCOLONY_BANNER_WEBVIEW -> {
            }

            else -> {}
        }
    }

    /**
     * A negative depth turns the feature off: -1 disables it, while 0 still searches.
     */
    fun isAudioTrackDisabled() = getPlayerConfig().getAudioTrackMD() < 0
    fun createAudioTrack(provider: Any?): AudioTrack? {
        // For the AppLovin rewarded JSON type, the search omits the deep-search flag; every other
        // type passes it from the config.
        return if (playerParams.getObjectType() == ObjectType.APPLOVIN_REWARDED_JSON_AUDIO_TRACK) {
            ObjectFactory.findObject(
                playerParams.getObjectType(),
                AudioTrack::class.java,
                provider,
                getPlayerConfig().getAudioTrackMD()
            )
        } else {
            ObjectFactory.findObject(
                playerParams.getObjectType(),
                AudioTrack::class.java,
                provider,
                getPlayerConfig().getAudioTrackMD(),
                getPlayerConfig().getDeepSearch()
            )
        }
    }

    override fun stop() {
        audioTrackJob?.stop()
        audioTrackJob = null
    }
}
