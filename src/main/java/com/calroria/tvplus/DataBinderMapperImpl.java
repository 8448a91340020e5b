package com.calroria.tvplus;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calroria.revox.databinding.ActivityFullEpgBindingImpl;
import com.calroria.revox.databinding.ActivitySearchBindingImpl;
import com.calroria.revox.databinding.ActivitySettingsBindingImpl;

/**
 * The app's layout-to-binding mapper, which DataBindingUtil loads by name: the binding class of
 * each bound layout.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (layoutId == R.layout.activity_full_epg) {
            return new ActivityFullEpgBindingImpl(component, view);
        } else if (layoutId == R.layout.activity_search) {
            return new ActivitySearchBindingImpl(component, view);
        } else if (layoutId == R.layout.activity_settings) {
            return new ActivitySettingsBindingImpl(component, view);
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }
}
