// Stand-in for Pangle's express video view (its mute switch only).
package com.bytedance.sdk.openadsdk.core.nativeexpress;

public class ExpressVideoView {
    private boolean quiet;

    public void setIsQuiet(boolean quiet) {
        this.quiet = quiet;
    }

    public boolean isQuiet() {
        return quiet;
    }
}
