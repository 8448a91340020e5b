package com.player.framework.api.v2.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The middleware's answer to a successful v2 login; no field of it is read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LogInResult implements Serializable {
}
