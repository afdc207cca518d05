// Stand-in for Prebid Mobile's AdSize: an ad unit's configured width and height.
package org.prebid.mobile;

public class AdSize {
    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
