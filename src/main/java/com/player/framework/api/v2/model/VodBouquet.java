/*
 * A VOD bouquet as the server sends it: its full VOD streams plus sub-bouquets that list them by
 * id. A list the JSON leaves out stays empty.
 */
package com.player.framework.api.v2.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VodBouquet extends BaseBouquet implements Serializable {

    private ArrayList<VodStream> vodStreams = new ArrayList<>();
    private ArrayList<SubBouquet> subBouquets = new ArrayList<>();

    public ArrayList<VodStream> getVodStreams() {
        return vodStreams;
    }

    public ArrayList<SubBouquet> getSubBouquets() {
        return subBouquets;
    }
}
