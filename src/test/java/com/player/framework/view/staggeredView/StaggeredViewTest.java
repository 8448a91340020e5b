package com.player.framework.view.staggeredView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StaggeredViewTest {

    @Test
    public void theAdaptersItemsArePlacedInTurnInTheColumns() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        StaggeredView view = new StaggeredView(activity, null, 0);
        activity.setContentView(view);
        ArrayAdapter<Object> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1,
                new ArrayList<Object>(Arrays.asList("Harbor", "Metro", "Market")));

        view.setAdapter(adapter);

        assertEquals(3, adapter.getCount());
        FrameLayout container = (FrameLayout) view.getChildAt(0);
        assertEquals(3, container.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(adapter.getItem(i), ((TextView) container.getChildAt(i)).getText().toString());
        }
        int first = ((FrameLayout.LayoutParams) container.getChildAt(0).getLayoutParams()).leftMargin;
        assertTrue(((FrameLayout.LayoutParams) container.getChildAt(1).getLayoutParams()).leftMargin > first);
    }
}
