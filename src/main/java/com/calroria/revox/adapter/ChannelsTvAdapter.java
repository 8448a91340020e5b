package com.calroria.revox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.calroria.tvplus.R;
import com.player.framework.CalroriaPlayerAppV3;
import com.player.framework.api.v3.ApiListenerV3;
import com.player.framework.api.v3.model.BaseEpg;
import com.player.framework.api.v3.model.LiveStream;
import com.player.framework.helper.DataHelper;
import com.player.framework.ui.adapter.BaseArrayAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Channel list rows: number, logo, name, favourite mark and the programme playing now with its
 * progress. The EPG of the rows on screen is fetched from the middleware on demand.
 */
public class ChannelsTvAdapter extends BaseArrayAdapter {

    /** Programmes asked for per channel: two before the one playing now and two after it. */
    private static final int EPG_LIMIT = 5;

    /** Told when the EPG requests of one scheduleEpgRefresh have all answered. */
    public interface EpgUpdateFinished {
        void onFinished();
    }

    /** Channels whose EPG request is under way. */
    private final Set<LiveStream> requesting = new HashSet<>();

    public ChannelsTvAdapter(Context context, ArrayList<LiveStream> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.template_tv_channel_item, parent, false);
        }
        LiveStream stream = (LiveStream) getItem(position);
        ((TextView) convertView.findViewById(R.id.channelNumberTextView)).setText(String.format(Locale.ENGLISH, "%02d.", position + 1));
        ((TextView) convertView.findViewById(R.id.channelNameTextView)).setText(stream.getName());
        ((ImageView) convertView.findViewById(R.id.favImageView)).setImageResource(
                DataHelper.isFavorite(getContext(), stream.getId(), "LIVE_STREAM_PREFS") ? R.drawable.ic_fav_selected : R.drawable.ic_fav);

        ImageView logo = convertView.findViewById(R.id.channelLogoImageView);
        if (stream.hasIcon()) {
            Picasso.get().load(resolveUrl(CalroriaPlayerAppV3.getInstance().getServerUrl(), stream.getIcon()))
                    .placeholder(R.drawable.default_channel_svg).error(R.drawable.default_channel_svg).into(logo);
        } else {
            logo.setImageResource(R.drawable.default_channel_svg);
        }

        TextView epgText = convertView.findViewById(R.id.epgTimeTextView);
        ProgressBar epgProgress = convertView.findViewById(R.id.epgProgress);
        BaseEpg now = stream.getNowEpg();
        if (now == null) {
            epgText.setText("");
            epgProgress.setVisibility(View.INVISIBLE);
        } else {
            epgText.setText(now.getTitle() + "  " + now.getFormattedStartEnd());
            epgProgress.setProgress((int) now.getProgressPercentage());
            epgProgress.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Fetches the EPG of the channels on screen (and the selected one) that have none yet or whose
     * current programme has ended, then redraws the rows and tells listener.
     */
    public void scheduleEpgRefresh(GridView gridView, final EpgUpdateFinished listener) {
        final List<LiveStream> due = new ArrayList<>();
        int last = Math.max(gridView.getLastVisiblePosition(), gridView.getSelectedItemPosition());
        for (int i = Math.max(gridView.getFirstVisiblePosition(), 0); i <= last && i < getCount(); i++) {
            LiveStream stream = (LiveStream) getItem(i);
            if (stream.mustRequestEpg() && !requesting.contains(stream)) {
                due.add(stream);
            }
        }
        if (due.isEmpty()) {
            listener.onFinished();
            return;
        }
        final int[] pending = {due.size()};
        for (final LiveStream stream : due) {
            requesting.add(stream);
            CalroriaPlayerAppV3.getInstance().getApiFactory().getMinimalEpgData(stream.getEpgChannelId(), 0, EPG_LIMIT, new ApiListenerV3() {
                @Override
                public void onGetMinimalEpgData(List<BaseEpg> baseEpgData) {
                    stream.setEpgList(baseEpgData);
                }

                @Override
                public void onComplete() {
                    requesting.remove(stream);
                    if (--pending[0] == 0) {
                        notifyDataSetChanged();
                        listener.onFinished();
                    }
                }
            });
        }
    }
}
