package com.player.framework.view.mediaview;

/**
 * What a MediaView asks of its host: full-screen changes, track lists ready, channel list and info
 * requests. Every method has an empty default, so a listener overrides only what it needs.
 */
public interface MediaActionListener {

    /** After every setFullScreen call, with the resulting state. */
    default void onFullScreenChanged(boolean fullScreen) {}

    /** The view is (still) full screen, after setFullScreen(true) and after each new source. */
    default void onFullScreenActive() {}

    /** The audio, video and text track lists were rebuilt. */
    default void onTracksReady(MediaView mediaView) {}

    default void onChannelListRequested() {}

    default void onShowInfo() {}
}
