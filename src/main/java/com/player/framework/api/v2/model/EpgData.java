/*
 * Stand-alone programme-guide entry, not derived from BaseEpg. It carries an epg id, a
 * Base64-encoded title and description, a language, start and end dates, and a channel id. Fields
 * can be set with plain setters or with fluent methods that return this, so calls chain. Title and
 * description are decoded on each read. The timing methods read the clock per call and need start
 * and end set.
 */
package com.player.framework.api.v2.model;

import android.util.Base64;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EpgData implements Serializable {
    private String id;
    private String epgId;
    private String title;
    private String description;
    private String lang;
    private Date start;
    private Date end;
    private String channelId;

    private DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    private DateFormat outputFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);

    /**
     * Decodes Base64 with Android's default flags and reads the bytes as UTF-8. Null passes
     * through as null, and invalid Base64 makes Android's decoder throw IllegalArgumentException.
     */
    private String decode(String text) {
        if (text == null) {
            // a programme without this field
            return null;
        }
        byte[] decodedBytes = Base64.decode(text, Base64.DEFAULT);
        return new String(decodedBytes, StandardCharsets.UTF_8);
    }

    /**
     * Returns this so setup can chain, as in new EpgData().start(s).end(e).lang("en").
     */
    public EpgData channelId(String channelId) {
        this.channelId = channelId;
        return this;
    }

    public EpgData end(Date end) {
        this.end = end;
        return this;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Only objects whose runtime class is exactly EpgData can match. Subclass instances are
        // unequal unless they are the same reference.
        if (other == null || EpgData.class != other.getClass()) {
            return false;
        }

        EpgData otherEpgData = (EpgData) other;
        // An entry missing an id matches only itself, while hashCode maps a null id to 0, so the
        // two stay consistent.
        if (otherEpgData.getId() == null || getId() == null) {
            return false;
        }

        return Objects.equals(getId(), otherEpgData.getId());
    }

    public String getChannelId() {
        return channelId;
    }

    public String getDescription() {
        return decode(description);
    }

    public Date getEnd() {
        return end;
    }

    public String getEpgId() {
        return epgId;
    }

    /**
     * Formats both times on the 12-hour clock in the device's time zone, for example "09:30 PM -
     * 10:15 PM".
     */
    public String getFormattedStartEnd() {
        return android.text.format.DateFormat.format("hh:mm a", start).toString() + " - " + android.text.format.DateFormat.format("hh:mm a", end).toString();
    }

    public String getId() {
        return id;
    }

    public String getLang() {
        return lang;
    }

    /**
     * Elapsed time over total duration, times 100, with no clamping. Start 20:00, end 21:00 and
     * now 20:45 give 75.0; the value is negative before the start.
     */
    public float getProgressPercentage() {
        long startTimeInMillis = getStart().getTime();
        long stopTimeInMillis = getEnd().getTime();
        long nowTimeInMillis = new Date().getTime();
        long totalDurationInMillis = stopTimeInMillis - startTimeInMillis;
        long elapsedDurationInMillis = nowTimeInMillis - startTimeInMillis;
        return ((float) elapsedDurationInMillis / (float) totalDurationInMillis) * 100.0f;
    }

    public Date getStart() {
        return start;
    }

    public String getTitle() {
        return decode(title);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(getId());
    }

    /**
     * Strict on both bounds, so this is false at exactly the start or end.
     */
    public boolean isNowPlaying() {
        Date now = new Date();
        return now.after(start) && now.before(end);
    }

    public EpgData lang(String lang) {
        this.lang = lang;
        return this;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setEnd(Date end) {
        this.end = end;
    }

    public void setEpgId(String epgId) {
        this.epgId = epgId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setStart(Date start) {
        this.start = start;
    }

    public EpgData start(Date start) {
        this.start = start;
        return this;
    }

    @Override
    public String toString() {
        // Builds the text through the getters, so title and description appear decoded.
        return "EpgData{" + "id=" + getId() + ", title='" + getTitle() + '\'' + ", lang='" + getLang() + '\'' + ", start='" + getStart() + '\'' + ", end='" + getEnd() + '\'' + ", description='" + getDescription() + '\'' + ", channelId='" + getChannelId() + '\'' + '}';
    }
}
