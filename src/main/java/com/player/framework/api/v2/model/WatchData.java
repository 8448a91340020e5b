package com.player.framework.api.v2.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * How far a device has watched one VOD stream, in seconds. Sent as the body of a save (with the
 * API client and serial) and read back, per stream, from the watching-status list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WatchData implements Serializable {

    private String apiSymbol;
    private String serial;
    private String streamId;
    private long totalSeconds;
    private long watchedSeconds;

    public String getApiSymbol() {
        return apiSymbol;
    }

    public String getSerial() {
        return serial;
    }

    public String getStreamId() {
        return streamId;
    }

    public long getTotalSeconds() {
        return totalSeconds;
    }

    public long getWatchedSeconds() {
        return watchedSeconds;
    }

    public void setApiSymbol(String apiSymbol) {
        this.apiSymbol = apiSymbol;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public void setTotalSeconds(long totalSeconds) {
        this.totalSeconds = totalSeconds;
    }

    public void setWatchedSeconds(long watchedSeconds) {
        this.watchedSeconds = watchedSeconds;
    }
}
