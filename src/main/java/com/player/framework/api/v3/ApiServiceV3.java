/*
 * Declares the v3 endpoints as a Retrofit interface. Each method returns an unexecuted Call, which
 * the caller must execute or enqueue, and its response body is converted into the type in the
 * Call's generic parameter. Paths and query names here must match the server's routes exactly.
 */
package com.player.framework.api.v3;

import com.player.framework.api.v3.model.ApkUpdateResult;
import com.player.framework.api.v3.model.BaseEpg;
import com.player.framework.api.v3.model.BaseRequest;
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

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The v3 middleware API, relative to the builder's server URL. Every call posts the device's
 * BaseRequest (fields encrypted with its timestamp); the answer's strings come back encrypted
 * with the same timestamp. Ids go as query parameters.
 */
public interface ApiServiceV3 {

    @POST("login")
    Call<LogInResult> login(@Body BaseRequest request);

    /**
     * The signature takes no activation code, so any code has to travel inside the request body.
     */
    @POST("activate")
    Call<String> activate(@Body BaseRequest request);

    @POST("update")
    Call<ApkUpdateResult> checkForUpdate(@Body BaseRequest request);

    @POST("media")
    Call<Media> getMedia(@Body BaseRequest request);

    /**
     * The answer is a plain string-to-Date map, not a model, so its keys are whatever the server
     * names them.
     */
    @POST("epg/range")
    Call<HashMap<String, Date>> getEpgDateRange(@Query("channel") String channelId, @Body BaseRequest request);

    @POST("epg/from")
    Call<List<FullEpg>> getEpgDateFrom(@Query("channel") String channelId, @Query("date") String date, @Body BaseRequest request);

    /**
     * skip and limit page the list: skip 20 with limit 10 asks for entries 21 to 30.
     */
    @POST("epg/minimal")
    Call<List<BaseEpg>> getMinimalEpgData(@Query("channel") String channelId, @Query("skip") int skip, @Query("limit") int limit, @Body BaseRequest request);

    @POST("series/seasons")
    Call<List<Season>> getSeasons(@Query("series") String seriesId, @Body BaseRequest request);

    /**
     * Takes a season id as returned by getSeasons, not the series id.
     */
    @POST("series/episodes")
    Call<List<Episode>> getEpisodes(@Query("season") String seasonId, @Body BaseRequest request);

    @POST("vod/data")
    Call<VodData> getVodData(@Query("id") String vodId, @Body BaseRequest request);

    @POST("parent-password")
    Call<String> getParentPassword(@Body BaseRequest request);

    @POST("parent-password/update")
    Call<String> updateParentPassword(@Body BaseRequest request);

    /**
     * Retrofit repeats the ids query parameter once for each array element.
     */
    @POST("watching")
    Call<List<WatchData>> getWatchingStatus(@Query("ids") String[] streamIds, @Body BaseRequest request);

    /**
     * Void means any response body is discarded; only success or failure counts.
     */
    @POST("watching/save")
    Call<Void> saveWatchingStatus(@Query("id") String streamId, @Query("total") long totalSeconds, @Query("watched") long watchedSeconds, @Body BaseRequest request);
}
