package p.haeg.mediation

// The Pangle interstitial handler under the name the Pangle interstitial mediator adapter makes it.
typealias PangleInterstitialAdController = PangleInterstitialHandler

// The publisher's network listener by the getter's name, as the Pangle rewarded mediator adapter reads it.
fun MediationParams.getAdListener(): Any? = adListener
