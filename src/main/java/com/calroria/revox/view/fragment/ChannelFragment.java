/*
 * Live TV screen: the bouquet list shows the live bouquets, the sub list shows the chosen
 * bouquet's sub-bouquets, and the grid shows the channels of the chosen pair. onItemSelected loads
 * that pair's streams into one reused ChannelsTvAdapter in a single column. Selecting a channel
 * rebuilds the legend and schedules an EPG refresh in the adapter. The adapter reports back
 * through onFinished, which shows the guide of whatever channel is selected by then. A first click
 * plays a channel, a second click on the same row makes the player full screen, and pausing stops
 * playback while remembering whether to restart it.
 */
package com.calroria.revox.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import androidx.databinding.DataBindingUtil;

import com.calroria.revox.adapter.BouquetTvAdapter;
import com.calroria.revox.adapter.ChannelsTvAdapter;
import com.calroria.revox.databinding.FragmentTvChannelsBinding;
import com.calroria.revox.view.activity.FullEpgActivity;
import com.calroria.tvplus.R;
import com.player.framework.CalroriaPlayerAppV3;
import com.player.framework.api.v3.model.BaseBouquet;
import com.player.framework.api.v3.model.LiveBouquet;
import com.player.framework.api.v3.model.LiveStream;
import com.player.framework.api.v3.model.SubBouquet;
import com.player.framework.helper.DataHelper;
import com.player.framework.view.mediaview.TvMediaView;
import com.player.framework.view.tvgridview.TvGridView;

import java.util.ArrayList;

