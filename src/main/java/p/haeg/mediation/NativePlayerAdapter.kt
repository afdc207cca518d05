package p.haeg.mediation

import com.google.android.gms.ads.nativead.NativeCustomFormatAd
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import java.lang.ref.WeakReference

/**
 * The session of a Google (AdMob/GAM) native ad: the request id is read from the ad's response JSON
 * (searched as the AdMob native config's "json" section says, under the config's JSON object type);
 * the ad's key is the custom format's id for a custom-format ad, else the request id.
 */
class NativePlayerAdapter(
    private val adSdk: AdSdk,
    private val extraData: MediatorExtraData,
    private val nativeConfig: AdSdkConfig
) : ActivityAwareAd(null, null), AdEventHandler {

    private val config: AdMobNativeConfig? =
        AdConfig2.getInstance().getAdapterObject(AdSdk.ADMOB, AdFormat.NATIVE) as? AdMobNativeConfig

    private val dataSource = BidRequest(config, extraData.getNetworkSdk(), AdFormat.NATIVE, nativeConfig.jsonType)

    /** The custom-format ad behind the loaded ad, searched as the config's "nt_obj" says. */
    private var customFormatAd: WeakReference<NativeCustomFormatAd>? = null

    override fun onAdLoaded(ad: Any?) {
        ad ?: return
        viewRef = WeakReference(ad)
        dataSource.attachAdReference(WeakReference(ad))
        val found = ad as? NativeCustomFormatAd ?: ObjectFactory.findObject(
            nativeConfig.customObjectType,
            NativeCustomFormatAd::class.java,
            ad,
            config?.mediaDisplayMode
        )
        customFormatAd = found?.let { WeakReference(it) }
    }

    override fun refresh() {}

    override fun getAdConfig(): MetaDataExtractor<*> = dataSource

    override fun resolveAdKey(ad: Any?): String =
        customFormatAd?.get()?.getCustomFormatId() ?: dataSource.getData().orEmpty()

    override fun getAdSdk(): AdSdk = adSdk

    override fun getNetworkSdk(): AdSdk = extraData.getMediatorSdk()

    override fun getAdUnitId(): String = extraData.getAdUnitId().orEmpty()

    override fun getRequestId(): String? = dataSource.getData()

    override fun getPlacementId(): String? = extraData.getPlacementId()

    override fun getCreativeId(): String? = extraData.getCreativeId()

    override fun getAdInfo(): AdSize2 = extraData.getAdSize(AdFormat.NATIVE)

    override fun getJsonType(): AdDataType = AdDataType.NATIVE_AD

    override fun getAdObject(): Any? = viewRef?.get()

    override fun release() {
        super.release()
        dataSource.release()
        customFormatAd = null
        extraData.release()
    }
}
