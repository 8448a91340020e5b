/*
 * Abstract base binding for a series screen. It forwards the root view and listener count to
 * ViewDataBinding and exposes the seasons ExpandableListView as a public final field.
 */
package com.calroria.revox.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class ActivityTvSingleSeries2Binding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final android.widget.ExpandableListView seasonsList;
    protected ActivityTvSingleSeries2Binding(Object _bindingComponent, View _root, int _localFieldCount,
        android.widget.TextView seriesName, android.widget.TextView seriesPlot, android.widget.ImageView seriesPoster,
        android.widget.RatingBar seriesRating, android.widget.ExpandableListView seriesSeasonsList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.seasonsList = seriesSeasonsList;
    }
}
