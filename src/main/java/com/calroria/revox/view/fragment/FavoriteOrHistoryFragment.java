/*
 * Shows the items saved under one sourceKey in three tabs, live, VOD and series, on the host's
 * shared grid. The tab index from the bouquet list drives everything. onItemSelected swaps the
 * layout, column count and adapter. onBouquetItemClick, onBouquetItemSelected and onItemKey switch
 * on the bouquet view's selected position and cast items to that tab's type. The live tab plays
 * channels in the inline player and shows their guide through onFinished, VOD items start the VOD
 * player activity, and series open the single-series screen. Each tab switch first blanks the view
 * model's info and details so nothing from the last tab stays shown.
 */
package com.calroria.revox.view.fragment;

import android.content.Intent;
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
import com.calroria.revox.adapter.SeriesTVAdapter;
import com.calroria.revox.adapter.VodTvAdapter;
import com.calroria.revox.databinding.FragmentTvFavHisBinding;
import com.calroria.revox.utils.SecurityUtil;
import com.calroria.revox.view.activity.TvPlayerVodActivity;
import com.calroria.revox.view.activity.TvSingleSeriesActivity;
import com.calroria.tvplus.R;
import com.player.framework.CalroriaPlayerAppV3;
import com.player.framework.api.v3.model.BaseBouquet;
import com.player.framework.api.v3.model.LiveStream;
import com.player.framework.api.v3.model.Series;
import com.player.framework.api.v3.model.VodData;
import com.player.framework.api.v3.model.VodStream;
import com.player.framework.helper.DataHelper;
import com.player.framework.ui.activity.BaseTvPlayerActivity;
import com.player.framework.ui.adapter.BaseArrayAdapter;
import com.player.framework.view.mediaview.MediaViewStream;
import com.player.framework.view.mediaview.TvMediaView;
import com.player.framework.view.tvgridview.TvGridView;

import java.util.ArrayList;

public class FavoriteOrHistoryFragment extends BasePlayerFragment implements ChannelsTvAdapter.EpgUpdateFinished  {

    private FragmentTvFavHisBinding binding;
    /**
     * Read from the arguments in onCreate and passed to every getSaved call in onItemSelected.
     */
    private String sourceKey;
    /**
     * Adapter of the current tab; null when no API extractor is available.
     */
    private BaseArrayAdapter adapter;
    /**
     * Last channel selected on the live tab.
     */
    private LiveStream selectedLiveStream;

    /**
     * Used when the system restores the fragment; sourceKey then comes back from the arguments.
     */
    public FavoriteOrHistoryFragment() {
    }

