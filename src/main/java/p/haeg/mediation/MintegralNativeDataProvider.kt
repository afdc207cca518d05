package p.haeg.mediation

import android.app.Activity
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

/**
 * Mintegral's native data provider: the loaded campaign (held weakly) is read into a
 * CampaignNativeAd (creative id, request id, HTML and its JSON, which JsonDataExtractor verifies),
 * as deep as Mintegral's native config says.
 */
open class MintegralNativeDataProvider(
    adObject: Any?,
    private val mediatorExtraData: MediatorExtraData
) : BaseAdVerification(), AdEventHandler {

    private var adRef: WeakReference<Any?>? = WeakReference(adObject)
    private var content: CampaignNativeAd? = createContent()

    private fun createContent(): CampaignNativeAd? {
        // Without Mintegral's native config there is nothing to search with.
        val config = AdConfig2.getInstance().getAdapterObject(AdSdk.MINTEGRAL, AdFormat.NATIVE) as? MintegralAdConfig
            ?: return null
        return CampaignNativeAd(config, mediatorExtraData.mediatorSdk, AdFormat.NATIVE, ObjectType.UNCACHEABLE)
    }

    override fun onActivityDisplayed(activity: Activity?) {
    }

    override fun getCreativeId(loadedAd: Any?): String = content?.getCreativeId().orEmpty()

    override fun startLoading() {
        adRef?.get()?.let { content?.load(WeakReference(it)) }
    }

    override fun onAdLoaded(ad: Any?) {
        if (ad != null) {
            adRef = WeakReference(ad)
        }
        startLoading()
    }

    override fun getAdObject(): Any? = content

    override fun getAdDataType(): AdDataType = AdDataType.NATIVE_AD

    override fun getSdk(): AdSdk = AdSdk.MINTEGRAL

    override fun getAdUnitId(): String = mediatorExtraData.adUnitId.orEmpty()

    override fun getMediatorAdUnit(): String? = mediatorExtraData.adUnitId

    override fun getMediatorSdk(): AdSdk = mediatorExtraData.mediatorSdk

    override fun getAdSize(): AdSize2 = AdSize2(AdFormat.NATIVE)

    override fun clearState() {
        content?.clearData()
    }

    /** After this the provider reads nothing more: the campaign, its content and the mediation's data are dropped. */
    override fun destroy() {
        adRef?.clear()
        adRef = null
        content?.clearData()
        content = null
        mediatorExtraData.release()
    }
}

/** Mintegral's native data provider under the name the Mintegral native verifier (MintegralNativeAd) builds it. */
class MintegralHandler(adObject: Any?, mediatorExtraData: MediatorExtraData) :
    MintegralNativeDataProvider(adObject, mediatorExtraData)
