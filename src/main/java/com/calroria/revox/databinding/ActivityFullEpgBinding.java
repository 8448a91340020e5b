/*
 * Abstract binding for the full EPG screen. A concrete subclass locates the inflated views and
 * passes them to the constructor, which keeps nine of them as public final fields. The subclass
 * also implements setViewModel to store a FullEpgViewModel, whose title drives the EPG title text.
 */
package com.calroria.revox.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.jess.ui.TwoWayGridView;
import com.calroria.revox.viewmodel.FullEpgViewModel;

public abstract class ActivityFullEpgBinding extends ViewDataBinding {
  @NonNull
  public final TextView channelNameText;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final TextView currentTimeText;

  @NonNull
  public final TwoWayGridView dateGridView;

  @NonNull
  public final TextView epgTitleText;

  @NonNull
  public final ListView epgListView;

  @NonNull
  public final ImageView scrollLeftImage;

  @NonNull
  public final ImageView scrollRightImage;

  @NonNull
  public final TextView todayDateText;

  @Bindable
  protected FullEpgViewModel mViewModel;

  /**
   * clockIcon, dateTimeContainer, datesContainer and epgLabelText are received but not stored, so
   * those views can be reached only through the root view.
   */
  protected ActivityFullEpgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView channelNameText, ImageView clockIcon, ImageView closeImage,
      TextView currentTimeText, RelativeLayout dateTimeContainer, TwoWayGridView dateGridView,
      LinearLayout datesContainer, TextView epgTitleText, TextView epgLabelText, ListView epgListView,
      ImageView scrollLeftImage, ImageView scrollRightImage, TextView todayDateText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.channelNameText = channelNameText;
    this.closeImage = closeImage;
    this.currentTimeText = currentTimeText;
    this.dateGridView = dateGridView;
    this.epgTitleText = epgTitleText;
    this.epgListView = epgListView;
    this.scrollLeftImage = scrollLeftImage;
    this.scrollRightImage = scrollRightImage;
    this.todayDateText = todayDateText;
  }

  public abstract void setViewModel(@Nullable FullEpgViewModel viewModel);
}
