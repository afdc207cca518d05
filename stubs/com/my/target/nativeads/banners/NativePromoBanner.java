// Stand-in for myTarget's native promo banner (texts and images of a native ad).
package com.my.target.nativeads.banners;

import com.my.target.common.models.ImageData;

public abstract class NativePromoBanner {
    public abstract String getDescription();

    public abstract String getCategory();

    public abstract String getDomain();

    public abstract String getCtaText();

    public abstract String getTitle();

    public abstract boolean hasVideo();

    public abstract ImageData getIcon();

    public abstract ImageData getImage();
}
