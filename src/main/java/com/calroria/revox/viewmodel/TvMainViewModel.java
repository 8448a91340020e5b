/*
 * Holds the observable fields that the VOD, series and My list / History panels bind to, and fills
 * them in two steps: a set method writes what the catalogue item carries at once, then asks the
 * middleware for details and, for a VOD title, its watching status. selected holds the item chosen
 * last; the middleware callbacks write panel fields only while their item is still the selected
 * one, so a late answer for an earlier item does not replace what is on screen. Images go through
 * loadImage, which feeds an item's own image field and favHisImage together. refresh blanks every
 * panel when a section opens.
 */
package com.calroria.revox.viewmodel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import com.calroria.revox.utils.AppUtils;
import com.calroria.tvplus.R;
import com.player.framework.CalroriaException;
import com.player.framework.CalroriaPlayerAppV3;
import com.player.framework.api.v3.ApiListenerV3;
import com.player.framework.api.v3.model.BaseEpg;
import com.player.framework.api.v3.model.LiveStream;
import com.player.framework.api.v3.model.Series;
import com.player.framework.api.v3.model.VodData;
import com.player.framework.api.v3.model.VodStream;
import com.player.framework.api.v3.model.WatchData;
import com.player.framework.helper.DataHelper;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;
import java.util.List;

/**
 * The main screen's details panels: the selected VOD title (fragment_tv_vod), series
 * (fragment_tv_series) and My list / History item (fragment_tv_fav_his), filled from the catalogue
 * at once and from the middleware's details and watching status when they arrive.
 */
public class TvMainViewModel extends BaseViewModel {

    /**
     * Each vod field is watched by one slot of the VOD panel's binding; ObservableField.set
     * notifies only when the value differs, so writing the same text again brings no rebind.
     */
    public final ObservableField<String> vodName = new ObservableField<>("");
    public final ObservableField<Drawable> vodImage = new ObservableField<>();
    public final ObservableField<Float> vodRating = new ObservableField<>(0f);
    public final ObservableField<String> vodGenre = new ObservableField<>("");
    public final ObservableField<String> vodDirector = new ObservableField<>("");
    public final ObservableField<String> vodCast = new ObservableField<>("");
    public final ObservableField<String> vodPlot = new ObservableField<>("");
    public final ObservableField<String> vodDuration = new ObservableField<>("");
    /**
     * The VOD panel's progress bar takes vodTotalSeconds as its maximum and vodWatchedSeconds as
     * its progress.
     */
    public final ObservableInt vodTotalSeconds = new ObservableInt();
    public final ObservableInt vodWatchedSeconds = new ObservableInt();

    public final ObservableField<String> seriesName = new ObservableField<>("");
    /** The director line of the series panel. */
    public final ObservableField<String> seriesTitle = new ObservableField<>("");
    public final ObservableField<String> seriesYear = new ObservableField<>("");
    public final ObservableField<String> seriesGenre = new ObservableField<>("");
    public final ObservableField<String> seriesCast = new ObservableField<>("");
    public final ObservableField<String> seriesDescription = new ObservableField<>("");
    public final ObservableField<Float> seriesRating = new ObservableField<>(0f);
    public final ObservableField<Drawable> seriesImage = new ObservableField<>();
    /**
     * setSeries turns this on when a details request goes out; that request's onComplete turns it
     * off only if its series is still selected.
     */
    public final ObservableBoolean seriesLoading = new ObservableBoolean(false);

    /**
     * The favHis fields are shared: setInfo, setVodDetails and setSeriesDetails all write them, so
     * the last call wins.
     */
    public final ObservableField<String> favHisTitle = new ObservableField<>("");
    public final ObservableField<String> favHisSubtitle = new ObservableField<>("");
    public final ObservableField<Drawable> favHisImage = new ObservableField<>();
    public final ObservableField<Float> favHisRating = new ObservableField<>(0f);
    /** The live player with its EPG (Live tab) and the poster footer (VOD and Series tabs). */
    public final ObservableInt favHisContainerVisibility = new ObservableInt(View.VISIBLE);
    public final ObservableInt favHisFooterVisibility = new ObservableInt(View.GONE);

    /** Picasso holds its targets weakly; the pending ones are kept here. */
    private final List<Target> imageTargets = new ArrayList<>();
    /**
     * The item last passed to setLiveStream, setVodStream or setSeries, or null after refresh;
     * callbacks compare it by identity, not by equals.
     */
    private Object selected;

    public TvMainViewModel(Context context) {
        super(context);
    }

