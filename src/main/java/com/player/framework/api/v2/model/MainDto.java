package com.player.framework.api.v2.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A stream reference inside a sub-bouquet: the id of a stream held by the owning bouquet.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MainDto implements Serializable {

    private String id;

    public String getId() {
        return id;
    }
}
