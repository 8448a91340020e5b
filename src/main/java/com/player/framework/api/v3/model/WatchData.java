/*
 * Carries one entry of the watching-status answer, matched to its stream by streamId and filled by
 * Jackson through the setters.
 */
package com.player.framework.api.v3.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * How far the device has watched one VOD stream, in seconds.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WatchData extends BaseModel implements Serializable {

    private String streamId;
    private long totalSeconds;
    /**
     * Progress is watchedSeconds over totalSeconds, so 1800 of 3600 is half way; a total of 0
     * leaves that ratio undefined.
     */
    private long watchedSeconds;

    public String getStreamId() {
        return streamId;
    }

    public long getTotalSeconds() {
        return totalSeconds;
    }

    public long getWatchedSeconds() {
        return watchedSeconds;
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
