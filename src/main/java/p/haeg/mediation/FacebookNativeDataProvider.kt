package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * A Meta (Facebook) native ad's session, the data provider beside FacebookNativeAdSerializer: made
 * from the mediation's data alone, it holds the native ad the mediation handed over and reads its
 * data as the Meta native config says.
 */
internal class FacebookNativeDataProvider(mediatorExtraData: MediatorExtraData) : ContentAdSession(
    mediatorExtraData.adObject ?: Any(),
    null,
    AdFormat.NATIVE,
    mediatorExtraData,
    AdConfig2.getInstance().getAdapterObject(AdSdk.FACEBOOK, AdFormat.NATIVE) as? FacebookNativeConfig,
    AdSdk.FACEBOOK,
    EventBus(ContextHolder.sharedScope())
)
