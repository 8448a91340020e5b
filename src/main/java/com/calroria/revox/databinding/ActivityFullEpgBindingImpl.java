/*
 * Concrete data binding for the full EPG screen that keeps the title text in step with the view
 * model's title field. Construction maps the layout into a 14-slot array, casts the slots into the
 * base class fields and schedules a first bind. A change to the view model or to its title sets a
 * dirty bit and a rebind is scheduled. executeBindings then reads the current title, registers for
 * its changes and writes it to the text view.
 */
package com.calroria.revox.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calroria.revox.viewmodel.FullEpgViewModel;
import com.calroria.tvplus.R;

public class ActivityFullEpgBindingImpl extends ActivityFullEpgBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps each view id to its slot in the bindings array; slot 0 is the root and slot 1 is the
   * title text, which is not listed here because it is found by its binding tag.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  /**
   * Dirty bits: 0x1 means the title field changed, 0x2 the view model changed and 0x4 a full
   * invalidation. The field starts with every bit set until the constructor's invalidateAll
   * narrows it to 0x4.
   */
  private long mDirtyFlags = -1L;
  @NonNull
  private final RelativeLayout rootLayout;

  static {
    sViewsWithIds.put(R.id.closeImage, 2);
    sViewsWithIds.put(R.id.epg_label, 3);
    sViewsWithIds.put(R.id.channel_name, 4);
    sViewsWithIds.put(R.id.dateTimeContainer, 5);
    sViewsWithIds.put(R.id.today_date, 6);
    sViewsWithIds.put(R.id.clockIcon, 7);
    sViewsWithIds.put(R.id.currentTime, 8);
    sViewsWithIds.put(R.id.datesContainer, 9);
    sViewsWithIds.put(R.id.scrollLeftImage, 10);
    sViewsWithIds.put(R.id.dateTwoWayGridView, 11);
    sViewsWithIds.put(R.id.scrollRightImage, 12);
    sViewsWithIds.put(R.id.epgListView, 13);
  }

  public ActivityFullEpgBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  private ActivityFullEpgBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // localFieldCount 2 reserves observer slot 0 for the title field and slot 1 for the view
    // model. The casts follow the base constructor's parameter order, so a wrong index would put a
    // view in the wrong field or throw ClassCastException.
    super(bindingComponent, root, 2
        , (android.widget.TextView) bindings[4]
        , (android.widget.ImageView) bindings[7]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[8]
        , (android.widget.RelativeLayout) bindings[5]
        , (com.jess.ui.TwoWayGridView) bindings[11]
        , (android.widget.LinearLayout) bindings[9]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (android.widget.ListView) bindings[13]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.ImageView) bindings[12]
        , (android.widget.TextView) bindings[6]
        );
    this.epgTitleText.setTag(null);
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    // Dirty bits are only read or changed under this lock, so a change reported while
    // executeBindings takes and clears the bits is kept for the next pass.
    synchronized(this) {
        mDirtyFlags = 4L;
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
      setViewModel((FullEpgViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable FullEpgViewModel ViewModel) {
    // Moves observer slot 1 onto the new model and drops the old one, then marks bit 0x2 and
    // schedules a rebind.
    updateRegistration(1, ViewModel);
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the title field and slot 1 the view model; only field id 0 sets a dirty bit and
    // returns true, which makes the base class schedule a rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeTitleField((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 1 :
        return onChangeViewModel((com.calroria.revox.viewmodel.FullEpgViewModel) object, fieldId);
    }
    return false;
  }
  private boolean onChangeTitleField(androidx.databinding.ObservableField<java.lang.String> TitleField, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModel(com.calroria.revox.viewmodel.FullEpgViewModel ViewModel, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String titleFieldGet = null;
    androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
    com.calroria.revox.viewmodel.FullEpgViewModel viewModel = mViewModel;

    // Any dirty bit reaches this block: setViewModel, for example, leaves the flags at 0x2, and
    // 0x2 & 0x7 is non-zero, so the title is read again.
    if ((dirtyFlags & 0x7L) != 0) {

        if (viewModel != null) {
          // read viewModel.title
          viewModelTitle = viewModel.title;
        }
        // Moves observer slot 0 onto the current title field, or clears it when the model is null,
        // so replacing the field object keeps the text tracked.
        updateRegistration(0, viewModelTitle);

        if (viewModelTitle != null) {
          // read viewModel.title.get()
          titleFieldGet = viewModelTitle.get();
        }
    }
    if ((dirtyFlags & 0x7L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.epgTitleText, titleFieldGet);
    }
  }
}
