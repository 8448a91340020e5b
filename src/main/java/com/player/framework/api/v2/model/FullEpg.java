/*
 * Extends BaseEpg with an epg id, a language and a Base64-encoded description. getDescription
 * decodes the description through the inherited decode on every call. Title, times and channel
 * come from BaseEpg, and identity still rests only on the id.
 */
package com.player.framework.api.v2.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Objects;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FullEpg extends BaseEpg implements Serializable {
    private String epgId;
    private String description;
    private String lang;

    private DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
    private DateFormat outputFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Requires the runtime class to be exactly FullEpg, so this never equals a plain BaseEpg
        // or a subclass instance with the same id.
        if (other == null || FullEpg.class != other.getClass()) {
            return false;
        }

        BaseEpg otherEpgData = (FullEpg) other;
        // Entries without an id are equal only to themselves.
        if (otherEpgData.getId() == null || getId() == null) {
            return false;
        }

        return Objects.equals(getId(), otherEpgData.getId());
    }

    public String getDescription() {
        return decode(description);
    }

    public String getEpgId() {
        return epgId;
    }

    public String getLang() {
        return lang;
    }

    @Override
    public int hashCode() {
        // Hashes only the id, matching equals; a null id gives 0.
        return Objects.hashCode(getId());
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
        // Built from the getters, so title and description show decoded text.
        return "EpgData{" + "id=" + getId() + ", title='" + getTitle() + '\'' + ", lang='" + getLang() + '\'' + ", start='" + getStart() + '\'' + ", end='" + getEnd() + '\'' + ", description='" + getDescription() + '\'' + ", channelId='" + getChannelId() + '\'' + '}';
    }
}
