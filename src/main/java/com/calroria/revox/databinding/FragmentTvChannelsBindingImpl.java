/*
 * Concrete channels-fragment binding that finds the media player and EPG views by id and hands
 * them to the base class. Nothing in the layout is bound to data: no listener slots are
 * registered, setViewModel stores nothing, and each executeBindings pass only clears the dirty
 * flag.
 */
package com.calroria.revox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FragmentTvChannelsBindingImpl extends FragmentTvChannelsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // player goes to index 1 and epgView to index 2; index 0 is the root RelativeLayout, taken
        // from its binding tag, making the array length 3 used below.
        sViewsWithIds.put(com.calroria.tvplus.R.id.player, 1);
        sViewsWithIds.put(com.calroria.tvplus.R.id.epgView, 2);
    }

    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public FragmentTvChannelsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentTvChannelsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero listener slots are declared, matching an onFieldChange that always returns false.
        super(bindingComponent, root, 0
            , (com.player.framework.view.epgview.EpgView) bindings[2]
            , (com.player.framework.view.mediaview.TvMediaView) bindings[1]
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only flag this binding sets; any nonzero value just means one pass is
                // pending.
                mDirtyFlags = 0x2L;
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
        // Id 1 is routed to setViewModel and reported as taken; every other id returns false.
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
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no expressions to evaluate, clearing the flags under the lock is the entire pass.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
