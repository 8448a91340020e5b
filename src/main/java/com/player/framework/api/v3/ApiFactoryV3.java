package com.player.framework.api.v3;

import android.os.Handler;
import android.os.Looper;

import com.player.framework.CalroriaException;
import com.player.framework.api.BaseApiFactory;
import com.player.framework.api.v3.model.BaseModel;
import com.player.framework.api.v3.model.BaseRequest;
import com.player.framework.api.v3.model.Episode;
import com.player.framework.api.v3.model.Season;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * Wraps the version-3 service: each public request method checks the builder, enqueues one
 * asynchronous call and returns at once. A true return only means the call was queued. Every
 * request carries a BaseRequest with a fresh timestamp, and the answer is decrypted with that
 * timestamp before the listener gets it, on the main thread, followed by onComplete.
 */
public class ApiFactoryV3 extends BaseApiFactory {

    private interface Result<T> {
        void deliver(T body);
    }

    private ApiBuilderV3 mBuilder;
    private OkHttpClient mHttpClient;
    private ApiServiceV3 mApiService;

    /**
     * The builder must be non-null, because create() reads its server URL.
     */
    public ApiFactoryV3(ApiBuilderV3 builder) {
        mBuilder = builder;
        mApiService = create();
    }

    private boolean checkBuilder(final ApiListenerV3 listener) {
        boolean res = true;

        if (mBuilder == null) {
            if (listener != null)
                listener.onError(new CalroriaException(-1, "Invalid Api Configuration!"));

            res = false;
        }

        return res;
    }

    private ApiServiceV3 create() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.connectTimeout(60, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        builder.writeTimeout(60, TimeUnit.SECONDS);
        builder.callTimeout(60, TimeUnit.SECONDS);

        mHttpClient = builder.build();

        // Listeners update views, so results are handed over on the main thread.
        final Handler mainHandler = new Handler(Looper.getMainLooper());

        return new Retrofit.Builder()
                .baseUrl(mBuilder.getServerUrl())
                .client(mHttpClient)
                .callbackExecutor(mainHandler::post)
                .addConverterFactory(JacksonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiServiceV3.class);
    }

    /**
     * The device's identity from the builder, encrypted by BaseRequest's getters with a fresh
     * timestamp when Jackson writes the body.
     */
    private BaseRequest createRequest() {
        BaseRequest request = new BaseRequest();
        request.setTimestamp(System.currentTimeMillis());
        request.setApiSymbol(mBuilder.getApiClient());
        request.setApplicationId(mBuilder.getApplicationId());
        request.setVersion(mBuilder.getApplicationVer());
        request.setPrefix(mBuilder.getApiPrefix());
        request.setLanguage(mBuilder.getLanguage());
        request.setSerial(mBuilder.getSerial());
        request.setMac1(mBuilder.getMac1());
        request.setMac2(mBuilder.getMac2());
        request.setMac3(mBuilder.getMac3());
        request.setStalkerMac(mBuilder.getStalkerMac());
        return request;
    }

    /**
     * A JSON error body {"status": .., "detail": ..} gives that status and detail (e.g. 401 "not
     * activated"); any other answer gives the HTTP code and "message - body".
     */
    private CalroriaException createException(retrofit2.Response<?> response) {
        String errorMsg = response.message();
        if (response.errorBody() != null) {
            try {
                String body = response.errorBody().string();
                CalroriaException serverError = new CalroriaException(body);
                if (serverError.getStatus() != -1)
                    return serverError;
                errorMsg += " - " + body;
            } catch (Exception e) {

            }
        }

        return new CalroriaException(response.code(), errorMsg);
    }

    private static String decryptString(final String value, final long timestamp) {
        return new BaseModel() {
            String plain() {
                return decrypt(value, timestamp);
            }
        }.plain();
    }

    private static void decryptBody(Object body, long timestamp) {
        if (body instanceof BaseModel) {
            ((BaseModel) body).decryptValues(timestamp);
        } else if (body instanceof List) {
            for (Object item : (List<?>) body) {
                if (item instanceof BaseModel)
                    ((BaseModel) item).decryptValues(timestamp);
            }
        }
    }

    /**
     * Every outcome ends in onComplete: the decrypted result (or onError), then onComplete.
     * Anything thrown inside the listener is dropped here and never reaches Retrofit.
     */
    private <T> boolean enqueue(Call<T> call, final long timestamp, final ApiListenerV3 listener, final Result<T> result) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onFailure(Call<T> call, Throwable t) {
                try {
                    listener.onError(new CalroriaException(t));
                    listener.onComplete();
                } catch (Exception ex) {
                    // NOP
                }
            }

