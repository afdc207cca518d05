/*
 * Builds the ad loader for a mediated ad from its format and from the mediator SDK stored in the
 * mediator extra data. createAdLoader sends banner, interstitial and rewarded requests to a
 * per-format builder, and each builder switches on the mediator SDK. For GAM, the builder passes a
 * bid request from createBidRequest to bid handlers. For ADMOB and MAX, it builds a loader only
 * when isAdUnitSupported finds the ad unit in the adapter configuration. Native ads go through
 * createNativeAd instead, which needs an InAppBidding target that is already loaded and builds its
 * own AdNetworkParams; any other mediator SDK calls notifyFormat and yields null.
 */
package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat
import com.mibefen.sdk.engine.adnetworks.inappbidding.InAppBidding
import java.lang.ref.WeakReference

/**
 * Holds no state of its own, so every call builds new handlers and the methods can be called in
 * any order.
 */
internal object AdLoaderFactory {

    // Called when the mediator SDK has no loader for the format; does nothing.
    fun notifyFormat(format: AdFormat) {
    }

    /**
     * Returns null for any format other than BANNER, INTERSTITIAL or REWARDED, such as NATIVE,
     * which has its own path in createNativeAd. It also returns null when the chosen builder finds
     * no matching SDK, ad unit or bid response.
     */
    fun createAdLoader(adFormat: AdFormat, adNetworkParams: AdNetworkParams): AdController? {
        var adHandler: AdController? = null
        val sdkTrackingConfig = adNetworkParams.mediatorExtraData
        when (adFormat) {
            AdFormat.BANNER -> {
                adHandler = createSdkAdLoader(sdkTrackingConfig.mediatorSdk, adNetworkParams)
            }
            AdFormat.INTERSTITIAL -> {
                adHandler = createInterstitialLoader(sdkTrackingConfig.mediatorSdk, adNetworkParams)
            }
            AdFormat.REWARDED -> {
                adHandler = createRewardedLoader(sdkTrackingConfig.mediatorSdk, adNetworkParams)
            }
            else -> {
            }
        }
        // Record on the mediator data which SDK the created loader belongs to.
        adHandler?.adNetworkParams?.mediatorExtraData?.updateAdSdk(adHandler?.adSdk ?: AdSdk.NONE)
        return adHandler
    }

    /**
     * Builds banner loaders. GAM is decided by bid responses, while ADMOB and MAX are decided by
     * the ad unit configuration.
     */
    private fun createSdkAdLoader(
        sdk: AdSdk,
        adNetworkParams: AdNetworkParams
    ): AdController? {
        var adHandler: AdController? = null
        when (sdk) {
            AdSdk.GAM -> {
                // The request is built from the GAM adapter configuration for the mediator's ad
                // format, and it holds a weak reference to the ad object.
                val bidRequestBanner = createBidRequest(ObjectType.GAM_BANNER_JSON, adNetworkParams)
                // The order of this list is the priority: Prebid is asked first, then GAM, then
                // AdMob. firstNotNullOfOrNull stops at the first handler that returns a response,
                // so the handlers after it are never asked.
                val adLoadHandler =
                    listOf(
                        PrebidBidHandler2(adNetworkParams),
                        GamBidHandler(adNetworkParams),
                        AdmobBidHandler(adNetworkParams)
                    )
                // The first handler that recognizes the request creates the ad.
                adLoadHandler.firstNotNullOfOrNull {
                    it.findResponse(bidRequestBanner)
                }?.let {
                    // When no handler returns a response, adHandler stays null and the banner gets
                    // no loader.
                    adHandler = it.createAd(adNetworkParams)
                }
            }
            AdSdk.ADMOB -> {
                // Fails for a null ad unit id, or for one that contains none of the ad unit ids
                // configured for ADMOB banners.
                if (isAdUnitSupported(
                        adNetworkParams.adUnitId,
                        sdk,
                        AdFormat.BANNER
                    )
                ) {
                    adHandler = PrebidMraidLoader(
                        adNetworkParams,
                        PrebidMediationRefIdParams(
                            ObjectType.PREBID_ADMOB_BANNER_MRAID_WEBVIEW
                        )
                    )
                }
            }
            AdSdk.MAX -> {
                if (isAdUnitSupported(
                        adNetworkParams.adUnitId,
                        sdk,
                        AdFormat.BANNER
                    )
                ) {
                    // The ad network behind MAX chooses the loader: AMAZON gets the Amazon banner
                    // adapter, and every other network, NONE included, gets the Prebid MRAID
                    // loader with the MAX banner object type.
                    adHandler = when (adNetworkParams.mediatorExtraData.adNetworkSdk) {
                        AdSdk.AMAZON -> {
                            AmazonBannerAdapter(
                                adNetworkParams
                            )
                        }
                        else -> {
                            PrebidMraidLoader(
                                adNetworkParams,
                                PrebidMediationRefIdParams(
                                    ObjectType.PREBID_MAX_BANNER_MRAID_WEBVIEW
                                )
                            )
                        }
                    }
                }
            }
            else -> {
                // notifyFormat has an empty body, so an unsupported mediator SDK just yields null.
                notifyFormat(AdFormat.BANNER)
            }
        }
        return adHandler
    }

