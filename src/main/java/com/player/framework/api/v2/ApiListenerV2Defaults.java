package com.player.framework.api.v2;

import com.player.framework.CalroriaException;
import com.player.framework.api.v2.model.ApkUpdateResult;
import com.player.framework.api.v2.model.LogInResult;
import com.player.framework.api.v2.model.Media;
import com.player.framework.api.v2.model.VodData;

import java.util.HashMap;
import java.util.List;

/**
 * No-op fallbacks for each ApiListenerV2 callback. Each method takes the listener as its first
 * argument and ignores it along with the response.
 */
public final class ApiListenerV2Defaults {

    /**
     * Does nothing, so a listener that routes an event here simply drops it.
     */
    public static void $default$onActivate(ApiListenerV2 _this, String response) {
    }

    public static void $default$onCheckForUpdate(ApiListenerV2 _this, ApkUpdateResult response) {
    }

    public static void $default$onComplete(ApiListenerV2 _this) {
    }

    public static void $default$onError(ApiListenerV2 _this, CalroriaException error) {
    }

    /**
     * The List and HashMap parameters are raw types. They accept any element type, matching the
     * typed responses the factory passes to the listener.
     */
    public static void $default$onGetEpgData(ApiListenerV2 _this, List response) {
    }

    public static void $default$onGetEpgDataFrom(ApiListenerV2 _this, List response) {
    }

    public static void $default$onGetEpgDataRange(ApiListenerV2 _this, HashMap response) {
    }

    public static void $default$onGetMedia(ApiListenerV2 _this, Media response) {
    }

    public static void $default$onGetMinimalEpgData(ApiListenerV2 _this, List response) {
    }

    public static void $default$onGetParentPassword(ApiListenerV2 _this, String response) {
    }

    public static void $default$onGetSeasonEpisodes(ApiListenerV2 _this, List response) {
    }

    public static void $default$onGetSeriesSeasons(ApiListenerV2 _this, List response) {
    }

    public static void $default$onGetVodData(ApiListenerV2 _this, VodData response) {
    }

    public static void $default$onGetWatchingStatus(ApiListenerV2 _this, List response) {
    }

    public static void $default$onLogin(ApiListenerV2 _this, LogInResult response) {
    }

    public static void $default$onUpdateParentPassword(ApiListenerV2 _this, String response) {
    }

}
