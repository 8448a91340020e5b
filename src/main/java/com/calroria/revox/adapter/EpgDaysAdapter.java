package com.calroria.revox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.calroria.tvplus.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The days of a channel's programme guide, one cell each (weekday and date), for the full EPG
 * screen's day row.
 */
public class EpgDaysAdapter extends ArrayAdapter<Date> {

    public EpgDaysAdapter(List<Date> days, Context context) {
        super(context, 0, days);
    }

    /** The position of today's date, or -1 if today is not in the list. */
    public int getTodayPosition() {
        Calendar today = Calendar.getInstance();
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < getCount(); i++) {
            day.setTime(getItem(i));
            if (day.get(Calendar.YEAR) == today.get(Calendar.YEAR)
                    && day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.template_epg_day, parent, false);
        Date day = getItem(position);
        ((TextView) view.findViewById(R.id.epgDayName)).setText(new SimpleDateFormat("EEE", Locale.ENGLISH).format(day));
        ((TextView) view.findViewById(R.id.epgDayDate)).setText(new SimpleDateFormat("dd MMM", Locale.ENGLISH).format(day));
        return view;
    }
}
