/*
 * Shows VOD streams in a grid, either as poster tiles with a watch-progress bar or as numbered
 * text rows, with the style fixed when the adapter is built. getView inflates or reuses a row,
 * bindHolder fills the favorite icon, the artwork or the name and number, and the rating, and
 * poster rows then start loadWatchingStatus, whose API reply feeds updateProgress. The VodStream
 * objects in the backing list are shared state: the watch-status reply writes seconds into them,
 * and onRangeChanged reorders them in place before asking the grid to redraw.
 */
package com.calroria.revox.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.calroria.revox.utils.AppUtils;
import com.calroria.tvplus.R;
import com.player.framework.CalroriaPlayerAppV3;
import com.player.framework.api.v3.ApiListenerV3;
import com.player.framework.api.v3.model.VodStream;
import com.player.framework.api.v3.model.WatchData;
import com.player.framework.helper.DataHelper;
import com.player.framework.ui.adapter.BaseArrayAdapter;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

public class VodTvAdapter extends BaseArrayAdapter
{
    /**
     * Set only by the constructor, so every row this adapter inflates uses the same template and
     * holder class, and a recycled row's tag holds the holder type the bind code casts to.
     */
    private boolean posterLayout;
    private Handler handler;

    public VodTvAdapter(Context context, ArrayList<VodStream> items, boolean posterLayout)
    {
        super(context, items);
        this.posterLayout = posterLayout;
    }

    @Override
    protected void finalize() throws Throwable
    {
        if (handler != null)
        {
            handler.removeCallbacksAndMessages(null);
        }

        super.finalize();
    }

    /**
     * Ids are just positions, so once onRangeChanged reorders the list the same id names a
     * different stream.
     */
    @Override
    public long getItemId(int position)
    {
        return position;
    }

    /**
     * The parent is cast to GridView, so this adapter can only back a GridView; any other parent
     * throws ClassCastException.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        return createItemView(position, convertView, (GridView) parent);
    }

    /**
     * Recycled rows get their holder back from the view tag. Every row the grid asks for is bound.
     */
    public View createItemView(int position, View convertView, GridView gridView)
    {
        View rowView;
        VodStream stream = (VodStream) getItems().get(position);
        VodBaseViewHolder holder;

        // With no view to reuse, inflate the template that matches posterLayout and look up its
        // child views once, keeping them in a holder so later binds skip findViewById.
        if (convertView == null)
        {
            if (posterLayout)
            {
                rowView = LayoutInflater.from(getContext()).inflate(R.layout.template_tv_vod_poster_item, gridView, false);

                ImageView posterImage = rowView.findViewById(R.id.vodPosterImageView);
                TextView epgTime = rowView.findViewById(R.id.epgTimeTextView);
                ImageView favoriteImage = rowView.findViewById(R.id.favImageView);
                RatingBar ratingBar = rowView.findViewById(R.id.rating);
                ProgressBar progressBar = rowView.findViewById(R.id.watchingProgress);

                // The root view and the EPG time text are passed to the holder constructors but
                // not stored, so binding never touches the time text.
                holder = new VodPosterViewHolder((ViewGroup) rowView, posterImage, epgTime, favoriteImage, ratingBar, progressBar);
            }
            else
            {
                rowView = LayoutInflater.from(getContext()).inflate(R.layout.template_tv_vod_linear_item, gridView, false);

                TextView number = rowView.findViewById(R.id.channelNumberTextView);
                TextView name = rowView.findViewById(R.id.channelNameTextView);
                ImageView logoImage = rowView.findViewById(R.id.channelLogoImageView);
                TextView epgTime = rowView.findViewById(R.id.epgTimeTextView);
                ImageView favoriteImage = rowView.findViewById(R.id.favImageView);
                RatingBar ratingBar = rowView.findViewById(R.id.rating);

                holder = new VodLinearViewHolder((ViewGroup) rowView, number, name, logoImage, epgTime, favoriteImage, ratingBar);
            }

            rowView.setTag(holder);
        }
        else
        {
            rowView = convertView;
            holder = (VodBaseViewHolder) rowView.getTag();
        }

        // Binding first sets the bar from the seconds already held in the stream; the API reply
        // may adjust it later, and only updateProgress changes the bar's visibility.
        bindHolder(stream, holder);

        // Linear rows have no progress bar, so they never start a watch-status request; poster
        // rows start one on every bind, including when a row scrolls back into view.
        if (holder instanceof VodPosterViewHolder)
        {
            loadWatchingStatus(stream, ((VodPosterViewHolder) holder).progressBar);
        }

        return rowView;
    }

