/*
 * Answers queries over a Media tree of live, VOD and series bouquets. Each bouquet holds full
 * stream objects and a list of sub-bouquets whose entries are id-only DTOs. Each query comes in
 * three parallel copies, one per stream kind. The extract methods use a bouquet and sub-bouquet
 * index to turn that sub-bouquet's DTO ids into full streams. The location methods run the other
 * way, from an id to its indexes. The saved methods read id lists through DataHelper using the
 * context, then resolve them against the flattened stream lists that the getAll methods build.
 */
package com.player.framework.api.v2;

import android.content.Context;

import com.player.framework.api.v2.model.LiveBouquet;
import com.player.framework.api.v2.model.LiveStream;
import com.player.framework.api.v2.model.MainDto;
import com.player.framework.api.v2.model.Media;
import com.player.framework.api.v2.model.Series;
import com.player.framework.api.v2.model.SeriesBouquet;
import com.player.framework.api.v2.model.StreamSearchResult;
import com.player.framework.api.v2.model.SubBouquet;
import com.player.framework.api.v2.model.VodBouquet;
import com.player.framework.api.v2.model.VodStream;
import com.player.framework.helper.DataHelper;

import java.util.ArrayList;
import java.util.Collection;

public class ApiExtractorV2 {

    //<editor-fold desc="Constants">
    public static final int STREAM_TYPE_LIVE = 1;
    public static final int STREAM_TYPE_VOD = 2;
    public static final int STREAM_TYPE_SERIES = 3;
    //</editor-fold>

    //<editor-fold desc="members">
    private Media media;
    /**
     * Used only by the saved-stream methods, which pass it to DataHelper.loadList.
     */
    private Context context;
    //</editor-fold>

    //<editor-fold desc="Ctor">
    public ApiExtractorV2(Context context, Media media) {
        this.context = context;
        this.media = media;
    }
    //</editor-fold>

    //<editor-fold desc="Public">
    public ArrayList<LiveStream> extractLiveStreams(int bouquetIndex, int subBouquetIndex) {
        ArrayList<LiveStream> streamListForSection = new ArrayList<>();
        LiveBouquet selectedBouquet;
        ArrayList<MainDto> streamDtoListForSection;

        // Any exception while choosing the bouquet and sub-bouquet, such as an index out of range
        // or a null media, returns an empty list instead of propagating.
        try {
            selectedBouquet = media.getLiveBouquets().get(bouquetIndex);
            SubBouquet selectedSubBouquet = selectedBouquet.getSubBouquets().get(subBouquetIndex);
            streamDtoListForSection = selectedSubBouquet.getStreams();
        } catch (Exception exception) {
            return streamListForSection;
        }

        // An empty sub-bouquet returns here with the empty result list.
        if (streamDtoListForSection.size() <= 0) {
            return streamListForSection;
        }

        // innerloop
        for (MainDto streamDto : streamDtoListForSection) {
            for (LiveStream streamV2 : selectedBouquet.getLiveStreams()) {
                if (streamDto.getId().equalsIgnoreCase(streamV2.getId())) {
                    streamListForSection.add(streamV2);
                }
            }
        }
        return streamListForSection;
    }

    /**
     * Same lookup as extractLiveStreams, run over VOD bouquets and their VOD streams.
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
     * Same lookup as extractLiveStreams, run over series bouquets and their series.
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
     * Scans bouquets, then sub-bouquets, then DTOs in order, and returns the first position whose
     * id matches exactly. Unlike the extract methods, this match is case-sensitive. A stream
     * listed at bouquet 2, sub-bouquet 0, position 5 gives (2, 0, 5). The first two indexes fit
     * extractLiveStreams, but k indexes the DTO list, which can differ from the stream's place in
     * the extracted list when DTOs go unmatched. With no match, the result comes from the
     * no-argument constructor.
     */
    public StreamSearchResult getLiveStreamLocation(String id) {
        ArrayList<LiveBouquet> mainBouquets = media.getLiveBouquets();

        for (int i = 0; i < mainBouquets.size(); i++) {
            for (int j = 0; j < mainBouquets.get(i).getSubBouquets().size(); j++) {
                for (int k = 0; k < mainBouquets.get(i).getSubBouquets().get(j).getStreams().size(); k++) {
                    if (mainBouquets.get(i).getSubBouquets().get(j).getStreams().get(k).getId().equals(id)) {
                        return new StreamSearchResult(i, j, k);
                    }
                }
            }
        }

        return new StreamSearchResult();
    }

    /**
     * Same search over VOD bouquets; the default result is built up front and returned only when
     * nothing matches.
     */
    public StreamSearchResult getVodStreamLocation(String id) {
        ArrayList<VodBouquet> mainBouquets = media.getVodBouquets();
        StreamSearchResult result = new StreamSearchResult();

        for (int i = 0; i < mainBouquets.size(); i++) {
            for (int j = 0; j < mainBouquets.get(i).getSubBouquets().size(); j++) {
                for (int k = 0; k < mainBouquets.get(i).getSubBouquets().get(j).getStreams().size(); k++) {
                    if (mainBouquets.get(i).getSubBouquets().get(j).getStreams().get(k).getId().equals(id)) {
                        return new StreamSearchResult(i, j, k);
                    }
                }
            }
        }

        return result;
    }

