/*
 * Wraps one Retrofit service over one OkHttp client so callers can send asynchronous requests to a
 * configured server and get results back through an ApiListenerV2. The constructor stores the
 * ApiBuilderV2 and at once builds the client and service, taking the base URL from it. Each public
 * request method first passes checkBuilder, reads identity values such as client symbol, serial,
 * MAC values and language from the builder, and enqueues the call. It returns true as soon as the
 * call is queued. The outcome arrives later as a typed success callback or onError, normally
 * followed by onComplete. All requests share one dispatcher, which cancelAll uses to stop them
 * together.
 */
package com.player.framework.api.v2;

import com.player.framework.CalroriaException;
import com.player.framework.api.BaseApiFactory;
import com.player.framework.api.v2.model.ApkUpdateResult;
import com.player.framework.api.v2.model.BaseEpg;
import com.player.framework.api.v2.model.Episode;
import com.player.framework.api.v2.model.FullEpg;
import com.player.framework.api.v2.model.LogInResult;
import com.player.framework.api.v2.model.Media;
import com.player.framework.api.v2.model.Season;
import com.player.framework.api.v2.model.VodData;
import com.player.framework.api.v2.model.WatchData;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * Returning true from a request method only means the call was queued. Callers must wait for the
 * listener to learn whether the server accepted it.
 */
public class ApiFactoryV2 extends BaseApiFactory {

    /**
     * Source of the server URL and of every identity value sent with requests; it is read at
     * request time, not copied.
     */
    private ApiBuilderV2 mBuilder;
    /**
     * Kept after the service is built so cancelAll can reach the same dispatcher that runs every
     * enqueued call.
     */
    private OkHttpClient mHttpClient;
    /**
     * Built once in the constructor and reused by all request methods.
     */
    private ApiServiceV2 mApiService;

    /**
     * mBuilder must be assigned before create() runs, because create() reads the server URL from
     * it while building Retrofit.
     */
    public ApiFactoryV2(ApiBuilderV2 builder) {
        mBuilder = builder;
        mApiService = create();
    }

    /**
     * With no builder, the listener (if one is given) gets onError with code -1 and no onComplete,
     * and the caller gets false so no call is enqueued. With a builder present it returns true and
     * never touches the listener.
     */
    private boolean checkBuilder(final ApiListenerV2 listener) {
        boolean res = true;

        if (mBuilder == null) {
            if (listener != null)
                listener.onError(new CalroriaException(-1, "Invalid Api Configuration!"));

            res = false;
        }

        return res;
    }

    /**
     * Builds the shared client and the Retrofit service bound to the builder's server URL; called
     * once, from the constructor.
     */
    private ApiServiceV2 create() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // The connect, read and write limits each bound one phase of a call.
        builder.connectTimeout(60, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);
        // The call timeout bounds the whole call from start to finished body, so a slow response
        // fails after 60 seconds even if each read stays inside its own limit.
        builder.callTimeout(60, TimeUnit.SECONDS);

