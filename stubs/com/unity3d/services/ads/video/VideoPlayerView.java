// Stand-in for Unity Ads' video player view (the view the ad-quality SDK finds in the ad's activity, reads and mutes).
package com.unity3d.services.ads.video;

import android.content.Context;
import android.widget.VideoView;

public class VideoPlayerView extends VideoView {
    private float volume = 1.0f;

    public VideoPlayerView(Context context) {
        super(context);
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }
}
