/*
 * Turns mediation request parameters into a per-network ad handler. resolveAdapter settles which
 * network SDK served the ad, writes that SDK back into the mediator extra data, and calls
 * createAdapter. createAdapter dispatches on ad format to one per-format builder, and each builder
 * switches on the recorded SDK. The banner, interstitial, rewarded and native builders first try a
 * preloaded loader when the params are preloadable, then fall back to a per-network table;
 * networks not in a table get null. SDK selection reads the remote configuration from
 * AdSdkConfigHolder and the adapter registry in AdConfig2, so its answers change with whatever
 * configuration is loaded.
 */
package p.haeg.mediation

import p.haeg.mediation.ObjectType.ADMOB_GAM_UNIFIED_CUSTOM_FORMAT_NATIVE_JSON
import p.haeg.mediation.ObjectType.ADMOB_GAM_UNIFIED_NATIVE_CUSTOM_OBJECT
import p.haeg.mediation.ObjectType.ADMOB_GAM_UNIFIED_NATIVE_JSON
import p.haeg.mediation.ObjectType.ADMOB_GAM_UNIFIED_NATIVE_JSON_2
import p.haeg.mediation.ObjectType.ADMOB_GAM_UNIFIED_NATIVE_OBJECT
import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.AdSdk.*
import com.mibefen.sdk.engine.adformat.AdFormat
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeCustomFormatAd

object AdNetworkAdapterFactory{

    fun resolveAdapter(
        adNetworkParams: AdNetworkParams
    ): BaseAdHandler? {

        // An SDK already recorded on the extra data is used as is. Only AdSdk.NONE sends the
        // request through selectSdk.
        val mediatorSdkName = adNetworkParams.getMediatorExtraData().getAdNetworkSdk()
        val sdk = if (mediatorSdkName == AdSdk.NONE) {
            selectSdk(
                adNetworkParams.getMediatorExtraData().getMediatorSdk(),
                adNetworkParams.getMediatorExtraData().getMediationUnitId(),
                adNetworkParams.getMediatorExtraData().isInAppBidding(),
                adNetworkParams.getAdUnitId(),
                adNetworkParams.getMediatorExtraData().getAdFormat()
            )
        } else {
            adNetworkParams.getMediatorExtraData().getAdNetworkSdk()
        }
        // selectSdk returns null both when SDKs are globally disabled and when the format is
        // unsupported, so either case ends here without an adapter.
        if (sdk == AdSdk.NONE || sdk == null) {
            return null
        }

        // The per-format builders read getAdNetworkSdk, not the local value, so this write must
        // come before createAdapter or they would dispatch on NONE.
        adNetworkParams.getMediatorExtraData().setAdNetworkSdk(sdk)

        return createAdapter(adNetworkParams)
    }

    /**
     * With no configuration loaded, every SDK counts as enabled. Otherwise the result is true only
     * for an SDK that isSdkConfigured lists and for which hasFormatConfig finds no entry for this
     * format.
     */
    fun isSdkEnabled(sdk: AdSdk, adFormat: AdFormat): Boolean {
        if (AdSdkConfigHolder.getConfiguration() != null
            && !(isSdkConfigured(sdk) && !hasFormatConfig(sdk, adFormat))
        ) {
            return false
        }
        return true
    }

    fun isSdkConfigured(sdk: AdSdk): Boolean {
        val config = AdSdkConfigHolder.getConfiguration()
        // When no configuration is loaded, config is null and that null is passed straight to
        // ClassUtils.containsSdk.
        return ClassUtils.containsSdk(config?.b(), sdk)
    }

