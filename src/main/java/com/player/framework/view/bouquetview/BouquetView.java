/*
 * Shows a two-level list, bouquets and then the sub items of one bouquet, inside a horizontal or
 * vertical scroll view that follows this layout's orientation. Only one level is on screen at a
 * time: loadBouquetLevel and loadSubLevel rebuild the item container from the bouquet adapter or
 * from the listener's sub adapter. currentSubIndex tells the level, with -1 meaning level 1.
 * Registered bouquet keys open the focused bouquet's sub level and sub-bouquet keys return to the
 * bouquets; when no level change happens, the key moves focus to a neighbouring view instead.
 * Focus and clicks on items update the indexes and report them to the BouquetListener.
 */
package com.player.framework.view.bouquetview;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.google.android.exoplayer2.util.Log;

import java.util.ArrayList;
import java.util.List;

public class BouquetView extends LinearLayout {

    /**
     * Kept while a sub level is shown, so returning to level 1 can refocus the bouquet that was
     * open.
     */
    private int currentBouquetIndex = 0;
    /**
     * Position within the sub level, or -1 while level 1 is shown; getCurrentLevel derives the
     * level from its sign.
     */
    private int currentSubIndex = -1;
    /**
     * Set by setCurrentPosition and focused by restoreFocus, which includes every focus gain when
     * focusMode is 2.
     */
    private int savedPosition;
    private LinearLayout container;
    private BaseAdapter bouquetAdapter;
    private BouquetListener listener;
    private View.OnKeyListener keyListener;

    /**
     * Key codes found in neither list pass through to the default dispatch.
     */
    private List<Integer> bouquetKeys = new ArrayList<>();
    private List<Integer> subBouquetKeys = new ArrayList<>();

    private boolean skipEmptyOrSingleLevels = false;
    private boolean okForNextLevel;
    /**
     * 1 moves focus to the selected item when this view gains focus, 2 moves it to savedPosition,
     * and other values leave focus on the view itself.
     */
    private int focusMode = 1;
    /**
     * Item count of the last sub adapter, or 0 after loadBouquetLevel; with
     * skipEmptyOrSingleLevels on, a count of 0 or 1 makes the reports use sub index 0.
     */
    private int subItemCount;
    private int itemLayoutId;
    private int textViewId;
    private int itemSpacing = 20;

    public BouquetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Builds a fresh item view each time, with no view recycled, then wires its focus and click
     * handling, adds it to parent and spaces it from the previous item.
     */
    private View createItemView(int index, BaseAdapter adapter, ViewGroup parent) {
        View itemView = adapter.getView(index, null, parent);
        itemView.setFocusable(true);
        itemView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) return;

                // The level is read when focus arrives, so the same handler updates the bouquet
                // index on level 1 and the sub index on level 2.
                int level = getCurrentLevel();
                currentBouquetIndex =  level == 1? index: currentBouquetIndex;
                currentSubIndex =  level == 1? -1: index;

