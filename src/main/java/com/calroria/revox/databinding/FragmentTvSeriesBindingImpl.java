/*
 * Binds nine series fields of a TvMainViewModel to the views of this layout: year, name, image,
 * description, cast, rating, genre, title and a loading flag. The rating bar, genre text and cast
 * text write edits back through inverse listeners. Each observable owns one registration slot and
 * one dirty bit. setViewModel adds 0x200 and invalidateAll sets 0x400, and both bits appear in
 * every read mask, so either one forces all fields to be read. executeBindings takes and clears
 * the bits under the lock, reads the matching fields, and derives two visibilities from the
 * loading flag. It then updates only the matching views, so the content layout and the progress
 * bar are never both shown.
 */
package com.calroria.revox.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.calroria.tvplus.R;

public class FragmentTvSeriesBindingImpl extends FragmentTvSeriesBinding  {

    /**
     * No included sub-layouts are mapped.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Places five id-only views in slots 11 to 15, after the tagged views in slots 0 to 10.
        // This is why mapBindings is asked for 16 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout1, 11);
        sViewsWithIds.put(R.id.genreLabel, 12);
        sViewsWithIds.put(R.id.castLabel, 13);
        sViewsWithIds.put(R.id.directorLabel, 14);
        sViewsWithIds.put(R.id.releasedLabel, 15);
    }
    /**
     * Held here rather than in the base class because only this class drives its visibility: it is
     * hidden while seriesLoading is true.
     */
    @NonNull
    private final android.widget.RelativeLayout layout1;
    /**
     * Shown only while seriesLoading is true, the opposite of layout1.
     */
    @NonNull
    private final android.widget.ProgressBar progressBar;