    fun createBannerAdapter(m: AdNetworkParams): BaseAdHandler? {
        // A preloaded loader wins whenever AdLoaderFactory returns one; a null result falls
        // through to the per-network table.
        if (m.isPreloadable()) {
            AdLoaderFactory.createAdLoader(AdFormat.BANNER, m)?.let {
                return AdHolderWrapper(it)
            }
        }
        // Entries without AdHolderWrapper are returned bare, so the return type requires them to
        // be BaseAdHandler already. UNITY, MOLOCO and any network not listed give null.
        return when (m.getMediatorExtraData().getAdNetworkSdk()) {
            PREBID -> AdHolderWrapper(AdapterFactory3().createAdapter(m))
            GAM -> AdHolderWrapper(GamBannerAd(m))
            ADMOB -> AdMobBannerNativeAdapter(m)
            ADCOLONY -> AdHolderWrapper(AdColonyBannerAdapter(m))
            APPLOVIN -> MaxAdDataProvider(m)
            YANDEX -> YandexNetworkAdapter(m)
            IRONSOURCE -> AdHolderWrapper(IronSourceBannerAdapter(m))
            VUNGLE -> VungleBannerAdapter(m)
            MINTEGRAL -> AdHolderWrapper(MintegralBannerAdapter(m))
            FYBER -> FrameLayoutAdapter(m)
            INMOBI -> AdHolderWrapper(InMobiBannerAdapter(m))
            MESON -> AdHolderWrapper(MesonBannerAd(m))
            CHARTBOOST -> ChartboostBannerAdapter(m)
            FACEBOOK -> FacebookBannerAdapter(m)
            PANGLE -> AdHolderWrapper(PangleBannerAdapter(m))
            BIGO_ADS -> AdHolderWrapper(BigoBannerAdapter(m))
            MYTARGET -> MyTargetAdData(m)
            BID_MACHINE -> BidMachineBannerAdapter(m)
            else -> null
        }
    }

    // Picks the network SDK that serves the ad: the mediator itself for in-app bidding,
    // otherwise the configured ad unit mapping, then the adapter lookup
    fun selectSdk(
        mediatorSdk: AdSdk,
        mediationUnitId: String?,
        hasInAppBidding: Boolean,
        adUnitId: String?,
        adFormat: AdFormat
    ): AdSdk? {
        // This check returns before any report is sent, so a globally disabled SDK never produces
        // an UNSUPPORTED_SDK report.
        if (AdSdkConfigHolder.isSdkDisabled()) {
            return null
        }
        // Order of lookup: with in-app bidding the mediator SDK is used directly. Otherwise the
        // configured ad-unit mapping is tried first. Only after that, the adapter-name lookup is
        // tried, and its result is kept only if isSdkEnabled passes. The mapping result skips that
        // check. Example: no in-app bidding, no mapping hit, and the adapter lookup gives an SDK
        // that isSdkEnabled rejects, so targetSdk becomes NONE.
        val targetSdk = if (hasInAppBidding) mediatorSdk else (findFallbackSdk(mediatorSdk, adUnitId, adFormat)
           ?: AdConfig2.getInstance().getSdkByAdapterName(mediatorSdk, adUnitId, adFormat)
            ?.takeIf { sdk -> isSdkEnabled(sdk, adFormat) } ?: AdSdk.NONE)
        // Only the NONE outcome is reported. An SDK that was found but is rejected by isSupported
        // for the format returns null silently.
        val resolvedSdk = if (targetSdk == AdSdk.NONE) {
            reportUnsupportedSdk(mediatorSdk, mediationUnitId, adUnitId, adFormat)
            null
        } else {
            targetSdk.takeIf { AdConfig2.getInstance().isSupported(it, adFormat) }
        }

        return resolvedSdk
    }

    fun findFallbackSdk(
        mediatorSdk: AdSdk,
        adUnitId: String?,
        adFormat: AdFormat
    ): AdSdk? {
        // h() maps each SDK to a map from AdFormat to ad unit ids. Entries whose value for the
        // format is not a List are skipped. If several SDKs list the unit, the first in the map's
        // iteration order wins.
        return AdSdkConfigHolder.getConfiguration()
            ?.h()
            ?.filterValues { it.containsKey(adFormat) }
            ?.filterValues {
                (it[adFormat] as? List<*>)?.contains(adUnitId) == true
            }
            ?.entries
            ?.firstOrNull()
            ?.let { (matchedSdk, _) ->
                if (mediatorSdk.isGoogleSdk() && matchedSdk.isGoogleSdk()) mediatorSdk else matchedSdk
            }
    }

