/*
 * Resolves lists of live, VOD and series entries out of the Media tree held at construction. The
 * section methods pick a bouquet and sub-bouquet by index, then turn the sub-bouquet's id
 * references into that bouquet's full stream objects. The saved methods load a list of ids from
 * preferences through DataHelper and look each one up among the streams of every bouquet. Every
 * public method returns a new list, empty rather than null when nothing is found or the tree
 * cannot be read.
 */
package com.player.framework.api.v3;

import android.content.Context;

import com.player.framework.api.v3.model.LiveBouquet;
import com.player.framework.api.v3.model.LiveStream;
import com.player.framework.api.v3.model.MainDto;
import com.player.framework.api.v3.model.Media;
import com.player.framework.api.v3.model.Series;
import com.player.framework.api.v3.model.SeriesBouquet;
import com.player.framework.api.v3.model.SubBouquet;
import com.player.framework.api.v3.model.VodBouquet;
import com.player.framework.api.v3.model.VodStream;
import com.player.framework.helper.DataHelper;

import java.util.ArrayList;
import java.util.Collection;

public class ApiExtractorV3 {

    //<editor-fold desc="members">
    private Media media;
    /**
     * Read only by the saved methods, as the context DataHelper.loadList needs.
     */
    private Context context;
    //</editor-fold>

    //<editor-fold desc="Ctor">
    public ApiExtractorV3(Context context, Media media) {
        this.context = context;
        // Media may be null: getAll methods check for it, and the extract methods catch the
        // resulting exception.
        this.media = media;
    }
    //</editor-fold>

    //<editor-fold desc="Public">
    public ArrayList<LiveStream> extractLiveStreams(int bouquetIndex, int subBouquetIndex) {
        ArrayList<LiveStream> streamListForSection = new ArrayList<>();
        LiveBouquet selectedBouquet;
        ArrayList<MainDto> streamDtoListForSection;

        // Any failure here, whether media is null, an index is out of range or a list is null,
        // ends in an empty list instead of an exception.
        try {
            selectedBouquet = media.getLiveBouquets().get(bouquetIndex);
            SubBouquet selectedSubBouquet = selectedBouquet.getSubBouquets().get(subBouquetIndex);
            streamDtoListForSection = selectedSubBouquet.getStreams();
        } catch (Exception exception) {
            return streamListForSection;
        }

        // A sub-bouquet with no references skips the search.
        if (streamDtoListForSection.size() <= 0) {
            return streamListForSection;
        }

        // innerloop
        for (MainDto streamDto : streamDtoListForSection) {
            // Each reference is compared, ignoring case, with every stream of the same bouquet, so
            // the result follows the sub-bouquet's order, and a reference matching two streams
            // adds both. For example, references ["B","a"] against streams [a,b] give [b,a].
            for (LiveStream streamV2 : selectedBouquet.getLiveStreams()) {
                if (streamDto.getId().equalsIgnoreCase(streamV2.getId())) {
                    streamListForSection.add(streamV2);
                }
            }
        }
        return streamListForSection;
    }

    /**
     * Same matching as extractLiveStreams, over the VOD bouquets and their VOD streams.
     */
    public ArrayList<VodStream> extractVodStreams(int bouquetIndex, int subBouquetIndex) {
        ArrayList<VodStream> streamListForSection = new ArrayList<>();
        VodBouquet selectedBouquet;
        ArrayList<MainDto> streamDtoListForSection;
        try {
            selectedBouquet = media.getVodBouquets().get(bouquetIndex);
            SubBouquet selectedSubBouquet = selectedBouquet.getSubBouquets().get(subBouquetIndex);
            streamDtoListForSection = selectedSubBouquet.getStreams();
        } catch (Exception exception) {
            return streamListForSection;
        }

        if (streamDtoListForSection.size() <= 0) {
            return streamListForSection;
        }

        // innerloop
        for (MainDto streamDto : streamDtoListForSection) {
            for (VodStream streamV2 : selectedBouquet.getVodStreams()) {
                if (streamDto.getId().equalsIgnoreCase(streamV2.getId())) {
                    streamListForSection.add(streamV2);
                }
            }
        }
        return streamListForSection;
    }

