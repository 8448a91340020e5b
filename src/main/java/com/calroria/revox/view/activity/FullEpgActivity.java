/*
 * Full programme guide for one live stream, which arrives as a serialized STREAM extra. onCreate
 * binds the layout and view model, then the setup methods wire a horizontal date grid and a
 * programme list. The date-range reply fills the grid, each date selection requests that day's
 * programmes from local midnight, and highlighting a programme sends its description to the view
 * model. Clicking a programme on a catch-up stream builds an HLS address from the programme's
 * timestamps and opens the catch-up player. D-pad keys move focus between the close button, the
 * date grid and the list, and leaving the list clears the description.
 */
package com.calroria.revox.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.jess.ui.TwoWayAbsListView;
import com.jess.ui.TwoWayAdapterView;
import com.calroria.revox.adapter.EpgDaysAdapter;
import com.calroria.revox.adapter.EpgListAdapter;
import com.calroria.revox.databinding.ActivityFullEpgBinding;
import com.calroria.revox.viewmodel.FullEpgViewModel;
import com.calroria.tvplus.R;
import com.player.framework.CalroriaPlayerAppV3;
import com.player.framework.api.v3.ApiListenerV3;
import com.player.framework.api.v3.model.FullEpg;
import com.player.framework.api.v3.model.LiveStream;
import com.player.framework.ui.activity.BaseTvPlayerActivity;
import com.player.framework.view.CheckableLinearLayout;
import com.player.framework.view.mediaview.MediaViewStream;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class FullEpgActivity extends BaseActivity implements FullEpgViewModel.DataListener {
    private ActivityFullEpgBinding binding;

    /**
     * Stream taken from the intent. Every setup method and request callback reads it, which is why
     * they are wired only when it is non-null.
     */
    private LiveStream stream;
    private FullEpgViewModel viewModel;
    /**
     * Today's position as reported by the days adapter; the grid preselects it only when the value
     * is zero or more.
     */
    private int selectedDatePosition;


    /**
     * The stream goes in as the STREAM extra and is read back in onCreate with
     * getSerializableExtra.
     */
    public static void start(Context context, LiveStream stream) {
        Intent starter = new Intent(context, FullEpgActivity.class);
        starter.putExtra("STREAM", stream);
        context.startActivity(starter);
    }

    /**
     * Adds one calendar day in the default time zone and keeps the time of day, so Monday 18:00
     * becomes Tuesday 18:00; Calendar handles month and year rollover.
     */
    public static Date nextDay(Date fromDate) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(fromDate);
        cal.add(Calendar.DATE, 1);
        return cal.getTime();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_full_epg);
        viewModel = new FullEpgViewModel(this,this);
        binding.setViewModel(viewModel);

        stream = (LiveStream) getIntent().getSerializableExtra("STREAM");
        // Without a stream there is nothing to request, so the screen shows a toast and closes
        // without wiring any views.
        if (stream != null) {
            binding.channelNameText.setText(stream.getName());
            setupDateList();
            setupEpgList();
            setupScrollIndicators();
            setupCloseButton();
            setupClock();
        } else {
            Toast.makeText(getApplicationContext(), "No EPG Available", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Requests the programmes for the day that contains date; a reply is used only if that day is
     * still selected when it arrives.
     */
    private void loadEpgForDate(Date date) {
        // start of the selected day
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        Date dateFrom = cal.getTime();
        // Local midnight is formatted in UTC with a literal Z, so in a UTC+2 zone the selected
        // day's midnight is sent as 22:00 of the previous day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String dateFromStr = sdf.format(dateFrom);
        CalroriaPlayerAppV3.getInstance().getApiFactory().getEpgDateFrom(stream.getEpgChannelId(), dateFromStr, new ApiListenerV3() {
            @Override
            public void onGetEpgDataFrom(List<FullEpg> epgs) {
                // A late reply for a day that is no longer selected is dropped.
                if (binding.dateGridView.getAdapter().getItem(binding.dateGridView.getSelectedItemPosition()) != date) return;
                // Each accepted reply replaces the list adapter; the stream's catch-up flag goes
                // to the adapter along with the programmes.
                binding.epgListView.setAdapter(new EpgListAdapter(epgs, FullEpgActivity.this,
                    stream.hasCatchup()));
                int nowPlayingPosition = ((EpgListAdapter)binding.epgListView.getAdapter()).getNowPlayingPosition();
                // The list scrolls to, selects and focuses the current programme only when its
                // position is above 0; at 0 or below, the list stays at the top and focus stays
                // where it is.
                if (nowPlayingPosition > 0) {
                    binding.epgListView.smoothScrollToPosition(nowPlayingPosition);
                    binding.epgListView.setSelection(nowPlayingPosition);
                    binding.epgListView.requestFocus();
                }
            }
        });
    }

    private void setupCloseButton() {
        // The close icon switches to its selected image while focused. On each focus change, the
        // key listener is set again so that DOWN moves focus to the date grid.
        binding.closeImage.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    binding.closeImage.setImageResource(R.drawable.close_selected);
                }else{
                    binding.closeImage.setImageResource(R.drawable.close);
                }
                binding.closeImage.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if(event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN){
                            binding.dateGridView.requestFocus();
                            return true;
                        }
                        return false;
                    }
                });
            }
        });
        binding.closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void setupDateList() {
        binding.dateGridView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // DOWN moves focus to the programmes. The description read is posted, so it uses
                // the list's selection after the focus change is handled; with no list loaded yet
                // or no programme selected there is no description to show.
                if(event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DPAD_DOWN){
                    binding.epgListView.requestFocus();
                    binding.epgListView.post(new Runnable() {
                        @Override
                        public void run() {
                            FullEpg epg = (FullEpg) binding.epgListView.getSelectedItem();
                            if (epg != null) {
                                viewModel.showDescription(epg.getDescription());
                            }
                        }
                    });
                    return true;
                }
                return false;
            }
        });
        binding.dateGridView.setOnItemSelectedListener(new TwoWayAdapterView.OnItemSelectedListener() {
            @Override
            public void onNothingSelected(TwoWayAdapterView<?> adapterView) {

            }

            @Override
            public void onItemSelected(TwoWayAdapterView<?> adapterView, View view, int pos, long id) {
                // Each date selection starts a new request; a reply that arrives after the
                // selection has moved on is dropped in loadEpgForDate.
                Date date = (Date)adapterView.getAdapter().getItem(pos);
                loadEpgForDate(date);
            }
        });
        binding.dateGridView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The selected date cell is checked while the grid lacks focus and unchecked while
                // it has focus, so the chosen day stays marked while the user browses the
                // programme list.
                View selectedView = binding.dateGridView.getSelectedView();
                if (selectedView == null) {
                    return;
                }
                CheckableLinearLayout container = selectedView.findViewById(R.id.epgDateTemplate);
                container.setChecked(!hasFocus);
            }
        });
        // Builds one entry per day from start to end, inclusive, so a range from Monday to
        // Wednesday gives three dates. If start or end is missing, the grid gets an empty list.
        CalroriaPlayerAppV3.getInstance().getApiFactory().getEpgDateRange(stream.getEpgChannelId(), new ApiListenerV3() {
            @Override
            public void onGetEpgDataRange(HashMap<String, Date> dateRange) {
                List<Date> weekList = new ArrayList<>();
                Date startDate = dateRange.get("start");
                Date endDate = dateRange.get("end");

                if (startDate != null && endDate != null) {
                    while (startDate.before(endDate) || startDate.equals(endDate)) {
                        weekList.add(startDate);
                        startDate = nextDay(startDate);
                    }
                }

                EpgDaysAdapter adapter = new EpgDaysAdapter(weekList, FullEpgActivity.this);
                binding.dateGridView.setAdapter(adapter);
                // Today's position comes from the adapter and is selected only when it is zero or
                // more; focus then moves to the filled grid.
                selectedDatePosition = adapter.getTodayPosition();
                if (selectedDatePosition >=0) {
                    binding.dateGridView.setSelection(selectedDatePosition);
                }

                binding.dateGridView.requestFocus();
            }
        });
    }

    private void setupEpgList() {
        binding.epgListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                // Clicks are ignored for streams without catch-up, and a null item is ignored too.
                if (!stream.hasCatchup()) {
                    return;
                }
                FullEpg epg = (FullEpg) adapterView.getItemAtPosition(pos);
                if (epg == null) return;

                // A slash is added only when missing, so there is exactly one separator. With
                // server "srv", stream name "ch1", start 1000 and end 4600, the address becomes
                // srv/ch1/index-1000-3600.m3u8, where the last number is end minus start.
                String server = stream.getCatchupServer().getUrl();
                if (!server.endsWith("/")) {
                    server += "/";
                }
                String url = server + stream.getCatchupStreamName();
                url += "/index-" + epg.getStartTimeStamp();
                url += "-" + (epg.getEndTimeStamp() - epg.getStartTimeStamp());
                url += ".m3u8";
                MediaViewStream mediaStream = new MediaViewStream(stream.getId(), stream.getName(), url);
                mediaStream.setImageUrl(stream.getIcon());
                BaseTvPlayerActivity.startPlayerForStream(FullEpgActivity.this, TvPlayerCatchupActivity.class, mediaStream, 2, true);
            }
        });
        binding.epgListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                FullEpg epg = (FullEpg) binding.epgListView.getAdapter().getItem(pos);
                // Each highlighted programme replaces the description shown by the view model.
                viewModel.showDescription(epg.getDescription());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        binding.epgListView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down events are handled here; keys not matched below fall through to
                // the list's default handling.
                if(event.getAction() == KeyEvent.ACTION_DOWN){
                        // BACK is consumed, so it returns focus to the date grid and clears the
                        // description instead of closing the screen.
                        if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
                            viewModel.showDescription("");
                            binding.dateGridView.requestFocus();
                            return true;
                        }else if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP && binding.epgListView.getSelectedItemPosition() == 0){
                            viewModel.showDescription("");
                            binding.dateGridView.requestFocus();
                            return true;
                        }else if(event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT){
                            binding.dateGridView.requestFocus();
                            viewModel.showDescription("");
                            return true;
                        }
                }
                return false;
            }
        });
    }

    private void setupScrollIndicators() {
        binding.dateGridView.setOnScrollListener(new TwoWayAbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(TwoWayAbsListView view, int scrollState) {
               
            }

            @Override
            public void onScroll(TwoWayAbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The arrows show whether dates lie outside the visible range. The left arrow
                // shows when the first visible position is past 0, and the right arrow when the
                // last visible position is before the final item; 14 dates with positions 3 to 9
                // visible show both.
                int firstVisiblePosition = binding.dateGridView.getFirstVisiblePosition();
                int lastVisiblePosition = binding.dateGridView.getLastVisiblePosition();
                if (firstVisiblePosition > 0) {
                    binding.scrollLeftImage.setVisibility(View.VISIBLE);
                } else {
                    binding.scrollLeftImage.setVisibility(View.INVISIBLE);
                }
                if (lastVisiblePosition < totalItemCount - 1) {
                    binding.scrollRightImage.setVisibility(View.VISIBLE);
                } else {
                    binding.scrollRightImage.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    private void setupClock() {
        // Set once at creation and never refreshed. It shows the day name with the day number and
        // short month (no space between them), plus a 12-hour time with AM/PM, in English.
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE,ddMMM", Locale.ENGLISH);
        Date now = new Date();
        binding.todayDateText.setText(sdf.format(now));
        sdf = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        binding.currentTimeText.setText(sdf.format(now));
    }
}
