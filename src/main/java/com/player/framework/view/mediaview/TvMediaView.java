/*
 * A MediaView for remote-control input that turns key codes into numbered actions and runs
 * playback, seek, track-menu, channel-list or fullscreen behaviour on key-down. keyActionMap holds
 * the key-to-action table, which setupDefaultKeys fills and mapKeysToAction and unmapAction edit.
 * Before any mapping is looked up, dispatchKeyEvent offers every key event to the listeners
 * gathered by addKeyListener or setOnKeyListener, and the first one that returns true consumes it.
 * Unmapped keys, unhandled actions and key-up events go to the default MediaView dispatch.
 */
package com.player.framework.view.mediaview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.player.framework.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class TvMediaView extends MediaView {

    /**
     * Key code to action number. One action may have several keys, but each key has only one
     * action.
     */
    private HashMap<Integer, Integer> keyActionMap = new HashMap<>();
    /**
     * Null until a listener is added or set; consulted in insertion order before the action table.
     */
    private ArrayList<OnKeyListener> keyListeners;

    public TvMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    private void initialize()
    {
        bindViews();
        afterInit();
    }

    // Returns the action mapped to the key code, or -1 when none is mapped
    private int getActionForKey(int keyCode)
    {
        if (keyActionMap == null)
        {
            keyActionMap = new HashMap<>();
        }

        // containsKey is checked first because get on a missing key returns null, and unboxing
        // null into the int return would throw.
        if (keyActionMap.containsKey(keyCode))
        {
            return keyActionMap.get(keyCode);
        }
        return -1;
    }

    private void bindViews() {
    }

    private void afterInit() {

    }

    //region Public Methods
    @Override public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Listeners see every event, down and up alike, and the key code argument is always 0, so
        // a listener must read the key from the event.
        if (keyListeners != null)
        {
            for (OnKeyListener listener : keyListeners)
            {
                if (listener.onKey(TvMediaView.this, 0, event))
                    return true;
            }
        }

        // Key-up and other non-down events bypass the table, so each action runs on a down event;
        // auto-repeat delivers further down events.
        if (event.getAction() != KeyEvent.ACTION_DOWN)
        {
            return super.dispatchKeyEvent(event);
        }

        // Select and enter keys are left to the visible controls, multi view or audio only mode
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER)
        {
            if (isControllerVisible() || isMultiView() || isAudioOnly()) {
                return super.dispatchKeyEvent(event);
            }
        }

        int index = getActionForKey(event.getKeyCode());
        // Action 11 leaves fullscreen and is checked before the track-info test, so it works even
        // with no track info.
        if (index == 11)
        {
            setFullScreen(false);
            return true;
        }
        else if (!hasTrackInfo())
        {
            return super.dispatchKeyEvent(event);
        }

        // Actions with no case here fall through to the final default dispatch. These include -1
        // for unmapped keys and 2, which setupDefaultKeys binds to BACK.
        switch (index)
        {
            case 4:
                // Playback is toggled before the focus check, so focus lands on whichever of pause
                // or play is visible in the new state.
                togglePlayback();
                showControls();
                if (findViewById(R.id.exo_pause).getVisibility() == View.VISIBLE) {
                    findViewById(R.id.exo_pause).requestFocus();
                } else {
                    findViewById(R.id.exo_play).requestFocus();
                }
                return true;
            // Select and enter only reach here when the controls are hidden and neither multi view
            // nor audio only is on. On VOD they then toggle the controls, and on live they fall to
            // the default.
            case 3:
                if (isVod())
                {
                    toggleControls();
                    return true;
                }
                else
                {
                    return super.dispatchKeyEvent(event);
                }
            case 5:
                // The controls are shown first so the button can take focus, then clicked so its
                // own click handler runs.
                showControls();
                if (findViewById(R.id.exo_rew) != null) {
                    findViewById(R.id.exo_ffwd).requestFocus();
                }
                if (findViewById(R.id.exo_rew) != null) {
                    findViewById(R.id.exo_ffwd).performClick();
                }
                return true;
            case 6:
                showControls();
                if (findViewById(R.id.exo_rew) != null) {
                    findViewById(R.id.exo_rew).requestFocus();
                }
                if (findViewById(R.id.exo_rew) != null) {
                    findViewById(R.id.exo_rew).performClick();
                }
                return true;
            case 12:
                // This case breaks rather than returning, so after the notice the event still goes
                // to the default dispatch and is not consumed.
                if (getMediaActionListener() != null) {
                    getMediaActionListener().onChannelListRequested();
                }
                break;
            case 7:
                verifyVideoTracks();
                return true;
            case 8:
                verifyAudioTracks();
                return true;
            case 9:
                verifyTextTracks();
                return true;
            case 10:
                // Both track checks can run for one key press, and the event is consumed even when
                // both are skipped.
                if (!isMultiView())
                {
                    verifyTextTracks();
                }
                if (!isAudioOnly())
                {
                    verifyAudioTracks();
                }
                return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Appends the listener; null is ignored. Adding the same listener twice makes it run twice
     * unless its first call returns true.
     */
    public final void addKeyListener(OnKeyListener listener)
    {
        if (keyListeners == null) keyListeners = new ArrayList<>();
        if (listener != null) keyListeners.add(listener);
    }

    /**
     * Adds default bindings on top of any existing ones, replacing earlier keys only for the
     * actions it maps. Actions 4, 7, 11 and 12 get no key here and need mapKeysToAction.
     */
    public void setupDefaultKeys()
    {
        if (keyActionMap == null) keyActionMap = new HashMap<>();

        mapKeysToAction(2, KeyEvent.KEYCODE_BACK);
        mapKeysToAction(3, KeyEvent.KEYCODE_DPAD_CENTER, KeyEvent.KEYCODE_ENTER);

        mapKeysToAction(5, KeyEvent.KEYCODE_MEDIA_FAST_FORWARD);
        mapKeysToAction(6, KeyEvent.KEYCODE_MEDIA_REWIND);

        mapKeysToAction(8, KeyEvent.KEYCODE_F6);
        mapKeysToAction(9, KeyEvent.KEYCODE_F5);
        mapKeysToAction(10, KeyEvent.KEYCODE_MENU);
    }

    /**
     * Replaces the keys for the action rather than adding to them, and a key already bound
     * elsewhere moves here because put overwrites it. Example: after mapping 5 to FAST_FORWARD,
     * mapping 5 to DPAD_RIGHT leaves only DPAD_RIGHT firing action 5. Passing no key codes just
     * unmaps the action.
     */
    public void mapKeysToAction(int action, int ... keyCodes)
    {
        if (keyActionMap == null)
        {
            keyActionMap = new HashMap<>();
        }
        else
        {
            unmapAction(action);
        }

        for (int i = 0; i < keyCodes.length; i++)
        {
            keyActionMap.put(keyCodes[i], action);
        }
    }

    public void unmapAction(int action)
    {
        if (keyActionMap == null)
        {
            return;
        }

        // Removal goes through the iterator, since removing from the map inside the loop would
        // throw ConcurrentModificationException.
        for (Iterator<Integer> it = keyActionMap.keySet().iterator(); it.hasNext(); ) {
            Integer item = it.next();

            int value = keyActionMap.get(item);
            if (value == action)
            {
                it.remove();
            }
        }
    }

    /**
     * Unlike addKeyListener, this drops every listener added before. Null just clears them.
     */
    @Override public void setOnKeyListener(OnKeyListener listener)
    {
        // super.setOnKeyListener is not called, so the listener is reached only through
        // dispatchKeyEvent above.
        keyListeners = new ArrayList<>();
        if (listener != null) keyListeners.add(listener);
    }
    //endregion

}
