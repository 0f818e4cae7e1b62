/*
 * Creates and fills the rows of OuOddsListAdapter. createHolder inflates item_ou_odds and stores
 * its text views and root layout in the holder. bindData writes a pair's company name, the first
 * and current host, draw and visit values, and the Kelly and return-rate texts. It then colors the
 * three current values from getOddsFloat(). All texts are set on each bind, so a recycled row
 * keeps old state only in text colors where the array is short.
 */
package com.plugin.match.task.odds.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sydator.tech.recycler_creator.SimpleViewHolder;
import com.sydator.tech.recycler_creator.ViewCreator;
import com.sydator.tech.utils.ViewUtils;
import com.plugin.match.R;
import com.plugin.match.context.AppContextHolder;

import plugin.sportlive.OddsKellyPair;
import plugin.sportlive.SportTools;

public class OuOddsViewCreator extends ViewCreator<OuOddsViewHolder> {
    /**
     * The adapter binds to this creator through this key, which is the class's full name.
     */
    public static final String TYPE_KEY = OuOddsViewCreator.class.getName();
    /**
     * The inflater is taken from AppContextHolder when the creator is built, so that holder must
     * be set up before the first creator is created.
     */
    private final LayoutInflater inflater;

    public OuOddsViewCreator() {
        this.inflater = AppContextHolder.getInstance().getInflater();
    }

    @Override
    public void onBindView(@NonNull SimpleViewHolder holder) {
        bindData((OuOddsViewHolder) holder);
    }

    @NonNull
    @Override
    public SimpleViewHolder onCreateViewHolder(@NonNull Activity activity, @NonNull ViewGroup parent) {
        return createHolder(activity, parent);
    }

    @NonNull
    public OuOddsViewHolder createHolder(@NonNull final Activity activity, @NonNull final ViewGroup parent) {
        // Passing false leaves attaching the row to the recycler; the parent is used only for
        // layout parameters.
        final View view = inflater.inflate(R.layout.item_ou_odds, parent, false);
        OuOddsViewHolder holder = new OuOddsViewHolder(activity, view);

        holder.companyName = (TextView) view.findViewById(R.id.tv_company_name);
        holder.firstHostText = (TextView) view.findViewById(R.id.tv_first_host);
        holder.firstDrawText = (TextView) view.findViewById(R.id.tv_first_draw);
        holder.firstVisitText = (TextView) view.findViewById(R.id.tv_first_visit);
        holder.nowHostText = (TextView) view.findViewById(R.id.tv_now_host);
        holder.nowDrawText = (TextView) view.findViewById(R.id.tv_now_draw);
        holder.nowVisitText = (TextView) view.findViewById(R.id.tv_now_visit);
        holder.kellyText = (TextView) view.findViewById(R.id.tv_kelly);
        holder.returnRateText = (TextView) view.findViewById(R.id.tv_return_rate);
        holder.rootLayout = (LinearLayout) view.findViewById(R.id.root_layout);
        // The holder is stored as a tag on the row view under its own class, so code holding only
        // the view can find it.
        ViewUtils.setTag(view, OuOddsViewHolder.class, holder);

        return holder;
    }

    public void bindData(@NonNull final OuOddsViewHolder holder) {
        // The cast has no type check, so data must be an OddsKellyPair. getOdds() must be
        // non-null; a company without Kelly data shows empty Kelly cells.
        OddsKellyPair oddsKellyPair=(OddsKellyPair)holder.data;
        holder.companyName.setText(oddsKellyPair.getOdds().getCompanyCnName());
        holder.firstHostText.setText(oddsKellyPair.getOdds().getFirstHostOdds());
        holder.firstDrawText.setText(oddsKellyPair.getOdds().getFirstDrawOdds());
        holder.firstVisitText.setText(oddsKellyPair.getOdds().getFirstVisitOdds());
        holder.nowHostText.setText(oddsKellyPair.getOdds().getNowHostOdds());
        holder.nowDrawText.setText(oddsKellyPair.getOdds().getNowDrawOdds());
        holder.nowVisitText.setText(oddsKellyPair.getOdds().getNowVisitOdds());
        holder.kellyText.setText(oddsKellyPair.getKelly() == null ? "" : oddsKellyPair.getKelly().getNowKellyFormulaText());
        holder.returnRateText.setText(oddsKellyPair.getKelly() == null ? "" : oddsKellyPair.getKelly().getRateOfReturn());
        // getOddsFloat() must not be null. Index 0 colors the current host text, 1 the draw text and
        // 2 the visit text. A value of 1 gives red, -1 green, and anything else black. Every slot
        // that is present is set in all branches, so a recycled row never keeps an old color
        // there. An empty array leaves all colors as they were. Example: {1, -1, 0} gives red
        // host, green draw and black visit.
        if(oddsKellyPair.getOdds().getOddsFloat().length>0){
            if(oddsKellyPair.getOdds().getOddsFloat().length>2){
                if( oddsKellyPair.getOdds().getOddsFloat()[2]==1){
                    holder.nowVisitText.setTextColor(SportTools.getColorById(R.color.custom_red));
                }else if( oddsKellyPair.getOdds().getOddsFloat()[2]==-1){
                    holder.nowVisitText.setTextColor(SportTools.getColorById(R.color.custom_green));
                }else{
                    holder.nowVisitText.setTextColor(SportTools.getColorById(R.color.font_color_black));
                }
            }
            // With a length of exactly 2, only host and draw are set and the visit text keeps its
            // earlier color; for example, {0, 1} gives a black host and a red draw.
            if(oddsKellyPair.getOdds().getOddsFloat().length>1){
                if( oddsKellyPair.getOdds().getOddsFloat()[1]==1){
                    holder.nowDrawText.setTextColor(SportTools.getColorById(R.color.custom_red));
                }else if( oddsKellyPair.getOdds().getOddsFloat()[1]==-1){
                    holder.nowDrawText.setTextColor(SportTools.getColorById(R.color.custom_green));
                }else{
                    holder.nowDrawText.setTextColor(SportTools.getColorById(R.color.font_color_black));
                }
            }
            // Index 0 is read whenever the array is non-empty, so a one-element array such as {-1}
            // colors only the host value green.
            if( oddsKellyPair.getOdds().getOddsFloat()[0]==1){
                holder.nowHostText.setTextColor(SportTools.getColorById(R.color.custom_red));
            }else if( oddsKellyPair.getOdds().getOddsFloat()[0]==-1){
                holder.nowHostText.setTextColor(SportTools.getColorById(R.color.custom_green));
            }else{
                holder.nowHostText.setTextColor(SportTools.getColorById(R.color.font_color_black));
            }
        }
    }
}
