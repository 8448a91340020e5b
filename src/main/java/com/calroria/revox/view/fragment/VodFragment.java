/*
 * Fills a TV bouquet browser with VOD streams, using the same name-only bouquet lists and the same
 * single reused grid adapter as the series screen. Highlighting a stream pushes it to the main
 * view model. Clicking one starts the VOD player with the stream's id, name, url, poster and
 * stored watched seconds, and records it in history. When a result comes back, the total and
 * watched seconds it carries are shown in the progress bar and saved through the API factory, and
 * the grid refreshes once the save completes.
 */
package com.calroria.revox.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import androidx.databinding.DataBindingUtil;

import com.calroria.revox.adapter.BouquetTvAdapter;
import com.calroria.revox.adapter.VodTvAdapter;
import com.calroria.revox.databinding.FragmentTvVodBinding;
import com.calroria.revox.utils.SecurityUtil;
import com.calroria.revox.view.activity.MainActivity;
import com.calroria.revox.view.activity.OrderDialog;
import com.calroria.revox.view.activity.TvPlayerVodActivity;
import com.calroria.tvplus.R;
import com.player.framework.CalroriaPlayerAppV3;
import com.player.framework.api.v3.ApiListenerV3;
import com.player.framework.api.v3.model.BaseBouquet;
import com.player.framework.api.v3.model.SubBouquet;
import com.player.framework.api.v3.model.VodBouquet;
import com.player.framework.api.v3.model.VodStream;
import com.player.framework.helper.DataHelper;
import com.player.framework.ui.activity.BaseTvPlayerActivity;
import com.player.framework.view.mediaview.MediaViewStream;
import com.player.framework.view.tvgridview.TvGridView;

import java.util.ArrayList;

/**
 * Shows the VOD streams of the selected bouquet and sub-bouquet in a grid.
 */
public class VodFragment extends BaseTvBouquetFragment {

  /**
   * Created on the first valid onItemSelected call, normally the one made in onCreate; the save
   * callback in onActivityResult refreshes it.
   */
  private VodTvAdapter vodAdapter;
  /**
   * Inflated in onCreate with no parent; onActivityResult writes progress into its progressBar.
   */
  FragmentTvVodBinding binding;

  @Override
  public boolean onItemKey(Object item, int keyAction) {
    // Channel up toggles the favorite and menu opens the order dialog; both still fall through to
    // the base handler.
    switch (keyAction) {
      case TvGridView.KEY_MAP_CHANNEL_UP:
        // The cast assumes every grid item is a VodStream; favorites are keyed by stream id under
        // the VOD preference name.
        DataHelper.toggleFavorite(getActivity(), ((VodStream) item).getId(), "VOD_STREAM_PREFS");
        ((ArrayAdapter) getGridView().getAdapter()).notifyDataSetChanged();
        break;
      case TvGridView.KEY_MAP_MENU:
        // This cast throws ClassCastException unless the host activity is a MainActivity.
        MainActivity mainActivity = (MainActivity) getActivity();
        // The dialog opens with the main activity's current orderBy and orderType.
        OrderDialog.startOrderDialog(getActivity(), mainActivity.orderBy, mainActivity.orderType);
        break;
    }
    // The base class decides whether the key is consumed.
    return super.onItemKey(item, keyAction);
  }

  @Override
  public BaseAdapter getBouquetAdapter() {
    ArrayList<BaseBouquet> list = new ArrayList<BaseBouquet>();
    for (BaseBouquet bouquet : CalroriaPlayerAppV3.getInstance().getMedia().getVodBouquets()) {
      // Only the name is copied into a new BaseBouquet.
      list.add(new BaseBouquet(bouquet.getName()));
    }

    return new BouquetTvAdapter(getContext(), list);
  }

  @Override
  public BaseAdapter getSubAdapter(int bouquetIndex) {

    ArrayList<BaseBouquet> list = new ArrayList<BaseBouquet>();

    // The bouquet index must be within range, or get() throws.
    VodBouquet bouquet = CalroriaPlayerAppV3.getInstance().getMedia().getVodBouquets().get(bouquetIndex);
    // List positions match sub-bouquet indexes in the order of getSubBouquets.
    for (SubBouquet sub : bouquet.getSubBouquets()) list.add(new BaseBouquet(sub.getName()));
    return new BouquetTvAdapter(getContext(), list);
  }