public class ChannelFragment extends BasePlayerFragment implements ChannelsTvAdapter.EpgUpdateFinished {
    private FragmentTvChannelsBinding binding;
    private ChannelsTvAdapter channelAdapter;
    /**
     * Set in onPause to whether the player was playing; when true, onResume plays the selected
     * channel again.
     */
    private boolean resumeFullScreen;
    /**
     * Assumes item is a LiveStream. Channel down opens the full EPG, menu opens the channel menu,
     * channel up toggles favorite. Every case except the no-EPG return also reaches super.
     */
    @Override public boolean onItemKey(Object item, int keyAction) {
        switch (keyAction) {
            case TvGridView.KEY_MAP_CHANNEL_DOWN:
                LiveStream liveStream = (LiveStream) item;

                if( ! liveStream.hasEpg()){
                    return true;
                }
                FullEpgActivity.start(getContext(),liveStream);
                break;
            case TvGridView.KEY_MAP_MENU:
                showChannelMenu(getGridView().getSelectedView());
                break;
            case TvGridView.KEY_MAP_CHANNEL_UP:
                LiveStream channelItem=((LiveStream)item);
                // Toggles the channel in the LIVE_STREAM_PREFS favorites, redraws the rows so the
                // change shows, and schedules a new EPG refresh.
                DataHelper.toggleFavorite(getActivity(),channelItem.getId(),"LIVE_STREAM_PREFS");
                ((ArrayAdapter) getGridView().getAdapter()).notifyDataSetChanged();
                ((ChannelsTvAdapter)getGridView().getAdapter()).scheduleEpgRefresh(getGridView(),this);
                break;
        }
        return super.onItemKey(item, keyAction);
    }
    @Override public void onFinished() {
        // Reads the grid's current selection rather than the item that asked for the refresh, so a
        // late result shows the guide of the channel selected now; anything else, or no selection,
        // returns.
        Object selectedItem = getGridView().getSelectedItem();
        if (!(selectedItem instanceof LiveStream)) {
            return;
        }
        LiveStream liveStream = (LiveStream) selectedItem;
        // Kept in the shared epgList as well as shown.
        epgList = liveStream.getEpgList();
        binding.epgView.showEpgList(liveStream.getEpgList(),2,2);
        if (binding.mediaView.isFullScreen()) {
            showChannelInfo(binding.mediaView);
        }
    }
    /**
     * One entry per live bouquet in the same order, so a list position is also an index into
     * getLiveBouquets, which getSubAdapter relies on.
     */
    @Override public BaseAdapter getBouquetAdapter() {
        ArrayList<BaseBouquet> baseBouquets = new ArrayList<>();
        for (LiveBouquet bouquet : CalroriaPlayerAppV3.getInstance().getMedia().getLiveBouquets()) {
            baseBouquets.add(new BaseBouquet(bouquet.getName()));
        }
        return new BouquetTvAdapter(getContext(), baseBouquets);
    }
    @Override public BaseAdapter getSubAdapter(int superPosition) {
        ArrayList<BaseBouquet> baseBouquets = new ArrayList<>();
        // superPosition must be a valid index into the live bouquets, otherwise get throws
        // IndexOutOfBoundsException.
        LiveBouquet liveBouquet = CalroriaPlayerAppV3.getInstance().getMedia().getLiveBouquets().get(superPosition);
        for (SubBouquet bouquet : liveBouquet.getSubBouquets()) {
            baseBouquets.add(new BaseBouquet(bouquet.getName()));
        }
        return new BouquetTvAdapter(getContext(), baseBouquets);
    }
    @Override public TvMediaView getMediaView() {
        return binding.mediaView;
    }
    @Override
    public void onItemSelected(int bouquetIndex, int subBouquetIndex) {
        // Reset so the first click in the new list never matches and plays rather than going full
        // screen; it stays reset even when the indexes below are rejected.
        selectedPosition=-1;
        if (bouquetIndex < 0 || subBouquetIndex < 0) {
            return;
        }
        ArrayList<LiveStream> liveStreams = CalroriaPlayerAppV3.getInstance().getApiExtractor().extractLiveStreams(bouquetIndex, subBouquetIndex);
        // Legend keys are cleared whenever the grid loses focus.
        getGridView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override public void onFocusChange(View v, boolean hasFocus) {
                if( ! hasFocus) {
                    getLegendView().clearKeys();
                }
            }
        });
        getGridView().setNumColumns(1);
        // The adapter is built once; later loads only swap its items.
        if(channelAdapter == null){
            channelAdapter = new ChannelsTvAdapter(getActivity(), liveStreams);
        }else{
            channelAdapter.setItems(liveStreams);
        }
        // onActivityCreated in the base clears the grid's adapter after onCreate has set it, so a
        // later load attaches the same adapter again here.
        if(getGridView().getAdapter() == null){
            getGridView().setAdapter(channelAdapter);
        }
        System.gc();
    }
    @Override
    public void onBouquetItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Example: clicking row 4 plays that channel; clicking row 4 again makes the player full
        // screen and focuses it.
        if(position == selectedPosition) {
            getMediaView().setFullScreen(true);
            getMediaView().requestFocus();
        }else{
            playSelectedChannel();
        }
        selectedPosition=position;
    }
    @Override public void onBouquetItemSelected(AdapterView<?> parent, View view, int position, long id) {
    // No adapter or an empty list leaves the legend and EPG as they are.
    if (parent.getAdapter() == null || parent.getAdapter().getCount() <= 0) {
        return;
    }
    getLegendView().clearKeys();
    binding.epgView.clear();
    Object selectedItem =parent.getItemAtPosition(position);
    if(selectedItem instanceof LiveStream){
        LiveStream selectedLiveStream= (LiveStream) selectedItem;
        ((ChannelsTvAdapter)parent.getAdapter()).scheduleEpgRefresh(getGridView(),this);
        getLegendView().addKey("SpeedTest");
        getLegendView().addKey("Favorite");
        getLegendView().addKey("Recall/0");
        if(selectedLiveStream.hasEpg()){
            getLegendView().addKey("EPG");
        }

    }
    }
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated without a parent so onCreateView can return this same root; it must exist
        // before onItemSelected(0,0) loads the first bouquet.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.fragment_tv_channels, null, false);
        binding.setViewModel(getMainViewModel());
        setupMediaView(binding.mediaView);
        setupChannelGrid(getGridView());
        onItemSelected(0,0);
    }
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return binding.getRoot();
    }
    @Override public void onPause() {
        super.onPause();
        // The playing state is read before playback stops.
        resumeFullScreen = binding.mediaView.isPlaying();
        binding.mediaView.stopPlayback();
    }
    @Override public void onResume() {
        super.onResume();
        // Focus returns to the player if it was left full screen, otherwise to the grid.
        if(binding.mediaView.isFullScreen()){
            binding.mediaView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.mediaView.requestFocus();
                }
            }, 100);
        }else{
            getGridView().requestFocus();
        }
        if(resumeFullScreen) {
            playSelectedChannel();
        }
    }
}
