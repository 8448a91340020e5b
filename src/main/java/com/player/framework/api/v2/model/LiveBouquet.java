/*
 * A live bouquet as the server sends it: its full live streams plus sub-bouquets that name them by
 * id. A list the JSON leaves out stays empty.
 */
package com.player.framework.api.v2.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveBouquet extends BaseBouquet implements Serializable {

    private ArrayList<LiveStream> liveStreams = new ArrayList<>();
    private ArrayList<SubBouquet> subBouquets = new ArrayList<>();

    public ArrayList<LiveStream> getLiveStreams() {
        return liveStreams;
    }

    public ArrayList<SubBouquet> getSubBouquets() {
        return subBouquets;
    }
}
