package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.applovin.sdk.AppLovinSdk

class AppLovinAdapter : VersionedAdNetwork() {

    /**
     * This is true only when the AppLovin SDK class can be loaded.
     */
    override fun isSdkAvailable(): Boolean = ClassUtils.isClassAvailable("com.applovin.sdk.AppLovinSdk")

    /**
     * show() reports the linked SDK's version constant.
     */
    override fun getVersion(): String {
        return sdkVersion()
    }

    override fun getAdSdk(): AdSdk {
        return AdSdk.APPLOVIN
    }

    companion object {
        fun sdkVersion(): String = AppLovinSdk.VERSION

        /** The feature key that switches AppLovin's rewarded player tracking to the AudioTrack tracker. */
        fun getSdkKey(): String = FeatureKey.PLAYER_AUDIO_TRACK.key

    }
}
