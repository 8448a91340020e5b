/*
 * Links a single-column channel grid to a TV media view with an EPG info overlay. setupMediaView
 * creates the overlay controller, and showChannelInfo and hideChannelInfo use it, so
 * setupMediaView must run first. Two key listeners split the remote keys: one handles favourite,
 * EPG, menu and recall keys for the selected grid item, the other handles overlay, back and
 * channel-zapping keys. Grid clicks pass only live streams on to onBouquetItemClick.
 * playSelectedChannel asks for the parental unlock once per focused item, using a flag that
 * onItemFocused clears.
 */
package com.calroria.revox.view.fragment;

import android.content.DialogInterface;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;

import com.calroria.revox.view.activity.FullEpgActivity;
import com.calroria.revox.view.activity.ParentUnlockDialog;
import com.calroria.tvplus.R;
import com.player.framework.CalroriaPlayerAppV3;
import com.player.framework.api.v3.model.BaseEpg;
import com.player.framework.api.v3.model.LiveStream;
import com.player.framework.helper.DataHelper;
import com.player.framework.view.mediaview.MediaActionListener;
import com.player.framework.view.mediaview.MediaStateListener;
import com.player.framework.view.mediaview.MediaViewStream;
import com.player.framework.view.mediaview.TvMediaView;
import com.player.framework.view.mediaview.mediaViewController.MediaViewControllerEpg;
import com.player.framework.view.tvgridview.TvGridView;

public class BasePlayerFragment extends BaseTvBouquetFragment {
    protected int selectedPosition = -1;
    private MediaViewControllerEpg controller;
    /**
     * Set after the unlock dialog is confirmed and cleared on every focus change, so a locked
     * channel asks again once focus moves to another item.
     */
    private boolean parentUnlocked;


    /**
     * Returns no adapter here; subclasses can override it.
     */
    @Override
    public BaseAdapter getBouquetAdapter() {
        return null;
    }

    @Override
    public BaseAdapter getSubAdapter(int selectedIndex) {
        return null;
    }

    /**
     * With no stream the overlay is hidden instead. Otherwise it shows the logo, resolved against
     * the API base with a default drawable, and the name, then fills the EPG line from the first
     * entry in epgList that is playing now. Progress is cast to int, dropping any fraction.
     */
    protected final void showChannelInfo(final TvMediaView mediaView) {
        final MediaViewStream stream = mediaView.getStream();
        if (stream == null) {
            hideChannelInfo(mediaView);
            return;
        }

        controller.setChannelInfo(
                resolveUrl("https://tv-api.example:2053/mwms/api/", stream.getImageUrl()),
                R.drawable.default_channel_svg,
                stream.getName()
        );

        // epgList is inherited; when it is null, or no entry is playing now, only channel info is
        // shown.
        if (epgList != null) {
            for (BaseEpg baseEpg : epgList) {
                if(baseEpg.isNowPlaying())
                {
                    controller.setEpgInfo(baseEpg.getTitle(),
                            baseEpg.getFormattedStartEnd(),
                            (int) (baseEpg.getProgressPercentage()));
                    break;
                }
            }
        }
        controller.show();
    }


