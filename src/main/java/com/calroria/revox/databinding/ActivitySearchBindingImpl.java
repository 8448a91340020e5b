/*
 * Concrete binding for the search screen that only maps views: it looks up five slots, hands them
 * to the base class and runs an initial bind, but its bind pass writes nothing to any view.
 */
package com.calroria.revox.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calroria.revox.viewmodel.SearchViewModel;
import com.calroria.tvplus.R;

public class ActivitySearchBindingImpl extends ActivitySearchBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  private long mDirtyFlags = -1L;

  static {
    // Slot 0 is the root layout, found by its tag; the four listed ids fill slots 1 to 4.
    sViewsWithIds.put(R.id.closeImageView, 1);
    sViewsWithIds.put(R.id.text_input_layout_one, 2);
    sViewsWithIds.put(R.id.search_edit_text, 3);
    sViewsWithIds.put(R.id.channelsGridView, 4);
  }

  public ActivitySearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ActivitySearchBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // localFieldCount 1 reserves observer slot 0, which onFieldChange maps to the view model.
    super(bindingComponent, root, 1
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.GridView) bindings[4]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.EditText) bindings[3]
        , (com.google.android.material.textfield.TextInputLayout) bindings[2]
        );
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the full-invalidation bit; 0x1 is set when the view model reports a change with
        // field id 0.
        mDirtyFlags = 2L;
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
    if (1 == variableId) {
      setViewModel((SearchViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setViewModel(@Nullable SearchViewModel ViewModel) {
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeViewModel((com.calroria.revox.viewmodel.SearchViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModel(com.calroria.revox.viewmodel.SearchViewModel ViewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clearing the flags under the lock makes hasPendingBindings return false after each pass.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
