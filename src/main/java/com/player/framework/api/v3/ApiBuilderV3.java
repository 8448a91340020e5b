/*
 * Stores settings through chained setters, each returning this builder, and build() passes the
 * builder itself to a new ApiFactoryV3. The factory keeps that reference: it reads the server URL
 * once when it is made and reads the identity fields afresh for every request.
 */
package com.player.framework.api.v3;

/**
 * Collects the server URL and the app's and device's identity for ApiFactoryV3. The server URL
 * must end in "/" (Retrofit's rule for a base URL).
 */
public class ApiBuilderV3 {

    private String serverUrl;
    private int apiVer;
    private String applicationId;
    /**
     * Sent as the request's version, which the update check compares with the server's newest
     * build.
     */
    private String applicationVer;
    /**
     * Travels as the request's api symbol.
     */
    private String apiClient;
    private String apiPrefix;
    private String serial;
    private String language;
    /**
     * Each of the three MAC fields is set on every request as given here, and a field never set
     * stays null.
     */
    private String mac1;
    private String mac2;
    private String mac3;
    private String stalkerMac;

    /**
     * Read only when a factory is constructed, so setting it later leaves existing factories on
     * the old URL.
     */
    public ApiBuilderV3 serverUrl(String serverUrl) {
        this.serverUrl = serverUrl;
        return this;
    }

    public ApiBuilderV3 apiVer(int apiVer) {
        this.apiVer = apiVer;
        return this;
    }

    public ApiBuilderV3 applicationId(String applicationId) {
        this.applicationId = applicationId;
        return this;
    }

    public ApiBuilderV3 applicationVer(String applicationVer) {
        this.applicationVer = applicationVer;
        return this;
    }

    public ApiBuilderV3 apiClient(String apiClient) {
        this.apiClient = apiClient;
        return this;
    }

    public ApiBuilderV3 apiPrefix(String apiPrefix) {
        this.apiPrefix = apiPrefix;
        return this;
    }

    public ApiBuilderV3 serial(String serial) {
        this.serial = serial;
        return this;
    }

    public ApiBuilderV3 language(String language) {
        this.language = language;
        return this;
    }

    public ApiBuilderV3 mac1(String mac1) {
        this.mac1 = mac1;
        return this;
    }

    public ApiBuilderV3 mac2(String mac2) {
        this.mac2 = mac2;
        return this;
    }

    public ApiBuilderV3 mac3(String mac3) {
        this.mac3 = mac3;
        return this;
    }

    public ApiBuilderV3 stalkerMac(String stalkerMac) {
        this.stalkerMac = stalkerMac;
        return this;
    }

    /**
     * Each call makes a separate factory with its own HTTP client, and all of them share this one
     * builder.
     */
    public ApiFactoryV3 build() {
        return new ApiFactoryV3(this);
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public int getApiVer() {
        return apiVer;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getApplicationVer() {
        return applicationVer;
    }

    public String getApiClient() {
        return apiClient;
    }

    public String getApiPrefix() {
        return apiPrefix;
    }

    public String getSerial() {
        return serial;
    }

    public String getLanguage() {
        return language;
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
     * Returns nothing, unlike the chained setters, and the new language reaches every request the
     * factory creates afterwards.
     */
    public void setLanguage(String language) {
        this.language = language;
    }
}