    /** Clears every panel for a section that has just opened: nothing is selected there yet. */
    public void refresh() {
        // Clearing selected first makes every answer still due for the previous item fail its
        // identity check.
        selected = null;
        visibility.set(View.GONE);
        setInfo("", "", "");
        // Blank models run the same code a real item does, so each vod and series field is
        // rewritten by the method that fills it.
        setVodDetails(new VodStream(), new VodData(""));
        setSeriesDetails(new Series(), new VodData(""));
        // Set apart because setVodDetails does not touch the seconds.
        vodTotalSeconds.set(0);
        vodWatchedSeconds.set(0);
        seriesLoading.set(false);
        // The same container and footer state setLiveStream uses.
        favHisContainerVisibility.set(View.VISIBLE);
        favHisFooterVisibility.set(View.GONE);
    }

    /** The My list / History panel: title, subtitle and the image at imageUrl ("" for none). */
    public void setInfo(String title, String subtitle, String imageUrl) {
        favHisTitle.set(title);
        favHisSubtitle.set(subtitle);
        // No caller of setInfo passes a rating, so the shared rating is reset here.
        favHisRating.set(0f);
        // A null field means only favHisImage receives the image.
        loadImage(imageUrl, null);
    }

    /** A channel of the Live tab: its name, the programme playing now (if its EPG is in) and logo. */
    public void setLiveStream(LiveStream stream) {
        selected = stream;
        favHisContainerVisibility.set(View.VISIBLE);
        favHisFooterVisibility.set(View.GONE);
        // A null programme leaves the subtitle empty.
        BaseEpg now = stream.getNowEpg();
        setInfo(stream.getName(), now == null ? "" : now.getTitle() + "  " + now.getFormattedStartEnd(),
                stream.hasIcon() ? stream.getIcon() : "");
    }

    /** Shows the title at once, then its details and watched position from the middleware. */
    public void setVodStream(final VodStream stream) {
        selected = stream;
        favHisContainerVisibility.set(View.GONE);
        favHisFooterVisibility.set(View.VISIBLE);
        // An empty VodData first blanks the previous title's genre, director, cast and plot, so
        // they are not shown under the new name while details load.
        setVodDetails(stream, new VodData(""));
        // Negative values are raised to 0, for example -1 becomes 0, before the cast to int.
        vodTotalSeconds.set((int) Math.max(stream.getTotalSeconds(), 0));
        vodWatchedSeconds.set((int) Math.max(stream.getWatchedSeconds(), 0));
        // The details id is looked up by the current language; with none for it, no details
        // request is made and the panel keeps the blank details.
        String tmdbId = stream.getLanguagesTmdbIdMap().get(DataHelper.getLanguage(context));
        if (tmdbId != null) {
            CalroriaPlayerAppV3.getInstance().getApiFactory().getVodData(tmdbId, new ApiListenerV3() {
                @Override
                public void onGetVodData(VodData vodData) {
                    // Answers for an item no longer selected are dropped, and a null VodData
                    // leaves the blank details as they are.
                    if (selected == stream && vodData != null) {
                        setVodDetails(stream, vodData);
                    }
                }

                @Override
                public void onError(CalroriaException exception) {
                    showError(stream, exception);
                }
            });
        }
        // The watching status is asked for whether or not a details id exists, since it is keyed
        // by the stream's own id.
        CalroriaPlayerAppV3.getInstance().getApiFactory().getVodWatchingStatus(stream.getId(), new ApiListenerV3() {
            @Override
            public void onGetWatchingStatus(List<WatchData> watchStatusList) {
                if (watchStatusList == null || watchStatusList.isEmpty()) {
                    return;
                }
                // Only the first entry is used; it is stored on the stream even when another item
                // is selected by now, so setVodStream shows it at once when this title is chosen
                // again.
                stream.setTotalSeconds(watchStatusList.get(0).getTotalSeconds());
                stream.setWatchedSeconds(watchStatusList.get(0).getWatchedSeconds());
                if (selected == stream) {
                    vodTotalSeconds.set((int) stream.getTotalSeconds());
                    vodWatchedSeconds.set((int) stream.getWatchedSeconds());
                }
            }

            @Override
            public void onError(CalroriaException exception) {
                showError(stream, exception);
            }
        });
    }

    /** Shows the series at once with a spinner, then its details from the middleware. */
    public void setSeries(final Series series) {
        selected = series;
        favHisContainerVisibility.set(View.GONE);
        favHisFooterVisibility.set(View.VISIBLE);
        setSeriesDetails(series, new VodData(""));
        String tmdbId = series.getLanguagesTmdbIdMap().get(DataHelper.getLanguage(context));
        // Without an id for the language no details request goes out, so the spinner is not turned
        // on.
        if (tmdbId == null) {
            return;
        }
        seriesLoading.set(true);
        CalroriaPlayerAppV3.getInstance().getApiFactory().getVodData(tmdbId, new ApiListenerV3() {
            @Override
            public void onGetVodData(VodData vodData) {
                if (selected == series && vodData != null) {
                    setSeriesDetails(series, vodData);
                }
            }

            @Override
            public void onError(CalroriaException exception) {
                showError(series, exception);
            }

            @Override
            public void onComplete() {
                // The check stops a finished request for an earlier series from hiding the spinner
                // of a newer one still loading.
                if (selected == series) {
                    seriesLoading.set(false);
                }
            }
        });
    }

