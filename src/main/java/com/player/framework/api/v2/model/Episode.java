package com.player.framework.api.v2.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One episode of a season: a playable stream (id, name, url, imageUrl).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Episode extends BaseStream implements Serializable {
}
