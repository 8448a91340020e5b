/*
 * Runs the TV main screen: a left guide of section entries, a content bouquet view, and a paged
 * stream grid that the section fragments fill. Picking a guide entry in onItemSelected either
 * swaps in the live, VOD, series, favorites or history fragment, or launches search or settings
 * for a result. onActivityResult passes each successful result to the attached fragments, then
 * jumps to a searched stream, restarts the app, or reapplies the sort order chosen in OrderDialog.
 * All view setup runs once in onCreate after bindLayout, and a one-second timer keeps the clock
 * text current until onDestroy.
 */
package com.calroria.revox.view.activity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.calroria.revox.App;
import com.calroria.revox.adapter.MainCategoriseTvAdapter;
import com.calroria.revox.customview.BouquetView.NavItem;
import com.calroria.revox.databinding.ActivityTvMainV1Binding;
import com.calroria.revox.view.fragment.BaseTvFragment;
import com.calroria.revox.view.fragment.ChannelFragment;
import com.calroria.revox.view.fragment.FavoriteOrHistoryFragment;
import com.calroria.revox.view.fragment.SeriesFragment;
import com.calroria.revox.view.fragment.VodFragment;
import com.calroria.revox.viewmodel.TvMainViewModel;
import com.calroria.tvplus.R;
import com.player.framework.CalroriaPlayerAppV3;
import com.player.framework.api.v3.model.BaseBouquet;
import com.player.framework.api.v3.model.BaseStream;
import com.player.framework.api.v3.model.LiveStream;
import com.player.framework.api.v3.model.Media;
import com.player.framework.api.v3.model.Series;
import com.player.framework.api.v3.model.VodStream;
import com.player.framework.helper.DataHelper;
import com.player.framework.ui.adapter.BaseArrayAdapter;
import com.player.framework.view.bouquetview.BouquetListener;
import com.player.framework.view.bouquetview.BouquetView;
import com.player.framework.view.legendview.LegendView;
import com.player.framework.view.tvgridview.TvGridView;
import com.player.framework.view.tvgridview.TvGridViewPageListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Serves as the guide's BouquetListener and as BaseTvFragment's TvFragmentListener; the overridden
 * getters hand out the layout's grid, bouquet, legend and overlay views and the view model.
 */
public class MainActivity extends BaseActivity implements BouquetListener, BaseTvFragment.TvFragmentListener {

    /**
     * These distinct request codes let onActivityResult tell the search and settings results
     * apart; the exit result is only passed on to fragments.
     */
    private static int searchRequestCode = 22;
    private static int settingsRequestCode = 33;
    private static int exitRequestCode = 44;

    public TvMainViewModel viewModel;
    public ActivityTvMainV1Binding binding;
    /**
     * The current sort, in OrderDialog's terms: orderBy is a row of its list (0 latest added, 1
     * year, 2 rating, 3 alphabetical) and orderType is 4 for ascending or 5 for descending, so the
     * start value sorts by year, ascending.
     */
    public int orderBy = 1;
    public int orderType = 4;
    /**
     * The clock text last shown; each timer tick compares against it, so the view is only touched
     * when the text changes.
     */
    private String currentTimeText = "";
    private Timer clockTimer;