    /**
     * Fills the VOD panel and the shared My list / History fields from the stream (name, rating,
     * release date, poster) and from vodData (genre, director, cast, plot, duration); a null
     * detail string becomes "".
     */
    public void setVodDetails(VodStream stream, VodData vodData) {
        vodName.set(stream.getName());
        vodRating.set(AppUtils.parseHalf(stream.getRating()));
        vodGenre.set(orEmpty(vodData.getGenre()));
        vodDirector.set(orEmpty(vodData.getDirector()));
        vodCast.set(orEmpty(vodData.getCast()));
        vodPlot.set(orEmpty(vodData.getPlot()));
        vodDuration.set(join(stream.getReleaseDate(), vodData.getDuration()));
        favHisTitle.set(stream.getName());
        favHisSubtitle.set(orEmpty(vodData.getPlot()));
        // Copies the rating just set, so both panels show the same value.
        favHisRating.set(vodRating.get());
        loadImage(stream.hasPoster() ? stream.getPoster() : "", vodImage);
    }

    /**
     * Works like setVodDetails for a series; the director goes to seriesTitle, and the release
     * date is written as it is, without orEmpty.
     */
    public void setSeriesDetails(Series series, VodData vodData) {
        seriesName.set(series.getName());
        seriesYear.set(series.getReleaseDate());
        seriesRating.set(AppUtils.parseHalf(series.getRating()));
        seriesGenre.set(orEmpty(vodData.getGenre()));
        seriesCast.set(orEmpty(vodData.getCast()));
        seriesTitle.set(orEmpty(vodData.getDirector()));
        seriesDescription.set(orEmpty(vodData.getPlot()));
        favHisTitle.set(series.getName());
        favHisSubtitle.set(orEmpty(vodData.getPlot()));
        favHisRating.set(seriesRating.get());
        // A series with a null id gets no poster: the empty path clears seriesImage and
        // favHisImage.
        loadImage(series.getId() == null ? "" : series.getPoster(), seriesImage);
    }

    /**
     * An error for an item no longer selected is dropped, so it cannot appear over the current
     * one.
     */
    private void showError(Object item, CalroriaException exception) {
        if (selected == item) {
            showMessage(exception.getMessage(), MESSAGE_TYPE_ERROR);
        }
    }

    /**
     * Loads the image at path (relative to the middleware) into field and the My list / History
     * panel; an empty path clears both.
     */
    private void loadImage(String path, final ObservableField<Drawable> field) {
        // An empty path clears the images without any Picasso request.
        if (path == null || path.isEmpty()) {
            if (field != null) {
                field.set(null);
            }
            favHisImage.set(null);
            return;
        }
        String base = CalroriaPlayerAppV3.getInstance().getServerUrl();
        // The "http" test also covers "https"; a relative path is joined to the server URL with
        // exactly one slash added, so base b and path p.png give b/p.png whether or not b ends in
        // "/".
        String url = path.startsWith("http") ? path : (base.endsWith("/") ? base : base + "/") + path;
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // A target leaves the list once its load ends; onPrepareLoad keeps it, since the
                // load is still running then.
                imageTargets.remove(this);
                show(new BitmapDrawable(context.getResources(), bitmap));
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                imageTargets.remove(this);
                // errorDrawable is the default_channel_svg set as the error image below.
                show(errorDrawable);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                show(placeHolderDrawable);
            }

            private void show(Drawable drawable) {
                if (field != null) {
                    field.set(drawable);
                }
                favHisImage.set(drawable);
            }
        };
        // Added before into(), because a cached bitmap can be delivered inside into() itself;
        // adding afterwards would put a finished target back into the list after its remove had
        // run.
        imageTargets.add(target);
        Picasso.get().load(url).placeholder(R.drawable.default_channel_svg).error(R.drawable.default_channel_svg).into(target);
    }

    private static String orEmpty(String value) {
        return value == null ? "" : value;
    }

    /**
     * Example: release date "2019" and duration "120 min" give "2019  |  120 min"; when either is
     * null or empty the other is returned alone, and both missing give "".
     */
    private static String join(String first, String second) {
        if (first == null || first.isEmpty()) {
            return orEmpty(second);
        }
        return second == null || second.isEmpty() ? first : first + "  |  " + second;
    }
}
