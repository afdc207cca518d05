package p.haeg.mediation

/** The SDK's per-network, per-format configs, under the name the network handlers read them. */
internal val adConfigurationLoader: AdConfig2
    get() = AdConfig2.getInstance()
