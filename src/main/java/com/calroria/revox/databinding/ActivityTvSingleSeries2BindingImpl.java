/*
 * Concrete binding that locates six views of the series layout and passes them to its base class.
 * The layout has no binding expressions or observables, so no listener slots exist and
 * executeBindings does nothing but clear the dirty flag.
 */
package com.calroria.revox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityTvSingleSeries2BindingImpl extends ActivityTvSingleSeries2Binding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids map to indices 1 to 5 of the bindings array; index 0 is the root LinearLayout, found
        // by its binding tag, giving the array length 6 used below.
        sViewsWithIds.put(com.calroria.tvplus.R.id.seriesPoster, 1);
        sViewsWithIds.put(com.calroria.tvplus.R.id.seriesRating, 2);
        sViewsWithIds.put(com.calroria.tvplus.R.id.seriesPlot, 3);
        sViewsWithIds.put(com.calroria.tvplus.R.id.seriesName, 4);
        sViewsWithIds.put(com.calroria.tvplus.R.id.seriesSeasonsList, 5);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ActivityTvSingleSeries2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityTvSingleSeries2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero listener slots, since nothing here is observed; onFieldChange accordingly never
        // reports a change.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RatingBar) bindings[2]
            , (android.widget.ExpandableListView) bindings[5]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the single flag, so invalidateAll just marks one pending pass for
                // executeBindings to clear.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
            return true;
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // No views are written; clearing the flags under the lock is the whole pass and makes
        // hasPendingBindings return false afterwards.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
