package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.applovin.sdk.AppLovinSdk

class AppLovinAdapter : VersionedAdNetwork() {

    /**
     * This is true only when the AppLovin SDK class can be loaded.
     */
    override val sdk: Boolean
        get() = ClassUtils.isClassAvailable("com.applovin.sdk.AppLovinSdk")

    /**
     * show() reports the linked SDK's version constant.
     */
    override fun show(): String {
        return getVersion()
    }

    override fun destroy(): AdSdk {
        return AdSdk.APPLOVIN
    }

    companion object {
        fun getVersion(): String = AppLovinSdk.VERSION

    }
}