    /**
     * This is a member extension, so callers outside this object need it in scope, for example
     * through with(AdNetworkAdapterFactory).
     */
    fun AdSdk.isGoogleSdk(): Boolean = this == ADMOB || this == GAM

    fun hasFormatConfig(adSdk: AdSdk, adFormat: AdFormat): Boolean {
        // Only the presence of a format key is checked. An SDK whose format entry holds an empty
        // or non-list value still counts as having that format configured.
        return AdSdkConfigHolder.getConfiguration()
            ?.h()
            ?.filterKeys { key -> key == adSdk }
            ?.values
            ?.firstOrNull()
            ?.containsKey(adFormat) == true
    }

    fun reportUnsupportedSdk(
        sdk: AdSdk,
        mediationUnitId: String?,
        adUnitId: String?,
        adFormat: AdFormat
    ) {
        // A null adUnitId is concatenated as the text "null". The install, initialization and
        // adapter flags are read at report time.
        val debugInfo = "Do not support Ad Network with this description: " + adUnitId +
                "\nIs Fresh Install: " + AdSdkConfigHolder.isFreshInstall() +
                "\nIs Initialization Done: " + AdSdkConfigHolder.isInitializationDone() +
                "\nAdapter Loaded? " + AdConfig2.getInstance().hasAdapters()
        // The mediation unit id, not the ad unit id, goes into the structured data, together with
        // the mediator SDK and format.
        val extraData = AdResult2(mediationUnitId, null).apply {
            setAdSdk(sdk)
            setAdFormat(adFormat)
        }
        ReportSender.report(ReportType.UNSUPPORTED_SDK, debugInfo, extraData)
    }


    fun createNativeAdapter(m: AdNetworkParams): BaseAdHandler? {
        // Preloaded native ads go through getNativeAdProvider; a null provider falls back to the
        // per-network table below.
        if (m.isPreloadable()) {
            getNativeAdProvider(m)?.let {
                return AdNetworkDataWrapper(m, it)
            }
        }
        // Despite its name, this holds the ad object itself, and it may be null.
        val networkSdk = m.getAdObject()
        val extraData = m.getMediatorExtraData()
        val networkSdkType = extraData.getAdNetworkSdk()
        return when (networkSdkType) {
            ADMOB -> createAdMobNativeAdapter(m)
            GAM -> createAdMobNativeAdapter(m)
            // With a null ad object the safe-call let yields null, and the outer let still runs.
            // AdCallback then gets a null adapter and a wrapper is returned anyway.
            APPLOVIN -> AppLovinNativeMediator().let { mediator ->
                    networkSdk?.let {
                        AppLovinNativeAdapter(it, extraData)
                    }.let {
                        AdNetworkDataWrapper(m, AdCallback(mediator, it))
                    }
                }
            VUNGLE -> VungleNativeAdapter(m)
            FACEBOOK -> AdNetworkDataWrapper(
                m,
                AdCallback(FacebookNativeAdSerializer(), FacebookNativeDataProvider(extraData))
            )
           MINTEGRAL -> AdNetworkDataWrapper(
               m,
               AdCallback(JsonDataExtractor(), MintegralNativeDataProvider(networkSdk, extraData))
           )
            INMOBI -> InMobiNativeAdapter(m)
            PANGLE -> PangleNativeAdapter(m)
            BIGO_ADS -> BigoNativeAdapter(m)
            MYTARGET -> MyTargetNativeAdapter(m)
            BID_MACHINE -> NativeAdAdapter(m)
            else -> null
        }
    }

