/*
 * Callback receiving a track picked from a controller's menu, with its list index.
 */
package com.player.framework.view.mediaview.mediaViewController;

import com.player.framework.view.mediaview.MediaViewTrack;

public interface TrackSelectListener {
    void onTrackSelected(MediaViewTrack track, int trackIndex);
}
