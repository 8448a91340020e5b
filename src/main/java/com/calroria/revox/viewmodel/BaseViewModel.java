package com.calroria.revox.viewmodel;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.databinding.BaseObservable;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

/**
 * Base of the screens' view models: the message line a bound layout shows (text, background
 * colour by message type, visibility).
 */
public class BaseViewModel extends BaseObservable {
    public static final int MESSAGE_TYPE_INFO = 0;
    public static final int MESSAGE_TYPE_ERROR = 1;

    public final ObservableInt color = new ObservableInt(Color.TRANSPARENT);
    public final ObservableField<String> text = new ObservableField<>("");
    public final ObservableInt visibility = new ObservableInt(View.GONE);

    protected final Context context;

    public BaseViewModel(Context context) {
        this.context = context;
    }

    /** Shows the message line with the colour of its type: blue for info, red for an error. */
    public void showMessage(String message, int messageType) {
        color.set(messageType == MESSAGE_TYPE_ERROR ? Color.parseColor("#B71C1C") : Color.parseColor("#1565C0"));
        text.set(message);
        visibility.set(View.VISIBLE);
    }
}
