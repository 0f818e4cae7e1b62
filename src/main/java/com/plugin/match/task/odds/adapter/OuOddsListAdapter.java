/*
 * Shows one row per OddsKellyPair, through a single view type bound to OuOddsViewCreator; each
 * setItems call replaces the list. Binding tints even rows with odds_item_bg and leaves odd rows
 * white. A click opens OddsDetailActivity for OddsManager's current match, with the
 * ODDS_TYPE_EUROPE company list and the row position.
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

import plugin.sportlive.OddsKellyPair;
import plugin.sportlive.SportTools;

public class OuOddsListAdapter extends ViewCreatorAdapter {

    /**
     * This is the only type key, and the constructor binds it to OuOddsViewCreator's key.
     */
    private static final Integer TYPE_KEY = 0;
    private ArrayList<OddsKellyPair> items = new ArrayList<>();

    public OuOddsListAdapter(@NonNull Activity activity) {
        super(activity);
        bindType(TYPE_KEY, OuOddsViewCreator.TYPE_KEY);
    }

    /**
     * Passing null leaves the list empty; in every case the adapter is told to redraw.
     */
    public void setItems(ArrayList<OddsKellyPair> items){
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
        if(holder instanceof OuOddsViewHolder) {
            // Both branches set a color, so a recycled row always gets the stripe of its new
            // position; position 2, for example, is tinted.
            if(position%2==0){
                ((OuOddsViewHolder) holder).rootLayout.setBackgroundColor(SportTools.getColorById(R.color.odds_item_bg));
            }else {
                ((OuOddsViewHolder) holder).rootLayout.setBackgroundColor(SportTools.getColorById(R.color.custom_white));
            }
            ((OuOddsViewHolder) holder).rootLayout.setOnClickListener(new View.OnClickListener(){

                @Override
                public void onClick(final View view) {
                    // The company list is built from getOuOdds() at click time, while the position
                    // was captured at bind time, so row n opens on the nth company of that list.
                    // Data that is not a pair ignores the click.
                    if(holder.data instanceof OddsKellyPair) {
                        OddsDetailActivity.launch(OddsManager.getInstance().getMatchInfo().getMatchId(),OddsManager.getInstance().getMatchInfo().getHostId(), OddsManager.getInstance().getMatchInfo().getGuestId(), OddsDataFragment.ODDS_TYPE_EUROPE, OddsManager.getInstance().getCompanies(OddsDataFragment.ODDS_TYPE_EUROPE), position);
                    }
                }
            });
        }
    }

}
