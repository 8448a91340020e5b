/*
 * Measures download speed by fetching a fixed speed-test video under the given base url with
 * OkHttp. doInBackground only enqueues the request and returns at once, so the transfer runs on an
 * OkHttp callback thread. That thread publishes (downloaded bytes, total bytes, speed) triples,
 * which onProgressUpdate forwards to the listener. The listener gets onStart on the background
 * thread, onResult("FAIL") for a failed request or unsuccessful response, and onResult("") once
 * the body has been read.
 */
package com.player.framework.helper;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class SpeedTestHelper extends AsyncTask<Void, Long, Void> {
    String url;
    SpeedTestListener listener;

    public SpeedTestHelper(String  baseUrl, SpeedTestListener listener) {
        this.url = baseUrl + "/live/speedtest/speedtest.mp4";
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        runSpeedTest(this.url);
        return null;
    }

    @Override
    protected void onProgressUpdate(Long... values) {
        // Runs on the main thread; values[2] is the whole-number speed, widened to float for the
        // listener.
        if (listener != null) {
            listener.onProgress(values[0], values[1], values[2]);
        }
    }

    /**
     * Returns as soon as the call is enqueued, before any data arrives, so completion is reported
     * only through the listener.
     */
    void runSpeedTest(final String url) {
        try {
            if (listener != null) {
                listener.onStart();
            }
            final OkHttpClient client = new OkHttpClient();
            final Request request = new Request.Builder()
                    .url(url)
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // An unreachable host or a timeout fails the test as an error status does.
                    if (listener != null) {
                        listener.onResult("FAIL");
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // An unsuccessful response is closed before the failure is reported, so its
                    // connection is released.
                    if (response == null || !response.isSuccessful()) {
                        if (response != null) {
                            response.close();
                        }
                        if (listener != null) {
                            listener.onResult("FAIL");
                        }
                        return;
                    }

                    // Timing starts only after the response headers have arrived, so connection
                    // setup does not count toward the speed.
                    long startTimestamp = System.currentTimeMillis();
                    // Read data on the callback thread
                    final int BUFFER_SIZE = 1024;
                    final InputStream inputStream = response.body().byteStream();
                    final BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);

                    byte[] buffer = new byte[BUFFER_SIZE];
                    long downloadedSize = 0;
                    // OkHttp reports -1 when the length is unknown, and that value is passed on
                    // unchanged as totalSize.
                    long totalSize = response.body().contentLength();
                    // An initial zero report lets the listener show the total before the first
                    // chunk arrives.
                    publishProgress(0L, totalSize, 0L);

                    int read;
                    while ((read = bufferedInputStream.read(buffer)) != -1) {
                        downloadedSize += read;

                        long endTimestamp = System.currentTimeMillis();
                        long millis = endTimestamp - startTimestamp;
                        double speed = 0;
                        try {
                            // fails with division by zero within the first millisecond
                            speed = ((downloadedSize / 1024) * 1000 / millis) * 8;
                        } catch (Exception e) {
                        }
                        // Example: 2,097,152 bytes after 2000 ms gives (2048 * 1000 / 2000) * 8 =
                        // 8192, and 8192 / 1024 = 8. Every division here is on whole numbers.
                        speed = (Math.round(speed * 100) / 100) / 1024;
                        // Bytes become KiB, then KiB per second, then times 8 and divided by 1024,
                        // so the published speed is in whole megabits per second.
                        publishProgress(downloadedSize, totalSize, (long) speed);
                    }

                    if (null != inputStream) {
                        inputStream.close();
                    }
                    bufferedInputStream.close();

                    if (listener != null) {
                        // "" means the whole body was read. "FAIL" is sent for a failed request
                        // or a non-successful response.
                        listener.onResult("");
                    }
                }

            });
        } catch (Exception e) {
            // Errors raised while building or enqueueing the request are only printed, and no
            // onResult follows.
            e.printStackTrace();
        }
    }

    public interface SpeedTestListener {
        public void onResult(String result);

        public void onProgress(long downloadedSize, long totalSize, float speed);

        public void onStart();
    }
}
