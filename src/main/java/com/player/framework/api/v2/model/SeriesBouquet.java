/*
 * A series bouquet as the server sends it: its full series plus sub-bouquets that refer to them by
 * id. A list the JSON leaves out stays empty.
 */
package com.player.framework.api.v2.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SeriesBouquet extends BaseBouquet implements Serializable {

    private ArrayList<Series> series = new ArrayList<>();
    private ArrayList<SubBouquet> subBouquets = new ArrayList<>();

    public ArrayList<Series> getSeries() {
        return series;
    }

    public ArrayList<SubBouquet> getSubBouquets() {
        return subBouquets;
    }
}
