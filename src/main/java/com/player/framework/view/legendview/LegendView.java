/*
 * Draws a set of key legends for the names passed to addKey. Each legend is a coloured swatch with
 * a short caption, placed above the key's name. Keys are kept in insertion order. The colour and
 * caption for each key come from maps filled once at construction. Every addKey or clearKeys call
 * rebuilds all child views from the list.
 */
package com.player.framework.view.legendview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LegendView extends LinearLayout {

	/**
	 * Sets the display order of the legends; duplicate keys are kept and drawn twice.
	 */
	private List<String> keys;
	/**
	 * Colours and captions are looked up by the exact key string, so a key must match one of the
	 * thirteen names filled in below.
	 */
	private HashMap<String, Integer> colors;
	private HashMap<String, String> labels;


	public LegendView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initData();
	}

	private void initData() {
		keys = new ArrayList<>();
		colors = new HashMap<>();
		labels = new HashMap<>();

		colors.put("Favorite", Color.parseColor("#d3ba21"));
		colors.put("Audio", Color.parseColor("#0a9466"));
		colors.put("Subtitle", Color.parseColor("#d62273"));
		colors.put("EPG", Color.parseColor("#017bbf"));
		colors.put("Return", Color.parseColor("#d62273"));
		colors.put("Recall/0",	Color.parseColor("#d62273"));
		colors.put("Live", Color.parseColor("#990e12"));
		colors.put("VOD", Color.parseColor("#167700"));
		colors.put("Pg U/D", Color.parseColor("#167700"));
		colors.put("My List", Color.parseColor("#167700"));
		colors.put("Audio/Subtitle", Color.parseColor("#0a9466"));
		colors.put("Order", Color.parseColor("#000000"));
		colors.put("SpeedTest", Color.parseColor("#000000"));

		labels.put("Favorite", "");
		labels.put("Audio", "");
		labels.put("Subtitle", "");
		labels.put("EPG", "");
		labels.put("Return", "0");
		labels.put("Recall/0","");
		labels.put("Live", "");
		labels.put("VOD", "");
		labels.put("Pg U/D","< >");
		labels.put("My List", "GUIDE");
		labels.put("Audio/Subtitle", "");
		labels.put("Order", "Menu");
		labels.put("SpeedTest","5");
	}

	/**
	 * Rebuilds from scratch rather than appending, so the child views always match keys, and every
	 * change costs work for each key.
	 */
	private void refreshViews() {
		this.removeAllViews();
		for (int i = 0; i < keys.size(); i++) {
			String key = keys.get(i).toString();
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			layoutParams.leftMargin = 20;

			LinearLayout verticalLayout = new LinearLayout(getContext());
			// Each item is at least 100 px wide and has a 20 px left margin; both are raw pixels,
			// not dip.
			verticalLayout.setMinimumWidth(100);
			verticalLayout.setLayoutParams(layoutParams);
			verticalLayout.setOrientation(LinearLayout.VERTICAL);
			this.addView(verticalLayout);

			LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			TextView color = new TextView(getContext());
			color.setLayoutParams(layoutParams1);
			color.setText(labels.get(key));
			color.setTextColor(Color.WHITE);
			color.setGravity(Gravity.CENTER);
			color.setTextAlignment(TEXT_ALIGNMENT_GRAVITY);
			// For an unknown key, colors.get returns null, and unboxing that to int throws a
			// NullPointerException here. By then the item's sub-layout has already been added.
			color.setBackgroundColor(colors.get(key));
			color.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
			verticalLayout.addView(color);

			LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			TextView name = new TextView(getContext());
			name.setLayoutParams(layoutParams2);
			name.setText(key);
			name.setTextColor(Color.WHITE);
			name.setGravity(Gravity.CENTER);
			name.setTextAlignment(TEXT_ALIGNMENT_GRAVITY);
			name.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			verticalLayout.addView(name);
		}
	}

	/**
	 * Each call redraws every item, so adding several keys in a row repeats the full rebuild each
	 * time.
	 */
	public void addKey(String key) {
		keys.add(key);
		refreshViews();
	}
	
	public void clearKeys() {
		keys.clear();
		refreshViews();
	}
}