                // With skipping on, focusing bouquet 3 on level 1 reports (3, 0) instead of (3,
                // -1), because loadBouquetLevel left subItemCount at 0.
                if(listener != null) listener.onItemFocused(currentBouquetIndex, subItemCount <= 1 && skipEmptyOrSingleLevels ? 0: currentSubIndex);
            }
        });
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(okForNextLevel){
                    // A click becomes a DPAD_DOWN key-down (horizontal) or a DPAD_RIGHT key-down
                    // (vertical); it changes level only if that code was registered with
                    // addBouquetKey or addSubBouquetKey.
                    int keyCode = getOrientation() == LinearLayout.HORIZONTAL ? KeyEvent.KEYCODE_DPAD_DOWN : KeyEvent.KEYCODE_DPAD_RIGHT;
                    if(keyCode != 0) dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode) );
                } else{
                    // On level 1 a click opens the clicked bouquet at sub index 0; on level 2 it
                    // reloads the current bouquet's sub level and selects the clicked item.
                    int level = getCurrentLevel();
                    int currentI = level == 1 ? index: currentBouquetIndex;
                    int currentS =  level == 1? 0: index;
                    setCurrentPosition(currentI, currentS);
                }

            }
        });
        // The item is added before its margin is changed, because addView turns its layout params
        // into the LinearLayout.LayoutParams that the cast below needs.
        parent.addView(itemView);

        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) itemView.getLayoutParams();
        if (getOrientation() == LinearLayout.HORIZONTAL) {
            // The spacing is added to any margin the item layout already sets; with spacing 20,
            // item 0 gets nothing extra and each later item gets 20 more.
            params.leftMargin += (index != 0 ? itemSpacing : 0);
        } else {
            params.topMargin += (index != 0 ? itemSpacing : 0);
        }
        itemView.setLayoutParams(params);
        return itemView;
    }

    private void restoreFocus() {
        setFocusedItem(savedPosition);
    }

    private void focusSelectedItem() {
        setFocusedItem(getSelectedItemPosition());
    }

    /**
     * A code registered in both lists counts as a bouquet key.
     */
    private int classifyKey(int keyCode) {
        if (bouquetKeys.contains(keyCode)) return 1;
        if (subBouquetKeys.contains(keyCode)) return 2;
        return 0;
    }

    /**
     * Type 1 maps to this view's next-focus-down id (horizontal) or next-focus-right id
     * (vertical), and type 2 maps to up or left; 0 means there is no target.
     */
    private int getNavigationTargetId(int keyType) {
        int orientation = getOrientation();
        switch (keyType) {
            case 1:
                if (orientation == LinearLayout.HORIZONTAL) return getNextFocusDownId();
                if (orientation == LinearLayout.VERTICAL) return getNextFocusRightId();
                break;
            case 2:
                break;
            default:
                return 0;
        }
        if (orientation == LinearLayout.HORIZONTAL) return getNextFocusUpId();
        if (orientation == LinearLayout.VERTICAL) return getNextFocusLeftId();
        return 0;
    }

    /**
     * Runs from the constructor after LinearLayout has read the orientation from the attributes,
     * so the scroll view type and the container orientation follow that value.
     */
    private void init() {
        removeAllViews();
        setFocusable(true);
        setFocusableInTouchMode(true);
        setDescendantFocusability(FOCUS_BEFORE_DESCENDANTS);

        if (getOrientation() == LinearLayout.HORIZONTAL) {
            setGravity(Gravity.CENTER_VERTICAL);
        } else {
            setGravity(Gravity.CENTER_HORIZONTAL);
        }

        // Create the scrolling view
        FrameLayout scrollingView = getOrientation() == LinearLayout.HORIZONTAL
                ? new HorizontalScrollView(getContext())
                : new NestedScrollView(getContext());
        scrollingView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        scrollingView.setScrollBarSize(0);
        scrollingView.setHorizontalScrollBarEnabled(false);
        scrollingView.setVerticalScrollBarEnabled(false);

        // Create and configure the item container
        ViewGroup.LayoutParams containerParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        container = new LinearLayout(getContext());
        container.setLayoutParams(containerParams);
        container.setOrientation(getOrientation());
        if (getOrientation() == LinearLayout.HORIZONTAL) {
            container.setGravity(Gravity.CENTER_VERTICAL);
        }else {
            container.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        // Point left/right focus navigation of the container at itself
        container.setNextFocusLeftId(container.getId());
        container.setNextFocusRightId(container.getId());

        // Assemble
        scrollingView.addView(container);
        addView(scrollingView);

    }





    public void addBouquetKey(int keyCode) {
        bouquetKeys.add(keyCode);
    }

    public void addSubBouquetKey(int keyCode) {
        subBouquetKeys.add(keyCode);
    }

    /**
     * Besides the items, this also removes the sub-level heading that loadSubLevel puts before the
     * scroll view at index 0.
     */
    private void clearItems() {
        if (container == null) {
            init();
            return;
        }
        container.removeAllViews();
        if (getChildCount() > 1) removeViewAt(0);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only key-down events drive navigation; other actions go the usual way.
        if (event.getAction() != KeyEvent.ACTION_DOWN)  return super.dispatchKeyEvent(event);


        int keyType = classifyKey(event.getKeyCode());
        // A consuming key listener takes the event: no level logic, and it goes no further.
        if(notifyKeyListener(event)){
            return true;
        }

        if (keyType ==0) return super.dispatchKeyEvent(event);

        switch (getCurrentLevel()) {
            case 1:
                if (keyType ==1) {
                    // On success the first sub item takes focus. If no sub level loads, because
                    // there is no adapter or an empty or single level was skipped, focus leaves
                    // for the next-focus target instead.
                    if (!loadSubLevel(getSelectedItemPosition())) moveFocusTo(getNavigationTargetId(keyType));
                    else focusSelectedItem();
                    return true;
                }
                if (keyType ==2) {
                    moveFocusTo(getNavigationTargetId(keyType));
                    return true;
                }
                break;
            case 2:
                if (keyType ==1) {
                    moveFocusTo(getNavigationTargetId(keyType));
                    return true;
                }
                if (keyType ==2) {
                    // The bouquet that was open is refocused, since loadBouquetLevel keeps
                    // currentBouquetIndex; without an adapter, focus leaves instead.
                    if (!loadBouquetLevel()) moveFocusTo(getNavigationTargetId(keyType));
                    else focusSelectedItem();
                    return true;
                }
                return true;
            default:
                break;
        }
        return super.dispatchKeyEvent(event);
    }



    /**
     * The listener is asked once and the result is cached; reset clears the cache.
     */
    public BaseAdapter getBouquetAdapter() {
        if (bouquetAdapter == null) {
            bouquetAdapter = this.listener == null ? null : this.listener.getBouquetAdapter();
        }
        return bouquetAdapter;
    }

    public int getClickedItemPosition() {
        return this.currentSubIndex < 0 ? this.currentBouquetIndex : this.currentSubIndex;
    }



    public int getCurrentBouquetIndex() {
        return this.currentBouquetIndex;
    }

    public int getCurrentLevel() {
        return this.currentSubIndex < 0 ? 1 : 2;
    }

    public int getCurrentSubBouquetIndex() {
        return this.currentSubIndex;
    }

    public int getFocusMode() {
        return this.focusMode;
    }

    public int getSelectedItemPosition() {
        return this.currentSubIndex < 0 ? this.currentBouquetIndex : this.currentSubIndex;
    }

    /**
     * Returns null when the position has no child.
     */
    public View getSelectedView() {
        try {
            return container.getChildAt(getSelectedItemPosition());
        } catch (Exception e) {
            return null;
        }
    }

    public ViewGroup getViewContainer() {
        return container;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // On focus gain, focus is passed on to an item according to focusMode and super is
        // skipped, so the focus listener is told directly here; losing focus goes through super.
        if (gainFocus) {
            if (focusMode == 1) {
                focusSelectedItem();
            } else if (focusMode == 2) {
                restoreFocus();
            }

            if (getOnFocusChangeListener() != null) {
                getOnFocusChangeListener().onFocusChange(this, true);
            }
            return;
        }
        super.onFocusChanged(false, direction, previouslyFocusedRect);
    }

    public View getChildViewAt(int position) {
        try {
            return container.getChildAt(position);
        } catch (Exception e) {
            return null;
        }
    }

    private boolean notifyKeyListener(KeyEvent ev) {
        if (keyListener == null) {
            return false;
        }
        return keyListener.onKey(this, ev.getKeyCode(), ev);
    }



    private boolean populateItems(BaseAdapter adapter) {
        if (adapter == null) {
            return false;
        }
        clearItems();
        for (int index = 0; index < adapter.getCount(); index++) {
            createItemView(index, adapter,container);
        }
        return true;
    }

    /**
     * Does nothing when the target is this view. An unknown or 0 id makes requestFocus fail inside
     * the try, and the failure is only logged. After a move, the focus listener is told that this
     * view lost focus.
     */
    private void moveFocusTo(int targetViewId) {
        if (targetViewId == getId()) return;
        try {
            View targetView = getRootView().findViewById(targetViewId);
            targetView.requestFocus();
            if (getOnFocusChangeListener() != null) {
                getOnFocusChangeListener().onFocusChange(this, false);
            }
        } catch (Exception e) {
            Log.e("BouquetView", e.getMessage());
        }
    }

    public void setBouquetAdapter(BaseAdapter adapter) {
        this.bouquetAdapter = adapter;
    }

    public void setFocusMode(int mode) {
        this.focusMode = mode;
    }

    /**
     * A position with no child makes requestFocus fail, and the first item takes focus instead;
     * with 5 items, position 7 focuses item 0.
     */
    public void setFocusedItem(int position) {

        if (position < 0) {
            return;
        }
        try {
            View item = container.getChildAt(position);
            item.requestFocus();
        } catch (Exception e) {
            if(container != null && container.getChildCount()>0)   container.getChildAt(0).requestFocus();
        }
    }

    public void setItemSpacing(int spacing) {
        this.itemSpacing = spacing;
    }

    /**
     * Layout and text view id used to build the heading shown above a sub level.
     */
    public void setItemViewIds(int itemLayoutId, int textViewId) {
        this.itemLayoutId = itemLayoutId;
        this.textViewId = textViewId;
    }

    public void setListener(BouquetListener listener) {
        this.listener = listener;
    }



    public void setOkForNextLevel(boolean okClickForNextLevel) {
        this.okForNextLevel = okClickForNextLevel;
    }

    /**
     * The listener is stored rather than registered with the view, so dispatchKeyEvent hands it
     * each key-down before any level handling, and it can consume the key.
     */
    @Override
    public void setOnKeyListener(OnKeyListener listener) {
        this.keyListener = listener;
    }

    /**
     * Every item is cleared first, so at most one is selected; an out-of-range position leaves
     * none selected.
     */
    public void setSelected(int position) {

        clearSelection();
        if (container != null && position >= 0 && position < container.getChildCount()){
            container.getChildAt(position).setSelected(true);
        }
    }

    private void clearSelection() {
        if (container == null) {
            return;
        }
        for (int i = 0; i < container.getChildCount(); i++) {
            View itemView =  container.getChildAt(i);
            itemView.setSelected(false);
        }
    }

    public void setSkipEmptyOrSingleLevels(boolean skip) {
        skipEmptyOrSingleLevels = skip;
    }

    /**
     * Returns true whether or not a level loaded; getCurrentLevel shows the outcome. Afterwards
     * the listener gets the indexes, and the selected item is saved and focused.
     */
    public boolean setCurrentPosition(int bouquetPosition, int subPosition) {
        boolean ok;
        // A negative sub position selects level 1. Otherwise the sub level of bouquetPosition is
        // loaded.
        int level = subPosition < 0 ? 1 : 2;
        if (level == 1) {
            ok = loadBouquetLevel();
            if (ok) this.currentBouquetIndex = bouquetPosition;
            if (subPosition > 0) this.currentSubIndex = subPosition;
        } else {
            // loadSubLevel sets the sub index to 0, which is replaced here; (2, 4) opens bouquet
            // 2's sub level with item 4 focused. If loading fails the level stays, but a
            // non-negative bouquetPosition is still stored.
            ok = loadSubLevel(bouquetPosition);
            if (ok) {
                this.currentSubIndex = subPosition;
            }
            if (bouquetPosition >= 0) this.currentBouquetIndex = bouquetPosition;
        }
        if (listener != null) listener.onItemSelected(currentBouquetIndex,  subItemCount <= 1 && skipEmptyOrSingleLevels ? 0: currentSubIndex);
        savedPosition = getSelectedItemPosition();
        restoreFocus();
        return true;
    }

    /**
     * The listener is asked for the adapter again, and level 1 is shown at bouquet 0.
     */
    public void reset() {
        bouquetAdapter = null;
        setCurrentPosition(0, -1);
    }


    public boolean loadBouquetLevel() {
        BaseAdapter adapter = getBouquetAdapter();
        // Without an adapter nothing changes and false is returned.
        if (!populateItems(adapter)) return false;
        currentSubIndex = -1;
        subItemCount = 0;
        return true;
    }

    public boolean loadSubLevel(int parentIndex) {
        if (listener == null) {
            return false;
        }
        BaseAdapter adapter = listener.getSubAdapter(parentIndex);
        if (adapter == null) return false;
        // The count is kept even when the level is skipped, so the selection and focus reports can
        // substitute sub index 0.
        subItemCount = adapter.getCount();
        // With skipping on, an empty or one-item sub level is not shown and the bouquet list
        // stays.
        if (skipEmptyOrSingleLevels && subItemCount <= 1) {
            return false;
        }

        if (!populateItems(adapter)) return false;
        try {
            // The heading shows the parent bouquet's text and goes at index 0 of this view, where
            // clearItems removes it on the next load; if building it fails, the sub level shows
            // without a heading.
            View subItemView = LayoutInflater.from(getContext()).inflate(itemLayoutId, this, false);

            TextView textView = subItemView.findViewById(textViewId);
            textView.setText(((BouquetItem) (getBouquetAdapter().getItem(parentIndex))).getText());
            addView(subItemView, 0);

        } catch (Exception ee) { }
        currentSubIndex = 0;

        return true;
    }

}
