/*
 * Checks TvGridView's paging. The helper fixes each row at 100 px high and the content at 1200 px
 * high, so one page is 12 rows. With 24 items the grid has 2 pages and starts on page 1. Selecting
 * the last item scrolls to page 2, and the page listener is told of the last page exactly once. A
 * one-item grid still reports page 1.
 */
package com.player.framework.view.tvgridview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TvGridViewTest {

    /** A one-column grid 1200 px high showing rows 100 px high, so 12 rows are visible. */
    private static TvGridView grid(Activity activity, int items) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < items; i++) {
            names.add("Channel " + i);
        }
        TvGridView grid = new TvGridView(activity, null);
        // Resource id 0 is never inflated, because getView builds a new 100 px row every time and
        // ignores convertView.
        grid.setAdapter(new ArrayAdapter<String>(activity, 0, names) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = new TextView(getContext());
                row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 100));
                row.setText(getItem(position));
                return row;
            }
        });
        // The 1200 px height sets the page size: 1200 / 100 = 12 rows.
        activity.setContentView(grid, new FrameLayout.LayoutParams(400, 1200));
        shadowOf(Looper.getMainLooper()).idle();
        return grid;
    }

    @Test
    public void pagesHoldTheVisibleRowsAndTheLastPageIsTold() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TvGridView grid = grid(activity, 24);
        // Only the 12 visible rows are laid out as children. 24 / 12 gives 2 pages, and the top of
        // the grid is page 1.
        assertEquals(12, grid.getChildCount());
        assertEquals(2, grid.getTotalPages());
        assertEquals(1, grid.getCurrentPage());

        final List<String> told = new ArrayList<>();
        grid.setOnPageListener(new TvGridViewPageListener() {
            @Override
            public void onLastPageReached(int page, int pageSize) {
                told.add("last " + page);
            }

            @Override
            public void onPageScrolled(int page, int pageSize) {
                told.add("page " + page);
            }
        });
        // Selecting position 23 scrolls until it is the last visible row, so rows 12 to 23 show,
        // which is page 2.
        grid.setSelection(23);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(23, grid.getLastVisiblePosition());
        assertEquals("last 2", told.get(told.size() - 1));
        // Scrolling may report pages more than once, but "last" must appear only once, and it must
        // be the final notice.
        assertEquals(1, told.stream().filter(entry -> entry.startsWith("last")).count());

        // A single item still counts as page 1, not page 0.
        assertEquals(1, grid(activity, 1).getCurrentPage());
    }
}
