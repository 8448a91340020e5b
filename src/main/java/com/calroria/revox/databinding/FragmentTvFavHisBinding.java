/*
 * Abstract base binding for a fragment layout. It receives fourteen views from its subclass and
 * exposes eight of them as public final fields, including the EPG view, media view, poster, title,
 * subtitle and rating bar. It holds the TvMainViewModel in a protected bindable field and requires
 * subclasses to implement setViewModel.
 */
package com.calroria.revox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

public abstract class FragmentTvFavHisBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.RelativeLayout containerLayout;
    @NonNull
    public final com.player.framework.view.epgview.EpgView epgView;
    @NonNull
    public final com.player.framework.view.mediaview.TvMediaView mediaView;
    @NonNull
    public final android.widget.ImageView posterImage;
    @NonNull
    public final android.widget.TextView titleText;
    @NonNull
    public final android.widget.TextView subtitleText;
    @NonNull
    public final android.widget.RatingBar ratingBar;
    @NonNull
    public final android.widget.RelativeLayout footerLayout;
    @Bindable
    protected com.calroria.revox.viewmodel.TvMainViewModel mViewModel;
    protected FragmentTvFavHisBinding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.TextView emptyText, android.widget.RelativeLayout containerLayout, android.widget.TextView countText,
        android.widget.TextView timeText, com.player.framework.view.epgview.EpgView epgView, android.widget.TextView durationText,
        com.player.framework.view.mediaview.TvMediaView mediaView, android.widget.TextView genreText, android.widget.RatingBar ratingHint,
        android.widget.ImageView posterImage, android.widget.TextView titleText, android.widget.TextView subtitleText,
        android.widget.RatingBar ratingBar, android.widget.RelativeLayout footerLayout) {
        // _localFieldCount is the number of observable listener slots the subclass registers
        // through updateRegistration.
        super(_bindingComponent, _root, _localFieldCount);
        this.containerLayout = containerLayout;
        this.epgView = epgView;
        this.mediaView = mediaView;
        this.posterImage = posterImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.ratingBar = ratingBar;
        this.footerLayout = footerLayout;
    }
    /**
     * Abstract so each subclass decides how the model is stored and which views it rebinds.
     */
    public abstract void setViewModel(@Nullable com.calroria.revox.viewmodel.TvMainViewModel ViewModel);
}
