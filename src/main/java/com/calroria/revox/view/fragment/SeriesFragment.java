/*
 * Fills a TV bouquet browser with series. The top-level and sub-bouquet lists are built as
 * name-only BaseBouquet copies of the app's media, and choosing a bouquet pair loads that pair's
 * series into the shared grid through one reused adapter. Highlighting a series pushes it to the
 * main view model. Clicking one hands it to the single-series screen through a static field and
 * records it in history. onCreate binds the layout and loads the first bouquet pair, so
 * onCreateView relies on onCreate having run first.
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
import com.calroria.revox.adapter.SeriesTVAdapter;
import com.calroria.revox.databinding.FragmentTvSeriesBinding;
import com.calroria.revox.utils.SecurityUtil;
import com.calroria.revox.view.activity.OrderDialog;
import com.calroria.revox.view.activity.SingleSeriesActivity2;
import com.calroria.tvplus.R;
import com.player.framework.CalroriaPlayerAppV3;
import com.player.framework.api.v3.model.BaseBouquet;
import com.player.framework.api.v3.model.Series;
import com.player.framework.api.v3.model.SeriesBouquet;
import com.player.framework.api.v3.model.SubBouquet;
import com.player.framework.helper.DataHelper;
import com.player.framework.view.tvgridview.TvGridView;

import java.util.ArrayList;

/**
 * Shows the series of the selected bouquet and sub-bouquet in a grid.
 */
public class SeriesFragment extends BaseTvBouquetFragment {

  /**
   * Created by the first onItemSelected call that passes the index check, then reused; later
   * selections only swap its items.
   */
  private SeriesTVAdapter seriesAdapter;
  /**
   * Null until onCreate inflates it; onCreateView returns its root.
   */
  private FragmentTvSeriesBinding binding;

  /**
   * Channel up toggles the favorite and menu opens the order dialog; both still fall through to the
   * base handler.
   */
  @Override
  public boolean onItemKey(Object item, int keyAction) {
    switch (keyAction) {
      case TvGridView.KEY_MAP_CHANNEL_UP:
        // The cast assumes every grid item is a Series; favorites are keyed by series id under the
        // series preference name.
        DataHelper.toggleFavorite(getActivity(), ((Series) item).getId(), "SERIES_STREAM_PREFS");
        ((ArrayAdapter) getGridView().getAdapter()).notifyDataSetChanged();
        break;
      case TvGridView.KEY_MAP_MENU:
        // The request code 456 goes with the activity's call, so the result returns to the
        // activity rather than this fragment.
        getActivity().startActivityForResult(new Intent(getActivity(), OrderDialog.class), 456);
        break;
    }
    // The base class decides whether the key is consumed, so handling a key here does not consume
    // it by itself.
    return super.onItemKey(item, keyAction);
  }

  @Override
  public BaseAdapter getBouquetAdapter() {
    ArrayList<BaseBouquet> list = new ArrayList<BaseBouquet>();
    for (BaseBouquet bouquet : CalroriaPlayerAppV3.getInstance().getMedia().getSeriesBouquets()) {
      // Only the name is copied, so the adapter never holds the SeriesBouquet objects themselves.
      list.add(new BaseBouquet(bouquet.getName()));
    }

    return new BouquetTvAdapter(getContext(), list);
  }

  @Override
  public BaseAdapter getSubAdapter(int bouquetIndex) {

    ArrayList<BaseBouquet> list = new ArrayList<BaseBouquet>();

    // The bouquet index must be within range, or get() throws.
    SeriesBouquet bouquet = CalroriaPlayerAppV3.getInstance().getMedia().getSeriesBouquets().get(bouquetIndex);
    // Names keep the order of getSubBouquets, so a position in this list is the sub-bouquet index
    // later passed to onItemSelected.
    for (SubBouquet sub : bouquet.getSubBouquets()) list.add(new BaseBouquet(sub.getName()));
    return new BouquetTvAdapter(getContext(), list);
  }

  @Override
  public void onBouquetItemSelected(AdapterView<?> parent, View view, int position, long id) {
    // An empty or missing adapter is ignored, so the view model keeps its previous series.
    if (parent.getAdapter() != null && parent.getAdapter().getCount() > 0) {
      Object item = parent.getItemAtPosition(position);

      if (item instanceof Series) {
        Series series = (Series) item;
        getMainViewModel().setSeries(series);
      }
    }
  }

  @Override
  public void onItemSelected(int bouquetIndex, int subBouquetIndex) {
    // A negative index on either level leaves the grid and adapter untouched.
    if (bouquetIndex >= 0 && subBouquetIndex >= 0) {

      boolean allowed = SecurityUtil.isAllowed();
      // get items first
      ArrayList<Series> series = CalroriaPlayerAppV3.getInstance().getApiExtractor().extractSerieses(bouquetIndex, subBouquetIndex);

      // Allowed access gives six columns; otherwise one column, and the same flag goes to the
      // adapter.
      getGridView().setNumColumns(allowed ? 6 : 1);
      //set gridview adapter
      if (seriesAdapter == null) {
        seriesAdapter = new SeriesTVAdapter(getActivity(), series, allowed);
      } else {
        seriesAdapter.setItems(series);
      }

      // The adapter is attached only once; later calls change its items in place.
      if (getGridView().getAdapter() == null) {
        getGridView().setAdapter(seriesAdapter);
      }
      System.gc();
    }
  }

  @Override
  public void onBouquetItemClick(AdapterView<?> parent, View view, int position, long id) {

    Series series = (Series) parent.getItemAtPosition(position);
    if (series == null) return;
    // The series is set on the static field before the activity starts, so the new screen can read
    // it.
    SingleSeriesActivity2.series = series;
    startActivity(new Intent(getActivity(), SingleSeriesActivity2.class));
    DataHelper.addHistory(getActivity(), series.getId(), "SERIES_STREAM_PREFS");
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Inflated with no parent and not attached, because no container exists yet in onCreate.
    binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.fragment_tv_series, null, false);
    binding.setViewModel(getMainViewModel());

    getGridView().mapKeys(TvGridView.KEY_MAP_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT);
    getGridView().mapKeys(TvGridView.KEY_MAP_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_LEFT);

    getGridView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean hasFocus) {
        if(hasFocus) {
          getLegendView().addKey("Favorite");
          getLegendView().addKey("Order");
        } else {
          getLegendView().clearKeys();
        }
      }
    });

    // Loads bouquet 0, sub-bouquet 0, so the grid has an adapter before the view is shown.
    onItemSelected(0, 0);
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return binding.getRoot();
  }


}
