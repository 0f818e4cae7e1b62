/*
 * Draws one betting option as a tile: name and odds text, a background and text colour picked from
 * the option's hit value, and an optional tag badge. The constructor inflates the child views once
 * and setData fills them. GameItemView calls adjustRootSize to shrink the tile when a row holds
 * more than two options.
 */
package com.plugin.match.task.predict;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.plugin.match.R;
import com.plugin.match.context.AppContextHolder;

import plugin.sportlive.SportTools;

/**
 * 竞猜记录单个item
 */
public class BetOptionItemView extends LinearLayout {

    private FrameLayout rootLayout;
    private TextView nameText;
    private TextView oddsText;
    private TextView tagText;
    private LinearLayout tagLayout;
    /**
     * Last option passed to setData; a null argument leaves both this field and the views
     * unchanged.
     */
    private BetOption option;

    private View itemView;

    public BetOptionItemView(Context context) {
        this(context, null);
    }

    public BetOptionItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BetOptionItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // With attachToRoot true the layout is placed inside this LinearLayout, so the lookups
        // that follow search the children just inflated.
        itemView = AppContextHolder.getInstance().getInflater().inflate(R.layout.item_bet_option, this, true);
        nameText = (TextView) itemView.findViewById(R.id.tv_name);
        oddsText = (TextView) itemView.findViewById(R.id.tv_odds);
        tagText = (TextView) itemView.findViewById(R.id.tv_tag);
        tagLayout = (LinearLayout) itemView.findViewById(R.id.tag_layout);
        rootLayout = (FrameLayout) itemView.findViewById(R.id.root_layout);
    }

    /**
     * Fixes the tile at 75 by 60 dip, converted to pixels by SportTools. If the tile has no layout
     * params, the size is left as it was.
     */
    public void adjustRootSize() {
        ViewGroup.LayoutParams params = rootLayout.getLayoutParams();
        if (params != null) {
            params.width = SportTools.getPixelByDip(75);
            params.height = SportTools.getPixelByDip(60);
            rootLayout.setLayoutParams(params);
        }
    }

    public void setData(BetOption option) {
        if (option != null) {
            this.option = option;
            nameText.setText(this.option.getName());
            oddsText.setText(this.option.getOdds());

            int hit = this.option.getHit();
            // Hit values 1, 2, 0 and any unlisted value all give the red background and red text.
            // Only 3 switches to the grey background and grey text.
            switch (hit) {
                case 1:
                    rootLayout.setBackground(SportTools.getDrawableById(R.drawable.bg_red));
                    nameText.setTextColor(SportTools.getColorById(R.color.custom_red));
                    oddsText.setTextColor(SportTools.getColorById(R.color.custom_red));
                    break;
                case 2:
                    rootLayout.setBackground(SportTools.getDrawableById(R.drawable.bg_red));
                    nameText.setTextColor(SportTools.getColorById(R.color.custom_red));
                    oddsText.setTextColor(SportTools.getColorById(R.color.custom_red));
                    break;
                case 3:
                    rootLayout.setBackground(SportTools.getDrawableById(R.drawable.bg_grey));
                    nameText.setTextColor(SportTools.getColorById(R.color.gray_be));
                    oddsText.setTextColor(SportTools.getColorById(R.color.gray_be));
                    break;
                case 0:
                default:
                    rootLayout.setBackground(SportTools.getDrawableById(R.drawable.bg_red));
                    nameText.setTextColor(SportTools.getColorById(R.color.custom_red));
                    oddsText.setTextColor(SportTools.getColorById(R.color.custom_red));
                    break;
            }

            // The badge shows only when the tag text exactly equals the first_choice string
            // resource. Its icon is red for hit 1 or 2 and grey for 3. For 0 or any other value no
            // icon is set here, so the badge keeps the background it already had.
            if (this.option.getTag().equals(SportTools.getStringById(R.string.first_choice))) {
                if (hit == 1 || hit == 2)
                    tagLayout.setBackground(SportTools.getDrawableById(R.drawable.icon_recommend_red));
                else if (hit == 3)
                    tagLayout.setBackground(SportTools.getDrawableById(R.drawable.icon_recommend_gray));
                tagLayout.setVisibility(View.VISIBLE);
                tagText.setText(SportTools.getStringById(R.string.first_choice));
            } else {
                // GONE rather than INVISIBLE, so the hidden badge takes no room in the tile.
                tagLayout.setVisibility(View.GONE);
            }
        }
    }
}
