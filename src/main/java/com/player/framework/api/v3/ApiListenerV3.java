package com.player.framework.api.v3;

import com.player.framework.CalroriaException;
import com.player.framework.api.v3.model.ApkUpdateResult;
import com.player.framework.api.v3.model.BaseEpg;
import com.player.framework.api.v3.model.Episode;
import com.player.framework.api.v3.model.FullEpg;
import com.player.framework.api.v3.model.LogInResult;
import com.player.framework.api.v3.model.Media;
import com.player.framework.api.v3.model.Season;
import com.player.framework.api.v3.model.VodData;
import com.player.framework.api.v3.model.WatchData;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Callbacks of ApiFactoryV3. Every callback defaults to ApiListenerDefaults, so a caller overrides
 * only what it needs. A call delivers its result (or onError), then onComplete.
 */
public interface ApiListenerV3 {

    default void onError(CalroriaException exception) {
        ApiListenerDefaults.onError(this, exception);
    }

    default void onLogin(LogInResult result) {
        ApiListenerDefaults.onLogin(this, result);
    }

    default void onCheckForUpdate(ApkUpdateResult apkUpdate) {
        ApiListenerDefaults.onCheckForUpdate(this, apkUpdate);
    }

    default void onGetMinimalEpgData(List<BaseEpg> baseEpgData) {
        ApiListenerDefaults.onGetMinimalEpgData(this, baseEpgData);
    }

    default void onGetEpgData(List<FullEpg> fullEpgData) {
        ApiListenerDefaults.onGetEpgData(this, fullEpgData);
    }

    default void onGetEpgDataRange(HashMap<String, Date> fullEpgDataRange) {
        ApiListenerDefaults.onGetEpgDataRange(this, fullEpgDataRange);
    }

    default void onGetSeriesSeasons(List<Season> result) {
        ApiListenerDefaults.onGetSeriesSeasons(this, result);
    }

    default void onGetSeasonEpisodes(List<Episode> result) {
        ApiListenerDefaults.onGetSeasonEpisodes(this, result);
    }

    default void onGetEpgDataFrom(List<FullEpg> epgData) {
        ApiListenerDefaults.onGetEpgDataFrom(this, epgData);
    }

    default void onGetParentPassword(String parentPassword) {
        ApiListenerDefaults.onGetParentPassword(this, parentPassword);
    }

    default void onUpdateParentPassword(String parentPassword) {
        ApiListenerDefaults.onUpdateParentPassword(this, parentPassword);
    }

    default void onGetVodData(VodData vodData) {
        ApiListenerDefaults.onGetVodData(this, vodData);
    }

    default void onGetWatchingStatus(List<WatchData> result) {
        ApiListenerDefaults.onGetWatchingStatus(this, result);
    }

    default void onGetMedia(Media result) {
        ApiListenerDefaults.onGetMedia(this, result);
    }

    default void onActivate(String activationCode) {
        ApiListenerDefaults.onActivate(this, activationCode);
    }

    default void onComplete() {
        ApiListenerDefaults.onComplete(this);
    }
}
