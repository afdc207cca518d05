package p.haeg.mediation.named.prebidmediator

import com.mibefen.sdk.engine.AdSdk
import com.mibefen.sdk.engine.adformat.AdFormat

/**
 * MediatorExtraData under the argument names the Prebid banner mediator adapter passes (the Java
 * constructor takes no named arguments): the Prebid banner view with the markup it renders; the file that
 * calls it imports it.
 */
fun MediatorExtraData(mediatorSdk: AdSdk, mediatorAd: Any?, dataType: AdFormat, markup: String?) =
    p.haeg.mediation.MediatorExtraData(mediatorSdk, mediatorAd, dataType).also { it.markup = markup }

/** FactorOperand (a loaded banner's size) under the argument names the Prebid banner mediator adapter passes. */
fun FactorOperand(format: AdFormat, width: Int, height: Int) = p.haeg.mediation.FactorOperand(format, width, height)
