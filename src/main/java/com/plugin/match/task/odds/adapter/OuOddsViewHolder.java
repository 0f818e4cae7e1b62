/*
 * Holds the views of one European odds row so the creator binds them without searching the item
 * view again. Unlike AsiaOddsViewHolder, it has Kelly and return-rate cells and no up/down flag
 * views.
 */
package com.plugin.match.task.odds.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydator.tech.recycler_creator.SimpleViewHolder;

/**
 * Views of one European odds row (item_ou_odds). OuOddsViewCreator finds them on the item view.
 */
public class OuOddsViewHolder extends SimpleViewHolder {
    TextView companyName;
    TextView firstHostText;
    TextView firstDrawText;
    TextView firstVisitText;
    TextView nowHostText;
    TextView nowDrawText;
    TextView nowVisitText;
    /**
     * Kelly and return rate sit in the same row as the six odds cells.
     */
    TextView kellyText;
    TextView returnRateText;
    LinearLayout rootLayout;

    public OuOddsViewHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }
}
