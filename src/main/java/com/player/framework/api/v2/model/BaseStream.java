/*
 * Holds the fields shared by the stream types: name, id, type, lock flag, image, URL, watch
 * progress and list positions. getUrl and encode turn null into an empty string, and -1 in both
 * progress fields marks progress that is not yet known. The drawable is transient, so it is
 * dropped on serialization and is null after deserialization.
 */
package com.player.framework.api.v2.model;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class BaseStream implements Serializable {

    private String name;
    private String id;
    private String type;
    private boolean parentLocked;
    private transient Drawable imageDrawable;
    private String imageUrl;
    private String url;
    /**
     * Starts at -1, meaning not set; needsWatchingProgress is true only while both this and
     * watchedSeconds still hold -1.
     */
    private long totalSeconds = -1;
    private long watchedSeconds = -1;
    protected int bouquetIndex;
    protected int originalIndex;

    public BaseStream() {
    }

    public BaseStream(String url) {
        this.url = url;
    }

    /**
     * Escapes only spaces and square brackets for use in a URL path, so "My Show [HD].png" becomes
     * "My%20Show%20%5BHD%5D.png". Every other character passes through unchanged.
     */
    public String encode(String value) {
        if (value == null) {
            return "";
        }
        value = value.replace(" ", "%20");
        value = value.replace("[", "%5B");
        value = value.replace("]", "%5D");

        return value;
    }

    public int getBouquetIndex() {
        return bouquetIndex;
    }

    public String getId() {
        return id;
    }

    public Drawable getImageDrawable() {
        return imageDrawable;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public int getOriginalIndex() {
        return originalIndex;
    }

    public long getTotalSeconds() {
        return totalSeconds;
    }

    public String getType() {
        return type;
    }

    /**
     * Never returns null, so callers can concatenate or compare the URL without checking for null.
     */
    public String getUrl() {
        if (url == null) {
            return "";
        }
        return url;
    }

    public long getWatchedSeconds() {
        return watchedSeconds;
    }

    public boolean isParentLocked() {
        return parentLocked;
    }

    /**
     * A stream whose progress was set even once, including a total set back to -1 alone, no longer
     * reports this as needed.
     */
    public boolean needsWatchingProgress() {
        return totalSeconds == -1 && watchedSeconds == -1;
    }


    public void setBouquetIndex(int bouquetIndex) {
        this.bouquetIndex = bouquetIndex;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageDrawable(Drawable imageDrawable) {
        this.imageDrawable = imageDrawable;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOriginalIndex(int originalIndex) {
        this.originalIndex = originalIndex;
    }

    public void setParentLocked(boolean parentLocked) {
        this.parentLocked = parentLocked;
    }

    public void setTotalSeconds(long totalSeconds) {
        this.totalSeconds = totalSeconds;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWatchedSeconds(long watchedSeconds) {
        this.watchedSeconds = watchedSeconds;
    }
}
