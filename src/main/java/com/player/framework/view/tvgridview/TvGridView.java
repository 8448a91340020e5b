package com.player.framework.view.tvgridview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.player.framework.view.mediaview.TvMediaView;

import java.util.HashMap;
import java.util.Iterator;

/**
 * Subclass of GridView optimized for use on TV.  Functionality includes:
 * <ul>
 *  <li>Hides the horizontal scroll bar</li>
 *  <li>Allows key mapping and connection to TvGridViewListener</li>
 * </ul>
 *
 */
public class TvGridView extends GridView {
	
	private static final int KEY_MAP_NONE = -1;
	/*
	 * Custom Key set
	 */
	public static final int KEY_MAP_BACK = 1;
    public static final int KEY_MAP_DPAD_RIGHT = 2;
    public static final int KEY_MAP_DPAD_LEFT = 3;
    public static final int KEY_MAP_CHANNEL_UP = 4;
    public static final int KEY_MAP_CHANNEL_DOWN = 5;
    public static final int KEY_MAP_MENU = 6;
	private static final int KEY_MAP_DOUBLE_MOVE = 7;
	
	
	/** Key-to-action map.  Key is keycode, value is action constant. */
    private HashMap<Integer, Integer> keyActionMap = new HashMap<Integer, Integer>();
    
    /** Listener receiving mapped key actions. */
    private TvGridViewListener keyListener;
    
    /** Listener for page scrolls and for reaching the last page. */
    private TvGridViewPageListener pageListener;
    
    /** Save previous position of selected item */
    private int savedPosition = -1;
    
    /** Flag for focus restore support */
    private boolean restoreFocusPending;
    
    /** Flag enables this views ability to restore focus on itself */
    private boolean restoreFocusEnabled = true;

	/** Set to the adapter count while the last item is visible, 0 otherwise */
	private int lastPageMarker;

	/** Previous clicked item index */
	private int previousClickedIndex;
	
	/** Current clicked item index */
	private int currentClickedIndex;
	
	/**
	 * Constructor.
	 */
	public TvGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	/**
	 * Determines the column in which the current selected item is located
	 *
	 * @param position Position to query
	 *
	 * @return Column index
	 */
	private int computeColumnIndex(int position) {
		if (getNumColumns() == 1) {
			return 0;
		}
		int lineCounter = -1;
		// Columns are counted from the first visible position, which GridView keeps at a row
		// start. With 4 columns, first visible 8 and position 10, the count runs 0, 1, 2. A
		// position before the first visible one returns -1.
		int currentColumn = -1;
		
		for (int i = getFirstVisiblePosition(); i <= position; i++) {
			if (lineCounter == getNumColumns()-1) {
				lineCounter = 0;
			} else {
				lineCounter++;
			}
			
			currentColumn = lineCounter;
		}
		
		return currentColumn;
	}
	
	/**
	 * Looks up the action mapped to a key code.
	 *
	 * @param keyCode The key code of the key
	 * @return The mapped action, or KEY_MAP_NONE if the key is not mapped.
	 */
	private int mapKeyAction(int keyCode) {
		if(keyActionMap == null)
			keyActionMap = new HashMap<Integer, Integer>();		
		// Unmapped keys yield KEY_MAP_NONE.
		if(keyActionMap.containsKey(keyCode))
			return keyActionMap.get(keyCode);
		return KEY_MAP_NONE;
	}
	
	/**
	 * Common initialization.
	 */
	private void initView() {
		setHorizontalScrollBarEnabled(false);
		setVerticalScrollBarEnabled(true);
		setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
			
	}
	
	/**
	 * Determine if we are at the left edge.
	 *
	 * @return true if the selected index is in the leftmost column.
	 */
	private boolean isAtLeftEdge() {
		// Position 0 and single-column grids always count as the left edge.
		return (computeColumnIndex(getSelectedItemPosition()) == 0) || (getSelectedItemPosition() == 0) || (getNumColumns() == 1);
	}
	
	/**
	 * Determine if we are at the right edge.
	 *
	 * @return true if the selected index is in the rightmost column.
	 */
	private boolean isAtRightEdge() {
		int adapterSize = getAdapter().getCount();
		
		// Requires an adapter. This is also true whenever the last item is on screen, whatever the
		// selection.
		return (computeColumnIndex(getSelectedItemPosition()) == getNumColumns() - 1) || (getNumColumns() == 1) || (getLastVisiblePosition() == adapterSize - 1);
	}
	
	/**
	 * Gets the containing activity from the Context.
	 * @return The activity.
	 */
    private Activity getActivity() {
    	return (Activity) getContext();
    }
    
