/*
 * Renders a short run of programme-guide entries as stacked rows, one inflated item layout per
 * entry. showEpgList clears the rows and picks a window of up to five entries. The window begins
 * two entries before the first entry flagged as now playing. It then hands the window to
 * addEpgItems, which fills in each row's time, title and now-marker and appends the rows in list
 * order.
 */
package com.player.framework.view.epgview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.player.framework.R;
import com.player.framework.api.v3.model.BaseEpg;

import java.util.ArrayList;
import java.util.List;

public class EpgView extends LinearLayout {

    public EpgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        this.setOrientation(LinearLayout.VERTICAL);
    }

    private void addEpgItems(ArrayList<BaseEpg> epgs) {
        if (epgs == null) {
            return;
        }
        for (BaseEpg epg : epgs) {
            // Inflating with attachToRoot false applies this view's layout params, and the addView
            // below does the actual attaching.
            final View oneEpg = LayoutInflater.from(getContext()).inflate(R.layout.template_outer_epg_item, this, false);
            TextView title = oneEpg.findViewById(R.id.epgTitle);
            TextView time = oneEpg.findViewById(R.id.epgTime);
            final TextView nowLabel = oneEpg.findViewById(R.id.now_label);

            time.setText(epg.getFormattedStartEnd());
            title.setText(epg.getTitle());

            if (epg.isNowPlaying()) {
                nowLabel.setVisibility(VISIBLE);
            } else {
                nowLabel.setVisibility(GONE);
            }
            this.addView(oneEpg);
        }
    }

    public void clear() {
        this.removeAllViews();
    }

    public void showEpgList(List<BaseEpg> epgList, int startIndex, int next) {
        this.removeAllViews();
        if (epgList == null || epgList.size() <= 0) {
            return;
        }

        // Start two entries before the programme playing now, then take up to five entries.
        ArrayList<BaseEpg> tmpEpgList = new ArrayList<>();
        // Once this flag is set, the loop only copies entries until five are held. Example: with
        // ten entries and index 4 now playing, get(4) matches at i=2, so indices 2 to 6 are kept.
        boolean tmpEpgListStarted = false;
        for (int i = 0; i < epgList.size(); i++) {
            if (tmpEpgListStarted) {
                tmpEpgList.add(epgList.get(i));
                if (tmpEpgList.size() == 5) {
                    break;
                }
            } else {
                try {
                    // Because the check looks two entries ahead, nothing is shown if the playing
                    // entry is at index 0 or 1 or no entry is flagged. Near the end of the list,
                    // get(i + 2) runs past it, and the caught exception just ends that check.
                    if (epgList.get(i + 2).isNowPlaying()) {
                        tmpEpgList.add(epgList.get(i));
                        tmpEpgListStarted = true;
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        addEpgItems(tmpEpgList);
    }
}
