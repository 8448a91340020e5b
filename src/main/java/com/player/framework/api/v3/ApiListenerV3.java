/*
 * Declares the callbacks through which ApiFactoryV3 hands over results, and it calls them on the
 * main thread, so an override may update views directly.
 */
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
 * Callbacks of ApiFactoryV3. Every callback does nothing by default, so a caller overrides only
 * what it needs. A call delivers its result (or onError), then onComplete.
 */
public interface ApiListenerV3 {

    /**
     * Receives server errors, failed network calls and canceled calls alike, and onComplete still
     * follows.
     */
    default void onError(CalroriaException exception) {
    }

    default void onLogin(LogInResult result) {
    }

    default void onCheckForUpdate(ApkUpdateResult apkUpdate) {
    }

    default void onGetMinimalEpgData(List<BaseEpg> baseEpgData) {
    }

    default void onGetEpgData(List<FullEpg> fullEpgData) {
    }

    default void onGetEpgDataRange(HashMap<String, Date> fullEpgDataRange) {
    }

    default void onGetSeriesSeasons(List<Season> result) {
    }

    default void onGetSeasonEpisodes(List<Episode> result) {
    }

    default void onGetEpgDataFrom(List<FullEpg> epgData) {
    }

    /**
     * Receives the password after the factory decrypts it with the request's timestamp.
     */
    default void onGetParentPassword(String parentPassword) {
    }

    /**
     * Receives the server's reply string, decrypted with the request's timestamp.
     */
    default void onUpdateParentPassword(String parentPassword) {
    }

    default void onGetVodData(VodData vodData) {
    }

    default void onGetWatchingStatus(List<WatchData> result) {
    }

    default void onGetMedia(Media result) {
    }

    /**
     * Receives the decrypted reply to activate, not the code that was sent.
     */
    default void onActivate(String activationCode) {
    }

    /**
     * Called last for every queued call, after success, error or cancel, and a successful save
     * produces only this.
     */
    default void onComplete() {
    }
}