    fun createAdMobNativeAdapter(m: AdNetworkParams): BaseAdHandler {
        val networkSdkObject = m.getAdObject()
        val extraData = m.getMediatorExtraData()
        val networkSdkType = extraData.getAdNetworkSdk()
        // The runtime type of the ad object picks the handler and JSON type. A unified NativeAd
        // uses ADMOB_GAM_UNIFIED_NATIVE_JSON, and a custom-format ad uses NativePlayerAdapter with
        // the custom-format JSON. Anything else, null included, uses
        // ADMOB_GAM_UNIFIED_NATIVE_JSON_2. The object types are the same in all three cases.
        val adapter = when (networkSdkObject) {
            is NativeAd -> AdMobNativeAdapter(
                networkSdkType,
                extraData,
                AdObjectNativeConfig(
                    ADMOB_GAM_UNIFIED_NATIVE_JSON,
                    ADMOB_GAM_UNIFIED_NATIVE_OBJECT,
                    ADMOB_GAM_UNIFIED_NATIVE_CUSTOM_OBJECT
                )
            )

            is NativeCustomFormatAd -> NativePlayerAdapter(
                networkSdkType,
                extraData,
                AdObjectNativeConfig(
                    ADMOB_GAM_UNIFIED_CUSTOM_FORMAT_NATIVE_JSON,
                    ADMOB_GAM_UNIFIED_NATIVE_OBJECT,
                    ADMOB_GAM_UNIFIED_NATIVE_CUSTOM_OBJECT
                )
            )

            else -> AdMobNativeAdapter(
                networkSdkType,
                extraData,
                AdObjectNativeConfig(
                    ADMOB_GAM_UNIFIED_NATIVE_JSON_2,
                    ADMOB_GAM_UNIFIED_NATIVE_OBJECT,
                    ADMOB_GAM_UNIFIED_NATIVE_CUSTOM_OBJECT
                )
            )
        }
        // Never returns null, so ADMOB and GAM native requests always get a handler once they
        // reach this point.
        return AdNetworkDataWrapper(m, AdCallback(NativeAdJsonConverter2(), adapter))
    }

    fun createInterstitialAdapter(m: AdNetworkParams): BaseAdHandler? {
        // Same preload-first rule as banners, keyed on AdFormat.INTERSTITIAL.
        if (m.isPreloadable()) {
            AdLoaderFactory.createAdLoader(AdFormat.INTERSTITIAL, m)?.let {
                return AdHolderWrapper(it)
            }
        }
        val networkSdkType = m.getMediatorExtraData().getAdNetworkSdk()
        return when (networkSdkType) {
            PREBID -> AdHolderWrapper(PrebidInterstitialFactory().createAdapter(m))
            FYBER -> AdHolderWrapper(AdRequestFactory().createAd(m))
            GAM -> InterstitialObjectProvider(m)
            ADMOB -> AdObjectProvider(m)
            ADCOLONY -> AdHolderWrapper(AdColonyInterstitialWrapper2(m))
            APPLOVIN -> ApplovinInterstitialObjectProvider(m)
            YANDEX -> YandexInterstitialProvider(m)
            IRONSOURCE -> AdNetworkObjectResolver(m)
            VUNGLE -> IronSourceInterstitialResolver(m)
            INMOBI -> InterstitialObjectResolver(m)
            CHARTBOOST -> ChartboostInterstitialAdapter(m)
            MINTEGRAL -> AdHolderWrapper(MintegralInterstitialAdapter(m))
            FACEBOOK -> AdHolderWrapper(FacebookInterstitialAd(m))
            UNITY -> AdHolderWrapper(UnityInterstitialAdapter(m))
            MOLOCO -> AdObjectResolver2(m)
            PANGLE -> PangleInterstitialProvider(m)
            BIGO_ADS -> BigoInterstitialProvider(m)
            MYTARGET -> InterstitialAdapter(m)
            BID_MACHINE -> BidMachineAdapter2(m)
            else -> null
        }
    }

