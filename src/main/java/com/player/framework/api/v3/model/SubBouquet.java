/*
 * Named group of stream ids that splits a bouquet. Media adds one called "All" to each bouquet and
 * removes any whose stream list is empty.
 */
package com.player.framework.api.v3.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SubBouquet extends BaseBouquet implements Serializable {
    private String name;
    private ArrayList<MainDto> streams = new ArrayList<>();

    /**
     * Overrides the inherited name accessors so the name is kept in this class's own field.
     */
    @Override
    public String getName() {
        return this.name;
    }

    public ArrayList<MainDto> getStreams() {
        return this.streams;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    public void setStreams(ArrayList<MainDto> streams) {
        this.streams = streams;
    }
}
