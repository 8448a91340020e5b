package com.player.framework.api.v2.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The v2 catalogue as the server sends it: live, VOD and series bouquets, each holding its
 * streams and its sub-bouquets of stream ids. A list the server leaves out reads as empty.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Media implements Serializable {

    private ArrayList<LiveBouquet> liveBouquets = new ArrayList<>();
    private ArrayList<VodBouquet> vodBouquets = new ArrayList<>();
    private ArrayList<SeriesBouquet> seriesBouquets = new ArrayList<>();

    public ArrayList<LiveBouquet> getLiveBouquets() {
        return liveBouquets;
    }

    public ArrayList<VodBouquet> getVodBouquets() {
        return vodBouquets;
    }

    public ArrayList<SeriesBouquet> getSeriesBouquets() {
        return seriesBouquets;
    }
}
