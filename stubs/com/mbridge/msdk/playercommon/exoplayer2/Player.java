// Stand-in for Mintegral's bundled ExoPlayer (com.mbridge.msdk.playercommon.exoplayer2): the player
// interface's ready state and its state listener, as the Mintegral player tracker uses them.
package com.mbridge.msdk.playercommon.exoplayer2;

public interface Player {
    int STATE_READY = 3;

    interface EventListener {
        default void onPlayerStateChanged(boolean playWhenReady, int playbackState) {}
    }

    abstract class DefaultEventListener implements EventListener {
    }
}