    /**
     * Returns null at once when loadedAdTarget is null, before the mediator SDK is looked at. Only
     * the ADMOB and MAX branches check adUnit; GAM ignores it.
     */
    fun createNativeAd(
        mediatorExtraData: MediatorExtraData,
        activity: Any?,
        loadedAdTarget: InAppBidding?,
        adUnit: String?,
        nativeFormatClass: AdDataType
    ): AdCallback? {
        return loadedAdTarget?.let {
            var adHandler: AdCallback? = null
            when (mediatorExtraData.mediatorSdk) {
                AdSdk.GAM -> {
                    // Unlike the banner path, GAM native builds no bid request and passes null to
                    // findResponse. The result is used only when it is a GamNativeResponse with a
                    // native ad factory.
                    val adNetworkParams = createAdNetworkParams(mediatorExtraData, activity, loadedAdTarget)
                    adHandler = GamBidHandler(
                        adNetworkParams
                    ).findResponse(null)?.let {
                        (it as? GamNativeResponse)?.let { response ->
                            response.nativeAdFactory?.createLoader(activity,
                                loadedAdTarget, mediatorExtraData, nativeFormatClass, response.responseData)
                        }
                    }
                }
                AdSdk.ADMOB -> {
                    if (isAdUnitSupported(
                            adUnit,
                            mediatorExtraData.mediatorSdk,
                            AdFormat.NATIVE
                        )
                    ) {
                        val adNetworkParams = createAdNetworkParams(mediatorExtraData, activity, loadedAdTarget)
                        // The ADMOB and MAX branches build the same AdCallback and differ only in
                        // the object type given to the cache id adapter. Neither branch passes a
                        // mediated callback.
                        adHandler = AdCallback(
                            NativeAdJsonConverter(),
                            NativeAdRequest(
                                loadedAdTarget,
                                adNetworkMediatedCallback = null,
                                adCacheIdAdapter = PrebidCacheIdAdapter(
                                    adNetworkParams,
                                    ObjectType.PREBID_ADMOB_NATIVE_STRING_UUID
                                ),
                                mediatorExtraData,
                                nativeFormatClass,
                                null
                            )
                        )
                    }
                }
                AdSdk.MAX -> {
                    if (isAdUnitSupported(
                            adUnit,
                            mediatorExtraData.mediatorSdk,
                            AdFormat.NATIVE
                        )
                    ) {
                        val adNetworkParams = createAdNetworkParams(mediatorExtraData, activity, loadedAdTarget)
                        adHandler = AdCallback(
                            NativeAdJsonConverter(),
                            NativeAdRequest(
                                loadedAdTarget,
                                adNetworkMediatedCallback = null,
                                adCacheIdAdapter = PrebidCacheIdAdapter(
                                    adNetworkParams,
                                    ObjectType.PREBID_MAX_NATIVE_STRING_UUID
                                ),
                                mediatorExtraData,
                                nativeFormatClass,
                                null
                            )
                        )
                    }
                }
                else -> {
                    notifyFormat(AdFormat.NATIVE)
                }
            }
            adHandler
        }
    }

    /**
     * Each call creates a new AdConfigHolder and a new EventBus on the shared scope, so every
     * native handler gets its own bus. The two null arguments fill the positional slots between
     * the bus and the loaded target.
     */
    private fun createAdNetworkParams(
        mediatorExtraData: MediatorExtraData,
        activity: Any?,
        loadedAdTarget: InAppBidding
    ) = AdNetworkParams(
        AdConfigHolder(),
        mediatorExtraData,
        activity,
        EventBus(ContextHolder.sharedScope()),
        null,
        null,
        loadedAdTarget
    )

    // True when the ad unit contains one of the ad unit ids configured for the SDK and format.
    fun isAdUnitSupported(
        mAdUnit: String?,
        sdk: AdSdk,
        format: AdFormat
    ) =
        if (mAdUnit != null) {
            // The match is a case-sensitive substring test. For example, a configured id "123"
            // matches the ad unit "abc/123/x". The result is false when the SDK and format have no
            // adapter object, when that object is not an AdConfigItem, or when it has no ad unit
            // ids.
            AdConfig2.getInstance().getAdapterObject(sdk, format)
                ?.let {
                    (it as? AdConfigItem)?.adUnitsConfig?.adUnitIds?.any { adUnit ->
                        mAdUnit.contains(adUnit, false)
                    } == true
                } == true
        } else {
            // A null ad unit returns false without reading the configuration.
            false
        }

