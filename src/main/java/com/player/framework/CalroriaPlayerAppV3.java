/*
 * Concrete Application that exposes itself through getInstance and lazily builds, then caches, the
 * v3 API factory, the API extractor and the logging factory from its configuration getters and
 * from DeviceHelper data. onCreate runs the parent's checks and then kills the process unless the
 * MD5 of getApplicationId matches getSignature. Language is re-read from DataHelper on every
 * factory request and pushed into the cached builder, while serial and MAC values stay as captured
 * on the first build.
 */
package com.player.framework;

import com.player.framework.api.logging.LoggingBuilder;
import com.player.framework.api.logging.LoggingFactory;
import com.player.framework.api.v3.ApiBuilderV3;
import com.player.framework.api.v3.ApiExtractorV3;
import com.player.framework.api.v3.ApiFactoryV3;
import com.player.framework.api.v3.model.LogInResult;
import com.player.framework.api.v3.model.Media;
import com.player.framework.helper.DataHelper;
import com.player.framework.helper.DeviceHelper;
import com.player.framework.helper.SecurityHelper;

import java.util.ArrayList;

public class CalroriaPlayerAppV3 extends BaseCalroriaPlayerApp {

    public LogInResult loginResult;
    private Media media;
    private ApiFactoryV3 apiFactory;
    private ApiExtractorV3 apiExtractor;

    private LoggingFactory loggingFactory;
    /**
     * Casts the static context stored by the parent's onCreate; before that has run, this returns
     * null.
     */
    public static final CalroriaPlayerAppV3 getInstance() {
        return (CalroriaPlayerAppV3) appContext;
    }

    /**
     * Returns an empty string in this class, as do the other configuration getters down to
     * getLogServerUrl; being public and non-final, they can be overridden by a subclass.
     */
    public String getServerUrl() {
        return "";
    }

    public String getApplicationId() {
        return "";
    }

    public String getSignature() {
        return "";
    }

    public String getApplicationName() {
        return "";
    }

    public String getApplicationVer() {
        return "";
    }

    public String getApiClient() {
        return "";
    }

    public String getApiPrefix() {
        return "";
    }

    public String getStalkerMac() {
        return "";
    }

    public String getLogServerUrl() {
        return "";
    }


    /**
     * Created on the first call after setMedia has given a non-null media, then cached: a later
     * setMedia does not replace the extractor, and until media is set this returns null.
     */
    public ApiExtractorV3 getApiExtractor() {
        if (apiExtractor == null && media != null) {
            apiExtractor = new ApiExtractorV3(appContext, media);
        }
        return apiExtractor;
    }

    /**
     * The first call builds the factory with API version 2 and the current serial and MAC values;
     * later calls only update the builder's language, so a language change in DataHelper takes
     * effect on the next call.
     */
    public ApiFactoryV3 getApiFactory() {

        String language = DataHelper.getLanguage(appContext);

        if (apiFactory == null) {
            apiFactory = new ApiBuilderV3()
                    .serverUrl(getServerUrl())
                    .apiVer(2)
                    .applicationId(getApplicationId())
                    .applicationVer(getApplicationVer())
                    .apiClient(getApiClient())
                    .apiPrefix(getApiPrefix())
                    .serial(getSerial())
                    .language(language)
                    .mac1(getMac1())
                    .mac2(getMac2())
                    .mac3(getMac3())
                    .stalkerMac(getStalkerMac())
                    .build();
        } else {
            apiFactory.getBuilder().setLanguage(language);
        }

        return apiFactory;
    }

    public String getSerial() {
        return DeviceHelper.getSerial(CalroriaPlayerAppV3.getInstance());
    }

    public LoggingFactory getLoggingFactory() {
        String language = DataHelper.getLanguage(appContext);

        if (loggingFactory == null) {
            ArrayList<String> macList = DeviceHelper.getMacAddresses();
            // Takes the first three entries as they are, without the "na" filtering done in
            // getMac1 to getMac3; DeviceHelper must return at least three entries or get throws
            // IndexOutOfBoundsException.
            String mac1 = macList.get(0), mac2 = macList.get(1), mac3 = macList.get(2);


            loggingFactory = new LoggingBuilder()
                    .serverUrl(getLogServerUrl())
                    .middlewareUrl(getServerUrl())
                    .applicationId(getApplicationId()).applicationVer(getApplicationVer()).applicationName(getApplicationName())
                    .apiClient(getApiClient())
                    .serial(getSerial()).language(language)
                    .mac1(mac1).mac2(mac2).mac3(mac3).stalkerMac(getStalkerMac())
                    .build();
        } else {
            loggingFactory.getBuilder().setLanguage(language);
        }

        return loggingFactory;
    }

    /**
     * Returns an empty string when the first entry is missing or "na", while getMac2 and getMac3
     * return "na" in the same case.
     */
    public String getMac1() {
        ArrayList<String> list = DeviceHelper.getMacAddresses();

        if (list != null && list.size() > 0 && !list.get(0).equals("na"))
            return list.get(0);
        else
            return "";
    }

    public String getMac2() {

        ArrayList<String> list = DeviceHelper.getMacAddresses();

        if (list != null && list.size() > 1 && !list.get(1).equals("na"))
            return list.get(1);
        else
            return "na";
    }

    public String getMac3() {

        ArrayList<String> list = DeviceHelper.getMacAddresses();

        if (list != null && list.size() > 2 && !list.get(2).equals("na"))
            return list.get(2);
        else
            return "na";
    }

    public final Media getMedia() {
        return media;
    }

    public final void setMedia(
            Media value) {
        media = value;
    }


    @Override
    public void onCreate() {
        super.onCreate();

        // Runs after the parent's compromise check; a subclass must return from getSignature the
        // SecurityHelper.md5 value of its application id, otherwise the process is killed.
        if (!SecurityHelper.md5(getApplicationId()).equals(getSignature()))
            killApp();
    }
}
