/*
 * Holds the common properties of a playable stream: id, name, type, URL, image, list positions and
 * watch progress. The name and URL getters never return null. Both progress counters use -1 to
 * mean the value is not yet known.
 */
package com.player.framework.api.v3.model;

import android.graphics.drawable.Drawable;

import java.io.Serializable;

public class BaseStream extends BaseModel implements Serializable {

	/**
	 * Marked transient, so Java serialization skips it and a deserialized stream has a null
	 * drawable.
	 */
	private transient Drawable imageDrawable;

	private String id;
	private String imageUrl;
	private String name;
	private String type;
	private String url;
	protected int bouquetIndex;
	protected int originalIndex;
	private boolean parentLocked;
	/**
	 * A value of -1 means unknown, and needsWatchingProgress checks for it in both counters.
	 */
	private long totalSeconds = -1;
	private long watchedSeconds = -1;
	public String encode(String url) {
		if(url == null) {
			return "";
		}

		// Escapes only spaces and square brackets, so "My Logo [HD].png" becomes
		// "My%20Logo%20%5BHD%5D.png". All other characters, including %, pass through unchanged.
		return url
				.replace(" ", "%20")
				.replace("[", "%5B")
				.replace("]", "%5D");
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
		return name == null ? "" : name;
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

	public String getUrl() {
		return url == null ? "" : url;
	}

	public long getWatchedSeconds() {
		return watchedSeconds;
	}

	public boolean isParentLocked() {
		return parentLocked;
	}

	public boolean needsWatchingProgress() {
		// True only while both counters still hold -1. Setting either one makes it false.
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

	public BaseStream() {}

	public BaseStream(String url) {
		this.url = url;
	}

}
