/*
 * Abstract base binding for a channels fragment. It exposes the EpgView and the TvMediaView, the
 * latter received as player, and requires subclasses to accept a TvMainViewModel.
 */
package com.calroria.revox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public abstract class FragmentTvChannelsBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final com.player.framework.view.epgview.EpgView epgView;
    @NonNull
    public final com.player.framework.view.mediaview.TvMediaView mediaView;
    protected FragmentTvChannelsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        com.player.framework.view.epgview.EpgView epgView, com.player.framework.view.mediaview.TvMediaView player) {
        super(_bindingComponent, _root, _localFieldCount);
        this.epgView = epgView;
        this.mediaView = player;
    }
    /**
     * Declared here so callers can set the model through the base type without knowing the
     * concrete binding.
     */
    public abstract void setViewModel(@Nullable com.calroria.revox.viewmodel.TvMainViewModel ViewModel);
}
