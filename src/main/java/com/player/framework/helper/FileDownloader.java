package com.player.framework.helper;

import android.content.Context;
import android.os.AsyncTask;
import android.os.PowerManager;

import com.player.framework.CalroriaException;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the file at the given url to the given output path and reports
 * progress, completion or errors to the listener.
 */
public class FileDownloader extends AsyncTask<String, Integer, String> {

    /**
     * These callbacks run on the main thread through AsyncTask.
     */
    public interface DownloadListener {
        void onComplete();

        void onProgress(long total, long downloaded, int progress);

        void onError(CalroriaException e);
    }

    private Context context;
    private String url;
    private String outputPath;
    private PowerManager.WakeLock wakeLock;

    private DownloadListener listener;

    /**
     * Nothing starts until execute() is called. The download target and listener are fixed here.
     */
    public FileDownloader(Context context, String url, String outputPath, DownloadListener listener) {
        this.context = context;
        this.listener = listener;
        this.url = url;
        this.outputPath = outputPath;
    }

    @Override
    protected String doInBackground(String... args) {

        InputStream input = null;
        OutputStream output = null;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(this.url);
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();

            // expect HTTP 200 OK, so we don't mistakenly save error report
            // instead of the file
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "Server returned HTTP " + connection.getResponseCode()
                        + " " + connection.getResponseMessage();
            }

            // might be -1: server did not report the length
            int fileLength = connection.getContentLength();

            // download the file
            input = connection.getInputStream();
            output = new FileOutputStream(outputPath);

            byte data[] = new byte[4096];
            long total = 0;
            int count;
            while ((count = input.read(data)) != -1) {
                // stop when the task is cancelled
                if (isCancelled()) {
                    input.close();
                    return null;
                }
                total += count;
                if (fileLength > 0) { // only if total length is known
                    // Sends (length, bytes so far, percent). Example: 1,000,000 bytes total with
                    // 250,000 read gives 25. total is multiplied before dividing so the percent is
                    // not truncated to 0.
                    publishProgress(fileLength, (int) total, (int) ((total * 100) / fileLength));
                }
                output.write(data, 0, count);
            }
        } catch (Exception e) {
            return e.toString();
        } finally {
            // Output is closed before input so the written file is flushed first. The connection
            // is released only after both streams are closed.
            try {
                if (output != null)
                    output.close();
                if (input != null)
                    input.close();
            } catch (IOException ignored) {
            }

            if (connection != null)
                connection.disconnect();
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        // Balances the acquire in onPreExecute.
        wakeLock.release();
        if (listener == null) {
            return;
        }

        if (result != null) {
            listener.onError(new CalroriaException(0, "Download error: " + result));
        } else {
            listener.onComplete();
        }
    }

    @Override
    protected void onCancelled(String result) {
        // A cancelled task never reaches onPostExecute, so the wake lock is released here.
        wakeLock.release();
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        if (listener != null) {
            listener.onProgress(progress[0], progress[1], progress[2]);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // keep the CPU running while the download is in progress
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // A partial wake lock keeps the CPU on but not the screen. The app needs the WAKE_LOCK
        // permission for this.
        wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                FileDownloader.class.getName());
        wakeLock.acquire();
    }
}
