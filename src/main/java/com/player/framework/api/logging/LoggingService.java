package com.player.framework.api.logging;

import com.player.framework.api.logging.model.LogBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The playback log server's API, relative to the builder's server URL.
 */
public interface LoggingService {

    @POST("logs")
    Call<LogBody> insertLog(@Body LogBody body);
}