    public FragmentTvSeriesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a 16-element array, indexed 0 to 15 as
        // read by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentTvSeriesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 9 matches registration slots 0 to 8, one per observable read in
        // executeBindings. Each view is taken from its bindings slot and cast to the type the base
        // class expects.
        super(bindingComponent, root, 9
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.RatingBar) bindings[8]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.FrameLayout) bindings[0]
            );
        // Clears the tags that mapBindings used to locate these views, now that references to them
        // are held.
        this.titleText.setTag(null);
        this.descriptionText.setTag(null);
        this.nameText.setTag(null);
        this.layout1 = (android.widget.RelativeLayout) bindings[1];
        this.layout1.setTag(null);
        this.progressBar = (android.widget.ProgressBar) bindings[10];
        this.progressBar.setTag(null);
        this.ratingBar.setTag(null);
        this.yearText.setTag(null);
        this.posterImage.setTag(null);
        this.genreText.setTag(null);
        this.castText.setTag(null);
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Placed after the field initializers, including the three inverse listeners, so the first
        // pass can attach them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones initial value with the single bit 0x400. Every mask tested
                // in executeBindings includes 0x400; for example, 0x400 & 0x601 is nonzero, so
                // this bit alone refreshes every view and attaches the listeners.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, from invalidation, a new view model or a field change, means a pass is
            // still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 1, the view model, is accepted. Other ids return false so the caller
        // knows nothing was set.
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
            // 0x200 is in every read mask, so all nine fields are re-read and re-registered
            // against the new view model. Without 0x400 the listeners are not attached a second
            // time.
            mDirtyFlags |= 0x200L;
        }
        // Notifies observers of this binding that property 1 changed, apart from the rebind
        // requested next.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by registration slot: 0 year, 1 name, 2 image, 3 description, 4 cast, 5
        // rating, 6 genre, 7 title, 8 loading. A true return makes the base class schedule a
        // rebind. Unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onYearChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onNameChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onImageChanged((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 3 :
                return onDescriptionChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onCastChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onRatingChanged((androidx.databinding.ObservableField<java.lang.Float>) object, fieldId);
            case 6 :
                return onGenreChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onTitleChanged((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onBooleanChanged((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Reacts only to fieldId 0, the whole-value change an observable reports on set. Year sets
     * 0x1, which only the 0x601 mask reads.
     */
    private boolean onYearChanged(androidx.databinding.ObservableField<java.lang.String> viewModelYear, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onNameChanged(androidx.databinding.ObservableField<java.lang.String> viewModelName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onImageChanged(androidx.databinding.ObservableField<android.graphics.drawable.Drawable> viewModelImage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onDescriptionChanged(androidx.databinding.ObservableField<java.lang.String> viewModelDescription, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onCastChanged(androidx.databinding.ObservableField<java.lang.String> viewModelCast, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onRatingChanged(androidx.databinding.ObservableField<java.lang.Float> viewModelRating, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onGenreChanged(androidx.databinding.ObservableField<java.lang.String> viewModelGenre, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onTitleChanged(androidx.databinding.ObservableField<java.lang.String> viewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Marks 0x100 for the loading flag. That bit is picked up only by the 0x700 mask, which
     * recomputes both visibilities together.
     */
    private boolean onBooleanChanged(androidx.databinding.ObservableBoolean viewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits in one locked step lets changes made during the pass set
        // new bits for the next pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The defaults stand in when the view model or a field is null: null text and drawable, a
        // 0.0f rating and a false loading flag. With loading false, the layout is shown and the
        // progress bar hidden.
        java.lang.String viewModelYearGet = null;
        int layoutVisibility = 0;
        androidx.databinding.ObservableBoolean viewModelLoading = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelName = null;
        java.lang.String viewModelNameGet = null;
        androidx.databinding.ObservableField<java.lang.Float> viewModelRating = null;
        com.calroria.revox.viewmodel.TvMainViewModel viewModel = mViewModel;
        int progressVisibility = 0;
        androidx.databinding.ObservableField<android.graphics.drawable.Drawable> viewModelImage = null;
        boolean viewModelLoadingGet = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelYear = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelCast = null;
        java.lang.String viewModelGenreGet = null;
        android.graphics.drawable.Drawable viewModelImageGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelGenre = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelDescription = null;
        java.lang.String viewModelDescriptionGet = null;
        java.lang.String viewModelCastGet = null;
        float viewModelRatingGet = 0.0f;
        java.lang.String viewModelTitleGet = null;

        // 0x7ff covers bits 0 to 10, every bit that a callback, setViewModel or invalidateAll can
        // set.
        if ((dirtyFlags & 0x7ffL) != 0) {


            // 0x601 is the year bit 0x1, plus the view model bit 0x200, plus the all bit 0x400.
            // The same 0x600 pair appears in each of the nine read masks.
            if ((dirtyFlags & 0x601L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.seriesYear
                        viewModelYear = viewModel.seriesYear;
                    }
                    // Called even with a null field, so a view model switch moves slot 0's
                    // listener to the new observable or clears it.
                    updateRegistration(0, viewModelYear);
                if (viewModelYear != null) {
                    // read viewModel.seriesYear.get()
                    viewModelYearGet = viewModelYear.get();
                }
            }
            if ((dirtyFlags & 0x602L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.seriesName
                        viewModelName = viewModel.seriesName;
                    }
                    updateRegistration(1, viewModelName);
                if (viewModelName != null) {
                    // read viewModel.seriesName.get()
                    viewModelNameGet = viewModelName.get();
                }
            }
            if ((dirtyFlags & 0x604L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.seriesImage
                        viewModelImage = viewModel.seriesImage;
                    }
                    updateRegistration(2, viewModelImage);
                if (viewModelImage != null) {
                    // read viewModel.seriesImage.get()
                    viewModelImageGet = viewModelImage.get();
                }
            }
            if ((dirtyFlags & 0x608L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.seriesDescription
                        viewModelDescription = viewModel.seriesDescription;
                    }
                    updateRegistration(3, viewModelDescription);
                if (viewModelDescription != null) {
                    // read viewModel.seriesDescription.get()
                    viewModelDescriptionGet = viewModelDescription.get();
                }
            }
            if ((dirtyFlags & 0x610L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.seriesCast
                        viewModelCast = viewModel.seriesCast;
                    }
                    updateRegistration(4, viewModelCast);
                if (viewModelCast != null) {
                    // read viewModel.seriesCast.get()
                    viewModelCastGet = viewModelCast.get();
                }
            }
            // safeUnbox maps a missing Float to 0.0f, so the rating bar shows zero instead of
            // failing on unboxing.
            if ((dirtyFlags & 0x620L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.seriesRating
                        viewModelRating = viewModel.seriesRating;
                    }
                    updateRegistration(5, viewModelRating);


                // read safeUnbox(viewModel.seriesRating.get())
                viewModelRatingGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelRating != null ? viewModelRating.get() : null);
            }
            if ((dirtyFlags & 0x640L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.seriesGenre
                        viewModelGenre = viewModel.seriesGenre;
                    }
                    updateRegistration(6, viewModelGenre);
                if (viewModelGenre != null) {
                    // read viewModel.seriesGenre.get()
                    viewModelGenreGet = viewModelGenre.get();
                }
            }
            if ((dirtyFlags & 0x680L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.seriesTitle
                        viewModelTitle = viewModel.seriesTitle;
                    }
                    updateRegistration(7, viewModelTitle);
                if (viewModelTitle != null) {
                    // read viewModel.seriesTitle.get()
                    viewModelTitleGet = viewModelTitle.get();
                }
            }
            // 0x700 joins the loading bit with the view model and all bits. Worked example: with
            // seriesLoading true, progressVisibility becomes 0 (View.VISIBLE) and layoutVisibility
            // 8 (View.GONE); with false or no observable, the two are swapped.
            if ((dirtyFlags & 0x700L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.seriesLoading
                        viewModelLoading = viewModel.seriesLoading;
                    }
                    updateRegistration(8, viewModelLoading);
                if (viewModelLoading != null) {
                    // read viewModel.seriesLoading.get()
                    viewModelLoadingGet = viewModelLoading.get();
                }
            if((dirtyFlags & 0x700L) != 0) {
                if(viewModelLoadingGet) {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000L;
                }
            }


                // read viewModel.seriesLoading.get() ? 0 : 8
                progressVisibility = ((viewModelLoadingGet) ? (0) : (8));
                // read viewModel.seriesLoading.get() ? 8 : 0
                layoutVisibility = ((viewModelLoadingGet) ? (8) : (0));
            }
        }
        // Each view update repeats the mask of its read, so a view is written only with a value
        // fetched in this pass.
        if ((dirtyFlags & 0x680L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x608L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descriptionText, viewModelDescriptionGet);
        }
        if ((dirtyFlags & 0x602L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, viewModelNameGet);
        }
        // The two visibilities are set together under one mask, so the layout and the progress bar
        // always swap as a pair.
        if ((dirtyFlags & 0x700L) != 0) {

            this.layout1.setVisibility(layoutVisibility);
            this.progressBar.setVisibility(progressVisibility);
        }
        if ((dirtyFlags & 0x620L) != 0) {

            androidx.databinding.adapters.RatingBarBindingAdapter.setRating(this.ratingBar, viewModelRatingGet);
        }
        // Only a full invalidation attaches the inverse listeners: rating bar to ratingListener,
        // genreText to genreListener and castText to castListener. The title, description, name
        // and year views are bound one way only.
        if ((dirtyFlags & 0x400L) != 0) {

            androidx.databinding.adapters.RatingBarBindingAdapter.setListeners(this.ratingBar, (android.widget.RatingBar.OnRatingBarChangeListener)null, ratingListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.genreText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, genreListener);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.castText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, castListener);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.yearText, viewModelYearGet);
        }
        if ((dirtyFlags & 0x604L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.posterImage, viewModelImageGet);
        }
        if ((dirtyFlags & 0x640L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.genreText, viewModelGenreGet);
        }
        if ((dirtyFlags & 0x610L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.castText, viewModelCastGet);
        }
    }
    /**
     * Stores the rating bar's float, boxed, into seriesRating when both the view model and the
     * field exist. The resulting 0x20 rebind hands the same value to
     * RatingBarBindingAdapter.setRating, which leaves the bar unchanged.
     */
    private androidx.databinding.InverseBindingListener ratingListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Two-way binding: writes the rating back to viewModel.seriesRating
            float callbackArg_0 = ratingBar.getRating();
            androidx.databinding.ObservableField<java.lang.Float> viewModelRating = null;
            com.calroria.revox.viewmodel.TvMainViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelRating = viewModel.seriesRating;

                viewModelJavaLangObjectNull = (viewModelRating) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModelRating.set(((float) callbackArg_0));
                }
            }
        }
    };
    /**
     * Copies genreText's text into seriesGenre, skipping a null view model or field. The 0x40
     * rebind that follows writes identical text, which TextViewBindingAdapter.setText ignores.
     */
    private androidx.databinding.InverseBindingListener genreListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Two-way binding: writes the edited text back to viewModel.seriesGenre
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(genreText);
            androidx.databinding.ObservableField<java.lang.String> viewModelGenre = null;
            boolean viewModelJavaLangObjectNull = false;
            com.calroria.revox.viewmodel.TvMainViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelGenre = viewModel.seriesGenre;

                viewModelJavaLangObjectNull = (viewModelGenre) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModelGenre.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same write-back for castText into seriesCast. The resulting 0x10 bit refreshes the cast text
     * through the 0x610 mask.
     */
    private androidx.databinding.InverseBindingListener castListener = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Two-way binding: writes the edited text back to viewModel.seriesCast
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(castText);
            boolean viewModelJavaLangObjectNull = false;
            com.calroria.revox.viewmodel.TvMainViewModel viewModel = mViewModel;
            androidx.databinding.ObservableField<java.lang.String> viewModelCast = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelCast = viewModel.seriesCast;

                viewModelJavaLangObjectNull = (viewModelCast) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModelCast.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.seriesYear
        flag 1 (0x2L): viewModel.seriesName
        flag 2 (0x4L): viewModel.seriesImage
        flag 3 (0x8L): viewModel.seriesDescription
        flag 4 (0x10L): viewModel.seriesCast
        flag 5 (0x20L): viewModel.seriesRating
        flag 6 (0x40L): viewModel.seriesGenre
        flag 7 (0x80L): viewModel.seriesTitle
        flag 8 (0x100L): viewModel.seriesLoading
        flag 9 (0x200L): viewModel
        flag 10 (0x400L): null
        flag 11 (0x800L): viewModel.seriesLoading.get() ? 0 : 8
        flag 12 (0x1000L): viewModel.seriesLoading.get() ? 0 : 8
        flag 13 (0x2000L): viewModel.seriesLoading.get() ? 8 : 0
        flag 14 (0x4000L): viewModel.seriesLoading.get() ? 8 : 0
    flag mapping end*/
}
