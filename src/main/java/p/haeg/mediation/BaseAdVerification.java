package p.haeg.mediation;

/**
 * Defaults: never ready for a result, always enabled, and verification state UNKNOWN.
 */
public abstract class BaseAdVerification implements AdWrapper2 {

    @Override
    public boolean isRequestSupported(AdResult2 adResult) {
        return false;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public CreativeType getVerificationState() {
        return CreativeType.UNKNOWN;
    }

}
