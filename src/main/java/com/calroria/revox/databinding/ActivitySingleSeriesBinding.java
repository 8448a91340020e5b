/*
 * Declares the view fields of the single-series screen's binding: a back button, the series name,
 * and season and episode lists inside a root ConstraintLayout. It has no bindable variable; a
 * subclass passes in the views found in the inflated layout.
 */
package com.calroria.revox.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ActivitySingleSeriesBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ListView episodesListView;

  @NonNull
  public final ListView seasonsListView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final TextView seriesNameText;

  /**
   * The local field count goes straight to ViewDataBinding; the implementation passes 0 because
   * nothing here is observed.
   */
  protected ActivitySingleSeriesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView backButton, ListView episodesListView, ListView seasonsListView,
      ConstraintLayout rootLayout, TextView seriesNameText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.episodesListView = episodesListView;
    this.seasonsListView = seasonsListView;
    this.rootLayout = rootLayout;
    this.seriesNameText = seriesNameText;
  }
}
