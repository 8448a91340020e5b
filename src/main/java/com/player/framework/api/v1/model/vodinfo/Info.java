package com.player.framework.api.v1.model.vodinfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * A VOD title's details as the v1 API sent them, kept on a LiveStream once fetched
 * (LiveStream.setInfo); no field of it is read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Info implements Serializable {
}
