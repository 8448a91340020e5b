/*
 * Represents one programme-guide entry with start and end Dates, an id, a channel id and a
 * Base64-encoded title. The title is decoded on every read, not when it is stored. The timing
 * helpers compare start and end against a new Date on each call, so their results change over
 * time, and they throw if start or end is null. Equality and hashing rest on the id alone.
 */
package com.player.framework.api.v3.model;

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
public class BaseEpg extends BaseModel implements Serializable {

    private DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    private DateFormat outputFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);

    private String channelId;
    private String id;
    private Date start;
    private Date end;
    private String title;

    public String getChannelId() {
        return channelId;
    }

    public Date getEnd() {
        return end;
    }

    public long getEndTimeStamp() {
        // Integer division by 1000 turns epoch milliseconds into whole seconds and drops the
        // remainder.
        return end.getTime() / 1000;
    }

    public String getFormattedStartEnd() {
        // Uses 12-hour time, so a 14:05 to 15:00 slot gives "02:05 PM - 03:00 PM".
        return android.text.format.DateFormat.format("hh:mm a", start).toString() + " - " + android.text.format.DateFormat.format("hh:mm a", end).toString();
    }

    public String getId() {
        return id;
    }

    public float getProgressPercentage() {
        long startTime = getStart().getTime();
        long endTime = getEnd().getTime();
        long nowTime = new Date().getTime();

        // The result is not clamped. At 10:15 in a 10:00 to 11:00 slot it gives 25.0. Before the
        // start it is negative and after the end it is above 100. A zero-length slot divides by
        // zero in float and gives Infinity or NaN.
        return ((float) (nowTime - startTime) / (float) (endTime - startTime)) * 100;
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

    public boolean isEndingSoon() {
        long endTime = end.getTime();
        long nowTime = new Date().getTime();
        long difference = endTime - nowTime;

        // This is true within the last 10 seconds and also at any time after the end, because the
        // difference is then negative.
        return difference <= 10 * 1000;
    }

    public boolean isNowPlaying() {
        Date now = new Date();

        // Both bounds are strict, so exactly at start or end this returns false.
        return (now.after(start) && now.before(end));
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

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BaseEpg baseEpg = (BaseEpg) o;

        // Two entries with null ids are unequal unless they are the same object. The getClass
        // check means a FullEpg never equals a BaseEpg.
        return (baseEpg.getId() != null && getId() != null) && Objects.equals(getId(), baseEpg.getId());
    }

    protected String decode(String base64){
        if (base64 == null) {
            // a programme without this field
            return null;
        }
        // Malformed Base64 makes Base64.decode throw IllegalArgumentException, and that reaches
        // whoever called getTitle or getDescription.
        byte[] data = Base64.decode(base64, Base64.DEFAULT);
        String text = new String(data, StandardCharsets.UTF_8);
        return text;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(getId());
    }

}
