package p.haeg.mediation;

/**
 * What a native verifier (BaseAdAdapter) hands its loader about the network's ad beside the ad
 * itself (a network's native parser, for instance); the loader keeps it with the ad's report
 * settings. Carries no members of its own.
 */
public interface AdCallbackConfig {
}