    /**
     * Fills the row from the stream in a fixed order: the favorite icon for both styles, then
     * either the poster image and progress or the name, number and placeholder logo depending on
     * the holder class, and the rating last.
     */
    private void bindHolder(VodStream stream, VodBaseViewHolder holder)
    {
        // favorite status
        if (DataHelper.isFavorite(getContext(), stream.getId(), "VOD_STREAM_PREFS"))
        {
            // The favorite lookup uses the stream id in the VOD_STREAM_PREFS group; both branches
            // set an icon, so a reused row never keeps the previous stream's icon.
            holder.favoriteImage.setImageResource(R.drawable.ic_fav_selected);
        }
        else
        {
            holder.favoriteImage.setImageResource(R.drawable.ic_fav);
        }

        if (holder instanceof VodPosterViewHolder)
        {
            if (stream.getPoster() != null && !stream.getPoster().equals(""))
            {
                // Both memory policies bypass Picasso's in-memory cache for reading and for
                // writing, so each bind requests the poster again; the placeholder shows while
                // loading and also replaces a failed load.
                Picasso.get()
                    .load(resolveUrl("https://tv.example:2053/mwms/api/", stream.getPoster()))
                    .placeholder(R.drawable.default_channel_svg)
                    .error(R.drawable.default_channel_svg)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .into(((VodPosterViewHolder) holder).posterImage);
            }
            ((VodPosterViewHolder) holder).progressBar.setMax((int) stream.getTotalSeconds());
            ((VodPosterViewHolder) holder).progressBar.setProgress((int) stream.getWatchedSeconds());
        }
        else if (holder instanceof VodLinearViewHolder)
        {
            ((VodLinearViewHolder) holder).nameText.setText(stream.getName());

            // originalIndex is zero-based and the shown number starts at 1; sorting in this
            // adapter does not change it, so the numbers travel with their streams.
            int number = stream.getOriginalIndex() + 1;
            // Numbers up to 99 get two digits: index 4 gives "05", while index 99 gives "100" with
            // no padding. Locale.ENGLISH keeps ASCII digits whatever the device locale.
            String numberText = (number <= 99) ? String.format(Locale.ENGLISH, "%02d", number) : String.valueOf(number);

            ((VodLinearViewHolder) holder).numberText.setText(numberText + ".");

            ((VodLinearViewHolder) holder).logoImage.setImageResource(R.drawable.default_channel_svg);
        }

        // Cleared first so a missing or unparsable rating does not leave the previous stream's
        // stars on a reused row.
        holder.ratingBar.setRating(0);

        if (stream.getRating() != null && !stream.getRating().equals(""))
        {
            try
            {
                // The parsed value is halved before display, so a rating of "7.4" shows as 3.7 on
                // the bar.
                holder.ratingBar.setRating(Float.parseFloat(stream.getRating()) / 2);
            }
            catch (Exception ex)
            {
                // an unparsable rating leaves the bar at zero
            }
        }
    }

    /**
     * Asks the API for this stream's watch status and then redraws the given bar. A null or empty
     * result keeps the stream's current seconds, but the bar is still refreshed. The bar is tagged
     * with the stream, so a reply that lands after the row was recycled for another stream leaves
     * the bar alone.
     */
    public void loadWatchingStatus(VodStream stream, ProgressBar progress)
    {
        progress.setTag(stream);
        CalroriaPlayerAppV3.getInstance().getApiFactory().getVodWatchingStatus(stream.getId(), new ApiListenerV3()
        {
            @Override
            public void onGetWatchingStatus(List<WatchData> watchStatusList)
            {
                if (watchStatusList != null && watchStatusList.size() > 0)
                {
                    // The seconds are written into the shared stream object, so the next bind of
                    // this item starts from them even when the bar check below fails.
                    stream.setTotalSeconds(watchStatusList.get(0).getTotalSeconds());
                    stream.setWatchedSeconds(watchStatusList.get(0).getWatchedSeconds());
                }

                if (progress.getTag() == stream)
                {
                    updateProgress(stream, progress);
                }
            }
        });
    }

