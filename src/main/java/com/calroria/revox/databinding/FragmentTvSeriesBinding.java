/*
 * Declares the series details views that a generated binding subclass fills in. The constructor
 * receives every view the layout maps, hands the root and local field count to ViewDataBinding,
 * and keeps as public final fields only those that expressions or callers use. setViewModel is
 * left to the implementing subclass.
 */
package com.calroria.revox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

/**
 * Views of the series details panel (fragment_tv_series) with the TvMainViewModel layout
 * variable. The label views and layout1 reach the constructor but are not kept.
 */
public abstract class FragmentTvSeriesBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.TextView castText;
    @NonNull
    public final android.widget.TextView descriptionText;
    @NonNull
    public final android.widget.TextView genreText;
    @NonNull
    public final android.widget.RatingBar ratingBar;
    @NonNull
    public final android.widget.TextView yearText;
    @NonNull
    public final android.widget.ImageView posterImage;
    @NonNull
    public final android.widget.TextView nameText;
    /** The director line. */
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.FrameLayout rootLayout;
    @Bindable
    protected com.calroria.revox.viewmodel.TvMainViewModel mViewModel;

    protected FragmentTvSeriesBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.TextView castLabel, android.widget.TextView castText, android.widget.TextView directorLabel,
        android.widget.TextView descriptionText, android.widget.TextView genreLabel, android.widget.TextView genreText,
        android.widget.LinearLayout layout1, android.widget.RatingBar ratingBar, android.widget.TextView releasedLabel,
        android.widget.TextView yearText, android.widget.ImageView posterImage, android.widget.TextView nameText,
        android.widget.TextView titleText, android.widget.FrameLayout rootLayout) {
        // The super call sizes the table of watched observables by _localFieldCount before any
        // view field here is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.castText = castText;
        this.descriptionText = descriptionText;
        this.genreText = genreText;
        this.ratingBar = ratingBar;
        this.yearText = yearText;
        this.posterImage = posterImage;
        this.nameText = nameText;
        this.titleText = titleText;
        this.rootLayout = rootLayout;
    }

    public abstract void setViewModel(@Nullable com.calroria.revox.viewmodel.TvMainViewModel ViewModel);
}
