/*
 * Binds the FavHis views of this layout to a TvMainViewModel. Six observable fields (title, image,
 * container visibility, footer visibility, subtitle and rating) flow from the view model into the
 * views. Edits to the title text, subtitle text and rating bar flow back through three inverse
 * listeners. Change callbacks, setViewModel and invalidateAll only set bits in mDirtyFlags under
 * the object's lock and request a rebind. executeBindings later takes and clears those bits and
 * touches only the views whose mask matches. The listeners are attached only on a pass that
 * carries the invalidate-all bit 0x80, which the constructor sets, so the first pass both fills
 * every view and wires the two-way paths.
 */
package com.calroria.revox.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calroria.tvplus.R;

public class FragmentTvFavHisBindingImpl extends FragmentTvFavHisBinding  {

    /**
     * The layout has no included sub-layouts, so null is passed to mapBindings for the include
     * table.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to fixed slots in the bindings array, after the tagged views in slots 0 to
        // 6. For example, R.id.player lands in bindings[7] and R.id.ratingValue0 in bindings[14],
        // which is why mapBindings is asked for 15 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.player, 7);
        sViewsWithIds.put(R.id.epgView, 8);
        sViewsWithIds.put(R.id.directorValue, 9);
        sViewsWithIds.put(R.id.genreValue, 10);
        sViewsWithIds.put(R.id.castValue, 11);
        sViewsWithIds.put(R.id.durationValue, 12);
        sViewsWithIds.put(R.id.ratingLabel, 13);
        sViewsWithIds.put(R.id.ratingValue0, 14);
    }
    /**
     * The FrameLayout found in bindings[0]. It is kept here rather than in the base class and is
     * only cleared of its tag.
     */
    @NonNull
    private final FrameLayout rootLayout;

