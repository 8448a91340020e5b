/*
 * Logs in through FirstActivity against a StandIn server started for each test, then builds the
 * MainActivity that login starts and checks it section by section. The checks cover guide entries,
 * bouquet bar and channel grid, EPG strip, favourites and history, VOD and series details, the
 * sort dialog, first-run parental setup, back to exit, sub-bouquet navigation and recreation.
 * Tests share the server and app fields set in setUp, so openMain must follow setUp. Every step
 * that posts delayed work is followed by settle so the main looper has run it. The helpers turn
 * child views or adapter items into lists of strings in display order, and assertions compare
 * those lists.
 */
package com.calroria.revox.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.calroria.revox.App;
import com.calroria.revox.StandIn;
import com.calroria.revox.databinding.ActivityTvMainV1BindingImpl;
import com.calroria.revox.databinding.ActivityTvMainV1BindingXlargeImpl;
import com.calroria.revox.view.fragment.ChannelFragment;
import com.calroria.revox.view.fragment.FavoriteOrHistoryFragment;
import com.calroria.revox.view.fragment.SeriesFragment;
import com.calroria.revox.view.fragment.VodFragment;
import com.calroria.tvplus.R;
import com.google.android.material.textfield.TextInputLayout;
import com.player.framework.CalroriaPlayerAppV3;
import com.player.framework.api.v3.ApiListenerV3;
import com.player.framework.api.v3.model.BaseStream;
import com.player.framework.helper.DataHelper;
import com.player.framework.view.bouquetview.BouquetView;
import com.player.framework.view.epgview.EpgView;
import com.player.framework.view.tvgridview.TvGridView;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.StandInServer;

