/*
 * Defines the view references and view model slot of a TvMainViewModel layout for a concrete
 * binding to fill. The constructor hands the local field count to ViewDataBinding and stores ten
 * views as public final fields. A subclass supplies setViewModel.
 */
package com.calroria.revox.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import com.calroria.revox.viewmodel.TvMainViewModel;

public abstract class FragmentTvVodBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView lastText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final FrameLayout frameRoot;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final TextView thirdText;

  @Bindable
  protected TvMainViewModel viewModel;

  /**
   * _localFieldCount goes straight to ViewDataBinding, which sizes its observable registrations
   * with it. The view arguments arrive already cast by the caller.
   */
  protected FragmentTvVodBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView firstLabel, TextView durationText, TextView secondLabel, TextView firstText,
      TextView thirdLabel, TextView lastText, LinearLayout layoutRoot, RatingBar ratingBar,
      TextView fourthLabel, TextView nameText, ImageView imageView, FrameLayout frameRoot,
      TextView secondText, TextView thirdText, ProgressBar progressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.durationText = durationText;
    this.firstText = firstText;
    this.lastText = lastText;
    this.ratingBar = ratingBar;
    this.nameText = nameText;
    this.imageView = imageView;
    this.frameRoot = frameRoot;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.progressBar = progressBar;
  }

  /**
   * Left to a subclass, which decides how the view model is stored and when views refresh.
   */
  public abstract void setViewModel(@Nullable TvMainViewModel viewModel);
}