    /**
     * sourceKey selects which saved lists the three tabs load. It is kept in the arguments, which
     * onCreate reads, so a restored fragment has it too.
     */
    public FavoriteOrHistoryFragment(String sourceKey) {
        Bundle arguments = new Bundle();
        arguments.putString("sourceKey", sourceKey);
        setArguments(arguments);
    }
    /**
     * Legend keys are cleared first, so a position holding no channel leaves the legend empty.
     */
    private void showLiveStreamOptions(AdapterView<?> parent, int position) {
        getLegendView().clearKeys();
        Object selectedItem = parent.getItemAtPosition(position);
        if (selectedItem == null || !(selectedItem instanceof LiveStream)) {
            return;
        }
        ((ChannelsTvAdapter) parent.getAdapter()).scheduleEpgRefresh(getGridView(), this);
        getLegendView().addKey("SpeedTest");
        getLegendView().addKey("Favorite");
        getLegendView().addKey("Recall/0");
        LiveStream selectedLiveStream = (LiveStream) selectedItem;
        if (selectedLiveStream.hasEpg()) {
            getLegendView().addKey("EPG");
        }
    }
    /**
     * Legend for the VOD and series tabs, with Order in place of Recall and EPG.
     */
    private void showOrderOptions(){
        getLegendView().clearKeys();
        getLegendView().addKey("SpeedTest");
        getLegendView().addKey("Favorite");
        getLegendView().addKey("Order");
    }
    /**
     * Channel up toggles favorite. The prefs name follows the current tab: 1 VOD, 2 series, anything
     * else live.
     */
    @Override public boolean onItemKey(Object item, int keyAction) {
        switch (keyAction) {
            case TvGridView.KEY_MAP_CHANNEL_UP:
                String streamId="";
                String sharedPrefName ="";
                // The cast follows the tab, so item must be of that tab's type.
                switch (getBouquetView().getSelectedItemPosition()){
                    case 1:
                        streamId=((VodStream)item).getId();
                        sharedPrefName= "VOD_STREAM_PREFS";
                        break;
                    case 2:
                        streamId=((Series)item).getId();
                        sharedPrefName= "SERIES_STREAM_PREFS";
                        break;
                    default:
                        streamId=((LiveStream)item).getId();
                        sharedPrefName= "LIVE_STREAM_PREFS";
                }
                DataHelper.toggleFavorite(getActivity(),streamId,sharedPrefName);
                ((ArrayAdapter) getGridView().getAdapter()).notifyDataSetChanged();
                break;
        }
        return super.onItemKey(item, keyAction);
    }
    @Override public void onFinished() {
        // Only a selected channel shows its EPG: no selection, or a VOD or series item after a tab
        // switch, returns early.
        if (!(getGridView().getSelectedItem() instanceof LiveStream)) {
            return;
        }
        LiveStream liveStream = (LiveStream) getGridView().getSelectedItem();
        binding.epgView.showEpgList(liveStream.getEpgList(),2,2);
        if (binding.mediaView.isFullScreen()) {
            showChannelInfo(binding.mediaView);
        }
    }
    /**
     * This order must match the tab switches in onItemSelected, onBouquetItemClick and
     * onBouquetItemSelected.
     */
    @Override
    public BaseAdapter getBouquetAdapter() {
        // Positions 0, 1 and 2 become the tab indexes used throughout this class.
        ArrayList<BaseBouquet> baseBouquets = new ArrayList<>();
        baseBouquets.add(new BaseBouquet("Live"));
        baseBouquets.add(new BaseBouquet("VOD"));
        baseBouquets.add(new BaseBouquet("Series"));
        return new BouquetTvAdapter(getContext(), baseBouquets);
    }
    @Override
    public BaseAdapter getSubAdapter(int superPosition) {
        return null;
    }
    @Override public TvMediaView getMediaView() {
        return binding.mediaView;
    }
    @Override
    public void onItemSelected(int tab, int subPosition) {
        // Clears the previous tab's info and details before switching. subPosition is ignored.
        getMainViewModel().setInfo("","","");
        getMainViewModel().setVodDetails(new VodStream(),new VodData(""));
        getMainViewModel().setSeriesDetails(new Series(),new VodData(""));
        getLegendView().clearKeys();
        // Chooses a six-column grid over a single column on the VOD and series tabs, and is passed
        // to their adapters.
        boolean isProtected = SecurityUtil.isAllowed();
        // The grid is shared by the tabs: each tab's clicks reach onBouquetItemClick again, as the
        // Live tab's setupChannelGrid lets through only channels.
        getGridView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onBouquetItemClick(parent, view, position, id);
            }
        });
        switch (tab) {
            case 0:
                // Live tab: the player container is shown, the footer is hidden, and the player
                // and channel grid are set up again before the saved channels load.
                binding.footerLayout.setVisibility(View.GONE);
                binding.containerLayout.setVisibility(View.VISIBLE);
                setupMediaView(binding.mediaView);
                setupChannelGrid(getGridView());
                // Without an API extractor the grid gets a null adapter and shows nothing.
                if(CalroriaPlayerAppV3.getInstance().getApiExtractor()!=null  ){
                    ArrayList<LiveStream>  liveStreams = CalroriaPlayerAppV3.getInstance().getApiExtractor().getSavedLiveStreams(sourceKey);
                    adapter = new ChannelsTvAdapter(getActivity(), liveStreams);
                }else{
                    adapter = null;
                }
                getGridView().setAdapter(adapter);
                break;
            case 1:
                // The player is hidden on this tab, so playback stops first; the series tab does
                // the same.
                binding.mediaView.stopPlayback();
                binding.containerLayout.setVisibility(View.GONE);
                binding.footerLayout.setVisibility(View.VISIBLE);
                if(CalroriaPlayerAppV3.getInstance().getApiExtractor()!=null){
                    ArrayList<VodStream> vodStreams = CalroriaPlayerAppV3.getInstance().getApiExtractor().getSavedVodStreams(sourceKey);
                    adapter=new VodTvAdapter(getActivity(), vodStreams,isProtected);
                }else{
                    adapter = null;
                }
                getGridView().setNumColumns( isProtected ? 6 : 1);
                getGridView().setAdapter(adapter);
                break;
            case 2:
                binding.mediaView.stopPlayback();
                binding.containerLayout.setVisibility(View.GONE);
                binding.footerLayout.setVisibility(View.VISIBLE);
                if(CalroriaPlayerAppV3.getInstance().getApiExtractor()!=null){
                    ArrayList<Series> seriesList = CalroriaPlayerAppV3.getInstance().getApiExtractor().getSavedSeries(sourceKey);
                    adapter=new SeriesTVAdapter(getActivity(), seriesList,isProtected);
                }else{
                    adapter = null;
                }
                getGridView().setNumColumns(isProtected ? 6 : 1);
                getGridView().setAdapter(adapter);
                break;
        }
    }
    @Override
    public void onBouquetItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position with no item does nothing.
        Object selectedItem = parent.getItemAtPosition(position);
        if (selectedItem == null) {
            return;
        }
        switch (getBouquetView().getSelectedItemPosition()) {
            case 0:
            // Same as the channel screen: a first click plays the channel, and a second click on
            // the same row makes the player full screen.
            if(position == selectedPosition) {
                getMediaView().setFullScreen(true);
                getMediaView().requestFocus();
            }else{
                playSelectedChannel();
            }
            selectedPosition=position;

                break;
            case 1:
                VodStream vodStream = (VodStream) selectedItem;
                // The VOD item becomes a MediaViewStream carrying its poster and watched seconds
                // for the player activity.
                MediaViewStream mediaViewStream = new MediaViewStream(vodStream.getId(), vodStream.getName(), vodStream.getUrl());
                mediaViewStream.setImageUrl(vodStream.getPoster());
                mediaViewStream.setWatchedSeconds(vodStream.getWatchedSeconds());
                BaseTvPlayerActivity.startPlayer(getActivity(), TvPlayerVodActivity.class, mediaViewStream, 2);
               break;
            case 2:
                // The series is handed over through a static field, which must be set before the
                // activity starts.
                TvSingleSeriesActivity.series = (Series) selectedItem;
                startActivity(new Intent(getActivity(), TvSingleSeriesActivity.class));
                break;
        }
    }
    @Override public void onBouquetItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // No adapter or an empty grid selects nothing.
        if (parent.getAdapter() == null || parent.getAdapter().getCount() <= 0) {
            return;
        }
        Object selectedItem = parent.getItemAtPosition(position);
        // Each case checks the item's type, so an item from another tab's adapter, as just after a
        // switch, is ignored.
        switch (getBouquetView().getSelectedItemPosition()) {
            case 0:
                if (selectedItem instanceof LiveStream) {
                    selectedLiveStream = (LiveStream) selectedItem;
                    getMainViewModel().setLiveStream(selectedLiveStream);
                    ((ChannelsTvAdapter) getGridView().getAdapter()).scheduleEpgRefresh(getGridView(), this);
                    showLiveStreamOptions(parent, position);
                    binding.epgView.clear();
                }
                break;
            case 1:
                if (selectedItem instanceof VodStream) {
                    VodStream vodStream =(VodStream) selectedItem;
                    getMainViewModel().setVodStream(vodStream);
                    showOrderOptions();
                }
                break;
            case 2:
                if (selectedItem instanceof Series) {
                    Series series =(Series) selectedItem;
                    getMainViewModel().setSeries(series);
                    showOrderOptions();
                }
        }
        super.onBouquetItemSelected(parent, view, position, id);
    }
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before onItemSelected(0,0) below, which loads the live tab with it.
        sourceKey = getArguments().getString("sourceKey");
        // Inflated without a parent so onCreateView can return this same root.
        binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.fragment_tv_fav_his, null, false);
        binding.setViewModel(getMainViewModel());
        onItemSelected(0,0);
    }
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return binding.getRoot();
    }
    @Override public void onPause() {
        super.onPause();
        // Stops the inline player when the fragment pauses.
        binding.mediaView.stopPlayback();
    }
}
