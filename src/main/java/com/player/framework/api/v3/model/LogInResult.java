package com.player.framework.api.v3.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The middleware's answer to a successful login. The app keeps it as the proof that the device is
 * logged in; no field of it is read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LogInResult extends BaseModel implements Serializable {
}
