// Stand-in for Mintegral's bundled ExoPlayer (com.mbridge.msdk.playercommon.exoplayer2): a player's
// volume, duration, playing state and state listeners, as the Mintegral player tracker uses them.
package com.mbridge.msdk.playercommon.exoplayer2;

import java.util.ArrayList;
import java.util.List;

public class SimpleExoPlayer implements Player {
    private final List<EventListener> listeners = new ArrayList<>();
    private float volume = 1f;
    private long duration;
    private int playbackState = 1;

    public float getVolume() { return volume; }

    public void setVolume(float volume) { this.volume = volume; }

    public long getDuration() { return duration; }

    public boolean isPlaying() { return playbackState == STATE_READY; }

    public void addListener(EventListener listener) { listeners.add(listener); }

    /** Moves the player to a state and tells its listeners (the stand-in's way of playing). */
    public void setPlaybackState(int state, long duration) {
        this.playbackState = state;
        this.duration = duration;
        for (EventListener l : new ArrayList<>(listeners)) l.onPlayerStateChanged(true, state);
    }
}
