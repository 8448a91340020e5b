package com.player.framework.view.mediaview;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.source.TrackGroupArray;

/**
 * One entry of a MediaView track list: where the track sits in the renderer's track groups, and
 * the label shown in the track menus. Entries without groups (the synthetic "Auto" and "None",
 * and placeholders) have group and track index -1; selecting them clears the renderer's override.
 */
public class MediaViewTrack {

    /** A C.TRACK_TYPE_* value, or C.TRACK_TYPE_UNKNOWN for placeholders. */
    private final int type;
    private final TrackGroupArray trackGroups;
    private final int groupIndex;
    private final int trackIndex;
    private final int rendererIndex;
    private final String label;

    /** A placeholder entry, e.g. "None" when a list is empty. */
    public MediaViewTrack(String label) {
        this(-1, null, -1, -1, -1, label);
    }

    public MediaViewTrack(int type, TrackGroupArray trackGroups, int groupIndex, int trackIndex, int rendererIndex, String label) {
        this.type = type;
        this.trackGroups = trackGroups;
        this.groupIndex = groupIndex;
        this.trackIndex = trackIndex;
        this.rendererIndex = rendererIndex;
        this.label = label;
    }

    public TrackGroupArray getTrackGroups() {
        return trackGroups;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public int getTrackIndex() {
        return trackIndex;
    }

    public int getRendererIndex() {
        return rendererIndex;
    }

    public String getLabel() {
        return label;
    }

    /**
     * The track's bitrate in bits per second, or Format.NO_VALUE (-1) for entries without a
     * format ("Auto", "None") and for formats that don't tell it.
     */
    public int getBitrate() {
        if (trackGroups == null || groupIndex < 0 || trackIndex < 0) {
            return Format.NO_VALUE;
        }
        return trackGroups.get(groupIndex).getFormat(trackIndex).bitrate;
    }
}
