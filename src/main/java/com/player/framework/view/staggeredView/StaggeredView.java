/*
 * A ScrollView that places adapter item views into equal columns inside one FrameLayout,
 * positioning each by margins below the previous item in its column, with a random height.
 * setAdapter resets the count and loads a page. loadItems rebuilds the container through
 * setupColumns when nothing is loaded, then createItemView places items across the columns in
 * turn. Scrolling to the exact bottom loads the next page. setupColumns casts the context to
 * Activity to read the display size, so the view needs an Activity context.
 */
package com.player.framework.view.staggeredView;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import java.util.Random;

/**
 * A helper class to do staggered loading.
 */
public class StaggeredView extends ScrollView {
	
	private int itemMargin = 5;
	private int columnCount = 5;
	private int columnWidth = 0;
	private int loadedCount = 0;
	private int pageSize = 0;
	private int currentColumn = 0;
	/**
	 * The y of the lowest item edge in each column; setupColumns replaces it with a zeroed array
	 * of columnCount entries.
	 */
	private int[] columnBottoms = new int[0];
	/**
	 * 1 up, 2 down, 3 left, 4 right, 0 any other key; only 1 is acted on, in focusUpperView.
	 */
	private int direction;
	private int focusedPosition;
	private FrameLayout container;
	private ArrayAdapter<Object> adapter;
	private AdapterView.OnItemClickListener itemClickListener;
	private Context context;
	
	public StaggeredView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// Zero only when this view's bottom edge lines up with the container's bottom; that event
		// loads items and skips super.onScrollChanged.
		int scrollRange = container.getBottom() - (this.getHeight() + this.getScrollY());
		if (scrollRange == 0) { // reached bottom
			loadItems();
		} else {
			super.onScrollChanged(l, t, oldl, oldt);
		}
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getAction() == KeyEvent.ACTION_UP) {
			return super.dispatchKeyEvent(event);
		}
		int keyCode = event.getKeyCode();
		boolean handled;
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			// Other keys clear direction, so only an UP press hands focus up.
			direction = 1;
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			direction = 2;
			break;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			direction = 3;
			break;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			direction = 4;
			break;
		default:
			direction = 0;
			break;
		}
		
		// focusedPosition is set by each item's focus listener in createItemView.
		handled = focusUpperView(focusedPosition);
		
		if (handled) {
			return true;
		} else {
			return super.dispatchKeyEvent(event);
		}
	}

	public ArrayAdapter<Object> getAdapter() {
		return adapter;
	}

	public void setAdapter(ArrayAdapter<Object> adapter) {
		this.adapter = adapter;
		loadedCount = 0;
		loadItems();
	}
	
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.itemClickListener = listener;
	}
	
	private void setViewListeners(View view) {
	}
	
	/**
	 * Hands focus to the view above on Up from the first row.
	 */
	private boolean focusUpperView(int position) {
		boolean handled = false;
		// Items fill columns in turn from column 0, so positions 0 to columnCount-1 form the first
		// row: 0 to 4 with the default of 5.
		if (position <= columnCount - 1) {
			switch (direction) {
			case 1:
				// If no view is found, handled stays false and the key goes to normal ScrollView
				// handling.
				View findView = getRootView().findViewById(getNextFocusUpId());
				if (findView != null) {
					findView.requestFocus();
					handled = true;
				}
				break;
			default:
				break;
			}
		}
		return handled;
	}
	
	/**
	 * Creates the item views.
	 */
	private View createItemView(final int position) {
		View item = adapter.getView(position, null, container);
		item.setFocusable(true);
		item.setFocusableInTouchMode(true);
		item.setClickable(true);
		item.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					focusedPosition = position;
					v.setScaleX(1.1f);
					v.setScaleY(1.1f);
					v.bringToFront();
				} else {
					v.setScaleX(1.0f);
					v.setScaleY(1.0f);
				}
			}
		});
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					itemClickListener.onItemClick(null, v, position, position);
				}
			}
		});

		// Adding the item first gives it FrameLayout.LayoutParams from the container, which the
		// cast below needs.
		container.addView(item);

		// Where the item goes
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) item.getLayoutParams();
		lp.width = columnWidth - itemMargin * 2;
		// columnWidth was already reduced in setupColumns. With columnWidth 200 and margin 5,
		// width is 190 and height is 190 + 190/r for r of 2, 3 or 4, giving 285, 253 or 237.
		lp.height = columnWidth - itemMargin * 2 + (columnWidth - itemMargin * 2) / StaggeredView.randomInt(2, 4);
		// += keeps any margins the adapter's view already carries.
		lp.leftMargin += itemMargin + currentColumn * columnWidth;
		lp.topMargin += itemMargin + columnBottoms[currentColumn];
		item.setLayoutParams(lp);

		// The y of the bottom of the items on screen
		columnBottoms[currentColumn] = lp.topMargin + lp.height;

		return item;
	}

	private static int randomInt(int min, int max) {
		if (min >= max) {
			throw new IllegalArgumentException("max must be greater than min");
		}
		Random r = new Random();
		// Both ends are included: (2, 4) yields 2, 3 or 4.
		return r.nextInt((max - min) + 1) + min;
	}

	// Init View & Controller
	private void initView(Context context) {
		this.context = context;
		this.setVerticalScrollBarEnabled(true);
		this.setFocusable(false); // the scroll view is only passed through.
        this.setOverScrollMode(ScrollView.OVER_SCROLL_ALWAYS);
        this.setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);
	}

	// Columns
    public void setupColumns() {
        this.currentColumn = 0;
        this.columnBottoms = new int[this.columnCount];
        // Drops the old container and all its items, so placement starts again from column 0 at y
        // 0.
        this.removeAllViews();
        
        //Create and add the FrameLayout
        container = new FrameLayout(this.getContext());
        container.setFocusable(false);
        this.addView(container);
        //Size the FrameLayout
        ViewGroup.LayoutParams containerParam = container.getLayoutParams();
        containerParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
        containerParam.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        container.setLayoutParams(containerParam);

		//Column width
        DisplayMetrics dt = new DisplayMetrics();
	    ((Activity)this.context).getWindowManager().getDefaultDisplay().getMetrics(dt);
        // A 1920 by 1080 display with 5 columns gives 384 per column and a pageSize of 5 * (1080 /
        // 384) = 10. The width then drops to 374, which createItemView uses as the column stride.
        columnWidth = dt.widthPixels / this.columnCount;

        pageSize = this.columnCount * (dt.heightPixels / columnWidth);
        columnWidth = columnWidth - (itemMargin * 2);
    }

	// Adds the next page of items, filling the columns in turn.
	private void loadItems() {
		// loadedCount is zero only right after setAdapter, so columns are rebuilt once per
		// adapter.
		if (loadedCount == 0) {
			setupColumns();
		}
		if (adapter == null) {
			return;
		}
		// The break fires only once loadedCount passes newSize, so a page adds pageSize + 1 items:
		// from 0 with pageSize 10, items 0 to 10. The adapter's count can end it sooner.
		int newSize = loadedCount + pageSize;
		for (; loadedCount < adapter.getCount(); ) {
			createItemView(loadedCount);
			// Wraps back to column 0 after the last column.
			if (currentColumn == columnCount - 1) {
				currentColumn = 0;
			} else {
				currentColumn++;
			}
			loadedCount++;
			if (loadedCount > newSize) {
				break;
			}
		}
	}
}
