/*
 * Receives the results of ApiFactoryV2's requests through one callback per kind of result. Each
 * parameter type matches the reply type of an ApiServiceV2 call, such as Media for getMedia and
 * List<Season> for getSeasons. Because every method is a default, an empty implementation
 * compiles. A listener that ignores onError sees a failure only as onComplete arriving without a
 * result.
 */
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
 * Callbacks of ApiFactoryV2. Every callback does nothing by default, so a caller overrides only
 * what it needs. A call delivers its result (or onError), then onComplete.
 */
public interface ApiListenerV2 {

    default void onActivate(String response) {
    }

    default void onCheckForUpdate(ApkUpdateResult response) {
    }

    default void onComplete() {
    }

    default void onError(CalroriaException error) {
    }

    default void onGetEpgData(List<FullEpg> response) {
    }

    default void onGetEpgDataFrom(List<FullEpg> response) {
    }

    /**
     * Gets the map straight from v2/epg/range, keyed by strings the server chooses, with its
     * values already parsed into Date.
     */
    default void onGetEpgDataRange(HashMap<String, Date> response) {
    }

    default void onGetMedia(Media response) {
    }

    default void onGetMinimalEpgData(List<BaseEpg> response) {
    }

    default void onGetParentPassword(String response) {
    }

    default void onGetSeasonEpisodes(List<Episode> response) {
    }

    default void onGetSeriesSeasons(List<Season> response) {
    }

    default void onGetVodData(VodData response) {
    }

    default void onGetWatchingStatus(List<WatchData> response) {
    }

    default void onLogin(LogInResult response) {
    }

    default void onUpdateParentPassword(String response) {
    }
}