    /**
     * Same search over series bouquets, with the same exact, case-sensitive match and default
     * result.
     */
    public StreamSearchResult getSeriesLocation(String id) {
        ArrayList<SeriesBouquet> mainBouquets = media.getSeriesBouquets();
        StreamSearchResult result = new StreamSearchResult();

        for (int i = 0; i < mainBouquets.size(); i++) {
            for (int j = 0; j < mainBouquets.get(i).getSubBouquets().size(); j++) {
                for (int k = 0; k < mainBouquets.get(i).getSubBouquets().get(j).getStreams().size(); k++) {
                    if (mainBouquets.get(i).getSubBouquets().get(j).getStreams().get(k).getId().equals(id)) {
                        return new StreamSearchResult(i, j, k);
                    }
                }
            }
        }

        return result;
    }

    /**
     * Loads the saved ids stored under key in LIVE_STREAM_PREFS and maps each id to the first live
     * stream with an exactly equal id. The result keeps the saved order and drops ids with no
     * stream. getAllLiveStreams is rebuilt for every saved id, so 20 ids flatten the whole tree 20
     * times.
     */
    public ArrayList<LiveStream> getSavedLiveStreams(String key) {
        ArrayList<LiveStream> streamList = new ArrayList<>();
        Collection<String> ids = DataHelper.loadList(context, "LIVE_STREAM_PREFS", key);
        for (String id : ids) {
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
     * Same resolution as getSavedLiveStreams, reading ids from VOD_STREAM_PREFS and matching them
     * against getAllVodStreams.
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
     * Same resolution as getSavedLiveStreams, reading ids from SERIES_STREAM_PREFS and matching
     * them against getAllSeries.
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
     * Joins every bouquet's full stream list in bouquet order. A null media gives an empty list
     * here, but the search, by-id and location methods do not check for null media.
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

    public ArrayList<LiveStream> searchLiveStreams(String query) {
        ArrayList<LiveStream> results = new ArrayList<>();
        // Lowercases both the query and each name with the default locale, so matching ignores
        // case. An empty query matches every stream, and a null query throws before the loop
        // starts.
        query = query.toLowerCase();
        for (LiveBouquet bouquet : media.getLiveBouquets()) {
            for (LiveStream stream : bouquet.getLiveStreams()) {
                if (stream.getName().toLowerCase().contains(query)) {
                    results.add(stream);
                }
            }
        }
        return results;
    }

    public ArrayList<VodStream> searchVodStreams(String query) {
        ArrayList<VodStream> results = new ArrayList<>();
        // Same case-insensitive substring match as searchLiveStreams, over VOD streams.
        query = query.toLowerCase();
        for (VodBouquet bouquet : media.getVodBouquets()) {
            for (VodStream stream : bouquet.getVodStreams()) {
                if (stream.getName().toLowerCase().contains(query)) {
                    results.add(stream);
                }
            }
        }
        return results;
    }

    public ArrayList<Series> searchSeries(String query) {
        ArrayList<Series> results = new ArrayList<>();
        // Same case-insensitive substring match as searchLiveStreams, over series.
        query = query.toLowerCase();
        for (SeriesBouquet bouquet : media.getSeriesBouquets()) {
            for (Series vodStream : bouquet.getSeries()) {
                if (vodStream.getName().toLowerCase().contains(query)) {
                    results.add(vodStream);
                }
            }
        }
        return results;
    }

    /**
     * Returns the first stream, in bouquet order, whose id equals the argument exactly, or null
     * when none matches. equals is called on the stream's id, so a null argument matches nothing.
     */
    public LiveStream getLiveStreamById(String id) {
        for (LiveBouquet bouquet : media.getLiveBouquets()) {
            for (LiveStream stream : bouquet.getLiveStreams()) {
                if (stream.getId().equals(id)) {
                    return stream;
                }
            }
        }
        return null;
    }

    /**
     * Same exact-id lookup as getLiveStreamById, over VOD bouquets, returning null when absent.
     */
    public VodStream getVodStreamById(String id) {
        for (VodBouquet bouquet : media.getVodBouquets()) {
            for (VodStream stream : bouquet.getVodStreams()) {
                if (stream.getId().equals(id)) {
                    return stream;
                }
            }
        }
        return null;
    }

    /**
     * Same exact-id lookup as getLiveStreamById, over series bouquets, returning null when absent.
     */
    public Series getSeriesById(String id) {
        for (SeriesBouquet bouquet : media.getSeriesBouquets()) {
            for (Series stream : bouquet.getSeries()) {
                if (stream.getId().equals(id)) {
                    return stream;
                }
            }
        }
        return null;
    }
    //</editor-fold>
}
