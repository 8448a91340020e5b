/*
 * Opens the main screen and starts search from guide entry 5, then checks that results mix live,
 * VOD and series titles matching the query. It also checks that a picked result, handed back to
 * the main screen, switches to the title's section and selects it there. Each pick uses a new
 * SearchActivity, because picking a result finishes the one in use. pick feeds the result back by
 * hand and lets the main screen's delayed loads run before checking that nothing else was started.
 */
package com.calroria.revox.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.calroria.revox.StandInScreenTest;
import com.calroria.revox.view.fragment.SeriesFragment;
import com.calroria.revox.view.fragment.VodFragment;
import com.calroria.tvplus.R;
import com.player.framework.api.v3.model.BaseStream;
import com.player.framework.api.v3.model.LiveStream;
import com.player.framework.api.v3.model.Series;
import com.player.framework.api.v3.model.VodStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends StandInScreenTest {

    @Test
    public void findsLiveVodAndSeriesByNameAndTheChosenOneIsSelectedOnTheMainScreen() throws Exception {
        MainActivity main = openMain();
        // Entry 5 of the guide is the one started for a result whose intent builds SearchActivity.
        ShadowActivity.IntentForResult search = openFromGuide(main, 5);
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, search.intent).setup().get();
        EditText query = activity.findViewById(R.id.search_edit_text);
        GridView results = activity.findViewById(R.id.channelsGridView);

        // LI matches Market Line, Northern Lights and Lighthouse Keepers regardless of case,
        // listed as live, then VOD, then series.
        query.setText("LI");
        assertEquals(3, results.getAdapter().getCount());
        assertEquals("Market Line", ((LiveStream) results.getAdapter().getItem(0)).getName());
        assertEquals("Northern Lights", ((VodStream) results.getAdapter().getItem(1)).getName());
        assertEquals("Lighthouse Keepers", ((Series) results.getAdapter().getItem(2)).getName());
        TextView name = results.getAdapter().getView(1, null, results).findViewById(R.id.channelNameTextView);
        assertEquals("Northern Lights", name.getText().toString());
        // An empty query clears the results rather than listing everything.
        query.setText("");
        assertEquals(0, results.getAdapter().getCount());

        // The query is lower case, so matching ignores case; the first result becomes the pick.
        pick(main, search, activity, "paper moons");
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof VodFragment);
        assertEquals("Paper Moons", ((BaseStream) main.getGridView().getSelectedItem()).getName());
        // The pick sets both the grid selection and the view model's VOD name.
        assertEquals("Paper Moons", main.viewModel.vodName.get());

        // A fresh search is started from the guide, because the first SearchActivity finished when
        // its result was picked.
        search = openFromGuide(main, 5);
        pick(main, search, Robolectric.buildActivity(SearchActivity.class, search.intent).setup().get(), "city gardens");
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof SeriesFragment);
        assertEquals("City Gardens", ((BaseStream) main.getGridView().getSelectedItem()).getName());
        assertEquals("City Gardens", main.viewModel.seriesName.get());
    }

    /** Types the query, picks the first result and hands it back to the main screen, which opens nothing. */
    private void pick(MainActivity main, ShadowActivity.IntentForResult search, SearchActivity activity, String query) {
        activity.<EditText>findViewById(R.id.search_edit_text).setText(query);
        activity.<GridView>findViewById(R.id.channelsGridView).performItemClick(null, 0, 0);
        // Clicking a result finishes the search screen with its result set.
        assertTrue(activity.isFinishing());
        // Clears earlier launches so the check after the result sees only what the result started.
        shadowOf(app).clearNextStartedActivities();
        shadowOf(main).receiveResult(search.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        // the section's load (300 ms), the selection (500 ms), then the details (1 s)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        // Null shows that the result only changed the main screen's section and selection.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
