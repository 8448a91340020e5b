/*
 * Stores the base URL and the identity values through chained setters that return the builder;
 * ApiFactoryV2 reads them back through the getters when build creates it. No value is checked or
 * given a default, so any value left unset is null.
 */
package com.player.framework.api.v2;

/**
 * Collects the server URL and the app's and device's identity for ApiFactoryV2. The server URL
 * must end in "/" (Retrofit's rule for a base URL).
 */
public class ApiBuilderV2 {

    /**
     * Base URL for ApiServiceV2's relative paths, so "v2/login" resolves to <serverUrl>v2/login.
     * checkForUpdate does not depend on it, because it takes its URL from the caller.
     */
    private String serverUrl;
    private String apiClient;
    private String serial;
    private String language;
    private String mac1;
    private String mac2;
    private String mac3;
    private String stalkerMac;

    public ApiBuilderV2 serverUrl(String serverUrl) {
        this.serverUrl = serverUrl;
        return this;
    }

    public ApiBuilderV2 apiClient(String apiClient) {
        this.apiClient = apiClient;
        return this;
    }

    public ApiBuilderV2 serial(String serial) {
        this.serial = serial;
        return this;
    }

    public ApiBuilderV2 language(String language) {
        this.language = language;
        return this;
    }

    public ApiBuilderV2 mac1(String mac1) {
        this.mac1 = mac1;
        return this;
    }

    public ApiBuilderV2 mac2(String mac2) {
        this.mac2 = mac2;
        return this;
    }

    public ApiBuilderV2 mac3(String mac3) {
        this.mac3 = mac3;
        return this;
    }

    public ApiBuilderV2 stalkerMac(String stalkerMac) {
        this.stalkerMac = stalkerMac;
        return this;
    }

    /**
     * Hands over the builder itself, not a copy, so setters called on it later still change what
     * the factory was given.
     */
    public ApiFactoryV2 build() {
        return new ApiFactoryV2(this);
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getApiClient() {
        return apiClient;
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
}
