/*
 * Measures download speed from the host of the stream held in the static field stream, showing
 * live kbps on a gauge and elapsed time on a progress bar. onCreate closes the screen if no stream
 * was set, binds the views and starts the test. The back button stays hidden while the test runs;
 * a successful result turns the bar green and shows and focuses it, and a "fail" result shows a
 * toast and closes the screen. onDestroy clears the static stream.
 */
package com.calroria.revox.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.calroria.tvplus.R;
import com.player.framework.api.v3.model.BaseStream;
import com.player.framework.helper.SpeedTestHelper;

import in.unicodelabs.kdgaugeview.KdGaugeView;

import java.net.URL;

public class SpeedTestActivity extends BaseActivity {

    public static BaseStream stream;

    private TextView channelNameView;
    private KdGaugeView speedMeter;
    private RoundCornerProgressBar progressBar;
    private View backButton;

    private void startSpeedTest(BaseStream stream) {
        String cdnAddress = "";
        try {
            URL url = new URL(stream.getUrl());
            cdnAddress = url.getProtocol() + "://" + url.getHost();
        } catch (Exception ex) {
        }
        channelNameView.setText(stream.getName());
        backButton.setVisibility(View.INVISIBLE);
        SpeedTestHelper speedTestHelper = new SpeedTestHelper(cdnAddress, new SpeedTestHelper.SpeedTestListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onResult(final String result) {
                // The result is handled on the UI thread, and "fail" is matched in any letter
                // case.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (result.toLowerCase().equals("fail")) {
                            Toast.makeText(SpeedTestActivity.this, "SpeedTest FAILED. Invalid CDN!", Toast.LENGTH_LONG).show();
                            finish();
                        } else {
                            progressBar.setProgressColor(Color.parseColor("#7AC943"));
                            findViewById(R.id.layoutContainer).setBackgroundResource(R.drawable.backgroud_speedtest_item_done);
                            backButton.setVisibility(View.VISIBLE);
                            backButton.requestFocus();
                        }
                    }
                });
            }

            @Override
            public void onProgress(long startTime, long duration, float kbps) {
                // The bar's maximum is the test duration and its progress is the startTime value,
                // both cast to int.
                speedMeter.setSpeed(kbps);
                progressBar.setMax((int)duration);
                progressBar.setProgress((int)startTime);
            }
        });
        speedTestHelper.execute();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (stream == null) {
            finish();
            return;
        }

        setContentView(R.layout.activity_speed_test);

        channelNameView = findViewById(R.id.txtChannelName);
        speedMeter = findViewById(R.id.speedMeter);
        progressBar = findViewById(R.id.progress);
        backButton = findViewById(R.id.btnBack);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        startSpeedTest(stream);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static stream means a later launch must set a new one, or onCreate closes
        // at once.
        stream = null;
    }
}
