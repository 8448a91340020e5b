package com.player.framework;

import com.player.framework.helper.SecurityHelper;

/**
 * The framework's Application with the config a real app supplies, pointed at the server
 * stand-in that the test started (apiUrl, logUrl).
 */
public class TestPlayerApp extends CalroriaPlayerAppV3 {

    public static String apiUrl = "";
    public static String logUrl = "";

    @Override
    public String getServerUrl() {
        return apiUrl;
    }

    @Override
    public String getLogServerUrl() {
        return logUrl;
    }

    @Override
    public String getApplicationId() {
        return "com.calroria.tvplus";
    }

    @Override
    public String getSignature() {
        return SecurityHelper.md5(getApplicationId());
    }

    @Override
    public String getApplicationName() {
        return "TV Plus";
    }

    @Override
    public String getApplicationVer() {
        return "3.288";
    }

    @Override
    public String getApiClient() {
        return "tvplus";
    }

    @Override
    public String getApiPrefix() {
        return "tv";
    }

    @Override
    public String getStalkerMac() {
        return "00:1A:79:00:00:01";
    }
}
