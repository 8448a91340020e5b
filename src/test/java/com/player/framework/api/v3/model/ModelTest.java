/*
 * Checks V3 model classes without a server. When Jackson builds a Media, empty bouquets and
 * sub-bouquets are dropped, an "All" sub-bouquet is put first, each stream gets index fields, and
 * missing lists become empty. A new EpgData has null title and description. A BaseRequest field
 * set after its timestamp reads back changed, and BaseModel.decryptValues with that same timestamp
 * restores it, including inside nested lists.
 */
package com.player.framework.api.v3.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModelTest {

    @Test
    public void mediaDropsEmptyBouquetsAndPutsAllFirst() throws Exception {
        // The Empty bouquet has no streams, News has two streams and three sub-bouquets of which
        // two are empty, vodBouquets is null and seriesBouquets is absent.
        String json = "{\"liveBouquets\":["
                + "{\"name\":\"Empty\",\"liveStreams\":[]},"
                + "{\"name\":\"News\",\"liveStreams\":[{\"id\":\"a\"},{\"id\":\"b\"}],"
                + "\"subBouquets\":[{\"name\":\"Gone\",\"streams\":[]},{\"name\":\"Also gone\",\"streams\":[]},"
                + "{\"name\":\"Local\",\"streams\":[{\"id\":\"b\"}]}]}],"
                + "\"vodBouquets\":null}";
        Media media = new ObjectMapper().readValue(json, Media.class);

        assertEquals(1, media.getLiveBouquets().size());
        LiveBouquet news = media.getLiveBouquets().get(0);
        // bouquetIndex is counted after empty bouquets are dropped: News was second in the JSON
        // but gets 0. originalIndex is the stream's position within its list.
        assertEquals(0, news.getLiveStreams().get(0).getBouquetIndex());
        assertEquals(1, news.getLiveStreams().get(1).getOriginalIndex());
        // The two empty sub-bouquets are dropped and "All" is added, so 3 - 2 + 1 = 2 remain.
        // "All" holds the bouquet's own streams, so its second entry is "b".
        assertEquals(2, news.getSubBouquets().size());
        assertEquals("All", news.getSubBouquets().get(0).getName());
        assertEquals("b", news.getSubBouquets().get(0).getStreams().get(1).getId());
        assertEquals("Local", news.getSubBouquets().get(1).getName());
        // A null vodBouquets and an absent seriesBouquets both become empty lists rather than
        // null.
        assertEquals(0, media.getVodBouquets().size());
        assertEquals(0, media.getSeriesBouquets().size());
    }

    @Test
    public void programmesWithoutTitleOrDescriptionReadAsNull() {
        EpgData epg = new EpgData();
        assertNull(epg.getTitle());
        assertNull(epg.getDescription());
        assertTrue(epg.toString().contains("title='null'"));
        assertNull(new FullEpg().getTitle());
    }

    @Test
    public void requestFieldsDecryptWithTheirTimestamp() {
        // The timestamp is set first, and the same value is passed to decryptValues below. mac1
        // reads back changed, while the prefix reads back as set.
        BaseRequest request = new BaseRequest();
        request.setTimestamp(1700000000123L);
        request.setMac1("00:11:22:33:44:55");
        request.setPrefix("tv");
        String sent = request.getMac1();
        assertNotEquals("00:11:22:33:44:55", sent);
        assertEquals("tv", request.getPrefix());

        Echo received = new Echo();
        received.value = sent;
        received.children.add(new Echo());
        received.children.get(0).value = sent;
        // Decrypts the top-level value and the value inside the child Echo held in the list.
        received.decryptValues(1700000000123L);
        assertEquals("00:11:22:33:44:55", received.value);
        assertEquals("00:11:22:33:44:55", received.children.get(0).value);
    }

    /**
     * A minimal BaseModel subclass, with one String and a list of its own type, used to show that
     * decryptValues reaches Strings nested in list elements.
     */
    static class Echo extends BaseModel {
        String value;
        java.util.ArrayList<Echo> children = new java.util.ArrayList<>();
    }
}
