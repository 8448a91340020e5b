/*
 * Drives FirstActivity from launch against a StandInServer started by each test under its own
 * device id, and stopped after it. Android's result hand-off is done by hand: next waits for
 * FirstActivity to start a screen for a result, open builds that screen from the recorded intent,
 * and answer returns the screen's result code and intent to FirstActivity. The tests cover a
 * subscribed device, an unsubscribed one whose code is refused, an unreachable server, and an
 * optional or forced update.
 */
package com.calroria.revox.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.calroria.revox.StandIn;
import com.calroria.tvplus.R;
import com.player.framework.CalroriaPlayerAppV3;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubs.server.StandInServer;

/** The login flow as the launcher starts it, against the middleware stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {

    /**
     * Assigned on each test's first line; tearDown stops it after every test.
     */
    private StandInServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Waits up to 10 s for a start made for a result and returns it.
     */
    private static ShadowActivity.IntentForResult next(FirstActivity first) throws Exception {
        StandIn.await(() -> shadowOf(first).peekNextStartedActivityForResult() != null);
        // Robolectric also records that start among plain started activities; taking it here keeps
        // later peekNextStartedActivity checks from seeing it again.
        shadowOf(first).getNextStartedActivity();
        return shadowOf(first).getNextStartedActivityForResult();
    }

    /**
     * Fails unless the recorded intent targets the expected class, then creates, starts and
     * resumes that screen with it.
     */
    private static <T extends Activity> T open(Class<T> type, ShadowActivity.IntentForResult started) {
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    /**
     * Delivers the child's result code and intent to FirstActivity, as Android would when the
     * child finishes.
     */
    private static void answer(FirstActivity first, ShadowActivity.IntentForResult started, Activity child) {
        shadowOf(first).receiveResult(started.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    @Test
    public void subscribedDeviceGetsItsCatalogueAndTheMainScreen() throws Exception {
        // Subscribed, so the login flow runs straight through with no subscribe or update screen.
        server = StandIn.start("box-subscribed", true);
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        StandIn.await(() -> shadowOf(first).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
        assertTrue(first.isFinishing());
        // The catalogue is already stored in the App when the main screen is started.
        assertFalse(CalroriaPlayerAppV3.getInstance().getMedia().getLiveBouquets().isEmpty());
    }

    @Test
    public void newDeviceIsSentToSubscribeAndEveryCodeIsRefused() throws Exception {
        // Not subscribed, so the server rejects the device.
        server = StandIn.start("box-new", false);
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        ShadowActivity.IntentForResult started = next(first);
        // Request code 222 is the subscribe screen; its MESSAGE extra carries the server's 401
        // refusal.
        assertEquals(222, started.requestCode);
        assertTrue(started.intent.getStringExtra("MESSAGE"), started.intent.getStringExtra("MESSAGE").startsWith("Device not activated (401)"));

        SubscribeActivity subscribe = open(SubscribeActivity.class, started);
        ((EditText) subscribe.findViewById(R.id.subscribeCodeEditText)).setText("1234-5678");
        subscribe.findViewById(R.id.subscribeButton).performClick();
        // The typed code comes back in the result as SUBSCRIBE_CODE.
        assertEquals("1234-5678", shadowOf(subscribe).getResultIntent().getStringExtra("SUBSCRIBE_CODE"));
        answer(first, started, subscribe);

        // FirstActivity sends the code, the server refuses it, and the subscribe screen is started
        // again, now with a 403 message.
        started = next(first);
        assertTrue(started.intent.getStringExtra("MESSAGE"), started.intent.getStringExtra("MESSAGE").contains("(403)"));

        // Leaving the subscribe screen without a code closes the app.
        shadowOf(first).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        // Cancelling with no result intent finishes FirstActivity.
        assertTrue(first.isFinishing());
    }

    @Test
    public void serverDownShowsPleaseRetryAndReconnect() throws Exception {
        server = StandIn.start("box-offline", true);
        // Stopped at once, so the saved server URLs point at nothing and every request fails.
        server.stop();
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        View reconnect = first.findViewById(R.id.reconnectButton);
        // The failure only shows once the looper has run, hence the wait.
        StandIn.await(() -> reconnect.getVisibility() == View.VISIBLE);
        assertEquals("Please Retry", ((TextView) first.findViewById(R.id.txtProgress)).getText().toString());

        reconnect.performClick();
        // The click hides the button at once, before the looper runs; the retry then fails again
        // and the button comes back.
        assertEquals(View.GONE, reconnect.getVisibility());
        StandIn.await(() -> reconnect.getVisibility() == View.VISIBLE);
    }

    @Test
    public void offeredUpdateDownloadsWithProgressOrContinues() throws Exception {
        server = StandIn.start("box-update", true);
        // An optional update, so the screen offers Later rather than Exit.
        server.offerUpdate(false);
        // WRITE_EXTERNAL_STORAGE is granted up front for the update download.
        shadowOf(CalroriaPlayerAppV3.getInstance()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        ShadowActivity.IntentForResult started = next(first);
        // Request code 111 is the update screen.
        assertEquals(111, started.requestCode);

        UpdateAvailableActivity update = open(UpdateAvailableActivity.class, started);
        assertEquals(first.getString(R.string.update_later_label), ((TextView) update.findViewById(R.id.updateLaterOrExitButton)).getText().toString());
        assertTrue(((TextView) update.findViewById(R.id.whatsNewTextView)).getText().toString().startsWith("Whats new:"));
        update.findViewById(R.id.updateNowButton).performClick();
        // Update now was clicked, so FirstActivity downloads the package and opens it with an APK
        // view intent while showing "Installing Update ...".
        answer(first, started, update);

        TextView progress = first.findViewById(R.id.txtProgress);
        StandIn.await(() -> shadowOf(first).peekNextStartedActivity() != null);
        Intent install = shadowOf(first).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("Installing Update ...", progress.getText().toString());

        // The same request is reopened, this time choosing Later, after which login goes on to the
        // main screen.
        UpdateAvailableActivity later = open(UpdateAvailableActivity.class, started);
        later.findViewById(R.id.updateLaterOrExitButton).performClick();
        answer(first, started, later);
        StandIn.await(() -> shadowOf(first).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(first).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void forcedUpdateOffersExitInsteadOfLater() throws Exception {
        server = StandIn.start("box-forced", true);
        // A forced update shows the other message and turns the second button into Exit.
        server.offerUpdate(true);
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        ShadowActivity.IntentForResult started = next(first);
        UpdateAvailableActivity update = open(UpdateAvailableActivity.class, started);
        assertEquals(first.getString(R.string.update_available_message_2), ((TextView) update.findViewById(R.id.updateAvailableTextView)).getText().toString());
        TextView exit = update.findViewById(R.id.updateLaterOrExitButton);
        assertEquals(first.getString(R.string.exit_label), exit.getText().toString());
        exit.performClick();
        answer(first, started, update);
        // Answering with Exit's result finishes FirstActivity instead of going on to the main
        // screen.
        assertTrue(first.isFinishing());
    }
}
