/*
 * Series entry built on BaseStream, with a poster, a release date, a rating and a map from
 * language keys to TMDB ids. The getters fill in defaults: a null rating reads as "0" and a null
 * release date as "". The poster becomes a relative path under vod-streams/posters/ with spaces
 * and brackets escaped.
 */
package com.player.framework.api.v2.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Series extends BaseStream implements Serializable {
    private String poster;
    private String releaseDate;
    private String rating;
    /**
     * Starts empty, but setLanguagesTmdbIdMap can replace it with any map, including null.
     */
    private HashMap<String, String> languagesTmdbIdMap = new HashMap<>();

    public Series() {
    }

    public HashMap<String, String> getLanguagesTmdbIdMap() {
        return languagesTmdbIdMap;
    }

    public String getPoster() {
        return "vod-streams/posters/" + encode(poster);
    }

    public String getRating() {
        return rating == null ? "0" : rating;
    }

    public String getReleaseDate() {
        return releaseDate == null ? "" : releaseDate;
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
