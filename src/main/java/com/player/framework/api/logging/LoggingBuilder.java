/*
 * Gathers the settings a LoggingFactory needs through chained setters, each of which stores one
 * value and returns the builder. build then hands the builder itself to that factory. Nothing is
 * checked or given a default here, so any value never set stays null, and calling a setter twice
 * keeps the last value. The factory reads the values back through the getters.
 */
package com.player.framework.api.logging;

/**
 * Collects the log server's URL and the app's and device's identity that LoggingFactory adds to
 * every log entry. The server URL must end in "/".
 */
public class LoggingBuilder {

    /**
     * Used as the Retrofit base URL for LoggingService, so its relative path "logs" resolves to
     * <serverUrl>logs. Retrofit rejects a base URL that lacks the trailing slash.
     */
    private String serverUrl;
    private String middlewareUrl;
    private String applicationId;
    private String applicationVer;
    private String applicationName;
    private String apiClient;
    private String serial;
    private String language;
    private String mac1;
    private String mac2;
    private String mac3;
    private String stalkerMac;

    public LoggingBuilder serverUrl(String serverUrl) {
        this.serverUrl = serverUrl;
        return this;
    }

    public LoggingBuilder middlewareUrl(String middlewareUrl) {
        this.middlewareUrl = middlewareUrl;
        return this;
    }

    public LoggingBuilder applicationId(String applicationId) {
        this.applicationId = applicationId;
        return this;
    }

    public LoggingBuilder applicationVer(String applicationVer) {
        this.applicationVer = applicationVer;
        return this;
    }

    public LoggingBuilder applicationName(String applicationName) {
        this.applicationName = applicationName;
        return this;
    }

    public LoggingBuilder apiClient(String apiClient) {
        this.apiClient = apiClient;
        return this;
    }

    public LoggingBuilder serial(String serial) {
        this.serial = serial;
        return this;
    }

    public LoggingBuilder language(String language) {
        this.language = language;
        return this;
    }

    public LoggingBuilder mac1(String mac1) {
        this.mac1 = mac1;
        return this;
    }

    public LoggingBuilder mac2(String mac2) {
        this.mac2 = mac2;
        return this;
    }

    public LoggingBuilder mac3(String mac3) {
        this.mac3 = mac3;
        return this;
    }

    public LoggingBuilder stalkerMac(String stalkerMac) {
        this.stalkerMac = stalkerMac;
        return this;
    }

    /**
     * Passes this builder itself rather than a copy of its values, so a setter called afterwards,
     * such as setLanguage, changes the object the factory was given.
     */
    public LoggingFactory build() {
        return new LoggingFactory(this);
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getMiddlewareUrl() {
        return middlewareUrl;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getApplicationVer() {
        return applicationVer;
    }

    public String getApplicationName() {
        return applicationName;
    }

    public String getApiClient() {
        return apiClient;
    }

    public String getSerial() {
        return serial;
    }

    public String getMac1() {
        return mac1;
    }

    public String getMac2() {
        return mac2;
    }

    public String getMac3() {
        return mac3;
    }

    public String getStalkerMac() {
        return stalkerMac;
    }

    /**
     * Does the same as language(String) but returns void, so it cannot be chained.
     */
    public void setLanguage(String language) {
        this.language = language;
    }
}
