/*
 * Declares the view fields and the bindable TvMainViewModel for the main TV screen, whose layout
 * holds bouquet views, a legend, a TV grid, header texts and dividers. A subclass supplies the
 * views from the inflated layout and implements setViewModel, which stores the model in
 * mViewModel.
 */
package com.calroria.revox.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.calroria.revox.viewmodel.TvMainViewModel;
import com.player.framework.view.bouquetview.BouquetView;
import com.player.framework.view.legendview.LegendView;
import com.player.framework.view.tvgridview.TvGridView;

public abstract class ActivityTvMainV1Binding extends ViewDataBinding {
  @NonNull
  public final BouquetView bouquetView;

  @NonNull
  public final View separatorView;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final View dividerView;

  @NonNull
  public final LegendView legendView;

  @NonNull
  public final BouquetView guideBouquetView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TvGridView gridView;

  @Bindable
  protected TvMainViewModel mViewModel;

  /**
   * guideLayout and gridLayout are accepted as parameters but not kept in any field here, so this
   * class gives no access to them.
   */
  protected ActivityTvMainV1Binding(Object _bindingComponent, View _root, int _localFieldCount,
      BouquetView bouquetView, View separatorView, RelativeLayout headerLayout, TextView titleText,
      FrameLayout guideLayout, RelativeLayout gridLayout, View dividerView, LegendView legendView,
      BouquetView guideBouquetView, TextView subtitleText, TvGridView gridView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bouquetView = bouquetView;
    this.separatorView = separatorView;
    this.headerLayout = headerLayout;
    this.titleText = titleText;
    this.dividerView = dividerView;
    this.legendView = legendView;
    this.guideBouquetView = guideBouquetView;
    this.subtitleText = subtitleText;
    this.gridView = gridView;
  }

  public abstract void setViewModel(@Nullable TvMainViewModel viewModel);
}
