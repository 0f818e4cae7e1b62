/*
 * Feeds AsiaOddsItem or AsiaOddsAltItem rows to a recycler, through one view type that is bound to
 * AsiaOddsViewCreator. Each setter replaces the whole list, so the last setter called decides
 * which kind of row is shown. When a row is bound, the adapter stripes it and attaches a click
 * handler. The click opens OddsDetailActivity for OddsManager's current match, with the company
 * list of the matching odds type and the row position.
 */
package com.plugin.match.task.odds.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;

import com.sydator.tech.recycler_creator.SimpleViewHolder;
import com.sydator.tech.recycler_creator.ViewCreatorAdapter;
import com.plugin.match.R;
import com.plugin.match.task.odd_detail.OddsDetailActivity;
import com.plugin.match.task.odds.OddsDataFragment;
import com.plugin.match.task.odds.OddsManager;

import java.util.ArrayList;

import plugin.sportlive.AsiaOddsAltItem;
import plugin.sportlive.AsiaOddsItem;
import plugin.sportlive.SportTools;

public class AsiaOddsListAdapter extends ViewCreatorAdapter {

    /**
     * This is the only type key, and the constructor binds it to AsiaOddsViewCreator's key.
     */
    private static final Integer TYPE_KEY = 0;
    /**
     * The items are held as Object so both item classes fit; the binder and the click handler tell
     * them apart with instanceof.
     */
    private ArrayList<Object> items = new ArrayList<>();

    public AsiaOddsListAdapter(@NonNull Activity activity) {
        super(activity);
        bindType(TYPE_KEY, AsiaOddsViewCreator.TYPE_KEY);
    }

    /**
     * Passing null leaves the list empty; in every case the adapter is told to redraw.
     */
    public void setAsiaItems(ArrayList<AsiaOddsItem> items){
        this.items.clear();
        if(this.items != null && items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    /**
     * This works like setAsiaItems, for the alternate item class.
     */
    public void setAltItems(ArrayList<AsiaOddsAltItem> items){
        this.items.clear();
        if(this.items != null && items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    protected Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(final SimpleViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        if(holder instanceof AsiaOddsViewHolder) {
            // Even positions get odds_item_bg and odd positions get white, so position 0 is tinted
            // and position 1 is white. Both branches set a color, so a recycled row never keeps
            // the wrong stripe.
            if(position%2==0){
                ((AsiaOddsViewHolder) holder).rootLayout.setBackgroundColor(SportTools.getColorById(R.color.odds_item_bg));
            }else {
                ((AsiaOddsViewHolder) holder).rootLayout.setBackgroundColor(SportTools.getColorById(R.color.custom_white));
            }
            ((AsiaOddsViewHolder) holder).rootLayout.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(final View view) {
                    // holder.data is read when the click happens, and the captured position is
                    // passed with the company list built at that moment, so row n opens on the nth
                    // company of the type. Data of any other class ignores the click.
                    if(holder.data instanceof AsiaOddsItem) {
                        OddsDetailActivity.launch(OddsManager.getInstance().getMatchInfo().getMatchId(), OddsManager.getInstance().getMatchInfo().getHostId(), OddsManager.getInstance().getMatchInfo().getGuestId(), OddsDataFragment.ODDS_TYPE_ASIAN, OddsManager.getInstance().getCompanies(OddsDataFragment.ODDS_TYPE_ASIAN), position);
                    } else if(holder.data instanceof AsiaOddsAltItem) {
                        // Alternate items open the detail with the ODDS_TYPE_DAXIAOPAN company
                        // list.
                        OddsDetailActivity.launch(OddsManager.getInstance().getMatchInfo().getMatchId(), OddsManager.getInstance().getMatchInfo().getHostId(), OddsManager.getInstance().getMatchInfo().getGuestId(), OddsDataFragment.ODDS_TYPE_DAXIAOPAN, OddsManager.getInstance().getCompanies(OddsDataFragment.ODDS_TYPE_DAXIAOPAN), position);
                    }
                }
            });
        }
    }

}
