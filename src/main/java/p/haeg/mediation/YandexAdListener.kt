package p.haeg.mediation

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

/** A Yandex interstitial's content: its JSON where the Yandex interstitial config says, read as Bigo's is. */
internal class YandexAdListener(config: YandexConfig?) :
    BigoAdListener(AdFormat.INTERSTITIAL, config, ObjectType.YANDEX_INTERSTITIAL_OBJECT, AdSdk.YANDEX)
