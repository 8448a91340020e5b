/*
 * Base fragment whose views and view model belong to the host activity and are reached through the
 * TvFragmentListener captured in onAttach. Every final getter delegates to that listener, so the
 * getters work only from onAttach on; before it the listener is null and a call throws
 * NullPointerException. getMediaView returns null here and is overridden by screens that have a
 * player.
 */
package com.calroria.revox.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.calroria.revox.view.activity.MainActivity;
import com.calroria.revox.viewmodel.TvMainViewModel;
import com.player.framework.view.bouquetview.BouquetView;
import com.player.framework.view.legendview.LegendView;
import com.player.framework.view.mediaview.TvMediaView;
import com.player.framework.view.tvgridview.TvGridView;

public class BaseTvFragment extends Fragment {
    private TvFragmentListener listener;
    public TvMediaView getMediaView(){
        return null;
    }
    /**
     * Like the other final getters, this hands back the host's own view, so all fragments on this
     * base share it.
     */
    public final BouquetView getBouquetView() {
        return listener.getBouquetView();
    }
    public final View getOverlayView() {
        return listener.getOverlayView();
    }
    public final LegendView getLegendView() {
        return listener.getLegendView();
    }
    public final TvGridView getGridView(){
        return listener.getGridView();
    }
    /**
     * Casts the host to MainActivity and sets both page counters to "1".
     */
    @Override public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ((MainActivity)getActivity()).getCurrentPageView().setText("1");
        ((MainActivity)getActivity()).getNextPageView().setText("1");
    }
    public final TvMainViewModel getMainViewModel(){ return listener.getMainViewModel(); }
    /**
     * A host that does not implement TvFragmentListener fails here with a RuntimeException rather
     * than later in a getter.
     */
    @Override public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof TvFragmentListener) {
            listener = (TvFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement TvFragmentListener");
        }
    }
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    /**
     * Implemented by the host activity to share its views and view model with every fragment built
     * on this class.
     */
    public interface TvFragmentListener {
        TvMainViewModel getMainViewModel();
        BouquetView getBouquetView();
        View getOverlayView();
        TvGridView getGridView();
        LegendView getLegendView();
    }
}
