// Stand-in for the com.jess.ui two-way grid library (not served by any registry): only the members this app calls.
package com.jess.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A one-row horizontal grid: the items side by side at their own widths, scrolled so that the
 * selected item is always fully in view.
 */
public class TwoWayGridView extends TwoWayAbsListView {
    private int mScrollOffset;
    private int mFirstVisible;
    private int mLastVisible = -1;
    private int mLaidOutCount;

    /**
     * The library's TwoWayGridView lays items out in rows and columns along a scroll direction set
     * by XML attributes. This stub reads no attributes and puts every item side by side in one row
     * at its measured width. It has no touch scrolling, only moves of the selection.
     */
    public TwoWayGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int verticalPadding = getPaddingTop() + getPaddingBottom();
        int contentWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = child.getLayoutParams();
            int childWidthSpec = lp.width >= 0
                    ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            child.measure(childWidthSpec, getChildMeasureSpec(heightMeasureSpec, verticalPadding, lp.height));
            contentWidth += child.getMeasuredWidth();
            maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(
                resolveSize(contentWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(maxHeight + verticalPadding, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int innerWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentWidth = 0;
        int selectedStart = 0;
        int selectedEnd = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (i == mSelectedPosition) {
                selectedStart = contentWidth;
                selectedEnd = contentWidth + getChildAt(i).getMeasuredWidth();
            }
            contentWidth += getChildAt(i).getMeasuredWidth();
        }
        if (selectedStart < mScrollOffset) {
            mScrollOffset = selectedStart;
        } else if (selectedEnd > mScrollOffset + innerWidth) {
            mScrollOffset = selectedEnd - innerWidth;
        }
        mScrollOffset = Math.max(0, Math.min(mScrollOffset, contentWidth - innerWidth));

        int first = 0;
        int last = -1;
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int left = getPaddingLeft() + x - mScrollOffset;
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(),
                    getPaddingTop() + child.getMeasuredHeight());
            if (x + child.getMeasuredWidth() <= mScrollOffset) {
                first = i + 1;
            }
            if (x < mScrollOffset + innerWidth) {
                last = i;
            }
            x += child.getMeasuredWidth();
        }
        if (first != mFirstVisible || last != mLastVisible || getChildCount() != mLaidOutCount) {
            mFirstVisible = first;
            mLastVisible = last;
            mLaidOutCount = getChildCount();
            invokeOnScrollListener();
        }
    }

    @Override
    public int getFirstVisiblePosition() {
        return mFirstVisible;
    }

    @Override
    public int getLastVisiblePosition() {
        return mLastVisible;
    }
}
