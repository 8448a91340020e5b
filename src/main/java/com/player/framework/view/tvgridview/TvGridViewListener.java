package com.player.framework.view.tvgridview;

/**
 * Listener interface for {@link TvGridView} that receives callbacks when a key mapped to an action is pressed.
 *
 */
public interface TvGridViewListener {
	/**
	 * Called when a key mapped to an action is pressed.
	 *
	 * @param listItem Currently selected list item.
	 * @param keyCode The action mapped to the pressed key.
	 * @return true if the event was consumed.
	 */
	public boolean onItemKey(Object listItem, int keyCode);
}