    fun createRewardedAdapter(m: AdNetworkParams): BaseAdHandler? {
        if (m.isPreloadable()) {
            // Same preload-first rule, keyed on AdFormat.REWARDED.
            AdLoaderFactory.createAdLoader(AdFormat.REWARDED, m)?.let {
                return AdHolderWrapper(it)
            }
        }
        val rewardedAdapter = when (m.getMediatorExtraData().getAdNetworkSdk()) {
            ADMOB -> RewardedObjectProvider(m)
            ADCOLONY -> AdHolderWrapper(AdColonyRewardedAdapter(m))
            APPLOVIN -> ApplovinRewardedAdapter(m)
            GAM -> AdHolderWrapper(RewardedFallback(m))
            IRONSOURCE -> AdObjectResolver(m)
            UNITY -> UnityRewardedAdapter(m)
            VUNGLE -> RewardedProvider(m)
            YANDEX -> YandexRewardedAdapter2(m)
            INMOBI -> InMobiRewardedProvider(m)
            CHARTBOOST -> ChartboostRewardedAdapter(m)
            MINTEGRAL -> MintegralRewardedAdapter(m)
            FACEBOOK -> FacebookRewardedProvider(m)
            PANGLE -> PangleRewardedResolver(m)
            BIGO_ADS -> BigoRewardedAdapter(m)
            FYBER -> AdHolderWrapper(AdLoader().createAdapter(m))
            PREBID -> AdHolderWrapper(PrebidRewardedExoAdapter(m))
            MOLOCO -> AdHolderWrapper(MolocoRewardedAdapter(m))
            MYTARGET -> AdHolderWrapper(MyTargetRewardedAdapter(m))
            BID_MACHINE -> RewardedAdAdapter(m)
            else -> null
        }
        return rewardedAdapter
    }

    fun createRewardedInterstitialAdapter(m: AdNetworkParams): BaseAdHandler? {
        // Unlike the other formats there is no preload check. Only GAM and ADMOB get a handler;
        // every other network gets null.
        val rewardedInterstitialAdapter = when (m.getMediatorExtraData().getAdNetworkSdk()) {
            GAM -> AdHolderWrapper(GamRewardedInterstitialHandler(m))
            ADMOB -> AdHolderWrapper(AdmobRewardedInterstitialHandler(m))
            else -> null
        }
        return rewardedInterstitialAdapter
    }

    fun createAdapter(m: AdNetworkParams): BaseAdHandler? {
        // Catching Throwable rather than Exception turns JVM Errors raised while building a
        // handler into a logged null as well.
        val adapter: BaseAdHandler? = try {
            // Formats without a branch yield null, the same result resolveAdapter gives for an
            // unknown SDK.
            when (m.getMediatorExtraData().getAdFormat()) {
                AdFormat.BANNER -> createBannerAdapter(m)
                AdFormat.INTERSTITIAL -> createInterstitialAdapter(m)
                AdFormat.REWARDED -> createRewardedAdapter(m)
                AdFormat.REWARDED_INTERSTITIAL -> createRewardedInterstitialAdapter(m)
                AdFormat.NATIVE -> createNativeAdapter(m)
                else -> null
            }
        } catch (t: Throwable) {
            Logger.log(t)
            null
        }
        return adapter
    }

    fun getNativeAdProvider(m: AdNetworkParams): AdCallback? {
        // Reads the in-app bidding flag from the params themselves, not from the extra data, and
        // always asks for AdDataType.NATIVE_AD.
        return AdLoaderFactory.createNativeAd(
            m.getMediatorExtraData(),
            m.getAdObject(),
            m.getInAppBidding(),
            m.getAdUnitId(),
            AdDataType.NATIVE_AD
        )
    }

    // The factory under the name the InMobi interstitial mediator adapter (InMobiInterstitialAd) reads it.
    @JvmField
    val instance: AdNetworkAdapterFactory = this

    // resolveAdapter under the name the AdMost banner and Automattic interstitial verifiers call it.
    fun create(m: AdNetworkParams): BaseAdHandler? = resolveAdapter(m)
}
