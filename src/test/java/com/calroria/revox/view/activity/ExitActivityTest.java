/*
 * Checks that clicking cancelButton finishes ExitActivity, and that clicking exitButton on a
 * second, fresh instance finishes it too.
 */
package com.calroria.revox.view.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.calroria.tvplus.R;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExitActivityTest {

    @Test
    public void noStaysAndYesLeavesTheApp() {
        ExitActivity cancel = Robolectric.buildActivity(ExitActivity.class).setup().get();
        cancel.findViewById(R.id.cancelButton).performClick();
        assertTrue(cancel.isFinishing());

        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        // A fresh instance is not finishing, so the next assert shows the click caused it.
        assertFalse(exit.isFinishing());
        exit.findViewById(R.id.exitButton).performClick();
        assertTrue(exit.isFinishing());
    }
}
