/*
 * Extends BaseEpg with a Base64-encoded description, a guide id and a language, and reuses
 * BaseEpg's decode, timing helpers and id-based identity. toString decodes both title and
 * description, so malformed Base64 in either field makes it throw.
 */
package com.player.framework.api.v3.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FullEpg extends BaseEpg implements Serializable {

    private DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    private DateFormat outputFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);

    private String description;
    private String epgId;
    private String lang;

    public String getDescription() {
        // Decodes on each call, and a null description returns null.
        return decode(description);
    }

    public String getEpgId() {
        return epgId;
    }

    public String getLang() {
        return lang;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEpgId(String epgId) {
        this.epgId = epgId;
    }

    public void setLang(String lang) {
        this.lang = lang;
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
        // The exact-class check keeps FullEpg and BaseEpg unequal in both directions, because
        // BaseEpg also compares getClass. Null ids are equal only to the same object.
        if (o == null || FullEpg.class != o.getClass()) return false;
        BaseEpg fullEpg = (FullEpg) o;

        return (fullEpg.getId() != null && getId() != null) && Objects.equals(getId(), fullEpg.getId());
    }

    @Override
    public int hashCode() {
        // Uses the same id-only hash as BaseEpg, which agrees with equals.
        return Objects.hashCode(getId());
    }

}
