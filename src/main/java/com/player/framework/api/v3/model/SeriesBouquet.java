/*
 * Bouquet holding series and their sub-bouquets; the getters return the stored lists themselves,
 * so Media.trimSeries edits both lists in place through them.
 */
package com.player.framework.api.v3.model;

import java.io.Serializable;
import java.util.ArrayList;

public class SeriesBouquet extends BaseBouquet implements Serializable {
    /**
     * The empty defaults keep trimSeries's size checks working when the JSON omits these arrays.
     */
    private ArrayList<Series> series = new ArrayList<>();
    private ArrayList<SubBouquet> subBouquets = new ArrayList<>();

    public ArrayList<Series> getSeries() {
        return this.series;
    }

    public ArrayList<SubBouquet> getSubBouquets() {
        return this.subBouquets;
    }

    public void setSeries(ArrayList<Series> series) {
        this.series = series;
    }

    public void setSubBouquets(ArrayList<SubBouquet> subBouquets) {
        this.subBouquets = subBouquets;
    }
}
