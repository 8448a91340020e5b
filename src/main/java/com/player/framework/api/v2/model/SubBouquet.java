package com.player.framework.api.v2.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A section of a bouquet. Holds only stream ids; the full streams stay in the owning bouquet's
 * own list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SubBouquet extends BaseBouquet implements Serializable {

    private ArrayList<MainDto> streams = new ArrayList<>();

    public ArrayList<MainDto> getStreams() {
        return streams;
    }
}
