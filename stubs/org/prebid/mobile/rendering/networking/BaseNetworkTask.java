// Stand-in for Prebid Mobile's network task (the bid request whose response the ad-quality SDK reads); no request is made.
package org.prebid.mobile.rendering.networking;

public class BaseNetworkTask {
    private GetUrlResult result;

    /** The finished request's result, null while none came. */
    public GetUrlResult get() {
        return result;
    }

    public static class GetUrlResult {
        public String responseString;
    }
}
