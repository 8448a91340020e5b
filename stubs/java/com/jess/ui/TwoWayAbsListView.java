// Stand-in for the com.jess.ui two-way grid library (not served by any registry): only the members this app calls.
package com.jess.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListAdapter;

/**
 * A focusable list of an adapter's items, one child view per item, moved through with the
 * D-pad (left/right); subclasses lay the children out and report which of them are visible.
 */
public abstract class TwoWayAbsListView extends TwoWayAdapterView<ListAdapter> {

    public interface OnScrollListener {
        void onScrollStateChanged(TwoWayAbsListView view, int scrollState);

        void onScroll(TwoWayAbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    protected ListAdapter mAdapter;
    private OnScrollListener mOnScrollListener;

    private final DataSetObserver mDataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            rebuildChildren();
        }

        @Override
        public void onInvalidated() {
            rebuildChildren();
        }
    };

    public TwoWayAbsListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    /** Shows the adapter's items and selects the first. */
    @Override
    public void setAdapter(ListAdapter adapter) {
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataSetObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataSetObserver);
        }
        removeAllViewsInLayout();
        mSelectedPosition = INVALID_POSITION;
        rebuildChildren();
    }

    /** Makes the child views agree with the adapter, keeping the selection where it can. */
    private void rebuildChildren() {
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View old = i < getChildCount() ? getChildAt(i) : null;
            View child = mAdapter.getView(i, old, this);
            if (child != old) {
                if (old != null) {
                    removeViewInLayout(old);
                }
                LayoutParams params = child.getLayoutParams();
                addViewInLayout(child, i, params != null ? params : generateDefaultLayoutParams(), true);
            }
        }
        if (getChildCount() > count) {
            removeViewsInLayout(count, getChildCount() - count);
        }
        if (count == 0) {
            mSelectedPosition = INVALID_POSITION;
        } else if (mSelectedPosition == INVALID_POSITION) {
            mSelectedPosition = 0;
        } else if (mSelectedPosition >= count) {
            mSelectedPosition = count - 1;
        }
        updateSelectedState();
        requestLayout();
        invalidate();
        selectionChanged();
    }

    @Override
    public void setSelection(int position) {
        if (mAdapter == null || position < 0 || position >= mAdapter.getCount()) {
            return;
        }
        mSelectedPosition = position;
        updateSelectedState();
        requestLayout();
        selectionChanged();
    }

    @Override
    public View getSelectedView() {
        if (mSelectedPosition == INVALID_POSITION || mSelectedPosition >= getChildCount()) {
            return null;
        }
        return getChildAt(mSelectedPosition);
    }

    private void updateSelectedState() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == mSelectedPosition);
        }
    }

    public void setOnScrollListener(OnScrollListener listener) {
        mOnScrollListener = listener;
        invokeOnScrollListener();
    }

    /** Tells the scroll listener which items are visible now. */
    protected void invokeOnScrollListener() {
        if (mOnScrollListener != null) {
            int first = getFirstVisiblePosition();
            int last = getLastVisiblePosition();
            int visible = last < first ? 0 : last - first + 1;
            mOnScrollListener.onScroll(this, first, visible, mAdapter == null ? 0 : mAdapter.getCount());
        }
    }

    /** Position of the first item (partly) in view. */
    public abstract int getFirstVisiblePosition();

    /** Position of the last item (partly) in view, below the first if none is. */
    public abstract int getLastVisiblePosition();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int count = mAdapter == null ? 0 : mAdapter.getCount();
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && mSelectedPosition > 0) {
            setSelection(mSelectedPosition - 1);
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && mSelectedPosition < count - 1) {
            setSelection(mSelectedPosition + 1);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
