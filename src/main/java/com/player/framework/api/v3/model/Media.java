/*
 * Builds the bouquet tree that Jackson reads for live, VOD and series content, and cleans it
 * during construction. The creator constructor passes each incoming list through its trim method,
 * which edits that list in place. Bouquets without items are dropped. Each item is stamped with
 * its position inside its bouquet and with its bouquet's position. Sub-bouquets without streams
 * are dropped, and a synthetic "All" sub-bouquet that lists every item's id is put first, using
 * ids from the extract methods. The setters store lists as given, with none of this cleanup.
 */
package com.player.framework.api.v3.model;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Media extends BaseModel implements Serializable {

    /**
     * The constructor replaces these empty defaults. Each trim method returns a new empty list for
     * null input, so none of the three fields is null after construction.
     */
    private ArrayList<LiveBouquet> liveBouquets = new ArrayList<>();
    private ArrayList<VodBouquet> vodBouquets = new ArrayList<>();
    private ArrayList<SeriesBouquet> seriesBouquets = new ArrayList<>();

    /**
     * Jackson calls this with the three JSON arrays; a property absent from the JSON arrives as
     * null and ends up as an empty list.
     */
    @JsonCreator
    public Media(@JsonProperty("liveBouquets") ArrayList<LiveBouquet> liveBouquets,
                 @JsonProperty("vodBouquets") ArrayList<VodBouquet> vodBouquets,
                 @JsonProperty("seriesBouquets") ArrayList<SeriesBouquet> seriesBouquets) {
        this.liveBouquets = trimLive(liveBouquets);
        this.vodBouquets = trimVod(vodBouquets);
        this.seriesBouquets = trimSeries(seriesBouquets);
    }

    /**
     * Maps each live stream to a MainDto that carries only its id, keeping the bouquet's order;
     * the result backs the "All" sub-bouquet.
     */
    private ArrayList<MainDto> extractLiveIds(ArrayList<LiveStream> liveStreams) {
        ArrayList<MainDto> ids = new ArrayList<>();
        for (LiveStream stream : liveStreams) {
            ids.add(new MainDto(stream.getId()));
        }
        return ids;
    }

    /**
     * Same id mapping as extractLiveIds, applied to series.
     */
    private ArrayList<MainDto> extractSeriesIds(ArrayList<Series> series) {
        ArrayList<MainDto> ids = new ArrayList<>();
        for (Series stream : series) {
            ids.add(new MainDto(stream.getId()));
        }
        return ids;
    }

    /**
     * Same id mapping as extractLiveIds, applied to VOD streams.
     */
    private ArrayList<MainDto> extractVodIds(ArrayList<VodStream> vodStreams) {
        ArrayList<MainDto> ids = new ArrayList<>();
        for (VodStream stream : vodStreams) {
            ids.add(new MainDto(stream.getId()));
        }
        return ids;
    }

    /**
     * Edits the given list in place and returns it. Example: for [A with 0 streams, B with 2
     * streams], A is removed and i steps back to 0, so B is handled at index 0; its streams get
     * originalIndex 0 and 1 and bouquetIndex 0. A bouquet is indexed only after every earlier
     * empty bouquet is gone, so bouquetIndex matches the position in the returned list.
     */
    private ArrayList<LiveBouquet> trimLive(ArrayList<LiveBouquet> bouquets) {
        if (bouquets == null) {
            return new ArrayList<>();
        }
        for (int i = 0; i < bouquets.size(); i++) {
            if (bouquets.get(i).getLiveStreams().size() <= 0) {
                // Removal shifts the next bouquet into slot i, so i is decremented to examine that
                // bouquet instead of skipping it.
                bouquets.remove(i);
                i--;
            } else {
                // originalIndex is the stream's position inside this bouquet's own list.
                for (int j = 0; j < bouquets.get(i).getLiveStreams().size(); j++) {
                    bouquets.get(i).getLiveStreams().get(j).setOriginalIndex(j);
                    bouquets.get(i).getLiveStreams().get(j).setBouquetIndex(i);
                }
                // Empty sub-bouquets are dropped with the same step-back pattern. This runs before
                // "All" is added, so the synthetic entry is never checked here.
                for (int j = 0; j < bouquets.get(i).getSubBouquets().size(); j++) {
                    if (bouquets.get(i).getSubBouquets().get(j).getStreams().size() <= 0) {
                        bouquets.get(i).getSubBouquets().remove(j);
                        j--;
                    }
                }

                if (bouquets.get(i).getLiveStreams().size() > 0) {
                    SubBouquet allBouquet = new SubBouquet();
                    allBouquet.setName("All");
                    allBouquet.setStreams(extractLiveIds(bouquets.get(i).getLiveStreams()));
                    // Index 0 makes "All" the first sub-bouquet and shifts every other one up by
                    // one place.
                    bouquets.get(i).getSubBouquets().add(0, allBouquet);
                }
            }
        }
        return bouquets;
    }

    /**
     * Same cleanup as trimLive, applied to each bouquet's series list.
     */
    private ArrayList<SeriesBouquet> trimSeries(ArrayList<SeriesBouquet> bouquets) {
        if (bouquets == null) {
            return new ArrayList<>();
        }
        for (int i = 0; i < bouquets.size(); i++) {
            if (bouquets.get(i).getSeries().size() <= 0) {
                bouquets.remove(i);
                i--;
            } else {
                for (int j = 0; j < bouquets.get(i).getSeries().size(); j++) {
                    bouquets.get(i).getSeries().get(j).setOriginalIndex(j);
                    bouquets.get(i).getSeries().get(j).setBouquetIndex(i);
                }
                for (int j = 0; j < bouquets.get(i).getSubBouquets().size(); j++) {
                    if (bouquets.get(i).getSubBouquets().get(j).getStreams().size() <= 0) {
                        bouquets.get(i).getSubBouquets().remove(j);
                        j--;
                    }
                }

                if (bouquets.get(i).getSeries().size() > 0) {
                    SubBouquet allBouquet = new SubBouquet();
                    allBouquet.setName("All");
                    allBouquet.setStreams(extractSeriesIds(bouquets.get(i).getSeries()));
                    bouquets.get(i).getSubBouquets().add(0, allBouquet);
                }
            }
        }
        return bouquets;
    }

    /**
     * Same cleanup as trimLive, applied to each bouquet's VOD stream list.
     */
    private ArrayList<VodBouquet> trimVod(ArrayList<VodBouquet> bouquets) {
        if (bouquets == null) {
            return new ArrayList<>();
        }
        for (int i = 0; i < bouquets.size(); i++) {
            if (bouquets.get(i).getVodStreams().size() <= 0) {
                bouquets.remove(i);
                i--;
            } else {
                for (int j = 0; j < bouquets.get(i).getVodStreams().size(); j++) {
                    bouquets.get(i).getVodStreams().get(j).setOriginalIndex(j);
                    bouquets.get(i).getVodStreams().get(j).setBouquetIndex(i);
                }
                for (int j = 0; j < bouquets.get(i).getSubBouquets().size(); j++) {
                    if (bouquets.get(i).getSubBouquets().get(j).getStreams().size() <= 0) {
                        bouquets.get(i).getSubBouquets().remove(j);
                        j--;
                    }
                }

                if (bouquets.get(i).getVodStreams().size() > 0) {
                    SubBouquet allBouquet = new SubBouquet();
                    allBouquet.setName("All");
                    allBouquet.setStreams(extractVodIds(bouquets.get(i).getVodStreams()));
                    bouquets.get(i).getSubBouquets().add(0, allBouquet);
                }
            }
        }
        return bouquets;
    }

    public ArrayList<LiveBouquet> getLiveBouquets() {
        return this.liveBouquets;
    }

    public ArrayList<SeriesBouquet> getSeriesBouquets() {
        return this.seriesBouquets;
    }

    public ArrayList<VodBouquet> getVodBouquets() {
        return this.vodBouquets;
    }

    /**
     * Stores the list as given: no empty bouquets are dropped, no items are indexed and no "All"
     * sub-bouquet is added.
     */
    public void setLiveBouquets(ArrayList<LiveBouquet> liveBouquets) {
        this.liveBouquets = liveBouquets;
    }

    public void setSeriesBouquets(ArrayList<SeriesBouquet> seriesBouquets) {
        this.seriesBouquets = seriesBouquets;
    }

    public void setVodBouquets(ArrayList<VodBouquet> vodBouquets) {
        this.vodBouquets = vodBouquets;
    }
}
