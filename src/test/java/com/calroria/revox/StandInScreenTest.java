package com.calroria.revox;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calroria.revox.view.activity.MainActivity;

import com.player.framework.helper.DataHelper;

import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/**
 * For screen tests against the server stand-in: the App pointed at a started stand-in, with this
 * device subscribed by the test's own call.
 */
public abstract class StandInScreenTest {

    protected StandInServer server;
    protected App app;

    @Before
    public void startStandIn() throws Exception {
        app = (App) RuntimeEnvironment.getApplication();
        server = StandIn.start("screens-test-device", true);
    }

    @After
    public void stopStandIn() {
        server.stop();
    }

    /** Fetches the catalogue as the login flow does and hands it to the App. */
    protected void loadCatalogue() throws Exception {
        Playback.loadMedia();
    }

    /** The main screen as the login flow leaves it: the catalogue loaded, the live section open. */
    protected MainActivity openMain() throws Exception {
        loadCatalogue();
        Robolectric.setupContentProvider(PicassoProvider.class);
        DataHelper.setFirstTimeRun(app, false);
        App.defaultText = "LIVE";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return main;
    }

    /** Picks a guide entry (0 Categories ... 5 Search, 6 Settings); returns the screen it opened for a result. */
    protected static ShadowActivity.IntentForResult openFromGuide(MainActivity main, int entry) {
        main.getGuideBouquetView().setCurrentPosition(entry, -1);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivityForResult();
    }

    /** Runs the main looper, with short real sleeps for network I/O, until the condition holds (10 s at most). */
    protected static void await(BooleanSupplier condition) {
        try {
            StandIn.await(condition::getAsBoolean);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
