package com.player.framework.api.v1.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A v1 series, looked up by id through StreamCategory.extractSerieses; no field of it is read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Series implements Serializable {
}
