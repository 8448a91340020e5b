/*
 * Keeps the subtitle TextView of the main TV layout in step with three observables of the bound
 * view model: colour as background, text, and visibility. The layout's remaining views are passed
 * to the base binding. Setting the model or changing one of the observables sets a dirty bit and
 * requests a rebind. executeBindings copies and clears the bits under the instance lock and
 * updates only the affected properties. Each observable is registered on its own listener slot and
 * re-registered on every re-read, so a replaced model's old fields stop driving the view.
 */
package com.calroria.revox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivityTvMainV1BindingXlargeImpl extends ActivityTvMainV1Binding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Id-to-index table for mapBindings; indices 0 to 2 are absent here because those views are
     * found through their binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.calroria.tvplus.R.id.layoutPager, 3);
        sViewsWithIds.put(com.calroria.tvplus.R.id.headerLayout, 4);
        sViewsWithIds.put(com.calroria.tvplus.R.id.mainNavView, 5);
        sViewsWithIds.put(com.calroria.tvplus.R.id.clockTextView, 6);
        sViewsWithIds.put(com.calroria.tvplus.R.id.bouquetView, 7);
        sViewsWithIds.put(com.calroria.tvplus.R.id.categoriesCover, 8);
        sViewsWithIds.put(com.calroria.tvplus.R.id.tvGridView, 9);
        sViewsWithIds.put(com.calroria.tvplus.R.id.fragmentContainer, 10);
        sViewsWithIds.put(com.calroria.tvplus.R.id.legendView, 11);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ActivityTvMainV1BindingXlargeImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array length 12 covers indices 0 through 11, the highest being the index mapped for
        // legendView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityTvMainV1BindingXlargeImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three listener slots, indexed 0 colour, 1 text and 2 visibility by updateRegistration
        // and onFieldChange.
        super(bindingComponent, root, 3
            , (com.player.framework.view.bouquetview.BouquetView) bindings[7]
            , (android.view.View) bindings[8]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[6]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.view.View) bindings[3]
            , (com.player.framework.view.legendview.LegendView) bindings[11]
            , (com.player.framework.view.bouquetview.BouquetView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (com.player.framework.view.tvgridview.TvGridView) bindings[9]
            );
        this.headerLayout.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[1];
        this.rootLayout.setTag(null);
        this.subtitleText.setTag(null);
        setRootTag(root);
        // Sets bit 0x10 so the first pass writes all three subtitle properties, with defaults if
        // no model is set yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 falls in each of the masks 0x19, 0x1a and 0x1c, forcing every property to
                // be re-read.
                mDirtyFlags = 0x10L;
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
        boolean variableSet = true;
        // Only id 1, the view model, is accepted; false tells the caller this layout has no such
        // variable.
        if (1 == variableId) {
            setViewModel((com.calroria.revox.viewmodel.TvMainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.calroria.revox.viewmodel.TvMainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Because 0x8 is part of every mask, changing the model, even to null, re-reads all
            // three observables.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches on the slot number given to updateRegistration; a true result makes the base
        // class request a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeColor((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVisibility((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangeColor(androidx.databinding.ObservableInt ViewModelColor, int fieldId) {
        // Only fieldId 0, reported for a change of the observable's whole value, marks the colour
        // bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeText(androidx.databinding.ObservableField<java.lang.String> ViewModelText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVisibility(androidx.databinding.ObservableInt ViewModelVisibility, int fieldId) {
        // With flags 0x4 alone, only the 0x1c checks pass, so visibility is re-read and set while
        // colour and text are left alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The snapshot and clear happen together under the lock, so bits set by a concurrent
        // change are kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A null model or null observable leaves these defaults: colour 0, a transparent drawable;
        // visibility 0, View.VISIBLE; text null.
        int viewModelColorGet = 0;
        int viewModelVisibilityGet = 0;
        androidx.databinding.ObservableField<java.lang.String> viewModelText = null;
        java.lang.String viewModelTextGet = null;
        com.calroria.revox.viewmodel.BaseViewModel viewModel = mViewModel;
        androidx.databinding.ObservableInt viewModelColor = null;
        androidx.databinding.ObservableInt viewModelVisibility = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // Example: invalidateAll leaves 0x10, and 0x10 & 0x19 = 0x10, so colour is read even
            // though its own bit 0x1 is clear.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.color
                        viewModelColor = viewModel.color;
                    }
                    // Called with null when there is no model, which drops any listener slot 0
                    // held on an older colour observable.
                    updateRegistration(0, viewModelColor);


                    if (viewModelColor != null) {
                        // read viewModel.color.get()
                        viewModelColorGet = viewModelColor.get();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.text
                        viewModelText = viewModel.text;
                    }
                    updateRegistration(1, viewModelText);


                    if (viewModelText != null) {
                        // read viewModel.text.get()
                        viewModelTextGet = viewModelText.get();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.visibility
                        viewModelVisibility = viewModel.visibility;
                    }
                    updateRegistration(2, viewModelVisibility);


                    if (viewModelVisibility != null) {
                        // read viewModel.visibility.get()
                        viewModelVisibilityGet = viewModelVisibility.get();
                    }
            }
        }
        // Each write is gated by the same mask as its read, so a property is written only in a
        // pass that also re-read it.
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.subtitleText, androidx.databinding.adapters.Converters.convertColorToDrawable(viewModelColorGet));
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, viewModelTextGet);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.subtitleText.setVisibility(viewModelVisibilityGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.color
        flag 1 (0x2L): viewModel.text
        flag 2 (0x4L): viewModel.visibility
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
