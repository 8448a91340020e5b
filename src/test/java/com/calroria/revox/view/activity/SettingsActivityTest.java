/*
 * Drives SettingsActivity under Robolectric through its language and activation sections, checking
 * which panel is shown, what DataHelper stores and what follows each button. The language test
 * opens settings from the main screen's guide, so the settings result can be handed back to
 * MainActivity, which then finishes while an alarm is scheduled to reopen FirstActivity. The main
 * looper is drained after setup and after clicks that switch panels, because posted UI work only
 * runs when it is idled. The app, openMain, openFromGuide and await helpers come from
 * StandInScreenTest.
 */
package com.calroria.revox.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calroria.revox.StandInScreenTest;
import com.calroria.tvplus.R;
import com.google.android.material.textfield.TextInputLayout;
import com.player.framework.helper.DataHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest extends StandInScreenTest {

    /**
     * Builds a fully set-up activity from a plain intent and drains the main looper, so layout and
     * posted work are done before the caller asserts anything.
     */
    private SettingsActivity open() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Returns one of the View visibility constants; an id missing from the activity's layout gives
     * null from findViewById and so a NullPointerException here.
     */
    private static int visibility(Activity activity, int id) {
        return activity.findViewById(id).getVisibility();
    }

    @Test
    public void languageIsSavedAndTheAppRestartsFromFirstActivity() throws Exception {
        // French is stored first so the language section can be checked to preselect the saved
        // language's radio button.
        DataHelper.setLanguage(app, "fr");
        MainActivity main = openMain();
        // The intent-for-result is kept because the settings activity is built from it and its
        // result is later delivered back to main with it.
        ShadowActivity.IntentForResult opened = openFromGuide(main, 6);
        // Built from the guide's intent rather than open(), so the activity receives whatever
        // extras the guide passes.
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, opened.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Settings", ((TextView) activity.findViewById(R.id.settingsTitle)).getText().toString());
        assertEquals(View.VISIBLE, visibility(activity, R.id.settingsMenu));
        assertEquals(View.GONE, visibility(activity, R.id.languageSection));

        // The language button swaps panels: the menu goes GONE and the language section becomes
        // VISIBLE.
        activity.findViewById(R.id.menuLanguageButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, visibility(activity, R.id.settingsMenu));
        assertEquals(View.VISIBLE, visibility(activity, R.id.languageSection));
        assertTrue(activity.<RadioButton>findViewById(R.id.radioFrench).isChecked());

        // Applying saves the code of the checked radio, here Spanish as "es", and finishes
        // settings at once, with no looper idle needed.
        activity.findViewById(R.id.radioSpanish).performClick();
        activity.findViewById(R.id.applyLanguageButton).performClick();
        assertEquals("es", DataHelper.getLanguage(activity));
        assertTrue(activity.isFinishing());
        // Feeds the settings result code and intent to main as if settings had returned; that
        // result is what makes main finish and schedule the restart.
        shadowOf(main).receiveResult(opened.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        assertTrue(main.isFinishing());
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        // The restart is found through the next scheduled alarm's PendingIntent, whose saved
        // intent must target FirstActivity.
        Intent restart = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertEquals(FirstActivity.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void dutchAndVietnameseAreSavedAsTheirCodes() {
        // Parallel arrays: buttons[i] is expected to save codes[i], so both must stay in the same
        // order and length.
        int[] buttons = {R.id.radioNederlands, R.id.radioVietnam};
        String[] codes = {"nl", "vi"};
        for (int i = 0; i < buttons.length; i++) {
            // A fresh activity each pass, since applying a language finishes the previous one.
            SettingsActivity activity = open();
            activity.findViewById(R.id.menuLanguageButton).performClick();
            activity.findViewById(buttons[i]).performClick();
            activity.findViewById(R.id.applyLanguageButton).performClick();
            assertEquals(codes[i], DataHelper.getLanguage(activity));
        }
    }

    @Test
    public void activationCodeIsRefusedWithTheMiddlewaresMessage() throws Exception {
        SettingsActivity activity = open();
        activity.findViewById(R.id.menuActivationButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, visibility(activity, R.id.activationSection));
        TextInputLayout codeLayout = activity.findViewById(R.id.activationCodeLayout);

        // Sending with the field still empty sets an error on the layout instead of sending
        // anything.
        activity.findViewById(R.id.activationSendButton).performClick();
        assertEquals("Please enter your activation code", String.valueOf(codeLayout.getError()));

        activity.<EditText>findViewById(R.id.activationCodeEditText).setText("123456");
        // Typing into the field clears the layout's error.
        assertEquals(null, codeLayout.getError());
        // The code goes to the middleware and the answer comes back asynchronously, so the message
        // view is polled until it becomes visible; the expected text is the refusal the test's
        // server gives for this code.
        activity.findViewById(R.id.activationSendButton).performClick();
        TextView message = activity.findViewById(R.id.activationMessageText);
        await(() -> message.getVisibility() == View.VISIBLE);
        assertEquals("Invalid activation code", message.getText().toString());
        // The loading indicator must be hidden again once the answer is shown.
        assertEquals(View.GONE, visibility(activity, R.id.activationLoading));
    }
}
