/*
 * Bouquet of VOD streams with their sub-bouquets. The getters hand out the stored lists, and
 * Media.trimVod cleans both of them in place through those getters.
 */
package com.player.framework.api.v3.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VodBouquet extends BaseBouquet implements Serializable {
    /**
     * The empty defaults keep trimVod's size checks working when the JSON has no such array.
     */
    private ArrayList<VodStream> vodStreams = new ArrayList<>();
    private ArrayList<SubBouquet> subBouquets = new ArrayList<>();

    public ArrayList<SubBouquet> getSubBouquets() {
        return this.subBouquets;
    }

    public ArrayList<VodStream> getVodStreams() {
        return this.vodStreams;
    }

    public void setSubBouquets(ArrayList<SubBouquet> subBouquets) {
        this.subBouquets = subBouquets;
    }

    public void setVodStreams(ArrayList<VodStream> vodStreams) {
        this.vodStreams = vodStreams;
    }
}
