/*
 * Tests StaggeredView inside a Robolectric activity. The first test checks that an ArrayAdapter's
 * items become TextViews inside one FrameLayout child, in adapter order, with each next item
 * placed further right by its left margin. The second test checks D-pad handling: up from an item
 * moves focus to the view named by nextFocusUpId, and a centre press followed by a release on a
 * focused item calls the item click listener with that item's position.
 */
package com.player.framework.view.staggeredView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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
import java.util.List;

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
        // The view is expected to hold a single FrameLayout whose children are the item views, one
        // per adapter item.
        FrameLayout container = (FrameLayout) view.getChildAt(0);
        assertEquals(3, container.getChildCount());
        for (int i = 0; i < 3; i++) {
            assertEquals(adapter.getItem(i), ((TextView) container.getChildAt(i)).getText().toString());
        }
        int first = ((FrameLayout.LayoutParams) container.getChildAt(0).getLayoutParams()).leftMargin;
        // "Metro" has a larger left margin than "Harbor", so it sits in a column to the right
        // rather than below it.
        assertTrue(((FrameLayout.LayoutParams) container.getChildAt(1).getLayoutParams()).leftMargin > first);
    }

    @Test
    public void upFromTheFirstRowGoesAboveAndOkBackOnTheItemClicksIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout screen = new LinearLayout(activity);
        screen.setOrientation(LinearLayout.VERTICAL);
        Button above = new Button(activity);
        // The button needs a generated id before the StaggeredView can name it as its up target.
        above.setId(View.generateViewId());
        StaggeredView view = new StaggeredView(activity, null, 0);
        view.setNextFocusUpId(above.getId());
        screen.addView(above);
        screen.addView(view);
        activity.setContentView(screen);
        view.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new ArrayList<Object>(Arrays.asList("Harbor"))));
        final List<Integer> clicked = new ArrayList<>();
        view.setOnItemClickListener((parent, item, position, id) -> clicked.add(position));
        View harbor = ((FrameLayout) view.getChildAt(0)).getChildAt(0);
        // Idling the main looper runs the posted layout work, so the item can take focus before
        // keys are sent.
        shadowOf(Looper.getMainLooper()).idle();

        harbor.requestFocus();
        // The key goes straight to the view's dispatchKeyEvent, so the view itself must move focus
        // up to the button.
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
        assertTrue(above.hasFocus());
        harbor.requestFocus(); // Down from the button comes back to the item
        // A click needs both the down and the up of DPAD_CENTER. The listener should then receive
        // position 0 for the only item.
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        assertEquals(Arrays.asList(0), clicked);
    }
}
