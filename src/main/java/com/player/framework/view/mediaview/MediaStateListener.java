package com.player.framework.view.mediaview;

/**
 * Playback state of a MediaView. Every method has an empty default, so a listener overrides only
 * what it needs.
 */
public interface MediaStateListener {

    /** The player became ready (true when it will play) or idle (false). */
    default void onPlayingChanged(boolean playing) {}

    default void onBuffering() {}

    /** The retries are used up; the stream was logged and cleared. */
    default void onPlaybackFailed() {}

    default void onVideoSizeChanged(int width, int height) {}

    default void onBitrateChanged(int percentage, int total) {}
}
