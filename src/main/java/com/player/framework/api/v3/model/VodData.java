/*
 * Holds the details answer as Jackson builds it: the no-argument constructor creates the object,
 * and each setter fills the field with the same JSON name, with unknown names ignored. Every field
 * is a String, so dates, ratings and durations stay in the server's format.
 */
package com.player.framework.api.v3.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Details of a VOD title or series, fetched by its id for the app language: the plot and the
 * facts the details panels show.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VodData extends BaseModel implements Serializable {

    private String plot;
    private String genre;
    private String cast;
    private String director;
    /**
     * releaseDate and duration are not parsed here; a caller that needs a date or a number
     * converts them itself.
     */
    private String releaseDate;
    private String rating;
    private String duration;

    public VodData() {
    }

    /**
     * Sets only the plot; every other field stays null, so callers of the getters must handle
     * null.
     */
    public VodData(String plot) {
        this.plot = plot;
    }

    public String getPlot() {
        return plot;
    }

    public String getGenre() {
        return genre;
    }

    public String getCast() {
        return cast;
    }

    public String getDirector() {
        return director;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public String getRating() {
        return rating;
    }

    public String getDuration() {
        return duration;
    }

    public void setPlot(String plot) {
        this.plot = plot;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setCast(String cast) {
        this.cast = cast;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
