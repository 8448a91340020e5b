/*
 * VOD entry model whose getters give defaults for a missing rating or release date and build a
 * poster path; hasPoster tells whether a poster value is actually set.
 */
package com.player.framework.api.v3.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VodStream extends BaseStream implements Serializable {

    private String poster;
    private String releaseDate;
    private String createdAt;
    private String rating;
    private HashMap<String, String> languagesTmdbIdMap = new HashMap<>();

    /**
     * No-argument constructor that Jackson uses to build the object before filling it through the
     * setters.
     */
    public VodStream() {
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public HashMap<String, String> getLanguagesTmdbIdMap() {
        return languagesTmdbIdMap;
    }

    /**
     * Builds a path even when poster is null or blank, so check hasPoster first.
     */
    public String getPoster() {
        return "vod-streams/posters/" + encode(poster);
    }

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

    /**
     * A whitespace-only value counts as no poster; for example, "  " gives false.
     */
    public boolean hasPoster() {
        return this.poster != null && !this.poster.trim().isEmpty();
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setLanguagesTmdbIdMap(HashMap<String, String> languagesTmdbIdMap) {
        this.languagesTmdbIdMap = languagesTmdbIdMap;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    /**
     * Takes a number and stores its text form; for example, 7.5f is stored as "7.5", which
     * getRating then returns.
     */
    public void setRating(float value) {
        rating = String.valueOf(value);
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public VodStream(String url) {
        setUrl(url);
    }
}
