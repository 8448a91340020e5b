// Stand-in for the com.jess.ui two-way grid library (not served by any registry): only the members this app calls.
package com.jess.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * A view whose children come from an adapter, with one selected item. Selection changes are told
 * to the OnItemSelectedListener once, after the current message (so an adapter change followed
 * by setSelection gives a single callback for the final item).
 */
public abstract class TwoWayAdapterView<T extends Adapter> extends ViewGroup {
    public static final int INVALID_POSITION = -1;

    public interface OnItemSelectedListener {
        void onItemSelected(TwoWayAdapterView<?> parent, View view, int position, long id);

        void onNothingSelected(TwoWayAdapterView<?> parent);
    }

    protected int mSelectedPosition = INVALID_POSITION;
    private int mNotifiedPosition = INVALID_POSITION;
    private boolean mNotifyPending;
    private OnItemSelectedListener mOnItemSelectedListener;

    private final Runnable mSelectionNotifier = new Runnable() {
        @Override
        public void run() {
            mNotifyPending = false;
            if (mSelectedPosition == mNotifiedPosition) {
                return;
            }
            mNotifiedPosition = mSelectedPosition;
            if (mOnItemSelectedListener == null) {
                return;
            }
            if (mSelectedPosition == INVALID_POSITION) {
                mOnItemSelectedListener.onNothingSelected(TwoWayAdapterView.this);
            } else {
                mOnItemSelectedListener.onItemSelected(TwoWayAdapterView.this, getSelectedView(),
                        mSelectedPosition, getAdapter().getItemId(mSelectedPosition));
            }
        }
    };

    public TwoWayAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract T getAdapter();

    public abstract void setAdapter(T adapter);

    /** The view showing the selected item, or null if nothing is selected. */
    public abstract View getSelectedView();

    public abstract void setSelection(int position);

    public int getSelectedItemPosition() {
        return mSelectedPosition;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    /** Queues telling the listener of the selection, if it differs from the last one told. */
    protected void selectionChanged() {
        if (!mNotifyPending) {
            mNotifyPending = true;
            post(mSelectionNotifier);
        }
    }
}
