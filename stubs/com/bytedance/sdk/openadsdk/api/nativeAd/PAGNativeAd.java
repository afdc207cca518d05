// Stand-in for Pangle's (PAG) native ad: its data and the extra info of the serving slot (tag_id).
package com.bytedance.sdk.openadsdk.api.nativeAd;

import java.util.Map;

public abstract class PAGNativeAd {
    public abstract PAGNativeAdData getNativeAdData();

    public abstract Map<String, Object> getMediaExtraInfo();
}