/** The main screen as FirstActivity opens it, with the stand-in's catalogue. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Started fresh in setUp and stopped in tearDown; some tests stop it mid-test so later fetches
     * fail.
     */
    private StandInServer server;
    private App app;

    @Before
    public void setUp() throws Exception {
        // A fresh server per test means data saved by one test, such as watch positions or
        // passwords, does not reach another through the server.
        server = StandIn.start("main-screen-device", true);
        server.withdrawUpdate();
        app = (App) CalroriaPlayerAppV3.getInstance();
        // Robolectric does not register content providers by itself, and PicassoProvider is what
        // gives Picasso its context, so image loads in the screens need this line.
        Robolectric.setupContentProvider(PicassoProvider.class);
        // defaultText is static on App, so it is reset here before any screen reads it.
        App.defaultText = null;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Logs in through FirstActivity (START_CATEGORY when given) and opens the MainActivity it starts. */
    private MainActivity openMain(String category, boolean firstRun) throws Exception {
        // Set before login, because the first-run test expects the parental setup offer to follow
        // from this flag and the other tests expect no offer.
        DataHelper.setFirstTimeRun(app, firstRun);
        Intent login = new Intent(app, FirstActivity.class);
        if (category != null) {
            login.putExtra("START_CATEGORY", category);
        }
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class, login).setup().get();
        // Login finishes asynchronously; peek leaves the intent queued so getNextStartedActivity
        // on the next line takes the same one.
        StandIn.await(() -> shadowOf(first).peekNextStartedActivity() != null);
        Intent main = shadowOf(first).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The intent FirstActivity built, START_CATEGORY included when given, is replayed into a
        // new MainActivity.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        settle();
        return activity;
    }

    /** Runs what the screen posts, including its delayed loads (bouquet 300 ms, grid selection 1 s). */
    private static void settle() {
        // idleFor advances Robolectric's clock rather than waiting in real time; 1500 ms covers
        // the longest listed delay of 1 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    private static List<String> texts(ViewGroup container, int textId) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < container.getChildCount(); i++) {
            // Each child must hold a TextView with textId, or the cast or getText call throws.
            texts.add(((TextView) container.getChildAt(i).findViewById(textId)).getText().toString());
        }
        return texts;
    }

    private static List<String> gridNames(TvGridView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Reads the adapter rather than child views, so items scrolled out of view are listed
            // too.
            names.add(((BaseStream) grid.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    /** The texts of the visible TextViews under view. */
    private static List<String> allTexts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden TextView is skipped; a hidden ViewGroup is still walked, but isShown then
        // returns false for every TextView under it.
        if (view instanceof TextView && view.isShown()) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(allTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The first view of exactly this class under view. */
    private static <T extends View> T firstOf(View view, Class<T> type) {
        // Class equality rather than instanceof, so subclasses of type are passed over; the search
        // is depth-first in child order and yields null when nothing matches.
        if (view.getClass() == type) {
            return type.cast(view);
        }
        // The instanceof check in the loop condition ends the search at leaf views without a
        // separate branch.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = firstOf(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Fragment shown(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
    }

    /** Opens guide entry label, as choosing it does. */
    private static void openSection(MainActivity activity, String label) {
        BouquetView guide = activity.getGuideBouquetView();
        // indexOf gives -1 for a label the guide lacks, and that -1 is passed on as the position;
        // the second argument -1 picks no sub-entry, as in other calls that choose a top-level
        // entry.
        guide.setCurrentPosition(texts(guide.getViewContainer(), R.id.txtTitle).indexOf(label), -1);
        settle();
    }

    @Test
    public void guideHasTheCatalogueSectionsAndEachSectionItsBouquetsAndSubBouquets() throws Exception {
        MainActivity activity = openMain(null, false);
        // Without a size qualifier the default layout's binding class is used; the xlarge test
        // checks the other one.
        assertTrue(activity.binding instanceof ActivityTvMainV1BindingImpl);
        // The title clock shows a two-digit day, a three-letter month, a four-digit year and a
        // 12-hour time with AM or PM; it is polled because the clock text is filled
        // asynchronously.
        StandIn.await(() -> activity.binding.titleText.getText().toString().matches("\\d\\d-\\w{3}-\\d{4} \\d\\d:\\d\\d [AP]M"));
        assertEquals(Arrays.asList("Categories", "VOD", "Series", "My List", "History", "Search", "Settings"),
                texts(activity.getGuideBouquetView().getViewContainer(), R.id.txtTitle));
        assertTrue(shown(activity) instanceof ChannelFragment);

        BouquetView bar = activity.getBouquetView();
        TvGridView grid = activity.getGridView();
        // The grid starts on the channels of the first bouquet, News.
        assertEquals(Arrays.asList("News", "Entertainment"), texts(bar.getViewContainer(), R.id.txtBouquetTitle));
        assertEquals(Arrays.asList("Harbor News", "Metro 24", "Market Line"), gridNames(grid));
        // Bouquet 1 (Entertainment), sub-entry 2: the bar switches to that bouquet's sub-bouquets
        // and the grid to the sub-entry's channels.
        bar.setCurrentPosition(1, 2);
        assertEquals(Arrays.asList("All", "Kids", "Adults"), texts(bar.getViewContainer(), R.id.txtBouquetTitle));
        assertEquals(Arrays.asList("Late Night", "Music Box"), gridNames(grid));

        openSection(activity, "VOD");
        assertTrue(shown(activity) instanceof VodFragment);
        assertEquals(Arrays.asList("Movies", "Documentaries"), texts(bar.getViewContainer(), R.id.txtBouquetTitle));
        assertEquals(Arrays.asList("The Quiet Harbor", "Northern Lights", "Paper Moons"), gridNames(grid));
        // VOD bouquet 0 with sub-entry 1 narrows the three movies to the two in that sub-bouquet.
        bar.setCurrentPosition(0, 1);
        assertEquals(Arrays.asList("All", "Drama", "Adventure"), texts(bar.getViewContainer(), R.id.txtBouquetTitle));
        assertEquals(Arrays.asList("The Quiet Harbor", "Paper Moons"), gridNames(grid));

        openSection(activity, "Series");
        assertTrue(shown(activity) instanceof SeriesFragment);
        assertEquals(Arrays.asList("Lighthouse Keepers", "City Gardens"), gridNames(grid));
        // Sub-entry 2 of series bouquet 0 leaves only City Gardens.
        bar.setCurrentPosition(0, 2);
        assertEquals(Arrays.asList("City Gardens"), gridNames(grid));

        // a catalogue without VOD has no VOD entry
        app.getMedia().setVodBouquets(new ArrayList<>());
        MainActivity withoutVod = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Arrays.asList("Categories", "Series", "My List", "History", "Search", "Settings"),
                texts(withoutVod.getGuideBouquetView().getViewContainer(), R.id.txtTitle));
    }

    @Test
    public void selectedChannelGetsItsEpgInTheListAndTheStrip() throws Exception {
        MainActivity activity = openMain(null, false);
        TvGridView grid = activity.getGridView();
        grid.requestFocus();
        // Selects the second channel, Metro 24. The EPG loads after the delayed grid selection, so
        // the test settles, polls until the strip has children, then settles again for what binds
        // after that.
        grid.setSelection(1);
        settle();
        StandIn.await(() -> ((ViewGroup) shown(activity).getView().findViewById(R.id.epgView)).getChildCount() > 0);
        settle();

        EpgView strip = shown(activity).getView().findViewById(R.id.epgView);
        // Five slots with the current programme at index 2, marked by the now label, while its
        // neighbour at index 1 has none.
        assertEquals(5, strip.getChildCount());
        assertEquals(View.VISIBLE, strip.getChildAt(2).findViewById(R.id.now_label).getVisibility());
        assertEquals(View.GONE, strip.getChildAt(1).findViewById(R.id.now_label).getVisibility());
        String now = ((TextView) strip.getChildAt(2).findViewById(R.id.epgTitle)).getText().toString();
        // Any of the three titles is accepted for the current slot; the grid row is then checked
        // against whichever one it is.
        assertTrue(now, Arrays.asList("City Headlines", "Traffic and Weather", "Metro Talk").contains(now));

        View row = grid.getChildAt(1);
        String listed = ((TextView) row.findViewById(R.id.epgTimeTextView)).getText().toString();
        // The row's EPG text starts with the current title and its progress bar is shown.
        assertTrue(listed, listed.startsWith(now));
        assertEquals(View.VISIBLE, row.findViewById(R.id.epgProgress).getVisibility());
    }

    @Test
    public void favouriteAndWatchedTitleLandInMyListAndHistory() throws Exception {
        MainActivity activity = openMain(null, false);
        TvGridView grid = activity.getGridView();
        grid.requestFocus();
        grid.setSelection(2);
        settle();
        // KEYCODE_F on the focused grid marks the selected channel, index 2 (Market Line, id
        // ch-market), as a favourite in LIVE_STREAM_PREFS.
        grid.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_F));
        assertTrue(DataHelper.isFavorite(app, "ch-market", "LIVE_STREAM_PREFS"));

        openSection(activity, "VOD");
        // Position 1 in VOD is Northern Lights; the player is started for a result, and the
        // History section later lists that title.
        grid.performItemClick(null, 1, 1);
        Intent player = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(TvPlayerVodActivity.class.getName(), player.getComponent().getClassName());

        openSection(activity, "My List");
        assertTrue(shown(activity) instanceof FavoriteOrHistoryFragment);
        BouquetView tabs = activity.getBouquetView();
        assertEquals(Arrays.asList("Live", "VOD", "Series"), texts(tabs.getViewContainer(), R.id.txtBouquetTitle));
        assertEquals(Arrays.asList("Market Line"), gridNames(grid));

        openSection(activity, "History");
        // In History, tab 1 lists the watched VOD title and tab 2, Series, is empty because no
        // series was opened in this test.
        tabs.setCurrentPosition(1, -1);
        settle();
        assertEquals(Arrays.asList("Northern Lights"), gridNames(grid));
        tabs.setCurrentPosition(2, -1);
        assertEquals(0, grid.getAdapter().getCount());
    }

    /** Opens the sort dialog from the VOD grid, picks row, OK, and hands the result back. */
    private void sort(MainActivity activity, int row) {
        // MENU on the VOD grid starts OrderDialog for a result; the dialog is then built from that
        // same request intent.
        activity.getGridView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
        OrderDialog dialog = Robolectric.buildActivity(OrderDialog.class, request).setup().get();
        android.widget.GridView options = dialog.findViewById(R.id.optionsGridView);
        options.performItemClick(options.getChildAt(row), row, row);
        dialog.findViewById(R.id.btnOk).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        // The dialog's result is fed back by hand, since Robolectric does not deliver it to
        // MainActivity on its own.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
        settle();
    }

    @Test
    public void vodDetailsWatchedPositionAndSortDialogByYearAndByNameBothWays() throws Exception {
        boolean[] saved = {false};
        // Stores a watch position for vod-1001 before login; the checks below show 6240 as the
        // progress bar's maximum and 1800 as its progress, on the details and on grid item 0.
        app.getApiFactory().saveVodWatchingStatus("vod-1001", 6240, 1800, new ApiListenerV3() {
            @Override public void onComplete() { saved[0] = true; }
        });
        StandIn.await(() -> saved[0]);
        MainActivity activity = openMain("VOD", false);
        TvGridView grid = activity.getGridView();
        grid.requestFocus();
        grid.setSelection(0);
        settle();
        View details = shown(activity).getView();
        StandIn.await(() -> allTexts(details).contains("Mira Olsen"));
        assertTrue(allTexts(details).containsAll(Arrays.asList("The Quiet Harbor", "Drama", "Ana Reyes, Tom Hale",
                "A harbour master keeps a small town together through one hard winter.")));
        // firstOf matches the exact ProgressBar class, so it finds the first plain progress bar in
        // the details view.
        ProgressBar watched = firstOf(details, ProgressBar.class);
        StandIn.await(() -> watched.getProgress() == 1800);
        assertEquals(6240, watched.getMax());
        ProgressBar posterProgress = grid.getChildAt(0).findViewById(R.id.watchingProgress);
        StandIn.await(() -> posterProgress.getVisibility() == View.VISIBLE);
        assertEquals(1800, posterProgress.getProgress());

        // Picking the same row again reverses the order. With row 3 the first pick lists names
        // from Z to A (The Quiet Harbor, Paper Moons, Northern Lights) and the second from A to Z.
        sort(activity, 1);
        assertEquals(Arrays.asList("Northern Lights", "The Quiet Harbor", "Paper Moons"), gridNames(grid));
        sort(activity, 1);
        assertEquals(Arrays.asList("Paper Moons", "The Quiet Harbor", "Northern Lights"), gridNames(grid));
        sort(activity, 3);
        assertEquals(Arrays.asList("The Quiet Harbor", "Paper Moons", "Northern Lights"), gridNames(grid));
        sort(activity, 3);
        assertEquals(Arrays.asList("Northern Lights", "Paper Moons", "The Quiet Harbor"), gridNames(grid));
    }

    @Test
    public void startCategoryPicksTheSectionAndTheSelectedSeriesShowsItsDetails() throws Exception {
        // START_CATEGORY SERIES makes the main screen open the Series section instead of
        // Categories.
        MainActivity activity = openMain("SERIES", false);
        assertTrue(shown(activity) instanceof SeriesFragment);
        TvGridView grid = activity.getGridView();
        grid.requestFocus();
        grid.setSelection(0);
        settle();
        StandIn.await(() -> allTexts(shown(activity).getView()).contains("Jon Varga"));
        assertTrue(allTexts(shown(activity).getView()).containsAll(Arrays.asList("Lighthouse Keepers", "2018", "Drama",
                "Greta Moss, Ben Adeyemi", "Three generations keep the light burning on a remote island.")));

        // details that can't be fetched: the spinner stops and the message line says why
        server.stop();
        // With the server stopped, the details for the second series cannot be fetched: the
        // subtitle line then shows a message, the loading flag is cleared, and the title from the
        // grid item still appears.
        grid.setSelection(1);
        settle();
        StandIn.await(() -> activity.binding.subtitleText.getVisibility() == View.VISIBLE);
        assertFalse(activity.binding.subtitleText.getText().toString().isEmpty());
        assertFalse(activity.viewModel.seriesLoading.get());
        assertTrue(allTexts(shown(activity).getView()).contains("City Gardens"));
    }

    @Test
    @Config(qualifiers = "xlarge")
    public void largeScreensGetTheirOwnMainLayout() throws Exception {
        MainActivity activity = openMain(null, false);
        // The xlarge qualifier makes the xlarge layout's binding class be used, with the same
        // channel list.
        assertTrue(activity.binding instanceof ActivityTvMainV1BindingXlargeImpl);
        assertEquals(Arrays.asList("Harbor News", "Metro 24", "Market Line"), gridNames(activity.getGridView()));
    }

    @Test
    public void firstRunOffersParentalSetupThatSavesAFirstPasswordTypedTwice() throws Exception {
        openMain(null, true);
        // The setup screen is started through the application, so it is read from the app's shadow
        // rather than from the activity's.
        StandIn.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent offered = shadowOf(app).getNextStartedActivity();
        assertEquals(ParentSetupActivity.class.getName(), offered.getComponent().getClassName());
        // The first-run flag is cleared once the offer is made, so the next launch does not offer
        // it again.
        assertFalse(DataHelper.isFirstTimeRun(app));

        ParentSetupActivity setup = Robolectric.buildActivity(ParentSetupActivity.class, offered).setup().get();
        // With no password saved yet, the old-password field is hidden.
        assertEquals(View.GONE, setup.findViewById(R.id.text_input_layout_password_old).getVisibility());
        EditText confirm = setup.findViewById(R.id.password_confirm_edittext);
        setup.<EditText>findViewById(R.id.password_new_edittext).setText("1357");
        confirm.setText("1375");
        setup.findViewById(R.id.confirmChangeButton).performClick();
        assertEquals("Password didn't match!",
                String.valueOf(setup.<TextInputLayout>findViewById(R.id.text_input_layout_password_confirm).getError()));
        // A mismatch saves nothing to the server.
        assertEquals("", StandIn.parentPassword());

        confirm.setText("1357");
        setup.findViewById(R.id.confirmChangeButton).performClick();
        // Saving goes through the server, so the test waits for the screen to finish before
        // reading both stored copies.
        StandIn.await(setup::isFinishing);
        assertEquals("1357", DataHelper.getParentLockPassword(app));
        assertEquals("1357", StandIn.parentPassword());
    }

    @Test
    public void oneBackPressOnTheGuideOpensTheExitScreenOnce() throws Exception {
        MainActivity activity = openMain(null, false);
        activity.getGuideBouquetView().requestFocus();
        assertTrue(activity.getGuideBouquetView().hasFocus());
        // Clears earlier launches so the two reads below see only what the back press started.
        shadowOf(app).clearNextStartedActivities();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(ExitActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The second read being null shows that the down and up pair started ExitActivity once.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aSubBouquetOfTheFirstBouquetAndUpBackToItShowTheirLists() throws Exception {
        MainActivity activity = openMain(null, false);
        BouquetView bar = activity.getBouquetView();
        // Bouquet 1 is selected first, so the next call moves back to bouquet 0 and into its
        // sub-entry 2, which leaves only Market Line.
        bar.setCurrentPosition(1, -1);
        settle();
        bar.setCurrentPosition(0, 2);
        settle();
        assertEquals(Arrays.asList("Market Line"), gridNames(activity.getGridView()));
        // UP from the sub-bouquet list brings back the top bouquets and the full News list.
        bar.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        settle();
        assertEquals(Arrays.asList("News", "Entertainment"), texts(bar.getViewContainer(), R.id.txtBouquetTitle));
        assertEquals(Arrays.asList("Harbor News", "Metro 24", "Market Line"), gridNames(activity.getGridView()));
        bar.setSelected(bar.getViewContainer().getChildCount()); // past the last entry: nothing to mark
    }

    private static long clockThreads() {
        // java.util.Timer names its thread Timer-N by default, so this counts live Timer threads,
        // such as the title clock's.
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread.getName().startsWith("Timer-")).count();
    }

    @Test
    public void aRecreatedMainScreenOpensItsStartSectionAndStopsTheOldClock() throws Exception {
        // Logs in first so the app holds the catalogue; the controller below then builds
        // MainActivity without an intent.
        openMain(null, false);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        openSection(controller.get(), "My List");
        // Counted before recreation. Recreate destroys the old instance, so the count falling back
        // to at most this value shows its timer thread ended instead of one more being added.
        long clocks = clockThreads();
        controller.recreate();
        settle();
        assertTrue(shown(controller.get()) instanceof ChannelFragment);
        StandIn.await(() -> clockThreads() <= clocks);
    }
}
