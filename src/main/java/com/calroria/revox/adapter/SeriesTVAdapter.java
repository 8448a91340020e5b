/*
 * Shows series in a list or grid using one of two row layouts, chosen once at construction. The
 * poster layout shows an image, watch progress, a favorite marker and a rating. The linear layout
 * shows the name, a default logo, a favorite marker and a rating. getView reuses a recycled row by
 * reading its holder from the view tag and binds the series through bindHolder on every call.
 * onRangeChanged sorts the shared item list in place by release date, rating or name and then
 * redraws.
 */
package com.calroria.revox.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.calroria.revox.utils.AppUtils;
import com.calroria.tvplus.R;
import com.player.framework.api.v3.model.Series;
import com.player.framework.helper.DataHelper;
import com.player.framework.ui.adapter.BaseArrayAdapter;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SeriesTVAdapter extends BaseArrayAdapter {
    /**
     * Fixed after construction. getView and bindHolder both branch on it, and the holder casts in
     * bindHolder depend on every row having been built under the same value.
     */
    private boolean posterLayout;
    /**
     * Cleared of pending callbacks and messages in finalize when set.
     */
    private Handler handler;

    public SeriesTVAdapter(Context context, ArrayList<Series> items, boolean posterLayout) {
        super(context, items);
        this.posterLayout = posterLayout;
    }

    /**
     * Favorites are looked up under "SERIES_STREAM_PREFS", the same name SearchAdapter uses for
     * series results.
     */
    private void bindHolder(Series series, SeriesBaseViewHolder holder) {
        if (DataHelper.isFavorite(getContext(), series.getId(), "SERIES_STREAM_PREFS")) {
            holder.favoriteView.setImageResource(R.drawable.ic_fav_selected);
        } else {
            holder.favoriteView.setImageResource(R.drawable.ic_fav);
        }

        if (posterLayout) {
            // A null or empty poster skips the load, leaving the poster view as it was.
            if (series.getPoster() != null && !series.getPoster().equals("")) {
                // Picasso shows the placeholder while loading and the same drawable if the load
                // fails.
                Picasso.get().load(
                        resolveUrl("https://portal.example:2053/mwms/api/",series.getPoster()))
                        .placeholder(R.drawable.default_channel_svg)
                        .error(R.drawable.default_channel_svg)
                        .into(((SeriesPosterViewHolder) holder).posterView);
            }

            SeriesPosterViewHolder posterViewHolder = (SeriesPosterViewHolder) holder;
            // Both values are cast to int before use; for example, a total of 2700 and 900 watched
            // fills a third of the bar.
            posterViewHolder.progressBar.setMax((int) series.getTotalSeconds());
            posterViewHolder.progressBar.setProgress((int) series.getWatchedSeconds());
        } else {
            SeriesLinearViewHolder linearViewHolder = (SeriesLinearViewHolder) holder;
            linearViewHolder.nameView.setText(series.getName());
            // The linear layout always shows the default drawable rather than a loaded logo.
            linearViewHolder.logoView.setImageResource(R.drawable.default_channel_svg);
        }

        // Reset first so a recycled row never keeps the previous series' stars when this rating is
        // empty or not a number.
        holder.ratingBar.setRating(0);
        if (series.getRating() != null && !series.getRating().equals("")) {
            try {
                // The rating is halved to fit the bar, so "8.4" shows 4.2 stars; if parsing fails,
                // the rating stays at 0.
                holder.ratingBar.setRating(Float.parseFloat(series.getRating()) / 2);
            } catch (Exception ignored) {

            }
        }
    }

    @Override
    public void onRangeChanged(final int sortField, final int sortOrder) {
        // sortOrder 4 compares o1 to o2 and 5 swaps the operands for the reverse order. sortField
        // 1 sorts by release date, 2 by rating (as numbers, so "9.5" before "10") and 3 by name.
        // Any other field or order leaves compare at 0, and since Collections.sort is stable the
        // order then stays as it was.
        Collections.sort(getItems(), new Comparator<Series>() {
            @Override
            public int compare(Series o1, Series o2) {
                int compare = 0;
                if (sortOrder == 4) {
                    switch (sortField) {
                        case 1:
                            compare = o1.getReleaseDate().compareTo(o2.getReleaseDate());
                            break;
                        case 2:
                            compare = Float.compare(AppUtils.parseHalf(o1.getRating()), AppUtils.parseHalf(o2.getRating()));
                            break;
                        case 3:
                            compare = o1.getName().compareTo(o2.getName());
                            break;
                    }
                } else if (sortOrder == 5) {
                    switch (sortField) {
                        case 1:
                            compare = o2.getReleaseDate().compareTo(o1.getReleaseDate());
                            break;
                        case 2:
                            compare = Float.compare(AppUtils.parseHalf(o2.getRating()), AppUtils.parseHalf(o1.getRating()));
                            break;
                        case 3:
                            compare = o2.getName().compareTo(o1.getName());
                            break;
                    }
                }
                return compare;
            }
        });
        // The sort reorders getItems() itself, so every row must be rebound to its new position.
        notifyDataSetChanged();
    }

    @Override
    protected void finalize() throws Throwable {
        // Runs only when the adapter is garbage collected, so the time at which pending callbacks
        // are dropped is up to the collector.
        if(handler != null)
            handler.removeCallbacksAndMessages(null);
        super.finalize();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SeriesBaseViewHolder holder;
        Series series = (Series) getItems().get(position);
        View view;
        if (convertView == null) {
            if (posterLayout) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.template_tv_series_poster_item, parent, false);
                ImageView posterView = view.findViewById(R.id.seriesPosterImageView);
                TextView epgTimeView = view.findViewById(R.id.epgTimeTextView);
                ImageView favoriteView = view.findViewById(R.id.favImageView);
                RatingBar ratingBar = view.findViewById(R.id.rating);
                ProgressBar progressBar = view.findViewById(R.id.watchingProgress);
                holder = new SeriesPosterViewHolder((ViewGroup) view, posterView, epgTimeView, favoriteView, ratingBar, progressBar);
            } else {
                view = LayoutInflater.from(getContext()).inflate(R.layout.template_tv_series_linear_item, parent, false);
                TextView numberView = view.findViewById(R.id.channelNumberTextView);
                TextView nameView = view.findViewById(R.id.channelNameTextView);
                ImageView logoView = view.findViewById(R.id.channelLogoImageView);
                ImageView favoriteView = view.findViewById(R.id.favImageView);
                RatingBar ratingBar = view.findViewById(R.id.rating);
                holder = new SeriesLinearViewHolder((ViewGroup) view, numberView, nameView, logoView, favoriteView, ratingBar);
            }
            // Storing the holder on the view lets a recycled row skip the findViewById lookups.
            view.setTag(holder);
        } else {
            view = convertView;
            // A recycled row must come from this adapter in the same layout mode, because its tag
            // is cast to the base holder here and to the poster or linear subtype in bindHolder.
            holder = (SeriesBaseViewHolder) view.getTag();
        }

        // Every row the grid asks for is bound.
        bindHolder(series, holder);
        return view;
    }

    @Override
    public long getItemId(int position) {
        // Position-based ids change after onRangeChanged reorders the items.
        return position;
    }

    /**
     * Holds the views that both layouts bind: the favorite marker and the rating bar.
     */
    private class SeriesBaseViewHolder {
        ImageView favoriteView;
        RatingBar ratingBar;
    }

    private class SeriesPosterViewHolder extends SeriesBaseViewHolder {
        ImageView posterView;
        ProgressBar progressBar;

        /**
         * Keeps only the views bindHolder writes to.
         */
        private SeriesPosterViewHolder(ViewGroup parent, ImageView posterView, TextView epgTimeView, ImageView favoriteView, RatingBar ratingBar, ProgressBar progressBar) {
            this.posterView = posterView;
            this.favoriteView = favoriteView;
            this.ratingBar = ratingBar;
            this.progressBar = progressBar;
        }
    }

    private class SeriesLinearViewHolder extends SeriesBaseViewHolder {
        public ImageView logoView;
        TextView nameView;

        /**
         * Keeps only the name, logo, favorite and rating views that bindHolder sets for the linear
         * layout.
         */
        private SeriesLinearViewHolder(ViewGroup parent, TextView numberView, TextView nameView, ImageView logoView, ImageView favoriteView, RatingBar ratingBar) {
            this.nameView = nameView;
            this.logoView = logoView;
            this.favoriteView = favoriteView;
            this.ratingBar = ratingBar;
        }
    }


}