    /**
     * Sets up key mappings and a key listener on the tv player.
     * 
     * @param mediaView Tv player instance.
     */
    private void setupPlayer11(final TvMediaView mediaView) {
    	if(mediaView == null)
    		return;
    	mediaView.mapKeysToAction(11, KeyEvent.KEYCODE_BACK);
    	mediaView.mapKeysToAction(9, KeyEvent.KEYCODE_F5, KeyEvent.KEYCODE_S, KeyEvent.KEYCODE_PROG_RED);
    	mediaView.mapKeysToAction(8, KeyEvent.KEYCODE_F6, KeyEvent.KEYCODE_A, KeyEvent.KEYCODE_PROG_GREEN);    
    	mediaView.addKeyListener(new View.OnKeyListener() {
    		public boolean onKey(View v, int keyCode, KeyEvent event) {
    			// Action 1 is KeyEvent.ACTION_UP; only other actions move the selection.
    			if (event.getAction() == 1) {
    				return false;
    			}

    			switch (keyCode) {				
    			// Up selects the next item and down the previous, wrapping at both ends. In
    			// multi-view and audio-only modes the keys are left unhandled.
    			case KeyEvent.KEYCODE_DPAD_UP:
    				if (mediaView.isMultiView() || mediaView.isAudioOnly()) {
    					return false;
    				}

    				selectNextItem();
    				return true;

    			case KeyEvent.KEYCODE_DPAD_DOWN:
    				if (mediaView.isMultiView() || mediaView.isAudioOnly()) {
    					return false;
    				}

    				selectPreviousItem();
    				return true;

    			default:
    				return false;
    			}
    		}
    	});
    }
	
	public void pageDown() {
		if (getAdapter() == null) {
			return;
		}

		int count = getAdapter().getCount();
		if (count <= 0) {
			return;
		}
		int current = getSelectedItemPosition();
		count--;// last index
		// From the last item, paging down wraps to the first.
		if (current == count) {
			setSelection(0);
			return;
		}
		
		int firstPosition = getFirstVisiblePosition();
		int lastPosition = getLastVisiblePosition();
		
		// A selection in the last visible slot steps one item, bringing in a single row. Otherwise
		// it jumps by the visible range, capped at the last index: first 0, last 11, current 3
		// gives 14.
		if (lastPosition == current) {
			//to move one row at a time
			current = current + 1;
			setSelection(current);
			return;
		}

		int visibleItems = lastPosition - firstPosition;

		current += visibleItems;

		if (current >= count) {
			setSelection(count);
		} else {
			setSelection(current);
		}
	}

