package p.haeg.mediation;

/** The SDK's per-network, per-format configs (AdConfig2) under the name the AdColony banner handler reads them. */
public final class AdConfigRegistry {
    private AdConfigRegistry() {
    }

    public static AdConfig2 getInstance() {
        return AdConfig2.getInstance();
    }
}