    /**
     * Same matching as extractLiveStreams, over the series bouquets and their series.
     */
    public ArrayList<Series> extractSerieses(int bouquetIndex, int subBouquetIndex) {
        ArrayList<Series> streamListForSection = new ArrayList<>();
        SeriesBouquet selectedBouquet;
        ArrayList<MainDto> streamDtoListForSection;
        try {
            selectedBouquet = media.getSeriesBouquets().get(bouquetIndex);
            SubBouquet selectedSubBouquet = selectedBouquet.getSubBouquets().get(subBouquetIndex);
            streamDtoListForSection = selectedSubBouquet.getStreams();
        } catch (Exception exception) {
            return streamListForSection;
        }

        if (streamDtoListForSection.size() <= 0) {
            return streamListForSection;
        }

        // innerloop
        for (MainDto streamDto : streamDtoListForSection) {
            for (Series streamV2 : selectedBouquet.getSeries()) {
                if (streamDto.getId().equalsIgnoreCase(streamV2.getId())) {
                    streamListForSection.add(streamV2);
                }
            }
        }
        return streamListForSection;
    }

    /**
     * Ids saved under key in the live-stream preferences become streams in saved order. Matching
     * is case-sensitive, the first match wins, and ids with no stream are dropped.
     */
    public ArrayList<LiveStream> getSavedLiveStreams(String key) {
        ArrayList<LiveStream> streamList = new ArrayList<>();
        Collection<String> ids = DataHelper.loadList(context, "LIVE_STREAM_PREFS", key);
        for (String id : ids) {
            // The flattened list of all live streams is rebuilt once for each saved id.
            for (LiveStream liveStream : getAllLiveStreams()) {
                if (liveStream.getId().equals(id)) {
                    streamList.add(liveStream);
                    break;
                }

            }
        }
        return streamList;
    }

    /**
     * Same lookup as getSavedLiveStreams, using the VOD preferences and all VOD streams.
     */
    public ArrayList<VodStream> getSavedVodStreams(String key) {
        ArrayList<VodStream> streamList = new ArrayList<>();
        Collection<String> ids = DataHelper.loadList(context, "VOD_STREAM_PREFS", key);
        for (String id : ids) {
            for (VodStream vodStream : getAllVodStreams()) {
                if (vodStream.getId().equals(id)) {
                    streamList.add(vodStream);
                    break;
                }

            }
        }
        return streamList;
    }

    /**
     * Same lookup as getSavedLiveStreams, using the series preferences and all series.
     */
    public ArrayList<Series> getSavedSeries(String key) {
        ArrayList<Series> streamList = new ArrayList<>();
        Collection<String> ids = DataHelper.loadList(context, "SERIES_STREAM_PREFS", key);
        for (String id : ids) {
            for (Series series : getAllSeries()) {
                if (series.getId().equals(id)) {
                    streamList.add(series);
                    break;
                }

            }
        }
        return streamList;
    }

    /**
     * Concatenates each bouquet's streams in bouquet order; a stream listed in two bouquets
     * appears twice.
     */
    public ArrayList<LiveStream> getAllLiveStreams() {
        ArrayList<LiveStream> liveStreamsList = new ArrayList<>();
        if (media == null) {
            return liveStreamsList;
        }
        for (LiveBouquet liveBouquet : media.getLiveBouquets()) {
            liveStreamsList.addAll(liveBouquet.getLiveStreams());
        }

        return liveStreamsList;
    }

    public ArrayList<VodStream> getAllVodStreams() {
        ArrayList<VodStream> vodStreamsList = new ArrayList<>();
        if (media == null) {
            return vodStreamsList;
        }
        for (VodBouquet vodBouquet : media.getVodBouquets()) {
            vodStreamsList.addAll(vodBouquet.getVodStreams());
        }

        return vodStreamsList;
    }

    public ArrayList<Series> getAllSeries() {
        ArrayList<Series> seriesList = new ArrayList<>();
        if (media == null) {
            return seriesList;
        }
        for (SeriesBouquet seriesBouquet : media.getSeriesBouquets()) {
            seriesList.addAll(seriesBouquet.getSeries());
        }

        return seriesList;
    }
    //</editor-fold>
}