    /**
     * Walks the section chosen by type bouquet by bouquet, then sub-bouquet, then stream, and
     * returns the {bouquet, sub-bouquet, stream} indexes of the first id match. A null id, no
     * media, an unknown type or no match all give {0, 0, 0}, the same as a match on the first
     * stream of the first sub-bouquet. Example: a match in bouquet 2, sub-bouquet 0, stream 7
     * returns {2, 0, 7}.
     */
    private int[] findStreamPosition(int type, String streamId) {
        int[] position = new int[3];
        Media media = CalroriaPlayerAppV3.getInstance().getMedia();
        if (streamId == null || media == null) {
            return position;
        }
        switch (type) {
            //Live
            case 0:
                for (int i = 0; i < media.getLiveBouquets().size(); i++) {
                    for (int j = 0; j < media.getLiveBouquets().get(i).getSubBouquets().size(); j++) {
                        for (int k = 0; k < media.getLiveBouquets().get(i).getSubBouquets().get(j).getStreams().size(); k++) {
                            if (media.getLiveBouquets().get(i).getSubBouquets().get(j).getStreams().get(k).getId().equals(streamId)) {
                                position[0] = i;
                                position[1] = j;
                                position[2] = k;
                                return position;
                            }
                        }

                    }
                }
                break;
            //Vod
            case 1:
                for (int i = 0; i < media.getVodBouquets().size(); i++) {
                    for (int j = 0; j < media.getVodBouquets().get(i).getSubBouquets().size(); j++) {
                        for (int k = 0; k < media.getVodBouquets().get(i).getSubBouquets().get(j).getStreams().size(); k++) {
                            if (media.getVodBouquets().get(i).getSubBouquets().get(j).getStreams().get(k).getId().equals(streamId)) {
                                position[0] = i;
                                position[1] = j;
                                position[2] = k;
                                return position;
                            }
                        }

                    }
                }
                break;
            //Series
            case 2:
                for (int i = 0; i < media.getSeriesBouquets().size(); i++) {
                    for (int j = 0; j < media.getSeriesBouquets().get(i).getSubBouquets().size(); j++) {
                        for (int k = 0; k < media.getSeriesBouquets().get(i).getSubBouquets().get(j).getStreams().size(); k++) {
                            if (media.getSeriesBouquets().get(i).getSubBouquets().get(j).getStreams().get(k).getId().equals(streamId)) {
                                position[0] = i;
                                position[1] = j;
                                position[2] = k;
                                return position;
                            }
                        }

                    }
                }
                break;
        }
        return position;
    }

    /**
     * Marks a guide entry as selected by painting its title and icon white. tintNavItems resets
     * all entries first, so only one stays white. A null view is ignored.
     */
    private void highlightItemView(View itemView) {
        if (itemView == null) {
            return;
        }
        ((TextView) itemView.findViewById(R.id.txtTitle)).setTextColor(Color.WHITE);
        ((ImageView) itemView.findViewById(R.id.imgIcon)).setColorFilter(Color.WHITE);
    }

    /**
     * Sets how the content bouquet view draws its titles and which keys move between its bouquet
     * and sub-bouquet levels; setupBouquetView registers the same keys on the guide.
     */
    private void setupNavBouquet() {
        binding.bouquetView.setItemViewIds(R.layout.template_tv_bouquet_title, R.id.txtBouquetTitle);
        binding.bouquetView.setSkipEmptyOrSingleLevels(true);
        binding.bouquetView.setOkForNextLevel(true);
        binding.bouquetView.addBouquetKey(KeyEvent.KEYCODE_DPAD_DOWN);
        binding.bouquetView.addSubBouquetKey(KeyEvent.KEYCODE_DPAD_UP);
        binding.bouquetView.addSubBouquetKey(KeyEvent.KEYCODE_BACK);
        binding.bouquetView.addSubBouquetKey(KeyEvent.KEYCODE_DEL);
    }

