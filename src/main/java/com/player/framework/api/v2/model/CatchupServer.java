package com.player.framework.api.v2.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The server that keeps a channel's recorded programmes; its url is the base of catchup URLs.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CatchupServer implements Serializable {

    private String url = "";

    public String getUrl() {
        return url;
    }
}
