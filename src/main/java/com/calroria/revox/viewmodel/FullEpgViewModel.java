package com.calroria.revox.viewmodel;

import android.content.Context;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableField;

/**
 * The full EPG screen's bound state: the text under the programme list, which shows the
 * description of the selected programme.
 */
public class FullEpgViewModel extends BaseObservable {

    /** What the screen that owns this model answers to; the full EPG screen needs nothing back. */
    public interface DataListener {
    }

    public final ObservableField<String> title = new ObservableField<>("");

    public FullEpgViewModel(Context context, DataListener listener) {
    }

    public void showDescription(String description) {
        title.set(description);
    }
}
