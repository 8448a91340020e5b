/*
 * Holds the stream-specific half of a log entry as plain mutable properties, which LogBody extends
 * with the identity fields. Jackson reads and writes it through the getters and setters, so their
 * names are the JSON keys. Unknown keys in incoming JSON are skipped instead of failing.
 */
package com.player.framework.api.logging.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The per-stream part of a playback log entry, filled by the player: which stream, how long it
 * played (seconds) and how it ended (status code and message).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseLogBody {

    /**
     * Starts at 0, and the strings start at null until the player sets them, so an entry sent
     * before they are filled carries those defaults.
     */
    private long duration;
    private String statusCode;
    private String statusMessage;
    private String streamName;
    private String streamType;
    private String streamRequestUrl;

    public long getDuration() {
        return duration;
    }

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusMessage() {
        return statusMessage;
    }

    public String getStreamName() {
        return streamName;
    }

    public String getStreamType() {
        return streamType;
    }

    public String getStreamRequestUrl() {
        return streamRequestUrl;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }

    public void setStreamName(String streamName) {
        this.streamName = streamName;
    }

    public void setStreamType(String streamType) {
        this.streamType = streamType;
    }

    public void setStreamRequestUrl(String streamRequestUrl) {
        this.streamRequestUrl = streamRequestUrl;
    }
}