    /**
     * mapBindings walks the inflated tree and fills a 15-element array, indexed 0 to 14 as used by
     * the private constructor.
     */
    public FragmentTvFavHisBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    /**
     * The local field count of 6 matches the registration slots 0 to 5 used by updateRegistration
     * and onFieldChange. Each view is taken from its bindings slot and cast to the type the base
     * class expects.
     */
    private FragmentTvFavHisBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 6
            , (android.widget.TextView) bindings[11]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (com.player.framework.view.epgview.EpgView) bindings[8]
            , (android.widget.TextView) bindings[10]
            , (com.player.framework.view.mediaview.TvMediaView) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.RatingBar) bindings[14]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.RatingBar) bindings[5]
            , (android.widget.RelativeLayout) bindings[2]
            );
        // Clears the tags that mapBindings used to locate these views, so they no longer carry
        // binding markers once the references are held.
        this.containerLayout.setTag(null);
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.posterImage.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.ratingBar.setTag(null);
        this.footerLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Runs last, after the field initializers have created the three inverse listeners, so the
        // first scheduled pass can attach them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs the 0x80 bit, replacing the all-ones initial value. Every mask
        // in executeBindings includes 0x80; for example, 0x80 & 0xc4 is nonzero, so one bit forces
        // every read, every view update and the listener wiring.
        synchronized(this) {
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit, including one set by a change callback that has not yet been bound, counts
        // as pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Variable id 1 is the only one this binding accepts. Any other id returns false so the
        // caller can tell that the variable was not applied.
        boolean variableSet = true;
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
            // Bit 0x40 is part of every per-field mask (0xc1 through 0xe0), so a new view model
            // makes each field be read and re-registered. Because 0x80 is not set, the listeners
            // are not attached again.
            mDirtyFlags |= 0x40L;
        }
        // Tells observers of this binding that property 1 changed, separately from scheduling the
        // rebind below.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings (0 title, 1
        // image, 2 container visibility, 3 footer visibility, 4 subtitle, 5 rating). Returning
        // true lets the base class schedule a rebind. Unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onFirstStringChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onDrawableChanged((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 2 :
                return onIntFieldChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onSecondIntFieldChanged((androidx.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onSecondStringChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onRatingChanged((androidx.databinding.ObservableField<java.lang.Float>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, the whole-value change an observable reports when set, marks a bit. Any
     * other id returns false and causes no rebind. A title change sets 0x1, which only the 0xc1
     * mask picks up.
     */
    private boolean onFirstStringChanged(androidx.databinding.ObservableField<java.lang.String> viewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onDrawableChanged(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> viewModelImage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onIntFieldChanged(androidx.databinding.ObservableInt viewModelContainerVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onSecondIntFieldChanged(androidx.databinding.ObservableInt viewModelFooterVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onSecondStringChanged(androidx.databinding.ObservableField<java.lang.String> viewModelSubtitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets 0x20, which is read only through the 0xe0 mask for favHisRating and the rating bar.
     */
    private boolean onRatingChanged(androidx.databinding.ObservableField<java.lang.Float> viewModelRating, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshots and clears the bits under the lock. A change arriving during this pass then
        // sets fresh bits for a following pass instead of being wiped by a later clear.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults reach the views when the view model or a field is null: a null text or
        // drawable, visibility 0 (View.VISIBLE) and a 0.0f rating.
        java.lang.String viewModelTitleGet = null;
        int viewModelContainerVisibilityGet = 0;
        com.calroria.revox.viewmodel.TvMainViewModel viewModel = mViewModel;
        androidx.databinding.ObservableInt viewModelContainerVisibility = null;
        int viewModelFooterVisibilityGet = 0;
        java.lang.String viewModelSubtitleGet = null;
        androidx.databinding.ObservableInt viewModelFooterVisibility = null;
        androidx.databinding.ObservableField<java.lang.Float> viewModelRating = null;
        androidx.databinding.ObservableField<android.graphics.drawable.Drawable> viewModelImage = null;
        android.graphics.drawable.Drawable viewModelImageGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSubtitle = null;
        float viewModelRatingGet = 0.0f;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;

        // 0xff covers bits 0 to 7, so any dirty bit enters the read phase.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0xc1 is the title bit 0x1, plus the view model bit 0x40, plus the all bit 0x80. The
            // title is re-read when it changed, when the view model was replaced, or on full
            // invalidation.
            if ((dirtyFlags & 0xc1L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.favHisTitle
                        viewModelTitle = viewModel.favHisTitle;
                    }
                    // Runs even when the field is null. Replacing the view model moves the
                    // listener in slot 0 from the old observable to the new one, and null leaves
                    // the slot unregistered.
                    updateRegistration(0, viewModelTitle);
                if (viewModelTitle != null) {
                    // read viewModel.favHisTitle.get()
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
            if ((dirtyFlags & 0xc2L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.favHisImage
                        viewModelImage = viewModel.favHisImage;
                    }
                    updateRegistration(1, viewModelImage);
                if (viewModelImage != null) {
                    // read viewModel.favHisImage.get()
                    viewModelImageGet = viewModelImage.get();
                }
            }
            // With no view model or field, the visibility stays 0, so the container stays visible.
            if ((dirtyFlags & 0xc4L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.favHisContainerVisibility
                        viewModelContainerVisibility = viewModel.favHisContainerVisibility;
                    }
                    updateRegistration(2, viewModelContainerVisibility);
                if (viewModelContainerVisibility != null) {
                    // read viewModel.favHisContainerVisibility.get()
                    viewModelContainerVisibilityGet = viewModelContainerVisibility.get();
                }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.favHisFooterVisibility
                        viewModelFooterVisibility = viewModel.favHisFooterVisibility;
                    }
                    updateRegistration(3, viewModelFooterVisibility);
                if (viewModelFooterVisibility != null) {
                    // read viewModel.favHisFooterVisibility.get()
                    viewModelFooterVisibilityGet = viewModelFooterVisibility.get();
                }
            }
            if ((dirtyFlags & 0xd0L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.favHisSubtitle
                        viewModelSubtitle = viewModel.favHisSubtitle;
                    }
                    updateRegistration(4, viewModelSubtitle);
                if (viewModelSubtitle != null) {
                    // read viewModel.favHisSubtitle.get()
                    viewModelSubtitleGet = viewModelSubtitle.get();
                }
            }
            // safeUnbox turns a null Float into 0.0f, so an unset or missing rating shows as zero
            // on the rating bar.
            if ((dirtyFlags & 0xe0L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.favHisRating
                        viewModelRating = viewModel.favHisRating;
                    }
                    updateRegistration(5, viewModelRating);


                // read safeUnbox(viewModel.favHisRating.get())
                viewModelRatingGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelRating != null ? viewModelRating.get() : null);
            }
        }
        // Each view update reuses the mask of its read, so a view is only written with a value
        // read in this same pass.
        if ((dirtyFlags & 0xc4L) != 0) {

            this.containerLayout.setVisibility(viewModelContainerVisibilityGet);
        }
        if ((dirtyFlags & 0xc2L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.posterImage, viewModelImageGet);
        }
        if ((dirtyFlags & 0xc1L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelTitleGet);
        }
        // Only a full invalidation attaches the listeners, so later field changes do not add them
        // again. nameListener watches titleText, titleListener watches subtitleText, and
        // ratingListener watches the rating bar.
        if ((dirtyFlags & 0x80L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.titleText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nameListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.subtitleText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, titleListener);
            androidx.databinding.adapters.RatingBarBindingAdapter.setListeners(this.ratingBar, (android.widget.RatingBar.OnRatingBarChangeListener)null, ratingListener);
        }
        if ((dirtyFlags & 0xd0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, viewModelSubtitleGet);
        }
        if ((dirtyFlags & 0xe0L) != 0) {

            androidx.databinding.adapters.RatingBarBindingAdapter.setRating(this.ratingBar, viewModelRatingGet);
        }
        if ((dirtyFlags & 0xc8L) != 0) {

            this.footerLayout.setVisibility(viewModelFooterVisibilityGet);
        }
    }
    /**
     * Copies the current titleText text into favHisTitle, doing nothing if the view model or the
     * field is null. The set fires bit 0x1 and a rebind that writes the same text back.
     * TextViewBindingAdapter.setText skips unchanged text, so this does not loop.
     */
    private androidx.databinding.InverseBindingListener nameListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Two-way binding: writes the edited text back to viewModel.favHisTitle
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(titleText);
            androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
            boolean viewModelJavaLangObjectNull = false;
            com.calroria.revox.viewmodel.TvMainViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelTitle = viewModel.favHisTitle;

                viewModelJavaLangObjectNull = (viewModelTitle) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModelTitle.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same path for subtitleText into favHisSubtitle. The resulting 0x10 bit triggers the 0xd0
     * read and update of the subtitle.
     */
    private androidx.databinding.InverseBindingListener titleListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Two-way binding: writes the edited text back to viewModel.favHisSubtitle
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(subtitleText);
            boolean viewModelJavaLangObjectNull = false;
            com.calroria.revox.viewmodel.TvMainViewModel viewModel = mViewModel;
            androidx.databinding.ObservableField<java.lang.String> viewModelSubtitle = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelSubtitle = viewModel.favHisSubtitle;

                viewModelJavaLangObjectNull = (viewModelSubtitle) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModelSubtitle.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Reads the rating bar's float and stores it boxed into favHisRating. The resulting 0x20
     * rebind passes the same value to RatingBarBindingAdapter.setRating, which leaves the bar
     * alone when the rating is unchanged.
     */
    private androidx.databinding.InverseBindingListener ratingListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Two-way binding: writes the rating back to viewModel.favHisRating
            float callbackArg_0 = ratingBar.getRating();
            androidx.databinding.ObservableField<java.lang.Float> viewModelRating = null;
            boolean viewModelJavaLangObjectNull = false;
            com.calroria.revox.viewmodel.TvMainViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelRating = viewModel.favHisRating;

                viewModelJavaLangObjectNull = (viewModelRating) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModelRating.set(((float) callbackArg_0));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.favHisTitle
        flag 1 (0x2L): viewModel.favHisImage
        flag 2 (0x4L): viewModel.favHisContainerVisibility
        flag 3 (0x8L): viewModel.favHisFooterVisibility
        flag 4 (0x10L): viewModel.favHisSubtitle
        flag 5 (0x20L): viewModel.favHisRating
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