        // Copies any request body into a local buffer and decodes it as UTF-8, then forwards the
        // original request unchanged. An IOException while copying is caught, so the request still
        // proceeds.
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {

                Request request = chain.request();

                try {
                    if (request.body() != null) {
                        final Buffer buffer = new Buffer();
                        request.body().writeTo(buffer);
                        buffer.readUtf8();
                    }
                } catch (IOException e) {

                }

                return chain.proceed(request);
            }
        });

        // Stored in the field before Retrofit is built, so requests and cancelAll use the same
        // client instance.
        mHttpClient = builder.build();

        // Retrofit rejects a base URL whose path does not end in '/', so getServerUrl must supply
        // one in that form. Jackson turns JSON bodies into the model types. The RxJava2 adapter is
        // registered, but the methods here use plain Call objects.
        return new Retrofit.Builder()
                .baseUrl(mBuilder.getServerUrl())
                .client(mHttpClient)
                .addConverterFactory(JacksonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiServiceV2.class);
    }

    /**
     * Turns a non-2xx Retrofit response into a CalroriaException that carries the HTTP status
     * code. For example, status 404 with message "Not Found" and body "missing" yields code 404
     * and text "Not Found - missing". If reading the error body throws, the text is just the
     * status message. The error body can be read only once, so it is consumed here.
     */
    private CalroriaException createException(retrofit2.Response response) {
        String errorMsg = response.message();
        if (response.errorBody() != null) {
            try {
                errorMsg += " - " + response.errorBody().string();
            } catch (Exception e) {

            }
        }

        return new CalroriaException(response.code(), errorMsg);
    }

    /**
     * The first service argument is apiUrl joined directly to the client symbol with no separator,
     * so apiUrl must end with any needed delimiter; "check/" plus "abc" gives "check/abc". The
     * year code and serial go as further arguments.
     */
    public boolean checkForUpdate(String yearcode, String apiUrl, final ApiListenerV2 listener) {
        if (!checkBuilder(listener))
            return false;

        mApiService
                .checkForUpdate(apiUrl + mBuilder.getApiClient(), yearcode, mBuilder.getSerial())
                .enqueue(new Callback<ApkUpdateResult>() {
                    @Override
                    public void onFailure(Call<ApkUpdateResult> call, Throwable t) {
                        try {
                            listener.onError(new CalroriaException(t));
                            listener.onComplete();
                        } catch (Exception ex) {
                            // NOP
                        }
                    }

                    @Override
                    public void onResponse(Call<ApkUpdateResult> call, retrofit2.Response<ApkUpdateResult> response) {
                        // Exceptions thrown by listener code are caught here, so they never
                        // propagate into Retrofit's callback dispatch.
                        try {
                            // Success means a 2xx status. Otherwise the body is null and the
                            // details sit in the error body, which createException reads.
                            if (response.isSuccessful()) {
                                listener.onCheckForUpdate(response.body());
                            } else {
                                listener.onError(createException(response));
                            }

                            // Runs after either branch, so onComplete follows the result or error.
                            // If the listener's result callback throws first, onComplete is
                            // skipped.
                            listener.onComplete();
                        } catch (Exception ex) {
                            // NOP
                        }
                    }
                });

        return true;
    }

    /**
     * Sends the activation code with the client symbol, three MAC values, the serial and the
     * stalker MAC, all but the code read from the builder. The server's reply is passed to
     * onActivate as a raw string.
     */
    public boolean activate(String code, final ApiListenerV2 listener) {
        if (!checkBuilder(listener))
            return false;

        mApiService
                .activate(
                        mBuilder.getApiClient(),
                        code,
                        mBuilder.getMac1(),
                        mBuilder.getMac2(),
                        mBuilder.getMac3(),
                        mBuilder.getSerial(),
                        mBuilder.getStalkerMac())
                .enqueue(new Callback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        try {
                            listener.onError(new CalroriaException(t));
                            listener.onComplete();
                        } catch (Exception ex) {
                            // NOP
                        }
                    }

                    @Override
                    public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                        try {
                            if (response.isSuccessful()) {
                                listener.onActivate(response.body());
                            } else {
                                listener.onError(createException(response));
                            }

                            listener.onComplete();
                        } catch (Exception ex) {
                            // NOP
                        }
                    }
                });

        return true;
    }

    /**
     * Cancels every queued and running call made through this factory, not just one request. Each
     * cancelled call ends in onFailure, so its listener still gets onError and onComplete.
     */
    public final void cancelAll() {
        this.mHttpClient.dispatcher().cancelAll();
    }

    /**
     * Exposes the same builder instance the factory reads on each request, so changes made through
     * it affect later calls.
     */
    public ApiBuilderV2 getBuilder() {
        return mBuilder;
    }

    /**
     * Sends only the channel id and the date string as given, with no builder identity values. The
     * builder check still runs first, so a missing builder stops the call.
     */
    public boolean getEpgDateFrom(String channelId, String date, final ApiListenerV2 listener) {
        if (!checkBuilder(listener))
            return false;

        mApiService
                .getEpgDateFrom(channelId, date)
                .enqueue(new Callback<List<FullEpg>>() {
                    @Override
                    public void onFailure(Call<List<FullEpg>> call, Throwable t) {
                        try {
                            listener.onError(new CalroriaException(t));
                            listener.onComplete();
                        } catch (Exception ex) {
                            // NOP
                        }
                    }

                    @Override
                    public void onResponse(Call<List<FullEpg>> call, retrofit2.Response<List<FullEpg>> response) {
                        try {
                            if (response.isSuccessful()) {
                                listener.onGetEpgDataFrom(response.body());
                            } else {
                                listener.onError(createException(response));
                            }

                            listener.onComplete();
                        } catch (Exception ex) {
                            // NOP
                        }
                    }
                });

        return true;
    }

    /**
     * The reply is a JSON object read into a map from string keys to Date values, passed unchanged
     * to onGetEpgDataRange.
     */
    public boolean getEpgDateRange(String channelId, final ApiListenerV2 listener) {
        if (!checkBuilder(listener))
            return false;

        mApiService
                .getEpgDateRange(channelId)
                .enqueue(new Callback<HashMap<String, Date>>() {
                    @Override
                    public void onFailure(Call<HashMap<String, Date>> call, Throwable t) {
                        try {
                            listener.onError(new CalroriaException(t));
                            listener.onComplete();
                        } catch (Exception ex) {
                            // NOP
                        }
                    }

                    @Override
                    public void onResponse(Call<HashMap<String, Date>> call, retrofit2.Response<HashMap<String, Date>> response) {
                        try {
                            if (response.isSuccessful()) {
                                listener.onGetEpgDataRange(response.body());
                            } else {
                                listener.onError(createException(response));
                            }

                            listener.onComplete();
                        } catch (Exception ex) {
                            // NOP
                        }
                    }
                });

        return true;
    }

    /**
     * Requests the media catalogue for this client, language and serial; the parsed Media object
     * goes to onGetMedia.
     */
    public boolean getMedia(final ApiListenerV2 listener) {
        if (!checkBuilder(listener))
            return false;

        mApiService
                .getMedia(
                        mBuilder.getApiClient(),
                        mBuilder.getLanguage(),
                        mBuilder.getSerial())
                .enqueue(new Callback<Media>() {
                    @Override
                    public void onFailure(Call<Media> call, Throwable t) {
                        try {
                            listener.onError(new CalroriaException(t));
                            listener.onComplete();
                        } catch (Exception ex) {
                            // NOP
                        }
                    }

                    @Override
                    public void onResponse(Call<Media> call, retrofit2.Response<Media> response) {
                        try {
                            if (response.isSuccessful()) {
                                listener.onGetMedia(response.body());
                            } else {
                                listener.onError(createException(response));
                            }

                            listener.onComplete();
                        } catch (Exception ex) {
                            // NOP
                        }
                    }
                });

        return true;
    }

    /**
     * skip and limit are forwarded unchanged with no range checks, so zero or negative values
     * reach the server as given. The reply is a list of BaseEpg entries.
     */
    public boolean getMinimalEpgData(String channelId, int skip, int limit, final ApiListenerV2 listener) {
        if (!checkBuilder(listener))
            return false;

        mApiService
                .getMinimalEpgData(channelId, skip, limit)
                .enqueue(new Callback<List<BaseEpg>>() {
                    @Override
                    public void onFailure(Call<List<BaseEpg>> call, Throwable t) {
                        try {
                            listener.onError(new CalroriaException(t));
                            listener.onComplete();
                        } catch (Exception ex) {
                            // NOP
                        }
                    }

                    @Override
                    public void onResponse(Call<List<BaseEpg>> call, retrofit2.Response<List<BaseEpg>> response) {
                        try {
                            if (response.isSuccessful()) {
                                listener.onGetMinimalEpgData(response.body());
                            } else {
                                listener.onError(createException(response));
                            }

                            listener.onComplete();
                        } catch (Exception ex) {
                            // NOP
                        }
                    }
                });

        return true;
    }

    /**
     * Asks for the stored parent password of this client and serial. The reply string goes to
     * onGetParentPassword.
     */
    public boolean getParentPassword(final ApiListenerV2 listener) {
        if (!checkBuilder(listener))
            return false;

        mApiService
                .getParentPassword(
                        mBuilder.getApiClient(),
                        mBuilder.getSerial())
                .enqueue(new Callback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        try {
                            listener.onError(new CalroriaException(t));
                            listener.onComplete();
                        } catch (Exception ex) {
                            // NOP
                        }
                    }

                    @Override
                    public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                        try {
                            if (response.isSuccessful()) {
                                listener.onGetParentPassword(response.body());
                            } else {
                                listener.onError(createException(response));
                            }

                            listener.onComplete();
                        } catch (Exception ex) {
                            // NOP
                        }
                    }
                });

        return true;
    }

    /**
     * Calls the service's getEpisodes with client, language, serial and the season id, then hands
     * the list to onGetSeasonEpisodes.
     */
    public boolean getSeasonEpisodes(String seasonId, final ApiListenerV2 listener) {
        if (!checkBuilder(listener))
            return false;

        mApiService
                .getEpisodes(
                        mBuilder.getApiClient(),
                        mBuilder.getLanguage(),
                        mBuilder.getSerial(),
                        seasonId)
                .enqueue(new Callback<List<Episode>>() {
                    @Override
                    public void onFailure(Call<List<Episode>> call, Throwable t) {
                        try {
                            listener.onError(new CalroriaException(t));
                            listener.onComplete();
                        } catch (Exception ex) {
                            // NOP
                        }
                    }

                    @Override
                    public void onResponse(Call<List<Episode>> call, retrofit2.Response<List<Episode>> response) {
                        try {
                            if (response.isSuccessful()) {
                                listener.onGetSeasonEpisodes(response.body());
                            } else {
                                listener.onError(createException(response));
                            }

                            listener.onComplete();
                        } catch (Exception ex) {
                            // NOP
                        }
                    }
                });

        return true;
    }

    /**
     * Like getSeasonEpisodes but one level up: the series id selects seasons through the service's
     * getSeasons.
     */
    public boolean getSeriesSeasons(String seriesId, final ApiListenerV2 listener) {
        if (!checkBuilder(listener))
            return false;

        mApiService
                .getSeasons(
                        mBuilder.getApiClient(),
                        mBuilder.getLanguage(),
                        mBuilder.getSerial(),
                        seriesId)
                .enqueue(new Callback<List<Season>>() {
                    @Override
                    public void onFailure(Call<List<Season>> call, Throwable t) {
                        try {
                            listener.onError(new CalroriaException(t));
                            listener.onComplete();
                        } catch (Exception ex) {
                            // NOP
                        }
                    }

                    @Override
                    public void onResponse(Call<List<Season>> call, retrofit2.Response<List<Season>> response) {
                        try {
                            if (response.isSuccessful()) {
                                listener.onGetSeriesSeasons(response.body());
                            } else {
                                listener.onError(createException(response));
                            }

                            listener.onComplete();
                        } catch (Exception ex) {
                            // NOP
                        }
                    }
                });

        return true;
    }

    /**
     * Sends only the vod id; no builder identity values are sent, though the builder must still be
     * present.
     */
    public boolean getVodData(String vodId, final ApiListenerV2 listener) {
        if (!checkBuilder(listener))
            return false;

        mApiService
                .getVodData(vodId)
                .enqueue(new Callback<VodData>() {
                    @Override
                    public void onFailure(Call<VodData> call, Throwable t) {
                        try {
                            listener.onError(new CalroriaException(t));
                            listener.onComplete();
                        } catch (Exception ex) {
                            // NOP
                        }
                    }

                    @Override
                    public void onResponse(Call<VodData> call, retrofit2.Response<VodData> response) {
                        try {
                            if (response.isSuccessful()) {
                                listener.onGetVodData(response.body());
                            } else {
                                listener.onError(createException(response));
                            }

                            listener.onComplete();
                        } catch (Exception ex) {
                            // NOP
                        }
                    }
                });

        return true;
    }

    /**
     * Wraps the single id in a one-element array and delegates to the array overload, so both
     * share the same request and callback handling.
     */
    public boolean getVodWatchingStatus(String streamId, final ApiListenerV2 listener) {
        return getVodWatchingStatus(
                new String[]{streamId},
                listener);
    }

    /**
     * Identifies the device by client symbol, three MAC values, serial and stalker MAC, all from
     * the builder. The parsed LogInResult goes to onLogin.
     */
    public boolean login(final ApiListenerV2 listener) {
        if (!checkBuilder(listener))
            return false;

        mApiService
                .login(
                        mBuilder.getApiClient(),
                        mBuilder.getMac1(),
                        mBuilder.getMac2(),
                        mBuilder.getMac3(),
                        mBuilder.getSerial(),
                        mBuilder.getStalkerMac())
                .enqueue(new Callback<LogInResult>() {
                    @Override
                    public void onFailure(Call<LogInResult> call, Throwable t) {
                        try {
                            listener.onError(new CalroriaException(t));
                            listener.onComplete();
                        } catch (Exception ex) {
                            // NOP
                        }
                    }

                    @Override
                    public void onResponse(Call<LogInResult> call, retrofit2.Response<LogInResult> response) {
                        try {
                            if (response.isSuccessful()) {
                                listener.onLogin(response.body());
                            } else {
                                listener.onError(createException(response));
                            }

                            listener.onComplete();
                        } catch (Exception ex) {
                            // NOP
                        }
                    }
                });

        return true;
    }

    /**
     * Builds a WatchData body from the builder's client symbol and serial plus the stream id and
     * the two second counts, which are sent as given, null included. For example, a 3600-second
     * stream watched for 1200 seconds sends total 3600 and watched 1200.
     */
    public boolean saveVodWatchingStatus(String streamId, Long durationSec, Long watchedSec, final ApiListenerV2 listener) {
        if (!checkBuilder(listener))
            return false;

        WatchData data = new WatchData();
        data.setApiSymbol(mBuilder.getApiClient());
        data.setSerial(mBuilder.getSerial());
        data.setStreamId(streamId);
        data.setTotalSeconds(durationSec);
        data.setWatchedSeconds(watchedSec);

        mApiService
                .createContinueWatchingVod(data)
                .enqueue(new Callback<Void>() {
                    @Override
                    public void onFailure(Call<Void> call, Throwable t) {
                        try {
                            listener.onError(new CalroriaException(t));
                            listener.onComplete();
                        } catch (Exception ex) {
                            // NOP
                        }
                    }

                    @Override
                    public void onResponse(Call<Void> call, retrofit2.Response<Void> response) {
                        try {
                            // The reply has no body, so onComplete alone signals success. On a
                            // non-2xx status only onError is called; onComplete follows an error
                            // only in onFailure.
                            if (response.isSuccessful() && listener != null) {
                                listener.onComplete();
                            } else {
                                listener.onError(createException(response));
                            }
                        } catch (Exception ex) {
                            // NOP
                        }
                    }
                });

        return true;
    }

    /**
     * Sends the new password with the client symbol and serial; the server's reply string goes to
     * onUpdateParentPassword.
     */
    public boolean updateParentPassword(String password, final ApiListenerV2 listener) {
        if (!checkBuilder(listener))
            return false;

        mApiService
                .updateParentPassword(
                        mBuilder.getApiClient(),
                        mBuilder.getSerial(),
                        password)
                .enqueue(new Callback<String>() {
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        try {
                            listener.onError(new CalroriaException(t));
                            listener.onComplete();
                        } catch (Exception ex) {
                            // NOP
                        }
                    }

                    @Override
                    public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                        try {
                            if (response.isSuccessful()) {
                                listener.onUpdateParentPassword(response.body());
                            } else {
                                listener.onError(createException(response));
                            }

                            listener.onComplete();
                        } catch (Exception ex) {
                            // NOP
                        }
                    }
                });

        return true;
    }

    /**
     * Passes all stream ids in one request and returns a list of WatchData to onGetWatchingStatus.
     * Both overloads of getVodWatchingStatus end up here.
     */
    public boolean getVodWatchingStatus(String[] streamIds, final ApiListenerV2 listener) {
        if (!checkBuilder(listener))
            return false;

        mApiService
                .getContinueWatchingVods(
                        mBuilder.getApiClient(),
                        mBuilder.getSerial(),
                        streamIds)
                .enqueue(new Callback<List<WatchData>>() {
                    @Override
                    public void onFailure(Call<List<WatchData>> call, Throwable t) {
                        try {
                            listener.onError(new CalroriaException(t));
                            listener.onComplete();
                        } catch (Exception ex) {
                            // NOP
                        }
                    }

                    @Override
                    public void onResponse(Call<List<WatchData>> call, retrofit2.Response<List<WatchData>> response) {
                        try {
                            if (response.isSuccessful() && listener != null) {
                                listener.onGetWatchingStatus(response.body());
                            } else {
                                listener.onError(createException(response));
                            }

                            listener.onComplete();
                        } catch (Exception ex) {
                            // NOP
                        }
                    }
                });

        return true;
    }
}
