/*
 * Series entry model for JSON, whose getters build a poster path and give defaults for a missing
 * rating or release date.
 */
package com.player.framework.api.v3.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Series extends BaseStream implements Serializable {

    private String poster;
    private String releaseDate;
    private String rating;
    private HashMap<String, String> languagesTmdbIdMap = new HashMap<>();

    public HashMap<String, String> getLanguagesTmdbIdMap() {
        return languagesTmdbIdMap;
    }

    /**
     * Always returns a path: the poster value, passed through the inherited encode, is appended to
     * the posters folder, even when poster is null.
     */
    public String getPoster() {
        return "vod-streams/posters/" + encode(poster);
    }

    /**
     * A missing rating reads as "0" and a missing release date as "", so neither getter returns
     * null.
     */
    public String getRating() {
        if (rating == null) {
            return "0";
        }
        return rating;
    }

    public String getReleaseDate() {
        if (releaseDate == null) {
            return "";
        }
        return releaseDate;
    }

    public void setLanguagesTmdbIdMap(HashMap<String, String> languagesTmdbIdMap) {
        this.languagesTmdbIdMap = languagesTmdbIdMap;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }
}
