package com.player.framework.api.v2.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Details of a VOD title or series, fetched by its id: the plot and the facts the details panels
 * show.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VodData implements Serializable {

    private String plot;
    private String genre;
    private String cast;
    private String director;
    private String releaseDate;
    private String rating;
    private String duration;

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
}
