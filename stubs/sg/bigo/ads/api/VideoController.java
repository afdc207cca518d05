// Stand-in for Bigo Ads' video controller (mute state).
package sg.bigo.ads.api;

public abstract class VideoController {
    public abstract boolean isMuted();

    public abstract void mute(boolean muted);
}