            @Override
            public void onResponse(Call<T> call, retrofit2.Response<T> response) {
                try {
                    if (response.isSuccessful()) {
                        T body = response.body();
                        decryptBody(body, timestamp);
                        result.deliver(body);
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

    public boolean login(final ApiListenerV3 listener) {
        if (!checkBuilder(listener))
            return false;

        BaseRequest request = createRequest();
        return enqueue(mApiService.login(request), request.getTimestamp(), listener, body -> listener.onLogin(body));
    }

    public boolean activate(String code, final ApiListenerV3 listener) {
        if (!checkBuilder(listener))
            return false;

        BaseRequest request = createRequest();
        request.setCode(code);
        final long timestamp = request.getTimestamp();
        return enqueue(mApiService.activate(request), timestamp, listener,
                body -> listener.onActivate(decryptString(body, timestamp)));
    }

    /**
     * The server compares the app version sent in the request with its newest build.
     */
    public boolean checkForUpdate(final ApiListenerV3 listener) {
        if (!checkBuilder(listener))
            return false;

        BaseRequest request = createRequest();
        return enqueue(mApiService.checkForUpdate(request), request.getTimestamp(), listener, body -> listener.onCheckForUpdate(body));
    }

    public boolean getMedia(final ApiListenerV3 listener) {
        if (!checkBuilder(listener))
            return false;

        BaseRequest request = createRequest();
        return enqueue(mApiService.getMedia(request), request.getTimestamp(), listener, body -> listener.onGetMedia(body));
    }

    /**
     * The answer maps "start" and "end" to the first and last day that have programmes.
     */
    public boolean getEpgDateRange(String channelId, final ApiListenerV3 listener) {
        if (!checkBuilder(listener))
            return false;

        BaseRequest request = createRequest();
        return enqueue(mApiService.getEpgDateRange(channelId, request), request.getTimestamp(), listener, body -> listener.onGetEpgDataRange(body));
    }

    /**
     * The date string is sent exactly as given, e.g. "2024-05-01T22:00:00.000Z"; the answer is the
     * day of programmes from that moment.
     */
    public boolean getEpgDateFrom(String channelId, String date, final ApiListenerV3 listener) {
        if (!checkBuilder(listener))
            return false;

        BaseRequest request = createRequest();
        return enqueue(mApiService.getEpgDateFrom(channelId, date, request), request.getTimestamp(), listener, body -> listener.onGetEpgDataFrom(body));
    }

    /**
     * Programmes from the second before the one playing now on, paged by skip and limit.
     */
    public boolean getMinimalEpgData(String channelId, int skip, int limit, final ApiListenerV3 listener) {
        if (!checkBuilder(listener))
            return false;

        BaseRequest request = createRequest();
        return enqueue(mApiService.getMinimalEpgData(channelId, skip, limit, request), request.getTimestamp(), listener, body -> listener.onGetMinimalEpgData(body));
    }

    public boolean getSeriesSeasons(String seriesId, final ApiListenerV3 listener) {
        if (!checkBuilder(listener))
            return false;

        BaseRequest request = createRequest();
        return enqueue(mApiService.getSeasons(seriesId, request), request.getTimestamp(), listener,
                (List<Season> body) -> listener.onGetSeriesSeasons(body));
    }

    public boolean getSeasonEpisodes(String seasonId, final ApiListenerV3 listener) {
        if (!checkBuilder(listener))
            return false;

        BaseRequest request = createRequest();
        return enqueue(mApiService.getEpisodes(seasonId, request), request.getTimestamp(), listener,
                (List<Episode> body) -> listener.onGetSeasonEpisodes(body));
    }

    /**
     * vodId is the title's id for the app language (its languagesTmdbIdMap entry).
     */
    public boolean getVodData(String vodId, final ApiListenerV3 listener) {
        if (!checkBuilder(listener))
            return false;

        BaseRequest request = createRequest();
        return enqueue(mApiService.getVodData(vodId, request), request.getTimestamp(), listener, body -> listener.onGetVodData(body));
    }

    public boolean getParentPassword(final ApiListenerV3 listener) {
        if (!checkBuilder(listener))
            return false;

        BaseRequest request = createRequest();
        final long timestamp = request.getTimestamp();
        return enqueue(mApiService.getParentPassword(request), timestamp, listener,
                body -> listener.onGetParentPassword(decryptString(body, timestamp)));
    }

    /**
     * The new password travels encrypted in the request; the server's reply is passed on to
     * onUpdateParentPassword.
     */
    public boolean updateParentPassword(String password, final ApiListenerV3 listener) {
        if (!checkBuilder(listener))
            return false;

        BaseRequest request = createRequest();
        request.setParentPassword(password);
        final long timestamp = request.getTimestamp();
        return enqueue(mApiService.updateParentPassword(request), timestamp, listener,
                body -> listener.onUpdateParentPassword(decryptString(body, timestamp)));
    }

    /**
     * Sends a single id as a one-element array, so one and many ids share the same request and the
     * same callbacks.
     */
    public boolean getVodWatchingStatus(String streamId, final ApiListenerV3 listener) {
        return getVodWatchingStatus(
                new String[]{streamId},
                listener);
    }

    /**
     * The reply holds one WatchData for each id the device has saved a position for.
     */
    public boolean getVodWatchingStatus(String[] streamIds, final ApiListenerV3 listener) {
        if (!checkBuilder(listener))
            return false;

        BaseRequest request = createRequest();
        return enqueue(mApiService.getWatchingStatus(streamIds, request), request.getTimestamp(), listener, body -> listener.onGetWatchingStatus(body));
    }

    /**
     * Saves the watched position of a stream for this device. A successful save produces only
     * onComplete, since there is no result to deliver.
     */
    public boolean saveVodWatchingStatus(String streamId, long durationSec, long watchedSec, final ApiListenerV3 listener) {
        if (!checkBuilder(listener))
            return false;

        BaseRequest request = createRequest();
        return enqueue(mApiService.saveWatchingStatus(streamId, durationSec, watchedSec, request), request.getTimestamp(), listener,
                (Void body) -> { });
    }

    /**
     * Cancels both the queued and the running calls made through this factory. Canceled calls
     * arrive in onFailure, so their listeners still get onError followed by onComplete.
     */
    public final void cancelAll() {
        this.mHttpClient.dispatcher().cancelAll();
    }

    public ApiBuilderV3 getBuilder() {
        return mBuilder;
    }
}
