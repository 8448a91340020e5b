/*
 * Opens SpeedTestActivity the way the remote does from the live grid and checks one successful run
 * and two failures. startFor optionally starts the server's port-80 CDN, selects a grid item,
 * sends key 5 to MainActivity and builds the speed test from the intent main started. Success is
 * detected by the back button becoming visible; each failure by the activity finishing after a
 * toast. The server and await come from StandInScreenTest.
 */
package com.calroria.revox.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.calroria.revox.StandInScreenTest;
import com.calroria.tvplus.R;

import in.unicodelabs.kdgaugeview.KdGaugeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The speed test downloads the test file from the CDN of a stream's host (port 80). */
@RunWith(RobolectricTestRunner.class)
public class SpeedTestActivityTest extends StandInScreenTest {

    /** Key 5 on the live grid's item at position, as on the remote: the speed test for its stream. */
    private SpeedTestActivity startFor(int position, boolean cdnUp) throws Exception {
        // With cdnUp false nothing is started on port 80, which is what the unreachable case
        // relies on.
        if (cdnUp) {
            server.startCdnOnPort80();
        }
        MainActivity main = openMain();
        // The grid must hold the focus and the selection before the key is sent, and the looper is
        // idled so the selection has settled.
        main.getGridView().requestFocus();
        main.getGridView().setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_5));
        return Robolectric.buildActivity(SpeedTestActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    @Test
    public void showsProgressAndTheResult() throws Exception {
        SpeedTestActivity activity = startFor(0, true);
        View back = activity.findViewById(R.id.btnBack);
        assertEquals("Harbor News", activity.<TextView>findViewById(R.id.txtChannelName).getText().toString());

        // The back button only appears once the test has ended, so it serves as the completion
        // signal.
        await(() -> back.getVisibility() == View.VISIBLE);
        RoundCornerProgressBar progress = activity.findViewById(R.id.progress);
        // The maximum is 2 × 1024 × 1024 = 2,097,152, and progress equal to it shows the whole
        // test file was counted; the 0 delta makes both float comparisons exact.
        assertEquals(2 * 1024 * 1024, progress.getMax(), 0);
        assertEquals(progress.getMax(), progress.getProgress(), 0);
        assertTrue(back.hasFocus());
        float speed = activity.<KdGaugeView>findViewById(R.id.speedMeter).getSpeed();
        assertTrue(speed > 0);
    }

    @Test
    public void failsForAStreamWhoseCdnHasNoTestFile() throws Exception {
        // The CDN is up but the test file is gone, so the failure comes from the missing file
        // rather than from the connection.
        server.withdrawSpeedTestFile();
        SpeedTestActivity activity = startFor(1, true);
        await(activity::isFinishing);
        assertEquals("SpeedTest FAILED. Invalid CDN!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failsWhenTheCdnCannotBeReached() throws Exception {
        // Both failure cases expect the same toast, so its text does not tell a missing file from
        // an unreachable CDN.
        SpeedTestActivity activity = startFor(1, false);
        await(activity::isFinishing);
        assertEquals("SpeedTest FAILED. Invalid CDN!", ShadowToast.getTextOfLatestToast());
    }
}
