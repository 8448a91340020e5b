package com.player.framework.api.v1.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One entry of a v1 short EPG listing (ShortEpgCollection.epg_listings); no field of it is read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShortEpg implements Serializable {
}
