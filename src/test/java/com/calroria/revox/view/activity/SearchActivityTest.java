package com.calroria.revox.view.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.calroria.revox.StandInScreenTest;
import com.calroria.tvplus.R;
import com.player.framework.api.v3.model.BaseStream;
import com.player.framework.api.v3.model.LiveStream;
import com.player.framework.api.v3.model.Series;
import com.player.framework.api.v3.model.VodStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest extends StandInScreenTest {

    @Test
    public void findsLiveVodAndSeriesByNameAndReturnsTheChosenOne() {
        loadCatalogue();
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText query = activity.findViewById(R.id.search_edit_text);
        GridView results = activity.findViewById(R.id.channelsGridView);

        query.setText("LI");
        assertEquals(3, results.getAdapter().getCount());
        assertEquals("Market Line", ((LiveStream) results.getAdapter().getItem(0)).getName());
        assertEquals("Northern Lights", ((VodStream) results.getAdapter().getItem(1)).getName());
        assertEquals("Lighthouse Keepers", ((Series) results.getAdapter().getItem(2)).getName());
        TextView name = results.getAdapter().getView(1, null, results).findViewById(R.id.channelNameTextView);
        assertEquals("Northern Lights", name.getText().toString());

        query.setText("");
        assertEquals(0, results.getAdapter().getCount());

        query.setText("harbor");
        results.performItemClick(null, 1, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        BaseStream chosen = (BaseStream) shadowOf(activity).getResultIntent().getSerializableExtra("STREAM");
        assertEquals("vod-1001", chosen.getId());
        assertEquals(true, activity.isFinishing());
    }
}
