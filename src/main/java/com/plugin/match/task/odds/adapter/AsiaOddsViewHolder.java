package com.plugin.match.task.odds.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydator.tech.recycler_creator.SimpleViewHolder;

/**
 * Views of one Asian handicap or over/under row (item_asia_odds). AsiaOddsViewCreator finds them
 * on the item view.
 */
public class AsiaOddsViewHolder extends SimpleViewHolder {
    TextView companyName;
    TextView firstHostText;
    TextView firstDrawText;
    TextView firstVisitText;
    TextView nowHostText;
    TextView nowDrawText;
    TextView nowVisitText;
    View hostFlag;
    View visitFlag;
    LinearLayout rootLayout;

    public AsiaOddsViewHolder(@NonNull Activity activity, @NonNull View itemView) {
        super(activity, itemView);
    }
}
