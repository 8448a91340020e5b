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

import java.util.ArrayList;

/**
 * Shows the series of the selected bouquet and sub-bouquet in a grid.
 */
public class SeriesFragment extends BaseTvBouquetFragment {

  private SeriesTVAdapter seriesAdapter;
  private FragmentTvSeriesBinding binding;

  /**
   * Key code 4 toggles the favorite and key code 6 opens the order dialog; both still fall through
   * to the base handler.
   */
  @Override
  public boolean onItemKey(Object item, int keyCode) {
    switch (keyCode) {
      case 4:
        // The adapter cast requires the grid's adapter to be an ArrayAdapter. Redrawing lets the
        // grid show the changed favorite state.
        DataHelper.toggleFavorite(getActivity(), ((Series) item).getId(), "SERIES_STREAM_PREFS");
        ((ArrayAdapter) getGridView().getAdapter()).notifyDataSetChanged();
        break;
      case 6:
        getActivity().startActivityForResult(new Intent(getActivity(), OrderDialog.class), 456);
        break;
    }
    return super.onItemKey(item, keyCode);
  }

  @Override
  public BaseAdapter getBouquetAdapter() {
    // Only names are copied, so each position here matches the index into getSeriesBouquets() that
    // is later passed as the bouquet index.
    ArrayList<BaseBouquet> list = new ArrayList<BaseBouquet>();
    for (BaseBouquet i : CalroriaPlayerAppV3.getInstance().getMedia().getSeriesBouquets()) {
      list.add(new BaseBouquet(i.getName()));
    }

    return new BouquetTvAdapter(getContext(), list);
  }

  @Override
  public BaseAdapter getSubAdapter(int keyCode) {

    ArrayList<BaseBouquet> list = new ArrayList<BaseBouquet>();

    // keyCode is used as a bouquet index and must be within range, or get() throws.
    SeriesBouquet tmp = CalroriaPlayerAppV3.getInstance().getMedia().getSeriesBouquets().get(keyCode);
    for (SubBouquet sub : tmp.getSubBouquets()) list.add(new BaseBouquet(sub.getName()));
    return new BouquetTvAdapter(getContext(), list);
  }

  @Override
  public void onBouquetItemSelected(AdapterView<?> parent, View view, int position, long id) {
    // An empty adapter is skipped. The instanceof check also drops nulls and items of other types.
    if (parent.getAdapter() != null && parent.getAdapter().getCount() > 0) {
      Object item = parent.getItemAtPosition(position);

      if (item instanceof Series) {
        Series series = (Series) item;
        getMainViewModel().setSeries(series);
      }
    }
  }

  @Override
  public void onItemSelected2(int bouquetIndex, int subBouquetIndex) {
    // Negative indices mean nothing is selected, so the grid is left as it is.
    if (bouquetIndex >= 0 && subBouquetIndex >= 0) {

      boolean allowed = SecurityUtil.isAllowed();
      // get items first
      ArrayList<Series> series = CalroriaPlayerAppV3.getInstance().getApiExtractor().extractSerieses(bouquetIndex, subBouquetIndex);

      // Six columns when allowed, otherwise one. The adapter keeps the allowed value it was first
      // built with, and later calls change only the column count.
      getGridView().setNumColumns(allowed ? 6 : 1);
      //set gridview adapter
      if (seriesAdapter == null) {
        seriesAdapter = new SeriesTVAdapter(getActivity(), series, allowed);
      } else {
        seriesAdapter.setItems(series);
      }

      // The adapter is attached only once; later selections just swap its items.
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
    // The series is handed over through this static field, so it must be set before the activity
    // starts.
    SingleSeriesActivity2.series = series;
    startActivity(new Intent(getActivity(), SingleSeriesActivity2.class));
    DataHelper.addHistory(getActivity(), series.getId(), "SERIES_STREAM_PREFS");
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The binding is inflated with no parent so that onCreateView can return its root.
    binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.fragment_tv_series, null, false);
    binding.setViewModel(getMainViewModel());

    getGridView().mapKeys(2, 22);
    getGridView().mapKeys(3, 21);

    getGridView().setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean b) {
        // Legends are shown only while the grid has focus and are cleared when focus leaves.
        if(b) {
          getLegendView().addKey("Favorite");
          getLegendView().addKey("Order");
        } else {
          getLegendView().clearKeys();
        }
      }
    });

    // Fills the grid with the first bouquet's first sub-bouquet when the fragment is created.
    onItemSelected2(0, 0);
  }


  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return binding.getRoot();
  }


  @Override
  public void onDetach() {
    super.onDetach();
  }

}
