/*
 * Describes one programme-guide entry with the same timing helpers as BaseEpg but without
 * extending it, and adds a description, a guide id and a language. Title and description are
 * stored Base64-encoded and are decoded on every read, including inside toString, so malformed
 * text makes those calls throw. The fluent setters return this for chaining, as in new
 * EpgData().channelId(c).start(s).end(e). The timing helpers read the clock on every call and
 * throw if start or end is null.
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
public class EpgData extends BaseModel implements Serializable {

    private DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    private DateFormat outputFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);

    private String channelId;
    private String description;
    private Date end;
    private String epgId;
    private String id;
    private String lang;
    private Date start;
    private String title;

    /**
     * Returns null for a missing field. Otherwise it decodes Base64 to UTF-8 text, and malformed
     * input makes Base64.decode throw IllegalArgumentException.
     */
    private String decode(String base64){
        if (base64 == null) {
            // a programme without this field
            return null;
        }
        byte[] data = Base64.decode(base64, Base64.DEFAULT);
        String text = new String(data, StandardCharsets.UTF_8);
        return text;
    }

    public EpgData channelId(String channelID) {
        this.channelId = channelID;
        return this;
    }

    public EpgData end(Date end) {
        this.end = end;
        return this;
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

    public String getFormattedStartEnd() {
        // Formats both ends in 12-hour time, so 14:05 to 15:00 gives "02:05 PM - 03:00 PM".
        return android.text.format.DateFormat.format("hh:mm a", start).toString() + " - " + android.text.format.DateFormat.format("hh:mm a", end).toString();
    }

    public String getId() {
        return id;
    }

    public String getLang() {
        return lang;
    }

    public float getProgressPercentage() {
        long startTime = getStart().getTime();
        long endTime = getEnd().getTime();
        long nowTime = new Date().getTime();

        // The result is unclamped. At 10:15 in a 10:00 to 11:00 slot it gives 25.0. Before the
        // start it is negative and past the end it exceeds 100. Equal start and end give Infinity
        // or NaN.
        return ((float) (nowTime - startTime) / (float) (endTime - startTime)) * 100;
    }

    public Date getStart() {
        return start;
    }

    public String getTitle() {
        return decode(title);
    }

    public boolean isNowPlaying() {
        Date now = new Date();

        // Strict on both bounds, so exactly at start or end this returns false.
        return (now.after(start) && now.before(end));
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
        return "EpgData{" +
                "id=" + getId() +
                ", title='" + getTitle() + '\'' +
                ", lang='" + getLang() + '\'' +
                ", start='" + getStart() + '\'' +
                ", end='" + getEnd() + '\'' +
                ", description='" + getDescription() + '\'' +
                ", channelId='" + getChannelId() + '\'' +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares against EpgData.class exactly, so a subclass instance never equals an EpgData.
        // Entries with null ids are equal only to themselves.
        if (o == null || EpgData.class != o.getClass()) return false;
        EpgData epgData = (EpgData) o;

        return (epgData.getId() != null && getId() != null) && Objects.equals(getId(), epgData.getId());
    }

    @Override
    public int hashCode() {
        // Hashes the id, which agrees with equals because equal entries share the same non-null
        // id.
        return Objects.hashCode(getId());
    }

}
