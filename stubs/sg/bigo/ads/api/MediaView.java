// Stand-in for Bigo Ads' media view (the view a video ad plays in; its video controller).
package sg.bigo.ads.api;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {
    private VideoController videoController;

    public MediaView(Context context) {
        super(context);
    }

    public VideoController getVideoController() {
        return videoController;
    }
}
