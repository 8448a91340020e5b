package com.player.framework.api.v2;

import com.player.framework.CalroriaException;
import com.player.framework.api.v2.model.ApkUpdateResult;
import com.player.framework.api.v2.model.BaseEpg;
import com.player.framework.api.v2.model.Episode;
import com.player.framework.api.v2.model.FullEpg;
import com.player.framework.api.v2.model.LogInResult;
import com.player.framework.api.v2.model.Media;
import com.player.framework.api.v2.model.Season;
import com.player.framework.api.v2.model.VodData;
import com.player.framework.api.v2.model.WatchData;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Callbacks of ApiFactoryV2. Every callback defaults to ApiListenerV2Defaults, so a caller
 * overrides only what it needs. A call delivers its result (or onError), then onComplete.
 */
public interface ApiListenerV2 {

    default void onActivate(String response) {
        ApiListenerV2Defaults.$default$onActivate(this, response);
    }

    default void onCheckForUpdate(ApkUpdateResult response) {
        ApiListenerV2Defaults.$default$onCheckForUpdate(this, response);
    }

    default void onComplete() {
        ApiListenerV2Defaults.$default$onComplete(this);
    }

    default void onError(CalroriaException error) {
        ApiListenerV2Defaults.$default$onError(this, error);
    }

    default void onGetEpgData(List<FullEpg> response) {
        ApiListenerV2Defaults.$default$onGetEpgData(this, response);
    }

    default void onGetEpgDataFrom(List<FullEpg> response) {
        ApiListenerV2Defaults.$default$onGetEpgDataFrom(this, response);
    }

    default void onGetEpgDataRange(HashMap<String, Date> response) {
        ApiListenerV2Defaults.$default$onGetEpgDataRange(this, response);
    }

    default void onGetMedia(Media response) {
        ApiListenerV2Defaults.$default$onGetMedia(this, response);
    }

    default void onGetMinimalEpgData(List<BaseEpg> response) {
        ApiListenerV2Defaults.$default$onGetMinimalEpgData(this, response);
    }

    default void onGetParentPassword(String response) {
        ApiListenerV2Defaults.$default$onGetParentPassword(this, response);
    }

    default void onGetSeasonEpisodes(List<Episode> response) {
        ApiListenerV2Defaults.$default$onGetSeasonEpisodes(this, response);
    }

    default void onGetSeriesSeasons(List<Season> response) {
        ApiListenerV2Defaults.$default$onGetSeriesSeasons(this, response);
    }

    default void onGetVodData(VodData response) {
        ApiListenerV2Defaults.$default$onGetVodData(this, response);
    }

    default void onGetWatchingStatus(List<WatchData> response) {
        ApiListenerV2Defaults.$default$onGetWatchingStatus(this, response);
    }

    default void onLogin(LogInResult response) {
        ApiListenerV2Defaults.$default$onLogin(this, response);
    }

    default void onUpdateParentPassword(String response) {
        ApiListenerV2Defaults.$default$onUpdateParentPassword(this, response);
    }
}
