// Stand-in for Bigo Ads' media view (the view a video ad plays in; its video controller).
package sg.bigo.ads.api;

public class MediaView {
    private VideoController videoController;

    public VideoController getVideoController() {
        return videoController;
    }
}
