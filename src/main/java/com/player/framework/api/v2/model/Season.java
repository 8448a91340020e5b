package com.player.framework.api.v2.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One season of a series; its episodes are fetched separately by its id.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Season implements Serializable {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