    /**
     * The configuration is always taken from the GAM adapter object, whatever nn1 is, and is null
     * when that object is not a BannerConfigBase. The format comes from
     * mediatorExtraData.adFormat, not from the caller.
     */
    fun createBidRequest(nn1: ObjectType, adNetworkParams: AdNetworkParams): BidRequest {
        val format = adNetworkParams.mediatorExtraData.adFormat
        val obj = AdConfig2.getInstance().getAdapterObject(AdSdk.GAM, format) as? BannerConfigBase
        return BidRequest(
            obj,
            adNetworkParams.mediatorExtraData.mediatorSdk,
            format,
            nn1
        ).also {
            // The weak reference lets the request point at the ad object without keeping it alive.
            it.attachAdReference(WeakReference(adNetworkParams.adObject))
        }
    }

    /**
     * Builds interstitial loaders. Unlike banners, GAM here asks only GamBidHandler.
     */
    private fun createInterstitialLoader(
        sdk: AdSdk,
        adNetworkParams: AdNetworkParams,
    ): AdController? {
        var adHandler: AdController? = null
        when (sdk) {
            AdSdk.GAM -> {
                val bidRequestInterstitial =
                    createBidRequest(ObjectType.GAM_INTERSTITIAL_JSON, adNetworkParams)
                GamBidHandler(
                    adNetworkParams
                ).findResponse(bidRequestInterstitial)?.let {
                    adHandler = it.createAd(adNetworkParams)
                }
            }
            AdSdk.ADMOB -> {
                if (isAdUnitSupported(
                        adNetworkParams.adUnitId,
                        sdk,
                        AdFormat.INTERSTITIAL
                    )
                ) {
                    // ADMOB and MAX run the same AdHandlerFactory call. The only difference is
                    // which SDK's interstitial ad unit list is checked first.
                    adHandler = AdHandlerFactory().createHandler(adNetworkParams)
                }
            }
            AdSdk.MAX -> {
                if (isAdUnitSupported(
                        adNetworkParams.adUnitId,
                        sdk,
                        AdFormat.INTERSTITIAL
                    )
                ) {
                    adHandler = AdHandlerFactory().createHandler(adNetworkParams)
                }
            }
            else -> {
                notifyFormat(AdFormat.INTERSTITIAL)
            }
        }
        return adHandler
    }

    /**
     * Builds rewarded loaders, following the same SDK switch as the interstitial builder.
     */
    private fun createRewardedLoader(
        sdk: AdSdk,
        adNetworkParams: AdNetworkParams
    ): AdController? {
        var adHandler: AdController? = null
        when (sdk) {
            AdSdk.GAM -> {
                val bidRequestRewarded = createBidRequest(ObjectType.GAM_REWARDED_JSON, adNetworkParams)
                GamBidHandler(
                    adNetworkParams
                ).findResponse(bidRequestRewarded)?.let {
                    adHandler = it.createAd(adNetworkParams)
                }
            }
            AdSdk.ADMOB -> {
                if (isAdUnitSupported(
                        adNetworkParams.adUnitId,
                        sdk,
                        AdFormat.REWARDED
                    )
                ) {
                    // Gives the loader three AdMob VAST object types, one each for WebView, dialog
                    // and ExoPlayer. The MAX branch below passes the matching MAX set.
                    adHandler = RewardedLoader(
                        adNetworkParams,
                        PrebidMediationRefIdParams(
                            ObjectType.PREBID_ADMOB_REWARDED_VAST_WEBVIEW,
                            ObjectType.PREBID_ADMOB_REWARDED_VAST_DIALOG,
                            ObjectType.PREBID_ADMOB_REWARDED_VAST_EXOPLAYER
                        )
                    )
                }
            }
            AdSdk.MAX -> {
                if (isAdUnitSupported(
                        adNetworkParams.adUnitId,
                        sdk,
                        AdFormat.REWARDED
                    )
                ) {
                    adHandler = RewardedLoader(
                        adNetworkParams,
                        PrebidMediationRefIdParams(
                            ObjectType.PREBID_MAX_REWARDED_VAST_WEBVIEW,
                            ObjectType.PREBID_MAX_REWARDED_VAST_DIALOG,
                            ObjectType.PREBID_MAX_REWARDED_VAST_EXOPLAYER
                        )
                    )
                }
            }
            else -> {
                notifyFormat(AdFormat.REWARDED)
            }
        }
        return adHandler
    }
}
