package com.player.framework.view.mediaview;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * What a MediaView plays: the stream's id, name and URL, its picture URL and, for VOD, the
 * seconds already watched. Serializable so a player activity can receive it in its Intent; the
 * picture drawable is transient, so an Intent never carries one.
 */
public class MediaViewStream implements Serializable {

    private final String id;
    private final String name;
    private final String url;
    private String imageUrl;
    private transient Drawable imageDrawable;
    private long watchedSeconds;

    public MediaViewStream(String id, String name, String url) {
        this.id = id;
        this.name = name;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public boolean hasImageUrl() {
        return imageUrl != null && !imageUrl.trim().isEmpty();
    }

    public Drawable getImageDrawable() {
        return imageDrawable;
    }

    public boolean hasImageDrawable() {
        return imageDrawable != null;
    }

    /** Where playback starts; 0 plays from the beginning. */
    public long getWatchedSeconds() {
        return watchedSeconds;
    }

    public void setWatchedSeconds(long watchedSeconds) {
        this.watchedSeconds = watchedSeconds;
    }
}