    private void startClock() {
        // Refreshes the date/time text every second
        TimerTask updateTvTask = new TimerTask() {
            @Override
            public void run() {
                // The format has minute resolution, so most ticks produce the same text and only
                // the first tick after a minute change posts an update. The US locale keeps month
                // names and AM/PM independent of the device language.
                final String currentTime = new SimpleDateFormat("dd-MMM-yyyy hh:mm aa", Locale.US).format(new Date());
                if (!currentTime.equals(currentTimeText)) {
                    currentTimeText = currentTime;
                    // The TimerTask runs on the Timer's own thread, so the text view is set
                    // through runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            binding.titleText.setText(currentTimeText);
                        }
                    });
                }
            }
        };
        // Cancelled in onDestroy, so the clock does not outlive the screen.
        clockTimer = new Timer();
        clockTimer.scheduleAtFixedRate(updateTvTask, 0, 1000);

    }

    /**
     * Sets grid keys and the page display: left and right are dropped from the default key map,
     * channel down is bound to E, the blue key and F8, and channel up to F, the yellow key and F7.
     */
    private void setupTvGrid() {
        getGridView().initDefaultKeyMap();
        getGridView().removeKeyMapping(TvGridView.KEY_MAP_DPAD_LEFT);
        getGridView().removeKeyMapping(TvGridView.KEY_MAP_DPAD_RIGHT);
        getGridView().mapKeys(TvGridView.KEY_MAP_CHANNEL_DOWN, KeyEvent.KEYCODE_E, KeyEvent.KEYCODE_PROG_BLUE, KeyEvent.KEYCODE_F8);
        getGridView().mapKeys(TvGridView.KEY_MAP_CHANNEL_UP, KeyEvent.KEYCODE_F, KeyEvent.KEYCODE_PROG_YELLOW, KeyEvent.KEYCODE_F7);
        getGridView().setOnPageListener(new TvGridViewPageListener() {
            @Override
            public void onPageScrolled(int currentPageIndex, int pageSize) {
                // The divider is hidden when everything fits on one page; the two labels show the
                // current page index and the total page count.
                binding.dividerView.setVisibility(getGridView().getTotalPages() == 1 ? View.INVISIBLE : View.VISIBLE);
                getCurrentPageView().setText(String.valueOf(currentPageIndex));
                getNextPageView().setText(String.valueOf(getGridView().getTotalPages()));

            }

            @Override
            public void onLastPageReached(int currentPageIndex, int pageSize) {
            }
        });

        // While the divider has focus, DPAD up and down page the grid and right is swallowed;
        // other keys pass on. Only key-down events act, so one press pages once.
        binding.dividerView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    return false;
                }
                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_UP:
                        getGridView().pageUp();
                        return true;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        getGridView().pageDown();
                        return true;
                    case KeyEvent.KEYCODE_DPAD_RIGHT:
                        return true;
                }
                return false;
            }
        });

    }

    /**
     * Wires the left guide: its selections reach onItemSelected through this listener, and BACK
     * pressed there goes to onBackPressed, which opens the exit screen.
     */
    private void setupBouquetView() {
        binding.guideBouquetView.setFocusMode(2);
        binding.guideBouquetView.setListener(this);
        binding.guideBouquetView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                switch (keyCode) {
                    case KeyEvent.KEYCODE_BACK:
                        onBackPressed();
                        return true;
                }
                return false;

            }
        });
        binding.guideBouquetView.addBouquetKey(KeyEvent.KEYCODE_DPAD_DOWN);
        binding.guideBouquetView.addSubBouquetKey(KeyEvent.KEYCODE_DPAD_UP);
        binding.guideBouquetView.addSubBouquetKey(KeyEvent.KEYCODE_BACK);
        binding.guideBouquetView.addSubBouquetKey(KeyEvent.KEYCODE_DEL);
    }

    /**
     * Must run before any other setup, since every other method here reaches its views through
     * binding. viewModel is created for this activity and attached to the layout.
     */
    private void bindLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_tv_main_v1);
        viewModel = new TvMainViewModel(this);
        binding.setViewModel(viewModel);
    }

    /**
     * Resets every guide entry's title and icon to the theme text color before one entry is
     * highlighted. Nothing happens while the guide has no view container.
     */
    private void tintNavItems() {
        int color = getResources().getColor(R.color.textColor);
        if(binding.guideBouquetView.getViewContainer() == null){
            return;
        }
        for (int i = 0; i < binding.guideBouquetView.getViewContainer().getChildCount(); i++) {
            View itemView = binding.guideBouquetView.getChildViewAt(i);
            ((TextView) itemView.findViewById(R.id.txtTitle)).setTextColor(color);
            ((ImageView) itemView.findViewById(R.id.imgIcon)).setColorFilter(color);
        }

    }

    // Switches the guide to the stream's section, then selects the stream in the grid
    private void selectStream(BaseStream stream) {
        // type stays -1 for a stream of none of the three kinds, and the method then returns
        // without moving the guide or the grid.
        int type;
        if (stream instanceof LiveStream) {
            // The guide opens the live, VOD or series section by its label. Type 0/1/2 is passed
            // to findStreamPosition.
            getGuideBouquetView().setCurrentPosition(guideIndex(R.string.categories_label), -1);
            type = 0;
        } else if (stream instanceof VodStream) {
            getGuideBouquetView().setCurrentPosition(guideIndex(R.string.vod_label), -1);
            type = 1;
        } else if (stream instanceof Series) {
            getGuideBouquetView().setCurrentPosition(guideIndex(R.string.series_label), -1);
            type = 2;
        } else {
            type = -1;
        }
        if (type < 0) {
            return;
        }
        final int[] position = findStreamPosition(type, stream.getId());
        // The first two indexes pick the bouquet and sub-bouquet in the content view; the stream
        // index is applied later.
        getBouquetView().setCurrentPosition(position[0], position[1]);
        // The selection runs 500 ms later and is dropped if the grid still has no adapter by then;
        // the grid then takes focus so the chosen stream is the active item.
        getGridView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getGridView().getAdapter() == null) {
                    return;
                }
                getGridView().setSelection(position[2]);
                getGridView().requestFocus();
            }
        }, 500);
    }

    public TextView getCurrentPageView() {
        return findViewById(R.id.txtCurrentPage);
    }
    public BouquetView getGuideBouquetView() {
        return binding.guideBouquetView;
    }

    public TextView getNextPageView() {
        return findViewById(R.id.txtNextPage);
    }

    @Override
    public BaseAdapter getBouquetAdapter() {
        // A new adapter is built on each call. With no media loaded, only the four fixed entries
        // remain.
        Media media = CalroriaPlayerAppV3.getInstance().getMedia();
        ArrayList<NavItem> navItems = new ArrayList<>();
        // Live, VOD and Series entries appear only when that section has bouquets. The last four
        // entries are always present. onItemSelected dispatches by label, not position, so a
        // missing section does not shift the others.
        if (media != null && media.getLiveBouquets().size() > 0) {
            navItems.add(new NavItem(R.drawable.ic_live, getString(R.string.categories_label)));
        }
        if (media != null && media.getVodBouquets().size() > 0) {
            navItems.add(new NavItem(R.drawable.ic_vod, getString(R.string.vod_label)));
        }
        if (media != null && media.getSeriesBouquets().size() > 0) {
            navItems.add(new NavItem(R.drawable.ic_series, getString(R.string.series_label)));
        }
        navItems.add(new NavItem(R.drawable.ic_mylist, getString(R.string.my_list_label)));
        navItems.add(new NavItem(R.drawable.ic_history, getString(R.string.history_label)));
        navItems.add(new NavItem(R.drawable.ic_search, getString(R.string.search_label)));
        navItems.add(new NavItem(R.drawable.ic_settings, getString(R.string.settings_label)));
        return new MainCategoriseTvAdapter(this, navItems);
    }

    // The guide position of a section's label. A section without bouquets has no entry, so the
    // entries after it move up; a missing label gives the first entry.
    private int guideIndex(int labelId) {
        BaseAdapter guide = binding.guideBouquetView.getBouquetAdapter();
        String label = getString(labelId);
        for (int i = 0; i < guide.getCount(); i++) {
            // Matching is by exact name against the same localized strings getBouquetAdapter puts
            // in, so both must use the same resource ids.
            if (((BaseBouquet) guide.getItem(i)).getName().equals(label)) return i;
        }
        return 0;
    }

    @Override
    public BaseAdapter getSubAdapter(int position) {
        return null;
    }

    @Override
    public TvMainViewModel getMainViewModel() {
        return this.viewModel;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_UP) {
            return super.dispatchKeyEvent(event);
        }
        // Key 5 on a selected grid item opens the speed test for that stream, which is handed over
        // through SpeedTestActivity's static field. With no selection the position is negative and
        // the key goes the normal route. Returning false without calling super keeps the key from
        // reaching the focused view.
        if (event.getKeyCode() == KeyEvent.KEYCODE_5) {
            if (binding.gridView.getSelectedItemPosition() >= 0) {
                BaseStream stream = (BaseStream) ((BaseArrayAdapter) binding.gridView.getAdapter()).getItem(binding.gridView.getSelectedItemPosition());
                SpeedTestActivity.stream = stream;
                startActivity(new Intent(this, SpeedTestActivity.class));
                return false;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public TvGridView getGridView() {
        return binding.gridView;
    }

    @Override
    public BouquetView getBouquetView() {
        return binding.bouquetView;
    }

    @Override
    public LegendView getLegendView() {
        return binding.legendView;
    }

    @Override
    public View getOverlayView() {
        return binding.separatorView;
    }

    @Override
    public void onItemFocused(int bouquetPosition, int subBouquetPosition) {

    }

    @Override
    public void onItemSelected(int bouquetPosition, int subBouquetPosition) {
        BaseBouquet bouquet = (BaseBouquet) binding.guideBouquetView.getBouquetAdapter().getItem(bouquetPosition);

        // Search and settings open another screen, so the highlight stays on the section already
        // shown. Every other choice repaints all entries and then whitens the selected one.
        if (!bouquet.getName().equals(getString(R.string.search_label)) &&
                !bouquet.getName().equals(getString(R.string.settings_label))) {
            tintNavItems();
            highlightItemView(binding.guideBouquetView.getSelectedView());
        }

        if (bouquet.getName().equals(getString(R.string.categories_label))) {
            showFragment(new ChannelFragment());
        } else if (bouquet.getName().equals(getString(R.string.vod_label))) {
            showFragment(new VodFragment());
        } else if (bouquet.getName().equals(getString(R.string.series_label))) {
            showFragment(new SeriesFragment());
        } else if (bouquet.getName().equals(getString(R.string.my_list_label))) {
            // My list and history share one fragment class, told apart by the string passed to it.
            replaceFragment(new FavoriteOrHistoryFragment("FAVORITE"), true);
        } else if (bouquet.getName().equals(getString(R.string.history_label))) {
            replaceFragment(new FavoriteOrHistoryFragment("HISTORY"), true);
        } else if (bouquet.getName().equals(getString(R.string.search_label))) {
            startActivityForResult(new Intent(this, SearchActivity.class), searchRequestCode);
        } else if (bouquet.getName().equals(getString(R.string.settings_label))) {
            startActivityForResult(new Intent(this, SettingsActivity.class), settingsRequestCode);
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data stop here and reach no fragment. Successful
        // ones go to every attached fragment before this activity handles its own codes.
        if (resultCode == RESULT_OK && data != null) {
            List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragmentList) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            return;
        }
        if (requestCode == searchRequestCode) {
            // Search returns the chosen stream as a Serializable extra; selectStream then shows it
            // in its section.
            BaseStream stream = (BaseStream) data.getSerializableExtra("STREAM");
            if (stream != null) {
                selectStream(stream);
            }
        } else if (requestCode == settingsRequestCode) {
            // When settings ask for a restart, FirstActivity is scheduled through AlarmManager 500
            // ms from now and this activity finishes, so the app comes back at its first screen.
            // FLAG_CANCEL_CURRENT replaces any pending intent already held for the same request
            // code.
            boolean restartApp = data.getBooleanExtra("RESTART", false);
            if (restartApp) {
                Intent intent = new Intent(getApplicationContext(), FirstActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                PendingIntent pendingIntent = PendingIntent.getActivity(getApplicationContext(), 123456, intent, PendingIntent.FLAG_CANCEL_CURRENT);
                AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 500, pendingIntent);
                finish();
            }
        } else if (requestCode == 456) {
            // This is OrderDialog's result, request code 456. A missing extra reads as 0, not the
            // field defaults 1 and 4. Example: choosing rating descending gives orderBy 2 and
            // orderType 5. The new order reaches the grid only when the grid holds a
            // BaseArrayAdapter.
            ListAdapter listAdapter = getGridView().getAdapter();
            orderBy = data.getIntExtra("ORDER_BY", 0);
            orderType = data.getIntExtra("ORDER_TYPE", 0);
            if(listAdapter != null && listAdapter instanceof BaseArrayAdapter){
                ((BaseArrayAdapter)listAdapter).onRangeChanged(orderBy,orderType);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back never closes this screen directly; ExitActivity opens instead, and its result is
        // only passed on to fragments.
        startActivityForResult(new Intent(this, ExitActivity.class), exitRequestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // No fragment is restored: each one's onCreate reads this screen's views, which bindLayout
        // makes below, and the start section is opened anew here.
        super.onCreate(null);
        bindLayout();
        setupBouquetView();
        setupNavBouquet();
        startClock();
        setupTvGrid();
        int index = 0;
        // App.defaultText must not be null, because a switch on a null String throws
        // NullPointerException. Unlisted values open the first entry.
        switch (App.defaultText){
            case "VOD":
                index = guideIndex(R.string.vod_label);
                break;
            case "SERIES":
                index = guideIndex(R.string.series_label);
                break;
            case "LIVE":
                index = guideIndex(R.string.categories_label);
                break;
        }

        binding.guideBouquetView.setCurrentPosition(index,-1);
        // Setup opens only on the first run: the flag is cleared right after launching it, so
        // later starts skip it.
        if (DataHelper.isFirstTimeRun(this)) {
            ParentSetupActivity.openSetup(this, true);
            DataHelper.setFirstTimeRun(this, false);
        }
    }

    @Override
    protected void onDestroy() {
        clockTimer.cancel();
        super.onDestroy();
    }
}
