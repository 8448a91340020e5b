/*
 * Sends playback log records to a logging server through Retrofit. The constructor builds an
 * OkHttp client and a Retrofit service from the LoggingBuilder's server URL. insertLog merges the
 * builder's fixed app and device identity with one event's stream fields, enqueues the request
 * asynchronously and keeps the call so that cancelAll can cancel every pending one.
 */
package com.player.framework.api.logging;

import com.google.android.exoplayer2.util.Log;
import com.player.framework.api.logging.model.BaseLogBody;
import com.player.framework.api.logging.model.LogBody;

import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class LoggingFactory {

  /**
   * Every call made by insertLog is kept here until cancelAll clears the list; the list grows by
   * one for each log sent.
   */
  private ArrayList<Call<?>> mCalls;
  private LoggingBuilder mBuilder;
  private LoggingService mLoggingService;

  public LoggingFactory(LoggingBuilder builder) {
    mCalls = new ArrayList<>();
    this.mBuilder = builder;
    this.mLoggingService = create();
  }

  /**
   * Retrofit rejects a server URL that does not parse or whose path does not end in "/", so
   * construction throws in that case.
   */
  private LoggingService create() {

    OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

    httpClient.connectTimeout(60, TimeUnit.SECONDS);
    httpClient.readTimeout(60, TimeUnit.SECONDS);
    httpClient.writeTimeout(60, TimeUnit.SECONDS);
    httpClient.callTimeout(60, TimeUnit.SECONDS);


    // add logging as last interceptor
    httpClient.addInterceptor(new Interceptor() {
      @Override
      public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Log.e("REQUEST *****", request.url().toString());
        RequestBody body = request.body();

        if (body != null) {
          try {
            // Writes the body into a separate buffer only for logging; an IOException there is
            // ignored so the request still proceeds.
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            Log.e("REQUEST BODY", buffer.readUtf8());
          } catch (IOException e) {
          }
        }

        return chain.proceed(request);
      }
    });


    Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(mBuilder.getServerUrl())
            .client(httpClient.build())
            .addConverterFactory(JacksonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build();

    return retrofit.create(LoggingService.class);
  }

  /**
   * Cancels each tracked call, including ones already finished, and empties the list so those
   * calls are not cancelled again.
   */
  public final void cancelAll() {
    if (mCalls == null) {
      return;
    }
    for (Call<?> call : mCalls) {
      call.cancel();
    }
    mCalls.clear();
  }

  public LoggingBuilder getBuilder() {
    return mBuilder;
  }


  /**
   * Returns true as soon as the request is queued and never reflects the server's answer; a
   * failure only prints a stack trace, and a non-2xx response only logs its error body.
   */
  public boolean insertLog(BaseLogBody body) {
    LogBody logBody = new LogBody();
    logBody.setMwUrl(mBuilder.getMiddlewareUrl());
    logBody.setApiClientSymbol(mBuilder.getApiClient());
    logBody.setApplicationId(mBuilder.getApplicationId());
    logBody.setAppName(mBuilder.getApplicationName());
    logBody.setVersion(mBuilder.getApplicationVer());
    logBody.setMac1(mBuilder.getMac1());
    logBody.setMac2(mBuilder.getMac2());
    logBody.setMac3(mBuilder.getMac3());
    logBody.setSerial(mBuilder.getSerial());
    logBody.setStalkerMac(mBuilder.getStalkerMac());

    logBody.setDuration(body.getDuration());
    logBody.setStatusCode(body.getStatusCode());
    logBody.setStatusMessage(body.getStatusMessage());
    logBody.setStreamName(body.getStreamName());
    logBody.setStreamType(body.getStreamType());
    logBody.setStreamRequestUrl(body.getStreamRequestUrl());


    Call<LogBody> call = mLoggingService.insertLog(logBody);
    mCalls.add(call);
    call.enqueue(new Callback<LogBody>() {
      @Override
      public void onFailure(Call<LogBody> call, Throwable e) {
        e.printStackTrace();
      }

      @Override
      public void onResponse(Call<LogBody> call, retrofit2.Response<LogBody> response) {
        if (!response.isSuccessful())
          try {
            Log.e("####", response.errorBody().string());
          } catch (Exception e) { }

      }
    });
    return true;
  }


}
