/*
 * Models one programme-guide entry with a Base64-encoded title, start and end dates, and a channel
 * id, and derives display and timing values from them. The timing methods read the clock on every
 * call, so their results change as time passes, and they need start and end to be set first.
 * Equality and hashing rest only on the id.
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
public class BaseEpg implements Serializable {
    private String id;
    private String title;
    private Date start;
    private Date end;
    private String channelId;

    private DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    private DateFormat outputFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);

    /**
     * Decodes with Android's default Base64 flags and reads the bytes as UTF-8. getTitle calls
     * this on every read, so the field keeps the encoded form. Invalid Base64 makes Android's
     * decoder throw IllegalArgumentException.
     */
    protected String decode(String text) {
        if (text == null) {
            // a programme without this field
            return null;
        }
        byte[] decodedBytes = Base64.decode(text, Base64.DEFAULT);
        return new String(decodedBytes, StandardCharsets.UTF_8);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Uses getClass, so a subclass instance never equals a plain BaseEpg that has the same id.
        if (other == null || getClass() != other.getClass()) {
            return false;
        }

        BaseEpg otherEpgData = (BaseEpg) other;
        // Entries without an id are equal only to themselves, through the reference check above.
        if (otherEpgData.getId() == null || getId() == null) {
            return false;
        }

        return Objects.equals(getId(), otherEpgData.getId());
    }

    public String getChannelId() {
        return channelId;
    }

    public Date getEnd() {
        return end;
    }

    /**
     * Whole Unix seconds; integer division drops the millisecond remainder.
     */
    public long getEndTimeStamp() {
        return end.getTime() / 1000;
    }

    /**
     * Uses the 12-hour clock in the device's time zone, for example "02:05 PM - 03:00 PM".
     */
    public String getFormattedStartEnd() {
        return android.text.format.DateFormat.format("hh:mm a", start).toString() + " - " + android.text.format.DateFormat.format("hh:mm a", end).toString();
    }

    public String getId() {
        return id;
    }

    /**
     * The result is not clamped. For example, start 10:00, end 11:00 and now 10:15 give 15/60 ×
     * 100 = 25.0; the value is negative before the start and above 100 after the end.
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

    public long getStartTimeStamp() {
        return start.getTime() / 1000;
    }

    public String getTitle() {
        return decode(title);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(getId());
    }

    public boolean isEndingSoon() {
        // True from 10 seconds before the end onward: an end of 12:00:00 gives true from 11:59:50,
        // and also after the end.
        return (end.getTime() - 10_000) <= new Date().getTime();
    }

    /**
     * Both bounds are strict, so this is false at exactly the start or end instant.
     */
    public boolean isNowPlaying() {
        Date now = new Date();
        return now.after(start) && now.before(end);
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setEnd(Date end) {
        this.end = end;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setStart(Date start) {
        this.start = start;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
