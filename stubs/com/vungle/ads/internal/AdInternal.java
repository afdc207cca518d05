// Stand-in for Vungle's internal ad object (held by a BaseAd): its loaded advertisement.
package com.vungle.ads.internal;

import com.vungle.ads.internal.model.AdPayload;

public abstract class AdInternal {
    public abstract AdPayload getAdvertisement();
}
