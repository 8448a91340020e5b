package com.player.framework.view.tvgridview;

/**
 * Listener interface for {@link TvGridView} that allows receiving callbacks when the grid scrolls to a new page or reaches the last page.
 *
 */
public interface TvGridViewPageListener {
	   
    /**
     * Called when scroller reaches the last page.
     * 
     * @param page parameter that indicates which page it is.
     */
    public void onLastPageReached(int page, int pageSize);
    
    /**
     * Called when scroller reaches new page.
     * 
     * @param page parameter that indicates which page it is.
     */
    public void onPageScrolled(int page, int pageSize);
}
