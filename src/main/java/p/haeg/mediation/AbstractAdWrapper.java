package p.haeg.mediation;

/**
 * Defaults: no request is supported, the state is UNKNOWN and verification is enabled.
 */
public abstract class AbstractAdWrapper implements AdWrapper2 {

    @Override
    public boolean isRequestSupported(AdResult2 request) {
        return false;
    }

    @Override
    public CreativeType getVerificationState() { return CreativeType.UNKNOWN; }
    
    @Override
    public boolean isEnabled() {
        return true;
    }

    /** The network's own placement id; wrappers whose network reports one override this. */
    @Override
    public String getNetworkPlacementId() {
        return null;
    }
}
