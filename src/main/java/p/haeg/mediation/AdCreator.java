/*
 * Single-method factory contract that builds an AdController from an AdNetworkParams bundle.
 */
package p.haeg.mediation;

public interface AdCreator {
    AdController createAd(AdNetworkParams params);
}