  @Override
  public void onBouquetItemSelected(AdapterView<?> parent, View view, int position, long id) {
    // An empty or missing adapter is ignored, so the view model keeps its previous stream.
    if (parent.getAdapter() != null && parent.getAdapter().getCount() > 0) {
      Object item = parent.getItemAtPosition(position);

      if (item instanceof VodStream) {
        VodStream vodStream = (VodStream) item;
        getMainViewModel().setVodStream(vodStream);
      }
    }
  }

  @Override
  public void onItemSelected(int bouquetIndex, int subBouquetIndex) {
    // A negative index on either level leaves the grid as it is.
    if (bouquetIndex >= 0 && subBouquetIndex >= 0) {

      boolean allowed = SecurityUtil.isAllowed();
      // get items first
      ArrayList<VodStream> vodStreams = CalroriaPlayerAppV3.getInstance().getApiExtractor().extractVodStreams(bouquetIndex, subBouquetIndex);

      // Allowed access gives a six-column grid; otherwise one column per row.
      getGridView().setNumColumns(allowed ? 6 : 1);
      //set gridview adapter
      if (vodAdapter == null) {
        vodAdapter = new VodTvAdapter(getActivity(), vodStreams, allowed);
      } else {
        vodAdapter.setItems(vodStreams);
      }

      // Attached only once; later calls rely on setItems on this same adapter.
      if (getGridView().getAdapter() == null) {
        getGridView().setAdapter(vodAdapter);
      }
      System.gc();
    }
  }

  @Override
  public void onBouquetItemClick(AdapterView<?> parent, View view, int position, long id) {
    VodStream vodStream = (VodStream) parent.getItemAtPosition(position);
    if (vodStream == null) return;
    // The id, name and url identify the stream; the poster and watched seconds are added below.
    MediaViewStream mediaViewStream = new MediaViewStream(vodStream.getId(), vodStream.getName(), vodStream.getUrl());
    mediaViewStream.setImageUrl(vodStream.getPoster());
    mediaViewStream.setWatchedSeconds(vodStream.getWatchedSeconds());

    // Request code 2 is passed to the player start helper.
    BaseTvPlayerActivity.startPlayer(getActivity(), TvPlayerVodActivity.class, mediaViewStream, 2);
    // History is recorded under the same VOD preference name used for favorites.
    DataHelper.addHistory(getActivity(), vodStream.getId(), "VOD_STREAM_PREFS");
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Both longs default to 0 when an extra is missing.
    String vodId = data.getStringExtra("VOD_ID");
    long totalSeconds = data.getLongExtra("TOTAL_SECONDS", 0);
    long watchedSeconds = data.getLongExtra("PROGRESS_SECONDS", 0);
    // Both values are cast to int; for example, 5400 total and 1800 watched seconds show the bar
    // one third full.
    binding.progressBar.setMax((int) totalSeconds);
    binding.progressBar.setProgress((int) watchedSeconds);
    // The save runs through the API factory; only its completion callback touches the adapter.
    CalroriaPlayerAppV3.getInstance().getApiFactory().saveVodWatchingStatus(vodId, totalSeconds, watchedSeconds, new ApiListenerV3() {
      @Override
      public void onComplete() {
        // Redraws the grid so items can reflect the saved watching status.
        vodAdapter.notifyDataSetChanged();
      }
    });
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Inflated with no parent and not attached, because no container exists during onCreate.
    binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.fragment_tv_vod, null, false);
    binding.setViewModel(getMainViewModel());

    getGridView().mapKeys(TvGridView.KEY_MAP_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT);
    getGridView().mapKeys(TvGridView.KEY_MAP_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_LEFT);

    getGridView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean hasFocus) {
        if(hasFocus) {
          // Three legend keys are added while the grid has focus and cleared when it loses focus.
          getLegendView().addKey("SpeedTest");
          getLegendView().addKey("Favorite");
          getLegendView().addKey("Order");
        } else {
          getLegendView().clearKeys();
        }
      }
    });

    // Loads bouquet 0, sub-bouquet 0, so vodAdapter exists before onCreateView returns the bound
    // root.
    onItemSelected(0, 0);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return binding.getRoot();
  }

}
