/*
 * Declares the v2 endpoints for Retrofit, which generates the implementation. Each method only
 * builds a Call, and no request is made until that Call is executed or enqueued. The parameters
 * come from ApiBuilderV2's identity values plus per-request ids, and each reply type is the one
 * the matching ApiListenerV2 callback receives.
 */
package com.player.framework.api.v2;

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

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The v2 middleware API, relative to the builder's server URL; plain JSON both ways. Reads are
 * GETs with query parameters, login/activation and the password update are form posts, and a
 * watched position is posted as a WatchData body. The update check goes to the URL the caller
 * gives.
 */
public interface ApiServiceV2 {

    @GET
    Call<ApkUpdateResult> checkForUpdate(@Url String url, @Query("yearcode") String yearcode, @Query("serial") String serial);

    /**
     * Retrofit leaves a null field out of the form, so a mac or serial left unset in the builder
     * is not sent at all rather than sent empty.
     */
    @FormUrlEncoded
    @POST("v2/activate")
    Call<String> activate(@Field("apiSymbol") String apiClient, @Field("code") String code, @Field("mac1") String mac1,
                          @Field("mac2") String mac2, @Field("mac3") String mac3, @Field("serial") String serial,
                          @Field("stalkerMac") String stalkerMac);

    @FormUrlEncoded
    @POST("v2/login")
    Call<LogInResult> login(@Field("apiSymbol") String apiClient, @Field("mac1") String mac1, @Field("mac2") String mac2,
                            @Field("mac3") String mac3, @Field("serial") String serial, @Field("stalkerMac") String stalkerMac);

    @GET("v2/media")
    Call<Media> getMedia(@Query("apiSymbol") String apiClient, @Query("language") String language, @Query("serial") String serial);

    @GET("v2/epg/range")
    Call<HashMap<String, Date>> getEpgDateRange(@Query("channel") String channelId);

    @GET("v2/epg/from")
    Call<List<FullEpg>> getEpgDateFrom(@Query("channel") String channelId, @Query("date") String date);

    /**
     * skip and limit are ints, so they are always sent (skip=0 when the caller passes 0), whereas
     * a null String query value is dropped from the URL.
     */
    @GET("v2/epg/minimal")
    Call<List<BaseEpg>> getMinimalEpgData(@Query("channel") String channelId, @Query("skip") int skip, @Query("limit") int limit);

    @GET("v2/series/seasons")
    Call<List<Season>> getSeasons(@Query("apiSymbol") String apiClient, @Query("language") String language,
                                  @Query("serial") String serial, @Query("series") String seriesId);

    @GET("v2/series/episodes")
    Call<List<Episode>> getEpisodes(@Query("apiSymbol") String apiClient, @Query("language") String language,
                                    @Query("serial") String serial, @Query("season") String seasonId);

    @GET("v2/vod/data")
    Call<VodData> getVodData(@Query("id") String vodId);

    @GET("v2/parent-password")
    Call<String> getParentPassword(@Query("apiSymbol") String apiClient, @Query("serial") String serial);

    @FormUrlEncoded
    @POST("v2/parent-password")
    Call<String> updateParentPassword(@Field("apiSymbol") String apiClient, @Field("serial") String serial,
                                      @Field("parentPassword") String password);

    /**
     * Retrofit repeats the name for each array element, so {"a", "b"} gives ids=a&ids=b. An empty
     * array sends no ids parameter at all.
     */
    @GET("v2/watching")
    Call<List<WatchData>> getContinueWatchingVods(@Query("apiSymbol") String apiClient, @Query("serial") String serial,
                                                  @Query("ids") String[] streamIds);

    /**
     * The converter serializes the WatchData as the request body, and Call<Void> means the reply
     * body is discarded.
     */
    @POST("v2/watching")
    Call<Void> createContinueWatchingVod(@Body WatchData data);
}
