/*
 * Video-on-demand entry built on BaseStream, with a poster, a release date, a rating, a creation
 * time and a map from language keys to TMDB ids. The getters default the rating to "0" and the
 * release date to "", and build the poster as a relative path under vod-streams/posters/.
 */
package com.player.framework.api.v2.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VodStream extends BaseStream implements Serializable {

    private String poster;
    private String releaseDate;
    private String rating;
    private String createdAt;
    private HashMap<String, String> languagesTmdbIdMap = new HashMap<>();

    public VodStream(String url) {
        setUrl(url);
    }

    public VodStream() {
    }

    public String getCreatedAt() {
        return createdAt;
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

    /**
     * True only for a non-null poster that contains some non-whitespace text.
     */
    public boolean hasPoster() {
        return poster != null && !poster.trim().isEmpty();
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
     * Stored as text through String.valueOf, so 7.5f becomes "7.5" and 8f becomes "8.0", while an
     * unset rating reads as "0".
     */
    public void setRating(float rating) {
        this.rating = String.valueOf(rating);
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }
}