    /**
     * The favourite item forwards the channel-up action and the EPG item the channel-down action to onItemKey for the selected
     * grid item.
     */
    protected final void showChannelMenu( View anchor) {

        PopupMenu popupMenu = new PopupMenu(getActivity(), anchor);

        popupMenu.getMenuInflater().inflate(R.menu.channel_menu, popupMenu.getMenu());

        popupMenu.setGravity(Gravity.END);



        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.popup_favorite:
                        onItemKey(getGridView().getSelectedItem(), TvGridView.KEY_MAP_CHANNEL_UP);
                        break;

                    case R.id.popup_epg:
                        onItemKey(getGridView().getSelectedItem(), TvGridView.KEY_MAP_CHANNEL_DOWN);
                        break;
                }
                // Every click is reported as handled, including ids matched by neither case.
                return true;

            }
        });

        // new Handler() binds to the calling thread's looper, so this must be called from a thread
        // that has one, such as the UI thread.
        Handler handler = new Handler();

        // Show the menu after a short delay
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // A null anchor, such as when the grid has no selected view, means the menu is
                // never shown.
                if(anchor!=null)
                    popupMenu.show();
            }
        }, 200);



    }

    @Override
    public void onItemFocused(int firstIndex, int secondIndex) {
        // The unlock is reset before the base class reacts to the new focus.
        parentUnlocked = false;
        super.onItemFocused(firstIndex, secondIndex);
    }




    // Prefixes relative paths with the base url; absolute http(s) urls are returned unchanged
    public final String resolveUrl(String base, String url) {
        if (url == null)
            return "";
        if (base != null && !base.endsWith("/"))
            base = base + "/";
        if (url.startsWith("http"))
            return url;
        else
            return base + url;
    }


    protected final void hideChannelInfo(ViewGroup mediaView) {
        controller.hide();
    }

    /**
     * Does nothing unless the selected grid item is a live stream.
     */
    protected final void playSelectedChannel() {
        if(!(getGridView().getItemAtPosition(getGridView().getSelectedItemPosition()) instanceof LiveStream))
            return;

        final LiveStream stream = (LiveStream)getGridView().getItemAtPosition(getGridView().getSelectedItemPosition());
        // For a locked channel that is not yet unlocked, confirming the dialog sets the flag,
        // plays and dismisses. Cancelling plays nothing.
        if (stream.isParentLocked() && !parentUnlocked)
            new ParentUnlockDialog(getActivity(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    parentUnlocked = true;
                    playLiveStream(stream);
                    dialog.dismiss();
                }
            }).show();
        else
            playLiveStream(stream);
    }


    /**
     * Copies id, name, url and icon into a player stream, plays it, and records the id in history
     * under the live stream key.
     */
    private void playLiveStream(LiveStream stream) {
        MediaViewStream mediaStream = new MediaViewStream(stream.getId(), stream.getName(), stream.getUrl());
        mediaStream.setImageUrl(stream.getIcon());

        getMediaView().play(mediaStream);
        DataHelper.addHistory(getContext(),mediaStream.getId(),"LIVE_STREAM_PREFS");
    }


    public void setupMediaView(final TvMediaView mediaView) {
        // A new controller is created on each call, replacing any earlier one.
        controller = new MediaViewControllerEpg(getActivity());
        controller.setLayout(R.layout.layout_media_view_controller_epg);
        controller.setMediaView(mediaView);
        controller.setTimeout(5);

        controller.setOnButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LiveStream stream = (LiveStream) getGridView().getSelectedItem();
                if(stream != null && stream.hasEpg())
                    FullEpgActivity.start(getContext(), stream);
            }
        });


        mediaView.setKeepScreenOn(true);
        mediaView.setLoggingFactory(CalroriaPlayerAppV3.getInstance().getLoggingFactory());
        mediaView.mapKeysToAction(10, KeyEvent.KEYCODE_F5, KeyEvent.KEYCODE_F6, KeyEvent.KEYCODE_MENU);
        mediaView.mapKeysToAction(12, KeyEvent.KEYCODE_I);
        mediaView.mapKeysToAction(11, KeyEvent.KEYCODE_BACK);
        mediaView.addKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Both listeners act only on key-down events, so one press is handled once.
                if (event.getAction() == KeyEvent.ACTION_UP) return false;
                Object item = getGridView().getSelectedItem();

                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_F:
                    case KeyEvent.KEYCODE_F7:
                    case KeyEvent.KEYCODE_PROG_YELLOW:
                        if (!(item instanceof LiveStream))
                            return false;
                        // After toggling, the grid adapter is notified so rows redraw, and the
                        // overlay is shown again; the cast expects the grid adapter to be an
                        // ArrayAdapter.
                        DataHelper.toggleFavorite(getActivity(), ((LiveStream) item).getId(),"LIVE_STREAM_PREFS");
                        ((ArrayAdapter)getGridView().getAdapter()).notifyDataSetChanged();
                        showChannelInfo(mediaView);
                        return true;
                    case KeyEvent.KEYCODE_E:
                    case KeyEvent.KEYCODE_F8:
                    case KeyEvent.KEYCODE_PROG_BLUE:
                        if (!(item instanceof LiveStream))
                            return false;
                        LiveStream selectedStream = (LiveStream) item;
                        // A channel without EPG still consumes the key but opens nothing.
                        if (!selectedStream.hasEpg())
                            return true;
                        FullEpgActivity.start(getContext(), selectedStream);
                        return true;
                    case KeyEvent.KEYCODE_ENDCALL:
                        // The menu is anchored to the grid's selected row view.
                        showChannelMenu(getGridView().getSelectedView());
                        return true;
                    case KeyEvent.KEYCODE_0:
                        // Recall in full screen: the grid's key map plays the previous channel.
                        return getGridView().dispatchKeyEvent(event);

                }
                return false;

            }
        });

        mediaView.addKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) return false;

                // Returns false when no controller exists yet.
                if (controller == null)
                    return false;

                switch (event.getKeyCode()) {
                    case KeyEvent.KEYCODE_DPAD_CENTER:
                    case KeyEvent.KEYCODE_ENTER:
                        // While the overlay is visible, Enter is left unhandled so it can act on
                        // the overlay itself.
                        if (controller.getVisibility() == View.VISIBLE)
                            return false;
                        showChannelInfo(mediaView);
                        return true;
                    case KeyEvent.KEYCODE_BACK:
                        // The first Back hides the overlay and a second one leaves full screen.
                        if (controller.getVisibility() == View.VISIBLE)
                            hideChannelInfo(mediaView);
                        else
                            mediaView.setFullScreen(false);
                        return true;
                    case KeyEvent.KEYCODE_DPAD_UP:
                        // Zapping is off in multi-view and audio-only mode; up selects the next
                        // grid item and down the previous one.
                        if (mediaView.isMultiView() || mediaView.isAudioOnly())
                            return false;
                        getGridView().selectNextItem();
                        return true;
                    case KeyEvent.KEYCODE_DPAD_DOWN:
                        if (mediaView.isMultiView() || mediaView.isAudioOnly())
                            return false;
                        getGridView().selectPreviousItem();
                        return true;
                    default:
                        return false;
                }

            }
        });

        mediaView.setOnMediaListener(new MediaStateListener() {
            @Override
            public void onBitrateChanged(int percentage, int total) {
                 // The bitrate text is written only when the video tracks button is a TextView.
                 if (controller.getVideoTracksButton() instanceof TextView)  {
                    TextView view = (TextView) controller.getVideoTracksButton();
                    view.setText(controller.getBitrateString());
                 }
            }
        });
        mediaView.setOnActionListener(new MediaActionListener() {
            @Override
            public void onShowInfo() {
                showChannelInfo(mediaView);
            }

            @Override
            public void onFullScreenChanged(boolean fullScreen) {
                // The media view takes focus only in full screen. Leaving full screen hides the
                // overlay, returns focus to the grid and replays the bouquet selection for the
                // grid's current position.
                mediaView.setFocusable(fullScreen);
                if (fullScreen)
                    mediaView.requestFocus();
                else{
                    hideChannelInfo(mediaView);
                        getGridView().requestFocus();
                    onBouquetItemSelected(getGridView(),getBouquetView().getSelectedView(),getGridView().getSelectedItemPosition(),0);
                }

            }
        });
    }


    /**
     * Does nothing for a null grid. Keys only: right and left are mapped to the grid's own
     * actions, and focus is not restored automatically.
     */
    public void setupChannelGrid(final TvGridView gridView) {
        if(gridView == null)
            return;


        gridView.setNumColumns(1);
        gridView.setRestoreFocusEnabled(false);
        gridView.mapKeys(TvGridView.KEY_MAP_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT);
        gridView.mapKeys(TvGridView.KEY_MAP_DPAD_LEFT, KeyEvent.KEYCODE_DPAD_LEFT);


        gridView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP) return false;

                // Key "0" jumps back to the previously clicked channel
                if (keyCode != KeyEvent.KEYCODE_0)
                    return false;
                // When the previous and current clicked indexes are equal, only the selection
                // moves; otherwise selectItem is used with the previous index.
                if(getGridView().getPreviousClickedItemIndexItem() == getGridView().getCurrentClickedItemIndexItem())
                    getGridView().setSelection(getGridView().getPreviousClickedItemIndexItem());
                else
                    getGridView().selectItem(getGridView().getPreviousClickedItemIndexItem());
                return true;
            }
        });



        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows that are not live streams ignore clicks.
                if(!(gridView.getItemAtPosition(position) instanceof LiveStream))
                    return;
                onBouquetItemClick(parent,view,position,id);


            }
        });


    }
}
