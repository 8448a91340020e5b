/*
 * Keeps the VOD details panel in step with a TvMainViewModel. Setters and observable callbacks
 * only set dirty bits under the lock on this binding and ask for a rebind; executeBindings later
 * takes and clears the bits in one step and rewrites just the views whose observable, or whose
 * whole view model, changed. The constructor maps the layout's views, clears their tags and
 * invalidates everything, so the first pass fills every view. read both filters on the bits and
 * re-registers the observable watched in each slot, so a new view model moves the watches to its
 * own fields.
 */
package com.calroria.revox.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Observable;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.RatingBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.calroria.revox.viewmodel.TvMainViewModel;
import com.calroria.tvplus.R;

/**
 * Binds the VOD details panel (fragment_tv_vod) to a TvMainViewModel: slot 0 is the root, 1 to 9
 * the views bound by expressions (tags binding_1 .. binding_9), 10 to 14 the layout and labels.
 * Observable i of the view model (0 name, 1 image, 2 rating, 3 duration, 4 genre, 5 director,
 * 6 cast, 7 plot, 8 total seconds, 9 watched seconds) owns dirty bit i; bit 10 is a new view
 * model, bit 11 a full invalidation.
 */
public class FragmentTvVodBindingImpl extends FragmentTvVodBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // sViewsWithIds lists the views found by id rather than by binding tag; their slots 10 to
        // 14 follow the nine tagged views, so mapBindings is asked for 15 entries.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layout1, 10);
        sViewsWithIds.put(R.id.genreLabel, 11);
        sViewsWithIds.put(R.id.directorLabel, 12);
        sViewsWithIds.put(R.id.castLabel, 13);
        sViewsWithIds.put(R.id.plotLabel, 14);
    }

    /**
     * With ten slots, VIEW_MODEL_FLAG is bit 10 (1024) and ALL_FLAG bit 11 (2048), just above the
     * per-observable bits 0 to 9.
     */
    private static final int FIELD_COUNT = 10;
    private static final long VIEW_MODEL_FLAG = 1L << FIELD_COUNT;
    private static final long ALL_FLAG = VIEW_MODEL_FLAG << 1;

    public FragmentTvVodBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills a 15-entry array: tagged views at
        // their binding number, the views in sViewsWithIds at their listed slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }

    private FragmentTvVodBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // FIELD_COUNT sizes the parent's table of watched observables to the ten view model fields
        // that read registers.
        super(bindingComponent, root, FIELD_COUNT
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.RatingBar) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.FrameLayout) bindings[0]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.ProgressBar) bindings[9]
            );
        // mapBindings found these views through their layout tags; once they are held in fields
        // the tags are cleared.
        this.frameRoot.setTag(null);
        this.nameText.setTag(null);
        this.imageView.setTag(null);
        this.ratingBar.setTag(null);
        this.durationText.setTag(null);
        this.firstText.setTag(null);
        this.secondText.setTag(null);
        this.thirdText.setTag(null);
        this.lastText.setTag(null);
        this.progressBar.setTag(null);
        // setRootTag stores this binding on the root view, so the binding can be looked up from
        // that view later.
        setRootTag(root);
        // Every bit becomes dirty, so each view gets a first value even before a view model is
        // set; with none, the texts become null, the rating 0 and the progress bar 0 of 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The lock on this binding guards mDirtyFlags; every writer and executeBindings take it.
        synchronized (this) {
            // Assigning rather than OR-ing is enough: ALL_FLAG alone makes read treat every slot
            // as dirty.
            mDirtyFlags = ALL_FLAG;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit set since the last executeBindings is still waiting.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Id 1 is the same id setViewModel announces through notifyPropertyChanged; an object that
        // is not a TvMainViewModel makes the cast throw ClassCastException.
        if (1 == variableId) {
            setViewModel((TvMainViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(@Nullable TvMainViewModel viewModel) {
        // The field is written outside the lock; the flag set under it makes the next
        // executeBindings read all ten fields from whatever model is here by then.
        this.viewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= VIEW_MODEL_FLAG;
        }
        // Observers of the binding itself learn that property 1, the view model, changed before
        // the rebind is requested.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only a change of the whole observable (fieldId 0) in a known slot marks it dirty;
        // returning false tells the base class that nothing needs rebinding.
        if (fieldId != 0 || localFieldId < 0 || localFieldId >= FIELD_COUNT) {
            return false;
        }
        synchronized (this) {
            // Example: a change of the plot observable in slot 7 sets bit 128.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    /** Watches the view model's observable i (or none without a view model); true if it is dirty. */
    private boolean read(long dirtyFlags, int i, Observable observable) {
        // A slot counts as dirty when its own bit, the view model bit or the full-invalidation bit
        // is set; for example dirtyFlags 1024 after setViewModel makes all ten slots dirty.
        if ((dirtyFlags & ((1L << i) | VIEW_MODEL_FLAG | ALL_FLAG)) == 0) {
            return false;
        }
        // updateRegistration moves slot i's watch to this observable, dropping the watch on the
        // previous model's field; with null the slot watches nothing.
        updateRegistration(i, observable);
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the bits in one locked step means a change arriving while the
            // views are updated sets fresh bits and brings another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TvMainViewModel viewModel = this.viewModel;
        // All ten fields are fetched even when few are dirty, since read needs the current
        // observable of each dirty slot to register it.
        ObservableField<String> name = viewModel == null ? null : viewModel.vodName;
        ObservableField<android.graphics.drawable.Drawable> image = viewModel == null ? null : viewModel.vodImage;
        ObservableField<Float> rating = viewModel == null ? null : viewModel.vodRating;
        ObservableField<String> duration = viewModel == null ? null : viewModel.vodDuration;
        ObservableField<String> genre = viewModel == null ? null : viewModel.vodGenre;
        ObservableField<String> director = viewModel == null ? null : viewModel.vodDirector;
        ObservableField<String> cast = viewModel == null ? null : viewModel.vodCast;
        ObservableField<String> plot = viewModel == null ? null : viewModel.vodPlot;
        ObservableInt total = viewModel == null ? null : viewModel.vodTotalSeconds;
        ObservableInt watched = viewModel == null ? null : viewModel.vodWatchedSeconds;

        if (read(dirtyFlags, 0, name)) {
            TextViewBindingAdapter.setText(this.nameText, name == null ? null : name.get());
        }
        if (read(dirtyFlags, 1, image)) {
            ImageViewBindingAdapter.setImageDrawable(this.imageView, image == null ? null : image.get());
        }
        if (read(dirtyFlags, 2, rating)) {
            // safeUnbox turns a missing rating into 0.
            RatingBarBindingAdapter.setRating(this.ratingBar, safeUnbox(rating == null ? null : rating.get()));
        }
        if (read(dirtyFlags, 3, duration)) {
            TextViewBindingAdapter.setText(this.durationText, duration == null ? null : duration.get());
        }
        if (read(dirtyFlags, 4, genre)) {
            TextViewBindingAdapter.setText(this.firstText, genre == null ? null : genre.get());
        }
        if (read(dirtyFlags, 5, director)) {
            TextViewBindingAdapter.setText(this.secondText, director == null ? null : director.get());
        }
        if (read(dirtyFlags, 6, cast)) {
            TextViewBindingAdapter.setText(this.thirdText, cast == null ? null : cast.get());
        }
        if (read(dirtyFlags, 7, plot)) {
            TextViewBindingAdapter.setText(this.lastText, plot == null ? null : plot.get());
        }
        // Both slots are read into variables first, so slot 9 is registered even when slot 8 is
        // already dirty; a combined || test would skip the second read.
        boolean totalChanged = read(dirtyFlags, 8, total);
        boolean watchedChanged = read(dirtyFlags, 9, watched);
        if (totalChanged || watchedChanged) {
            // The maximum first: ProgressBar clamps the progress to it.
            this.progressBar.setMax(total == null ? 0 : total.get());
            this.progressBar.setProgress(watched == null ? 0 : watched.get());
        }
    }

    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;
}
