package com.calroria.revox.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.calroria.revox.StandInScreenTest;
import com.calroria.tvplus.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The speed test downloads the test file from the CDN of a stream's host (port 80). */
@RunWith(RobolectricTestRunner.class)
public class SpeedTestActivityTest extends StandInScreenTest {

    private SpeedTestActivity startFor(int liveStream) throws Exception {
        server.startCdnOnPort80();
        loadCatalogue();
        SpeedTestActivity.stream = app.getApiExtractor().getAllLiveStreams().get(liveStream);
        return Robolectric.buildActivity(SpeedTestActivity.class).setup().get();
    }

    @Test
    public void showsProgressAndTheResult() throws Exception {
        SpeedTestActivity activity = startFor(0);
        View back = activity.findViewById(R.id.btnBack);
        assertEquals("Harbor News", activity.<TextView>findViewById(R.id.txtChannelName).getText().toString());

        await(() -> back.getVisibility() == View.VISIBLE);
        RoundCornerProgressBar progress = activity.findViewById(R.id.progress);
        assertEquals(2 * 1024 * 1024, progress.getMax(), 0);
        assertEquals(progress.getMax(), progress.getProgress(), 0);
        assertTrue(back.hasFocus());
    }

    @Test
    public void failsForAStreamWhoseCdnHasNoTestFile() throws Exception {
        server.withdrawSpeedTestFile();
        SpeedTestActivity activity = startFor(1);
        await(activity::isFinishing);
        assertEquals("SpeedTest FAILED. Invalid CDN!", ShadowToast.getTextOfLatestToast());
    }
}