    /**
     * Sets the bar's range to the stream's total seconds and shows the bar only once more than 30
     * seconds have been watched; less progress hides the bar and zeroes it.
     */
    public void updateProgress(VodStream stream, ProgressBar progress)
    {
        if (getItems() == null || stream == null || progress == null)
        {
            return;
        }

        progress.setMax((int) stream.getTotalSeconds());

        // The 30-second cut-off is inclusive: 30 watched seconds hide the bar, while 31 show it at
        // 31 out of the total.
        if (stream.getWatchedSeconds() <= 30)
        {
            progress.setVisibility(View.GONE);
            progress.setProgress(0);
        }
        else
        {
            progress.setVisibility(View.VISIBLE);
            progress.setProgress((int) stream.getWatchedSeconds());
        }
    }

    @Override
    public void onRangeChanged(final int sortField, final int sortOrder)
    {
        // Sorts the backing list in place. Fields 0 to 3 are created date, release date, rating
        // and name. Ratings compare as numbers, so "9.5" sorts before "10"; the other fields
        // compare as case-insensitive text.
        Collections.sort(getItems(), new Comparator<VodStream>()
        {
            @Override
            public int compare(VodStream lhs, VodStream rhs)
            {
                // Stays 0 when the order is neither 4 nor 5 or the field is outside 0 to 3, so
                // every pair compares equal and the stable sort leaves the list as it was.
                int compare = 0;

                // sort order 4 is ascending, 5 is descending
                if (sortOrder == 4)
                {
                    switch (sortField)
                    {
                        case 2:
                        {
                            compare = Float.compare(AppUtils.parseHalf(lhs.getRating()), AppUtils.parseHalf(rhs.getRating()));
                        }
                        break;

                        case 0:
                        {
                            // compareToIgnoreCase throws on null, so both streams need a non-null
                            // created date here, and likewise a non-null release date or name in
                            // those cases.
                            compare = lhs.getCreatedAt().compareToIgnoreCase(rhs.getCreatedAt());
                        }
                        break;

                        case 1:
                        {
                            compare = lhs.getReleaseDate().compareToIgnoreCase(rhs.getReleaseDate());
                        }
                        break;

                        case 3:
                        {
                            compare = lhs.getName().compareToIgnoreCase(rhs.getName());
                        }
                        break;
                    }
                }
                else if (sortOrder == 5)
                {
                    // The descending branch mirrors the ascending one with lhs and rhs swapped,
                    // rather than negating the result.
                    switch (sortField)
                    {
                        case 2:
                        {
                            compare = Float.compare(AppUtils.parseHalf(rhs.getRating()), AppUtils.parseHalf(lhs.getRating()));
                        }
                        break;

                        case 0:
                        {
                            compare = rhs.getCreatedAt().compareToIgnoreCase(lhs.getCreatedAt());
                        }
                        break;

                        case 1:
                        {
                            compare = rhs.getReleaseDate().compareToIgnoreCase(lhs.getReleaseDate());
                        }
                        break;

                        case 3:
                        {
                            compare = rhs.getName().compareToIgnoreCase(lhs.getName());
                        }
                        break;
                    }
                }

                return compare;
            }
        });

        // The list was reordered in place, so the grid must redraw; positions, and with them item
        // ids, now refer to different streams.
        notifyDataSetChanged();
    }

    /**
     * Fields shared by both row styles. numberText is set only by the linear holder and stays null
     * in poster holders.
     */
    private class VodBaseViewHolder
    {
        TextView numberText;
        ImageView favoriteImage;
        RatingBar ratingBar;
    }

    private class VodPosterViewHolder extends VodBaseViewHolder
    {
        ImageView posterImage;
        ProgressBar progressBar;

        private VodPosterViewHolder(ViewGroup rootView, ImageView posterImage, TextView epgTimeText,
                                    ImageView favoriteImage, RatingBar ratingBar, ProgressBar progressBar)
        {
            this.posterImage = posterImage;
            this.favoriteImage = favoriteImage;
            this.ratingBar = ratingBar;
            this.progressBar = progressBar;
        }
    }

    private class VodLinearViewHolder extends VodBaseViewHolder
    {
        TextView nameText;
        ImageView logoImage;

        private VodLinearViewHolder(ViewGroup rootView, TextView number, TextView name, ImageView logoImage,
                                    TextView epgTimeText, ImageView favoriteImage, RatingBar ratingBar)
        {
            this.numberText = number;
            this.nameText = name;
            this.logoImage = logoImage;
            this.favoriteImage = favoriteImage;
            this.ratingBar = ratingBar;
        }
    }
}
