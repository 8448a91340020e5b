/*
 * Base for TV screens built from a bouquet list and a grid, both taken from the host through the
 * parent fragment's getters. Focus moves in the bouquet list become onItemSelected calls after 300
 * ms, and grid selections become onBouquetItemSelected calls after 1000 ms. Grid clicks pass
 * straight to onBouquetItemClick. Both delays go through one Handler, so any new focus or
 * selection cancels whatever either path still has pending. Subclasses fill the three hooks, which
 * are empty here.
 */
package com.calroria.revox.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.Nullable;

import com.player.framework.api.v3.model.BaseEpg;
import com.player.framework.view.bouquetview.BouquetListener;
import com.player.framework.view.tvgridview.TvGridView;
import com.player.framework.view.tvgridview.TvGridViewListener;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseTvBouquetFragment extends BaseTvFragment implements BouquetListener, TvGridViewListener {

    /**
     * Replaced on every new event by resetHandler; onDestroy clears whatever it still holds.
     */
    private Handler handler;
    /**
     * Bouquet view position and level of the last focus that posted a load, compared in
     * onItemFocused to skip repeats.
     */
    private int lastSelectedPosition=0;
    private int lastLevel=1;
    public List<BaseEpg> epgList;

    public BaseTvBouquetFragment() {
        epgList = new ArrayList<>();
    }

    /**
     * Drops every pending runnable from either the bouquet path or the grid path, then creates a
     * fresh Handler on the calling thread's Looper.
     */
    private void resetHandler() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        handler = new Handler();
    }

    public void onBouquetItemClick(AdapterView<?> parent, View view, int position, long id) {}
    public void onBouquetItemSelected(AdapterView<?> parent, View view, int position, long id) {
    }
    @Override
    public void onItemSelected(int topPosition, int subPosition) {
    }
    /**
     * The back key action moves focus back to the bouquet list and consumes the key. All other actions
     * stay unhandled.
     */
    @Override public boolean onItemKey(Object item, int keyAction) {
        switch (keyAction) {
            case TvGridView.KEY_MAP_BACK:
                getBouquetView().requestFocus();
                return true;
        }
        return false;
    }
    @Override
    public void onItemFocused(int firstIndex, int secondIndex) {
        // On level 1 the bouquet index is marked, on the sub level the sub index.
        getBouquetView().setSelected(getBouquetView().getCurrentLevel() == 1 ? firstIndex : secondIndex);

        int currentLevel = getBouquetView().getCurrentLevel();
        int selectedItemPosition = getBouquetView().getSelectedItemPosition();

        // On a level change the remembered position falls back to 0 on the sub level, whose
        // first entry ("All") is what its bouquet already shows. Back on the bouquet level it
        // falls back to -1, so the first bouquet loads again after a sub-bouquet was shown.
        if (lastLevel != currentLevel) {
            lastSelectedPosition = currentLevel == 1 ? -1 : 0;
        }

        // Example: focusing bouquet 3 on level 1 when bouquet 3 was the last one loaded returns
        // here without posting anything.
        if (lastSelectedPosition == selectedItemPosition) {
            return;
        }
        resetHandler();

        // Load the focused bouquet's content after a short delay.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getOverlayView().setVisibility(View.GONE);
                // A negative sub index is passed on as 0.
                onItemSelected(firstIndex, secondIndex < 0 ? 0 : secondIndex);
            }
        }, 300);
        // Recorded when the load is posted, not when it runs.
        lastLevel = currentLevel;
        lastSelectedPosition = selectedItemPosition;
    }
    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if(getMainViewModel() != null ){
            getMainViewModel().refresh();
        }

        getLegendView().clearKeys();
        getBouquetView().setListener(this);
        getGridView().setAdapter(null);
        // Grid key events reach onItemKey through this fragment.
        getGridView().setOnKeyListener(this);
        getGridView().setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, final long id) {
                // Each grid selection restarts the 1000 ms wait and empties epgList at once, so
                // moving quickly across rows only reaches onBouquetItemSelected for the row left
                // selected.
                resetHandler();
                epgList = new ArrayList<>();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onBouquetItemSelected(parent, view, position, id);
                    }
                }, 1000);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        getGridView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onBouquetItemClick(parent, view, position, id);
            }
        });
        getBouquetView().reset();
    }
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    /**
     * Removes queued loads so none runs after the fragment is destroyed.
     */
    @Override public void onDestroy() {
        super.onDestroy();
        if(handler != null){
            handler.removeCallbacksAndMessages(null);
        }
    }
}
