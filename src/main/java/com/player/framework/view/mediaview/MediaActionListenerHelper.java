/*
 * Static helper whose one method takes a listener and a media view and does nothing with them.
 */
package com.player.framework.view.mediaview;

public final class MediaActionListenerHelper
{
    public static void attachActionListener(MediaActionListener listener, MediaView view)
    {
    }
}
