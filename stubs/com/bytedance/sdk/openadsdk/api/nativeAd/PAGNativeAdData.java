// Stand-in for Pangle's (PAG) native ad data: the texts and media type the ad-quality SDK reads.
package com.bytedance.sdk.openadsdk.api.nativeAd;

public interface PAGNativeAdData {
    enum PAGNativeMediaType { PAGNativeMediaTypeImage, PAGNativeMediaTypeVideo }

    String getTitle();

    String getDescription();

    String getButtonText();

    PAGNativeMediaType getMediaType();
}
