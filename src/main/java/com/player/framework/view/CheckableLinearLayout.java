/*
 * Linear layout that keeps a checked flag and exposes it as the android state_checked drawable
 * state, so state-list backgrounds can draw the checked look. It also tells an optional listener
 * each time the flag actually changes.
 */
package com.player.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewDebug;
import android.widget.Checkable;
import android.widget.LinearLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CheckableLinearLayout extends LinearLayout implements Checkable {

    private static final int[] CHECKED_STATE = {
            android.R.attr.state_checked
    };

    private boolean checked;

    /**
     * Protected so subclasses can reach it; it is set through setOnCheckedChangeListener and may
     * be null.
     */
    protected OnCheckedChangeListener listener;

    public interface OnCheckedChangeListener {

        void onCheckedChanged(boolean checked);

    }

    public CheckableLinearLayout(@NonNull Context context,
                                 @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckableLinearLayout(@NonNull Context context,
                                 @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public OnCheckedChangeListener getOnCheckedChangeListener() {
        return listener;
    }

    @Override
    @ViewDebug.ExportedProperty
    public boolean isChecked() {
        return checked;
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Asks for one spare slot beyond extraSpace so mergeDrawableStates has room for the
        // checked state.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE);
        }
        return drawableState;
    }

    @Override
    public void setChecked(boolean checked) {
        // Repeated calls with the same value do nothing, so the listener only hears real changes.
        // refreshDrawableState makes onCreateDrawableState run again with the new flag, and the
        // listener is called after that.
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
            if (listener != null) {
                listener.onCheckedChanged(this.checked);
            }
        }
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void toggle() {
        // setChecked always sees a change here, so it refreshes the drawables and calls the
        // listener once.
        setChecked(!checked);
    }
}
