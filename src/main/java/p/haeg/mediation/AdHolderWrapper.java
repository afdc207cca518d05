/*
 * Presents an existing AdController as a BaseAdHandler. The controller is returned as the handler,
 * its request supplies the ad parameters and ad object, and no tracker is created.
 */
package p.haeg.mediation;

public final class AdHolderWrapper extends BaseAdHandler {

    public final AdNetworkParams adInfo;
    public AdController adHolder;

    public AdHolderWrapper(AdController adHolder) {
        this.adHolder = adHolder;
        // adInfo is captured once here and falls back to AdNetworkParams.empty() when the
        // controller or its request is null. createAdObject instead reads the current adHolder on
        // each call, so the two can differ if adHolder is reassigned.
        AdNetworkParams mediationParams = (adHolder != null) ? adHolder.getRequest() : null;
        this.adInfo = (mediationParams == null) ? AdNetworkParams.empty() : mediationParams;
    }

    @Override
    public AdController createHandler() {
        return adHolder;
    }

    @Override
    public Object createAdObject() {
        if (adHolder != null) {
            var mediationParams = adHolder.getRequest();
            if (mediationParams != null) {
                return mediationParams.getAdObject();
            }
        }
        return null;
    }

    @Override
    public AdNetworkParams getAdNetworkParams() {
        return adInfo;
    }

    @Override
    public AdCallback createTracker() {
        return null;
    }
}
