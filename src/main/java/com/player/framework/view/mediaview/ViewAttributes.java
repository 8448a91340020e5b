/*
 * Holds a snapshot of a view's width, height, padding and margins that can be read from one view
 * and written to another. readFrom copies them out of a view and its MarginLayoutParams, the
 * setters adjust them in chains, and applyTo writes them back through the layout params and
 * setPadding. An object built with no view starts with every value at 0.
 */
package com.player.framework.view.mediaview;

import android.view.View;
import android.view.ViewGroup;

public class ViewAttributes {

    /**
     * Width and height come from the layout params, so they may hold MATCH_PARENT (-1) or
     * WRAP_CONTENT (-2) instead of pixels.
     */
    private int width;
    private int paddingBottom;
    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private int rightMargin;
    private int topMargin;
    private int leftMargin;
    private int bottomMargin;
    private int height;

    public ViewAttributes() {}

    public ViewAttributes(View view)
    {
        readFrom(view);
    }

    /**
     * The view's layout params must be MarginLayoutParams: other types make the cast throw
     * ClassCastException, and a view with none throws NullPointerException.
     */
    public ViewAttributes readFrom(View view)
    {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
        setWidth(layoutParams.width);
        setHeight(layoutParams.height);
        setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
        setMargins(layoutParams.leftMargin, layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
        return this;
    }

    public int getHeight() {
        return height;
    }

    /**
     * Both arrays are ordered left, top, right, bottom, matching the setters, and are new on each
     * call, so editing one leaves this object unchanged.
     */
    public int[] getMargins() {
        return new int[]{leftMargin, topMargin, rightMargin, bottomMargin};
    }

    public int[] getPadding() {
        return new int[]{paddingLeft, paddingTop, paddingRight, paddingBottom};
    }

    public int getWidth() {
        return width;
    }

    public ViewAttributes setHeight(int height) {
        this.height = height;
        return this;
    }

    public ViewAttributes setMargins(int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        this.leftMargin = leftMargin;
        this.topMargin = topMargin;
        this.rightMargin = rightMargin;
        this.bottomMargin = bottomMargin;
        return this;
    }

    public ViewAttributes setPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
        return this;
    }

    public void applyTo(View view) {
        if (view == null) {
            return;
        }

        // A non-null view must already have layout params, or the field writes throw
        // NullPointerException.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = getWidth();
        layoutParams.height = getHeight();
        // Margins are only written when the target params support them; width and height are
        // always written.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            int[] margins = getMargins();
            ((ViewGroup.MarginLayoutParams)layoutParams).setMargins(margins[0], margins[1], margins[2], margins[3]);
        }

        // Setting the params back makes the view request a new layout so the changed size and
        // margins take effect.
        view.setLayoutParams(layoutParams);
        int[] padding = getPadding();
        view.setPadding(padding[0], padding[1], padding[2], padding[3]);
    }

    public ViewAttributes setWidth(int width) {
        this.width = width;
        return this;
    }
}
