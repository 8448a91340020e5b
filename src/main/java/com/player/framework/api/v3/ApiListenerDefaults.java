package com.player.framework.api.v3;

import com.player.framework.CalroriaException;
import com.player.framework.api.v3.model.ApkUpdateResult;
import com.player.framework.api.v3.model.LogInResult;
import com.player.framework.api.v3.model.Media;
import com.player.framework.api.v3.model.VodData;

import java.util.HashMap;
import java.util.List;

public final class ApiListenerDefaults {

    public static void onError(ApiListenerV3 listener, CalroriaException exception) {}

    public static void onLogin(ApiListenerV3 listener, LogInResult result) {}

    public static void onCheckForUpdate(ApiListenerV3 listener, ApkUpdateResult apkUpdate) {
    }

    public static void onGetMinimalEpgData(ApiListenerV3 listener, List baseEpgData) {
    }

    public static void onGetEpgData(ApiListenerV3 listener, List fullEpgData) {}

    public static void onGetEpgDataRange(ApiListenerV3 listener, HashMap fullEpgDataRange) {}

    public static void onGetSeriesSeasons(ApiListenerV3 listener, List result) {
    }

    public static void onGetSeasonEpisodes(ApiListenerV3 listener, List result) {}

    public static void onGetEpgDataFrom(ApiListenerV3 listener, List epgData) {}

    public static void onGetParentPassword(ApiListenerV3 listener, String parentPassword) {}

    public static void onUpdateParentPassword(ApiListenerV3 listener, String parentPassword) {}

    public static void onGetVodData(ApiListenerV3 listener, VodData vodData) {}

    public static void onGetWatchingStatus(ApiListenerV3 listener, List result) {
    }

    public static void onGetMedia(ApiListenerV3 listener, Media result) {
    }

    public static void onActivate(ApiListenerV3 listener, String activationCode) {}

    public static void onComplete(ApiListenerV3 listener) {}
}