	public void pageUp() {
		if (getAdapter() == null) {
			return;
		}

		int count = getAdapter().getCount();
		if (count <= 0) {
			return;
		}
		int current = getSelectedItemPosition();
		// From the first item, paging up wraps to the last. Otherwise it moves back by the visible
		// range, floored at 0.
		if (current == 0) {
			count--;// last index
			setSelection(count);
			return;
		}

		int rangeSize = getVisibleItemRange();
		current -= rangeSize;

		if (current < 0) {
			setSelection(0);
		} else {
			setSelection(current);
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only ACTION_DOWN is mapped; other actions go straight to GridView.
		if (event.getAction() != KeyEvent.ACTION_DOWN) {
			return super.dispatchKeyEvent(event);
		}
		
		int keyCode = event.getKeyCode();
		boolean handled = false;

		int action = mapKeyAction(keyCode);

		switch (action) {
		case KEY_MAP_DPAD_RIGHT :
			if (isAtRightEdge()) {
				pageDown();
			}
			break;
		case KEY_MAP_DPAD_LEFT :
			if (isAtLeftEdge()) {
				pageUp();
			}
			break;
		case KEY_MAP_DOUBLE_MOVE:
			// The same index twice just selects it. Otherwise selectItem clicks the previous one,
			// and performItemClick swaps the pair: previous 2, current 5 becomes previous 5,
			// current 2. The recall takes the key: it goes no further.
			if (getPreviousClickedItemIndexItem() == getCurrentClickedItemIndexItem()) {
				setSelection(getPreviousClickedItemIndexItem());
			} else {
				selectItem(getPreviousClickedItemIndexItem());
			}
			return true;
		default:
			break;
		}

		/*
		 * Mapped actions are passed to the key listener along with the selected item.
		 */
		if (action > 0 && keyListener != null && getSelectedItem() != null) {
			handled = keyListener.onItemKey(getSelectedItem(), action);
		}

		return handled ? true : super.dispatchKeyEvent(event);
	}
	
	public int getCurrentClickedItemIndexItem() {
		return currentClickedIndex;
	}
	
	public int getCurrentPage() {
		if (getAdapter() == null || getAdapter().getCount() == 0) {
			return 0;
		}

		int range = getVisibleItemRange();
		// Pages hold the visible count, one more than the range: with positions 0 to 11 visible,
		// this gives 12 / 12 = page 1, and a single item gives 1 / 1.
		return (getLastVisiblePosition() + 1) / (range + 1);
	}

	public int getPreviousClickedItemIndexItem() {
		return previousClickedIndex;
	}

	public int getTotalPages() {
		if (getAdapter() == null || getAdapter().getCount() == 0) {
			return 0;
		}
		double range = getVisibleItemRange() + 1;
		double adapterCount = getAdapter().getCount();
		
		// Doubles keep the fraction, so ceil rounds up: 24 items with 12 visible give 2 pages,
		// 25 give 3.
		return (int) Math.ceil(adapterCount / range);
	}

	/**
	 * This is one less than the visible count: positions 0 to 11 give 11.
	 */
	public int getVisibleItemRange() {
		return getLastVisiblePosition() - getFirstVisiblePosition();
	}

	/**
	 * Enables or disables restoring focus
	 */
	public void setRestoreFocusEnabled(boolean enabled) {
		this.restoreFocusEnabled = enabled;
	}

	
	/**
	 * Creates a default key-to-action map
	 * The default key map contains: <br>
	 * {@link KeyEvent#KEYCODE_BACK} : {@link #KEY_MAP_BACK} <br>
	 * {@link KeyEvent#KEYCODE_DEL} : {@link #KEY_MAP_BACK} <br>
	 * {@link KeyEvent#KEYCODE_DPAD_RIGHT} : {@link #KEY_MAP_DPAD_RIGHT} <br>
	 * {@link KeyEvent#KEYCODE_DPAD_LEFT} : {@link #KEY_MAP_DPAD_LEFT} <br>
	 * {@link KeyEvent#KEYCODE_PROG_BLUE} : {@link #KEY_MAP_CHANNEL_DOWN} <br>
	 * {@link KeyEvent#KEYCODE_E} : {@link #KEY_MAP_CHANNEL_DOWN} <br>
	 * {@link KeyEvent#KEYCODE_PROG_YELLOW} : {@link #KEY_MAP_CHANNEL_UP} <br>
	 * {@link KeyEvent#KEYCODE_F} : {@link #KEY_MAP_CHANNEL_UP} <br>
	 * {@link KeyEvent#KEYCODE_MENU} : {@link #KEY_MAP_MENU} <br>
	 * {@link KeyEvent#KEYCODE_M} : {@link #KEY_MAP_MENU} <br>
	 * {@link KeyEvent#KEYCODE_0} : {@link #KEY_MAP_DOUBLE_MOVE} <br>
	 *
	 * Use {@link #mapKeys(int, int...)} to change the mapping.
	 */
	public void initDefaultKeyMap() {
		if(keyActionMap == null)
			keyActionMap = new HashMap<Integer, Integer>();
		keyActionMap.put(KeyEvent.KEYCODE_BACK, KEY_MAP_BACK);
		keyActionMap.put(KeyEvent.KEYCODE_DEL, KEY_MAP_BACK);
		keyActionMap.put(KeyEvent.KEYCODE_DPAD_RIGHT, KEY_MAP_DPAD_RIGHT);
		keyActionMap.put(KeyEvent.KEYCODE_DPAD_LEFT, KEY_MAP_DPAD_LEFT);
		keyActionMap.put(KeyEvent.KEYCODE_PROG_BLUE, KEY_MAP_CHANNEL_DOWN);
		keyActionMap.put(KeyEvent.KEYCODE_E, KEY_MAP_CHANNEL_DOWN);
		keyActionMap.put(KeyEvent.KEYCODE_PROG_YELLOW, KEY_MAP_CHANNEL_UP);
		keyActionMap.put(KeyEvent.KEYCODE_F, KEY_MAP_CHANNEL_UP);
		keyActionMap.put(KeyEvent.KEYCODE_MENU, KEY_MAP_MENU);
		keyActionMap.put(KeyEvent.KEYCODE_M, KEY_MAP_MENU);
		keyActionMap.put(KeyEvent.KEYCODE_0, KEY_MAP_DOUBLE_MOVE);
	}
		
	/**
	 * Maps keys to a TvGridView action
	 * @param action action to map keys to
	 * @param codes key codes to map
	 */
	public void mapKeys(int action, int... codes) {
		if(keyActionMap == null) {
			keyActionMap = new HashMap<Integer, Integer>();
		} else {
			// Remapping an action drops its old keys first. A code already bound to another action
			// is taken over.
			removeKeyMapping(action);
		}
		for(int i = 0; i < codes.length; i++) {
			keyActionMap.put(codes[i], action);			
		}
	}

	/**
	 * Selects the item at pos and calls the item selected and item clicked listeners.
	 * @param pos The position of the item to select
	 */
	public void selectItem(int pos) {
		this.setSelection(pos);
		AdapterView.OnItemSelectedListener onItemSelectedListener = this.getOnItemSelectedListener();
		if (onItemSelectedListener != null) {
			// The listener is called directly with a null view and the position as id;
			// performItemClick then updates the clicked pair.
			onItemSelectedListener.onItemSelected(this, null, pos, pos);
		}
		this.performItemClick(null, pos, pos);
	}
	
	/**
	 * Selects the next list item.
	 */
	public void selectNextItem() {
		if (getAdapter() == null || getAdapter().getCount() == 0) {
			return;
		}
		int next = getSelectedItemPosition() + 1;
		// Moving past the last item wraps to 0; with nothing selected (-1) this also yields 0.
		selectItem(next > getAdapter().getCount() - 1 ? 0 : next);
	}
	
	/**
	 * Selects the previous list item.
	 */
	public void selectPreviousItem() {
		if (getAdapter() == null || getAdapter().getCount() == 0) {
			return;
		}
		int pos = getSelectedItemPosition() - 1;
		// Moving before the first item, or having nothing selected, wraps to the last.
		selectItem(pos < 0 ? getAdapter().getCount() - 1 : pos);
	}
	
	/**
	 * Removes all keys mapped to the given action
	 */
	public void removeKeyMapping(int action) {
		if(keyActionMap == null)
			return;
		for(Iterator<Integer> iter = keyActionMap.keySet().iterator(); iter.hasNext();) {
			Integer currAct = iter.next();
			// The map value is unboxed to compare with action.
			if(keyActionMap.get(currAct) == action) {
				iter.remove();
			}
		}
	}
	
	/*
	 * Overridden methods...
	 */
	
	@Override
	protected void onFocusChanged(boolean gainFocus, int direction, Rect prev) {
		if (gainFocus) {
			if (restoreFocusEnabled) {
				restoreFocusPending = true;
				// An earlier saved position wins; the current selection is used only when nothing
				// was saved. Losing focus always saves.
				if (savedPosition < 0) {
					savedPosition = getSelectedItemPosition();
				}
			}
		} else {
			savedPosition = getSelectedItemPosition();
		}

		super.onFocusChanged(gainFocus, direction, prev);
	}
	
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		if (getAdapter() == null || getLastVisiblePosition() <= 0) {
			return;
		}

		boolean lastVisible = getLastVisiblePosition() == getAdapter().getCount()-1;
		// Page scrolls are told while the last item is not visible. Reaching the last page is told
		// once: lastPageMarker equals the count while the last item stays visible.
		if (!lastVisible || getAdapter().getCount() != lastPageMarker) {
			int range = getVisibleItemRange();
			double last = getLastVisiblePosition();
			double divide = last / (double) (range + 1);
			
			// A last position of 23 with 12 visible gives ceil(1.92) = page 2.
			int currentPage = (int) Math.ceil(divide);

			if (lastVisible) {
				if (pageListener != null) {
					pageListener.onLastPageReached(currentPage, range);
				}
			} else {
				if (pageListener != null) {
					pageListener.onPageScrolled(currentPage, range);
				}
			}
		}
		lastPageMarker = lastVisible ? getAdapter().getCount() : 0;
		super.onScrollChanged(l, t, oldl, oldt);
	}

	@Override
	public boolean performItemClick(View view, int position, long id) {
		// This pair feeds KEY_MAP_DOUBLE_MOVE and is reset to 0 by setAdapter.
		previousClickedIndex = currentClickedIndex;
		currentClickedIndex = position;
		String message = position + "";
		return super.performItemClick(view, position, id);
	}

	/**
	 * Attaches a listener for callbacks on keys mapped to an action.
	 */
	public void setOnKeyListener(TvGridViewListener keyListener) {
		this.keyListener = keyListener;
	}

	/**
	 * Sets listener for callbacks on page scrolls and when the last page is reached.
	 */
	public void setOnPageListener(TvGridViewPageListener pageListener) {
		this.pageListener = pageListener;
	}
	
	
	@Override
	public void setSelection(int position) {
		// After focus returns, the next setSelection call ignores its argument and restores
		// savedPosition, once.
		if (restoreFocusEnabled && restoreFocusPending) {
			super.setSelection(savedPosition);
			restoreFocusPending = false;
		} else {
			super.setSelection(position);
		}
	}
	
	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		previousClickedIndex = 0;
		currentClickedIndex = 0;
		lastPageMarker = 0;
	}
}
