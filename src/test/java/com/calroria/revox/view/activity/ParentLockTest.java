/*
 * Tests the parental lock password against the StandIn server. The settings menu hands the stored
 * password to the setup screen. That screen rejects a wrong old password and a mismatched
 * confirmation, and on success saves the new one both locally and on the server. The unlock dialog
 * calls its listener with 1 at once when shown before this test sets a password. Once one is set,
 * it only calls the listener when the typed password matches.
 */
package com.calroria.revox.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.calroria.revox.StandIn;
import com.calroria.revox.StandInScreenTest;
import com.calroria.tvplus.R;
import com.google.android.material.textfield.TextInputLayout;
import com.player.framework.api.v3.ApiListenerV3;
import com.player.framework.helper.DataHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Parental setup from the settings menu against the stand-in, and the unlock dialog. */
@RunWith(RobolectricTestRunner.class)
public class ParentLockTest extends StandInScreenTest {

    private static void type(ParentSetupActivity activity, int id, String text) {
        activity.<EditText>findViewById(id).setText(text);
    }

    @Test
    public void setupRejectsAWrongOldPasswordAndAMismatchThenSaves() throws Exception {
        final boolean[] set = new boolean[1];
        // Sets the server password to 1111 through the API and waits for its callback, so settings
        // starts with a known password.
        app.getApiFactory().updateParentPassword("1111", new ApiListenerV3() {
            @Override
            public void onUpdateParentPassword(String parentPassword) {
                set[0] = true;
            }
        });
        await(() -> set[0]);

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Running posted work lets the settings screen finish loading before the menu button is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        settings.findViewById(R.id.menuParentalButton).performClick();
        await(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent started = shadowOf(settings).getNextStartedActivity();
        // The current password is passed to the setup screen in OLD_PASSWORD and is also held
        // locally.
        assertEquals("1111", started.getStringExtra("OLD_PASSWORD"));
        assertEquals("1111", DataHelper.getParentLockPassword(app));

        ParentSetupActivity setup = Robolectric.buildActivity(ParentSetupActivity.class, started).setup().get();
        TextInputLayout oldLayout = setup.findViewById(R.id.text_input_layout_password_old);
        TextInputLayout confirmLayout = setup.findViewById(R.id.text_input_layout_password_confirm);
        // A wrong old password is reported on the old-password field even though new and
        // confirmation match.
        type(setup, R.id.Password_old_edittext, "0000");
        type(setup, R.id.password_new_edittext, "2222");
        type(setup, R.id.password_confirm_edittext, "2222");
        setup.findViewById(R.id.confirmChangeButton).performClick();
        assertEquals("Old password is not correct!", String.valueOf(oldLayout.getError()));

        type(setup, R.id.Password_old_edittext, "1111");
        type(setup, R.id.password_confirm_edittext, "2223");
        setup.findViewById(R.id.confirmChangeButton).performClick();
        assertEquals("Password didn't match!", String.valueOf(confirmLayout.getError()));
        // After both rejections the server still has 1111.
        assertEquals("1111", StandIn.parentPassword());

        type(setup, R.id.password_confirm_edittext, "2222");
        // With all three fields right the screen shows a toast, finishes, and both local and
        // server copies become 2222.
        setup.findViewById(R.id.confirmChangeButton).performClick();
        await(setup::isFinishing);
        assertEquals("Password changed", ShadowToast.getTextOfLatestToast());
        assertEquals("2222", DataHelper.getParentLockPassword(app));
        assertEquals("2222", StandIn.parentPassword());
    }

    @Test
    public void unlockDialogRejectsAWrongPassword() throws Exception {
        ExitActivity activity = Robolectric.buildActivity(ExitActivity.class).setup().get();
        final Integer[] unlocked = new Integer[1];

        // Showing the dialog calls the listener at once with which 1, before any password is
        // typed.
        new ParentUnlockDialog(activity, (dialog, which) -> unlocked[0] = which).show();
        assertEquals(Integer.valueOf(1), unlocked[0]);

        unlocked[0] = null;
        DataHelper.setParentLockPassword(app, "4321");
        // With a local password of 4321 the dialog now waits for input.
        ParentUnlockDialog dialog = new ParentUnlockDialog(activity, (d, which) -> unlocked[0] = which);
        dialog.show();
        EditText password = dialog.findViewById(R.id.Password_edittext);
        password.setText("1234");
        dialog.findViewById(R.id.okButton).performClick();
        assertEquals("Invalid Password. Please try again.", ShadowToast.getTextOfLatestToast());
        assertNull(unlocked[0]);
        // A wrong password shows a toast, leaves the listener uncalled and keeps the dialog open.
        assertTrue(dialog.isShowing());

        password.setText("4321");
        dialog.findViewById(R.id.okButton).performClick();
        assertNotNull(unlocked[0]);
        // The right password calls the listener with 1, as in the case with no password.
        assertEquals(1, unlocked[0].intValue());
    }
}
