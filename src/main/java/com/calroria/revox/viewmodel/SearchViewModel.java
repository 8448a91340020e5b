package com.calroria.revox.viewmodel;

import android.content.Context;

import com.player.framework.api.v3.model.BaseStream;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Search over the catalogue's live channels, VOD titles and series by name.
 */
public class SearchViewModel {

    public SearchViewModel(Context context) {
    }

    /** The streams whose name holds the query, ignoring case, in the order given. */
    public ArrayList<BaseStream> search(ArrayList<BaseStream> streams, String query) {
        ArrayList<BaseStream> results = new ArrayList<>();
        String wanted = query.trim().toLowerCase(Locale.ROOT);
        for (BaseStream stream : streams) {
            if (stream.getName() != null && stream.getName().toLowerCase(Locale.ROOT).contains(wanted)) {
                results.add(stream);
            }
        }
        return results;
    }
}
