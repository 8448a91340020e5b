/*
 * Connects the settings screen's views to a SettingsViewModel through Android data binding.
 * Fourteen observable slots, numbered 0 to 13, each own one bit of mDirtyFlags. Slot 12 is the
 * view model itself, and bit 0x4000 means "invalidate everything". Observable changes and
 * setViewModel set bits and request a rebind. executeBindings later takes and clears the bits
 * under the object's lock, re-reads only the matching view model fields, re-registers their
 * observers and writes the values into the views. Clicks go through seven small listener classes,
 * each of which forwards a click to one view model method.
 */
package com.calroria.revox.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ActivitySettingsBindingImpl extends ActivitySettingsBinding  {

    /**
     * Null because the layout has no included binding layouts, so mapBindings has none to map.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding-array slots 18 to 29, so mapBindings can place these views by id
     * rather than by binding tag; the id-found views keep their tags, which is why the constructor
     * clears none of them.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.calroria.tvplus.R.id.closeImageView, 18);
        sViewsWithIds.put(com.calroria.tvplus.R.id.messageTextBox, 19);
        sViewsWithIds.put(com.calroria.tvplus.R.id.changeLanguageLayout, 20);
        sViewsWithIds.put(com.calroria.tvplus.R.id.radioGroupLanguage, 21);
        sViewsWithIds.put(com.calroria.tvplus.R.id.radioEnglish, 22);
        sViewsWithIds.put(com.calroria.tvplus.R.id.radioSpanish, 23);
        sViewsWithIds.put(com.calroria.tvplus.R.id.radioPotugal, 24);
        sViewsWithIds.put(com.calroria.tvplus.R.id.radioNederlands, 25);
        sViewsWithIds.put(com.calroria.tvplus.R.id.radioChinese, 26);
        sViewsWithIds.put(com.calroria.tvplus.R.id.radioVietnam, 27);
        sViewsWithIds.put(com.calroria.tvplus.R.id.radioArab, 28);
        sViewsWithIds.put(com.calroria.tvplus.R.id.radioFrench, 29);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout languageSectionLayout;
    /**
     * The message view (slot 16) and languageSectionLayout just above (slot 12) are bound here but
     * not passed to the superclass. The constructor therefore assigns both itself, and both are
     * annotated non-null once it finishes.
     */
    @NonNull
    private final android.widget.TextView messageText;
    // listeners
    private ResetButtonClickListener listenerReset;
    /**
     * One reusable instance per click handler. Each is created on the first bind that has a view
     * model, then pointed at each later view model through setValue instead of being reallocated.
     */
    private LoginButtonClickListener listenerLogin;
    private SubscribeClickListener listenerSubscribe;
    private BackButtonClickListener listenerBack;
    private ClearButtonClickListener listenerClear;
    private CancelButtonClickListener listenerCancel;
    private SaveButtonClickListener listenerSave;
    // dirty flags
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated tree under root and returns a 30-entry array of views indexed
     * by binding slot, which the private constructor below unpacks.
     */
    public ActivitySettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private ActivitySettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 14 passed as the local field count matches observable slots 0 to 13 used by
        // updateRegistration and onFieldChange. The other arguments are cast from fixed array
        // slots, so a view of another type at one of those positions throws ClassCastException
        // here.
        super(bindingComponent, root, 14
            , (android.widget.EditText) bindings[10]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.Button) bindings[4]
            , (android.widget.ScrollView) bindings[20]
            , (android.widget.Button) bindings[5]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[3]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[15]
            , (com.wang.avi.AVLoadingIndicatorView) bindings[14]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[19]
            , (android.widget.Button) bindings[7]
            , (android.widget.RadioButton) bindings[28]
            , (android.widget.RadioButton) bindings[26]
            , (android.widget.RadioButton) bindings[22]
            , (android.widget.RadioButton) bindings[29]
            , (android.widget.RadioGroup) bindings[21]
            , (android.widget.RadioButton) bindings[25]
            , (android.widget.RadioButton) bindings[24]
            , (android.widget.RadioButton) bindings[23]
            , (android.widget.RadioButton) bindings[27]
            , (android.widget.TextView) bindings[1]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            );
        // Clearing each tagged view's tag removes the binding marker mapBindings used to find it.
        this.passwordEditText.setTag(null);
        this.rootLayout.setTag(null);
        this.firstSettingsItem.setTag(null);
        this.cancelButton.setTag(null);
        this.applyLanguageButton.setTag(null);
        this.clearButton.setTag(null);
        this.headerLayout.setTag(null);
        this.titleView.setTag(null);
        this.subtitleText.setTag(null);
        this.loadingIndicator.setTag(null);
        this.settingsMenuLayout.setTag(null);
        // Cast from slot 12, like the superclass views above, so the layout must keep a
        // RelativeLayout at that position.
        this.languageSectionLayout = (android.widget.RelativeLayout) bindings[12];
        this.languageSectionLayout.setTag(null);
        this.messageText = (android.widget.TextView) bindings[16];
        this.messageText.setTag(null);
        this.loginButton.setTag(null);
        this.footerText.setTag(null);
        this.backButton.setTag(null);
        this.subscribeButton.setTag(null);
        this.passwordInputLayout.setTag(null);
        // Associates this binding with the root view so it can later be looked up from that view.
        setRootTag(root);
        // Marks every binding dirty and requests a rebind, so the first pass writes all view model
        // values, or their null defaults, into the views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This overwrites rather than ORs. Bit 0x4000 (bit 14) is in every mask
                // executeBindings tests, including the 0x7fff guard, so this one bit forces every
                // read and every view write. The starting value of -1 is replaced here.
                mDirtyFlags = 0x4000L;
        }
        // The lock is held only for the flag write; the rebind request is made outside it.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, including right after construction and between a change
            // and the next executeBindings pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // variable id 1 is the view model
        if (1 == variableId) {
            // A value that is not a SettingsViewModel throws ClassCastException here. Null is
            // accepted; it drops the view model, so the next pass writes default values and
            // removes the click listeners.
            setViewModel((com.calroria.revox.viewmodel.SettingsViewModel) variable);
        }
        else {
            // Any other id is not handled here, and the caller sees false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.calroria.revox.viewmodel.SettingsViewModel ViewModel) {
        // Registers this binding as an observer of the view model in slot 12, replacing any view
        // model observed before. Change notifications from the view model itself then reach
        // onViewModelChanged.
        updateRegistration(12, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1000 is part of every mask in executeBindings, so a new view model re-reads
            // all fields and re-attaches all listeners.
            mDirtyFlags |= 0x1000L;
        }
        // Property id 1 is the viewModel variable, the same id setVariable accepts. Notifying it
        // lets callbacks registered on this binding react to the swap.
        notifyPropertyChanged(1);
        // The rebind runs later, so several changes made before it are combined into one
        // executeBindings pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number comes from the updateRegistration call that registered the observable,
        // and each case casts to the type stored in that slot. Slot numbers here and in
        // executeBindings must therefore stay in step; an unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onField0Changed((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onField1Changed((androidx.databinding.ObservableField<android.graphics.drawable.ColorDrawable>) object, fieldId);
            case 2 :
                return onField2Changed((androidx.databinding.ObservableInt) object, fieldId);
            case 3 :
                return onField3Changed((androidx.databinding.ObservableInt) object, fieldId);
            case 4 :
                return onField4Changed((androidx.databinding.ObservableInt) object, fieldId);
            case 5 :
                return onField5Changed((androidx.databinding.ObservableInt) object, fieldId);
            case 6 :
                return onField6Changed((androidx.databinding.ObservableInt) object, fieldId);
            case 7 :
                return onField7Changed((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onField8Changed((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onField9Changed((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onField10Changed((androidx.databinding.ObservableInt) object, fieldId);
            case 11 :
                return onField11Changed((androidx.databinding.ObservableInt) object, fieldId);
            case 12 :
                return onViewModelChanged((com.calroria.revox.viewmodel.SettingsViewModel) object, fieldId);
            case 13 :
                return onField13Changed((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onField0Changed(androidx.databinding.ObservableField<java.lang.String> Field, int fieldId) {
        // Only property id 0 marks the slot dirty; any other id returns false and leaves the flags
        // alone. Slot n sets bit 1 << n, here 0x1 for slot 0.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onField1Changed(androidx.databinding.ObservableField<android.graphics.drawable.ColorDrawable> Field, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onField2Changed(androidx.databinding.ObservableInt Field, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onField3Changed(androidx.databinding.ObservableInt Field, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onField4Changed(androidx.databinding.ObservableInt Field, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onField5Changed(androidx.databinding.ObservableInt Field, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onField6Changed(androidx.databinding.ObservableInt Field, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onField7Changed(androidx.databinding.ObservableField<java.lang.String> Field, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onField8Changed(androidx.databinding.ObservableField<java.lang.String> Field, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onField9Changed(androidx.databinding.ObservableField<java.lang.String> Field, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 10 sets 1 << 10 = 0x400, which only the 0x5400 branches test, so only
     * languageSectionLayout's visibility is refreshed.
     */
    private boolean onField10Changed(androidx.databinding.ObservableInt Field, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onField11Changed(androidx.databinding.ObservableInt Field, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onViewModelChanged(com.calroria.revox.viewmodel.SettingsViewModel ViewModel, int fieldId) {
        // A change reported by the view model as a whole sets 0x1000. That bit is in every mask,
        // so every field is re-read as if the view model had been replaced.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2000 is 1 << 13. Combined with the shared 0x5000, it gives the 0x7000 mask used by the
     * title branches.
     */
    private boolean onField13Changed(androidx.databinding.ObservableField<java.lang.String> Field, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies only the expressions whose dirty bits are set. Example: after the view model's
     * messageText.set(...), slot 7 sets 0x80; dirtyFlags & 0x5080 is nonzero, so only the message
     * view's text is read and set,
     * and every branch that needs other bits is skipped.
     */
    @Override
    protected void executeBindings() {
        // Copying and then zeroing the flags under the lock means a change that arrives while the
        // views are being written sets fresh bits for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Defaults apply when the view model or a field is null: 0 for visibilities, which is
        // View.VISIBLE, and null for text, background and listeners.
        int viewModelPasswordLayoutVisibilityGet = 0;
        java.lang.String viewModelMessageTextGet = null;
        int viewModelLoadingVisibilityGet = 0;
        // Read once into a local, so every branch in this pass uses the same reference.
        com.calroria.revox.viewmodel.SettingsViewModel viewModel = mViewModel;
        int viewModelLanguageSectionVisibilityGet = 0;
        android.graphics.drawable.ColorDrawable viewModelMessageBackgroundGet = null;
        int viewModelSettingsMenuVisibilityGet = 0;
        int viewModelClearButtonVisibilityGet = 0;
        int viewModelMessageVisibilityGet = 0;
        java.lang.String viewModelSubtitleTextGet = null;
        java.lang.String viewModelFooterTextGet = null;
        int viewModelActivationSectionVisibilityGet = 0;
        java.lang.String viewModelTitleGet = null;
        java.lang.String viewModelBackButtonTextGet = null;
        android.text.TextWatcher viewModelTextWatcher = null;
        ResetButtonClickListener viewModelResetButtonClickedListener = null;
        LoginButtonClickListener viewModelLoginButtonClickedListener = null;
        SubscribeClickListener viewModelSubscribeClickedListener = null;
        BackButtonClickListener viewModelBackButtonClickedListener = null;
        ClearButtonClickListener viewModelClearButtonClickedListener = null;
        CancelButtonClickListener viewModelCancelButtonClickedListener = null;
        SaveButtonClickListener viewModelSaveButtonClickedListener = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelBackButtonText = null;
        androidx.databinding.ObservableField<android.graphics.drawable.ColorDrawable> viewModelMessageBackground = null;
        androidx.databinding.ObservableInt viewModelPasswordLayoutVisibility = null;
        androidx.databinding.ObservableInt viewModelMessageVisibility = null;
        androidx.databinding.ObservableInt viewModelClearButtonVisibility = null;
        androidx.databinding.ObservableInt viewModelSettingsMenuVisibility = null;
        androidx.databinding.ObservableInt viewModelLoadingVisibility = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMessageText = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSubtitleText = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelFooterText = null;
        androidx.databinding.ObservableInt viewModelLanguageSectionVisibility = null;
        androidx.databinding.ObservableInt viewModelActivationSectionVisibility = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitle = null;

        // 0x7fff covers all fifteen bits (slots 0 to 13 plus 0x4000). When none of them is set, no
        // field is read.
        if ((dirtyFlags & 0x7fffL) != 0) {


            // Each field block tests its own slot bit plus 0x1000 (view model replaced or changed)
            // and 0x4000 (invalidateAll). For slot 0 that gives 0x5001 = 0x4000 | 0x1000 | 0x1.
            if ((dirtyFlags & 0x5001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.backButtonText
                        viewModelBackButtonText = viewModel.backButtonText;
                    }
                    // Called even when the field is null, so the observer moves to the current
                    // ObservableField or is dropped when there is none. Later changes to this
                    // field reach onField0Changed.
                    updateRegistration(0, viewModelBackButtonText);


                    // A null field leaves viewModelBackButtonTextGet null, so the back button gets
                    // null text below.
                    if (viewModelBackButtonText != null) {
                        // read viewModel.backButtonText.get()
                        viewModelBackButtonTextGet = viewModelBackButtonText.get();
                    }
            }
            if ((dirtyFlags & 0x5002L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.messageBackground
                        viewModelMessageBackground = viewModel.messageBackground;
                    }
                    updateRegistration(1, viewModelMessageBackground);


                    if (viewModelMessageBackground != null) {
                        // read viewModel.messageBackground.get()
                        viewModelMessageBackgroundGet = viewModelMessageBackground.get();
                    }
            }
            if ((dirtyFlags & 0x5004L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.passwordLayoutVisibility
                        viewModelPasswordLayoutVisibility = viewModel.passwordLayoutVisibility;
                    }
                    updateRegistration(2, viewModelPasswordLayoutVisibility);


                    if (viewModelPasswordLayoutVisibility != null) {
                        // read viewModel.passwordLayoutVisibility.get()
                        viewModelPasswordLayoutVisibilityGet = viewModelPasswordLayoutVisibility.get();
                    }
            }
            if ((dirtyFlags & 0x5008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.messageVisibility
                        viewModelMessageVisibility = viewModel.messageVisibility;
                    }
                    updateRegistration(3, viewModelMessageVisibility);


                    if (viewModelMessageVisibility != null) {
                        // read viewModel.messageVisibility.get()
                        viewModelMessageVisibilityGet = viewModelMessageVisibility.get();
                    }
            }
            // Listeners and the text watcher depend only on the view model reference, so they are
            // refreshed on 0x1000 or 0x4000 and never on a single field's change.
            if ((dirtyFlags & 0x5000L) != 0) {

                    // With a null view model this block is skipped and every listener local stays
                    // null, which removes the click handlers further down. Inside the block the
                    // view model is non-null, so each setValue returns its own instance.
                    if (viewModel != null) {
                        // read viewModel::resetButtonClicked
                        viewModelResetButtonClickedListener = (((listenerReset == null) ? (listenerReset = new ResetButtonClickListener()) : listenerReset).setValue(viewModel));
                        // read viewModel::loginButtonClicked
                        viewModelLoginButtonClickedListener = (((listenerLogin == null) ? (listenerLogin = new LoginButtonClickListener()) : listenerLogin).setValue(viewModel));
                        // read viewModel::subscribeClicked
                        viewModelSubscribeClickedListener = (((listenerSubscribe == null) ? (listenerSubscribe = new SubscribeClickListener()) : listenerSubscribe).setValue(viewModel));
                        // read viewModel::backButtonClicked
                        viewModelBackButtonClickedListener = (((listenerBack == null) ? (listenerBack = new BackButtonClickListener()) : listenerBack).setValue(viewModel));
                        // read viewModel::clearButtonClicked
                        viewModelClearButtonClickedListener = (((listenerClear == null) ? (listenerClear = new ClearButtonClickListener()) : listenerClear).setValue(viewModel));
                        // read viewModel::cancelButtonClicked
                        viewModelCancelButtonClickedListener = (((listenerCancel == null) ? (listenerCancel = new CancelButtonClickListener()) : listenerCancel).setValue(viewModel));
                        // read viewModel::saveButtonClicked
                        viewModelSaveButtonClickedListener = (((listenerSave == null) ? (listenerSave = new SaveButtonClickListener()) : listenerSave).setValue(viewModel));
                        // read viewModel.getTextWatcher()
                        viewModelTextWatcher = viewModel.getTextWatcher();
                }
            }
            // Same pattern as the blocks above: slot 4, bit 0x10, mask 0x5010.
            if ((dirtyFlags & 0x5010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.clearButtonVisibility
                        viewModelClearButtonVisibility = viewModel.clearButtonVisibility;
                    }
                    updateRegistration(4, viewModelClearButtonVisibility);


                    if (viewModelClearButtonVisibility != null) {
                        // read viewModel.clearButtonVisibility.get()
                        viewModelClearButtonVisibilityGet = viewModelClearButtonVisibility.get();
                    }
            }
            if ((dirtyFlags & 0x5020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.settingsMenuVisibility
                        viewModelSettingsMenuVisibility = viewModel.settingsMenuVisibility;
                    }
                    updateRegistration(5, viewModelSettingsMenuVisibility);


                    if (viewModelSettingsMenuVisibility != null) {
                        // read viewModel.settingsMenuVisibility.get()
                        viewModelSettingsMenuVisibilityGet = viewModelSettingsMenuVisibility.get();
                    }
            }
            if ((dirtyFlags & 0x5040L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loadingVisibility
                        viewModelLoadingVisibility = viewModel.loadingVisibility;
                    }
                    updateRegistration(6, viewModelLoadingVisibility);


                    if (viewModelLoadingVisibility != null) {
                        // read viewModel.loadingVisibility.get()
                        viewModelLoadingVisibilityGet = viewModelLoadingVisibility.get();
                    }
            }
            if ((dirtyFlags & 0x5080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.messageText
                        viewModelMessageText = viewModel.messageText;
                    }
                    updateRegistration(7, viewModelMessageText);


                    if (viewModelMessageText != null) {
                        // read viewModel.messageText.get()
                        viewModelMessageTextGet = viewModelMessageText.get();
                    }
            }
            if ((dirtyFlags & 0x5100L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.subtitleText
                        viewModelSubtitleText = viewModel.subtitleText;
                    }
                    updateRegistration(8, viewModelSubtitleText);


                    if (viewModelSubtitleText != null) {
                        // read viewModel.subtitleText.get()
                        viewModelSubtitleTextGet = viewModelSubtitleText.get();
                    }
            }
            if ((dirtyFlags & 0x5200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.footerText
                        viewModelFooterText = viewModel.footerText;
                    }
                    updateRegistration(9, viewModelFooterText);


                    if (viewModelFooterText != null) {
                        // read viewModel.footerText.get()
                        viewModelFooterTextGet = viewModelFooterText.get();
                    }
            }
            if ((dirtyFlags & 0x5400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.languageSectionVisibility
                        viewModelLanguageSectionVisibility = viewModel.languageSectionVisibility;
                    }
                    updateRegistration(10, viewModelLanguageSectionVisibility);


                    if (viewModelLanguageSectionVisibility != null) {
                        // read viewModel.languageSectionVisibility.get()
                        viewModelLanguageSectionVisibilityGet = viewModelLanguageSectionVisibility.get();
                    }
            }
            if ((dirtyFlags & 0x5800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.activationSectionVisibility
                        viewModelActivationSectionVisibility = viewModel.activationSectionVisibility;
                    }
                    updateRegistration(11, viewModelActivationSectionVisibility);


                    if (viewModelActivationSectionVisibility != null) {
                        // read viewModel.activationSectionVisibility.get()
                        viewModelActivationSectionVisibilityGet = viewModelActivationSectionVisibility.get();
                    }
            }
            // Example: title.set(...) makes slot 13 set 0x2000. Because 0x2000 & 0x7000 is
            // nonzero, the title is read here and written into titleView below; a messageText
            // change (0x80) gives zero against this mask and skips it.
            if ((dirtyFlags & 0x7000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.title;
                    }
                    updateRegistration(13, viewModelTitle);


                    if (viewModelTitle != null) {
                        // read viewModel.title.get()
                        viewModelTitleGet = viewModelTitle.get();
                    }
            }
        }
        // The input field, its layout and subscribeButton all share passwordLayoutVisibility.
        if ((dirtyFlags & 0x5004L) != 0) {

            this.passwordEditText.setVisibility(viewModelPasswordLayoutVisibilityGet);
            this.subscribeButton.setVisibility(viewModelPasswordLayoutVisibilityGet);
            this.passwordInputLayout.setVisibility(viewModelPasswordLayoutVisibilityGet);
        }
        // firstSettingsItem is wired to saveButtonClicked, applyLanguageButton to
        // resetButtonClicked, and the other buttons to the handlers whose listener names match
        // them.
        if ((dirtyFlags & 0x5000L) != 0) {

            // The watcher comes from viewModel.getTextWatcher() and is passed to
            // addTextChangedListener on every pass that reaches this block.
            this.passwordEditText.addTextChangedListener(viewModelTextWatcher);
            this.firstSettingsItem.setOnClickListener(viewModelSaveButtonClickedListener);
            this.cancelButton.setOnClickListener(viewModelCancelButtonClickedListener);
            this.applyLanguageButton.setOnClickListener(viewModelResetButtonClickedListener);
            this.clearButton.setOnClickListener(viewModelClearButtonClickedListener);
            this.loginButton.setOnClickListener(viewModelLoginButtonClickedListener);
            this.backButton.setOnClickListener(viewModelBackButtonClickedListener);
            this.subscribeButton.setOnClickListener(viewModelSubscribeClickedListener);
        }
        if ((dirtyFlags & 0x5010L) != 0) {

            // clearButton's visibility follows clearButtonVisibility alone, so bit 0x10 or a view
            // model change is what refreshes it.
            this.clearButton.setVisibility(viewModelClearButtonVisibilityGet);
        }
        if ((dirtyFlags & 0x5800L) != 0) {

            // headerLayout's visibility comes from activationSectionVisibility, slot 11.
            this.headerLayout.setVisibility(viewModelActivationSectionVisibilityGet);
        }
        if ((dirtyFlags & 0x7000L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, viewModelTitleGet);
        }
        if ((dirtyFlags & 0x5100L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, viewModelSubtitleTextGet);
        }
        if ((dirtyFlags & 0x5040L) != 0) {

            // subtitleText takes its visibility from loadingVisibility but its text from
            // subtitleText, so it is shown and hidden together with the loading indicator.
            this.subtitleText.setVisibility(viewModelLoadingVisibilityGet);
            this.loadingIndicator.setVisibility(viewModelLoadingVisibilityGet);
        }
        if ((dirtyFlags & 0x5020L) != 0) {

            // settingsMenuLayout follows settingsMenuVisibility, slot 5, bit 0x20.
            this.settingsMenuLayout.setVisibility(viewModelSettingsMenuVisibilityGet);
        }
        if ((dirtyFlags & 0x5400L) != 0) {

            // Uses the locally held languageSectionLayout from slot 12, driven by slot 10.
            this.languageSectionLayout.setVisibility(viewModelLanguageSectionVisibilityGet);
        }
        // The message view's background, text and visibility come from the view model's
        // messageBackground, messageText and messageVisibility.
        if ((dirtyFlags & 0x5002L) != 0) {

            // messageBackground holds a ColorDrawable, and a null field passes a null background.
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.messageText, viewModelMessageBackgroundGet);
        }
        if ((dirtyFlags & 0x5080L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.messageText, viewModelMessageTextGet);
        }
        if ((dirtyFlags & 0x5008L) != 0) {

            this.messageText.setVisibility(viewModelMessageVisibilityGet);
        }
        if ((dirtyFlags & 0x5200L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.footerText, viewModelFooterTextGet);
        }
        if ((dirtyFlags & 0x5001L) != 0) {

            // The back button's label comes from backButtonText, slot 0, the same observable
            // registered first in the read phase.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.backButton, viewModelBackButtonTextGet);
        }
    }
    // Listener Stub Implementations
    // callback impls
    public static class ResetButtonClickListener implements android.view.View.OnClickListener{
        private com.calroria.revox.viewmodel.SettingsViewModel value;
        /**
         * Stores the view model and returns this listener, or null when the view model is null.
         * The caller can pass the result straight to setOnClickListener, where null removes the
         * handler.
         */
        public ResetButtonClickListener setValue(com.calroria.revox.viewmodel.SettingsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            // Forwards the clicked view to the view model's resetButtonClicked.
            this.value.resetButtonClicked(view);
        }
    }
    /**
     * Same pattern as ResetButtonClickListener, forwarding to loginButtonClicked; in
     * executeBindings it is attached to loginButton.
     */
    public static class LoginButtonClickListener implements android.view.View.OnClickListener{
        private com.calroria.revox.viewmodel.SettingsViewModel value;
        public LoginButtonClickListener setValue(com.calroria.revox.viewmodel.SettingsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.loginButtonClicked(view);
        }
    }
    /**
     * Same pattern, forwarding to subscribeClicked; in executeBindings it is attached to
     * subscribeButton, which is shown and hidden with the password input.
     */
    public static class SubscribeClickListener implements android.view.View.OnClickListener{
        private com.calroria.revox.viewmodel.SettingsViewModel value;
        public SubscribeClickListener setValue(com.calroria.revox.viewmodel.SettingsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.subscribeClicked(view);
        }
    }
    /**
     * Same pattern, forwarding to backButtonClicked for backButton.
     */
    public static class BackButtonClickListener implements android.view.View.OnClickListener{
        private com.calroria.revox.viewmodel.SettingsViewModel value;
        public BackButtonClickListener setValue(com.calroria.revox.viewmodel.SettingsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.backButtonClicked(view);
        }
    }
    /**
     * Same pattern, forwarding to clearButtonClicked for clearButton.
     */
    public static class ClearButtonClickListener implements android.view.View.OnClickListener{
        private com.calroria.revox.viewmodel.SettingsViewModel value;
        public ClearButtonClickListener setValue(com.calroria.revox.viewmodel.SettingsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.clearButtonClicked(view);
        }
    }
    /**
     * Same pattern, forwarding to cancelButtonClicked for cancelButton.
     */
    public static class CancelButtonClickListener implements android.view.View.OnClickListener{
        private com.calroria.revox.viewmodel.SettingsViewModel value;
        public CancelButtonClickListener setValue(com.calroria.revox.viewmodel.SettingsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.cancelButtonClicked(view);
        }
    }
    /**
     * Same pattern, forwarding to saveButtonClicked. In executeBindings it is attached to
     * firstSettingsItem.
     */
    public static class SaveButtonClickListener implements android.view.View.OnClickListener{
        private com.calroria.revox.viewmodel.SettingsViewModel value;
        public SaveButtonClickListener setValue(com.calroria.revox.viewmodel.SettingsViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) {
            this.value.saveButtonClicked(view);
        }
    }
}
