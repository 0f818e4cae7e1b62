/*
 * Creates and fills the rows of AsiaOddsListAdapter. createHolder inflates item_asia_odds and
 * stores the six value texts, the company name, the two arrow flags and the root layout in the
 * holder. bindData then copies the name and the first and current host, draw and visit values from
 * whichever item class holder.data holds, and sets the arrow flags from getOddsFloat(). A view
 * holder can be bound many times, so bindData sets every text again on each call.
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

import plugin.sportlive.AsiaOddsAltItem;
import plugin.sportlive.AsiaOddsItem;
import plugin.sportlive.SportTools;

public class AsiaOddsViewCreator extends ViewCreator<AsiaOddsViewHolder> {
    /**
     * The adapter binds to this creator through this key, which is the class's full name.
     */
    public static final String TYPE_KEY = AsiaOddsViewCreator.class.getName();
    /**
     * The inflater is taken from AppContextHolder when the creator is built, so that holder must
     * be set up before the first creator is created.
     */
    private final LayoutInflater inflater;

    public AsiaOddsViewCreator() {
        this.inflater = AppContextHolder.getInstance().getInflater();
    }

    @Override
    public void onBindView(@NonNull SimpleViewHolder holder) {
        bindData((AsiaOddsViewHolder) holder);
    }

    @NonNull
    @Override
    public SimpleViewHolder onCreateViewHolder(@NonNull Activity activity, @NonNull ViewGroup parent) {
        return createHolder(activity, parent);
    }

    @NonNull
    public AsiaOddsViewHolder createHolder(@NonNull final Activity activity, @NonNull final ViewGroup parent) {
        // Passing false leaves attaching the row to the recycler; the parent is used only for
        // layout parameters.
        final View view = inflater.inflate(R.layout.item_asia_odds, parent, false);
        AsiaOddsViewHolder holder = new AsiaOddsViewHolder(activity, view);

        holder.companyName = (TextView) view.findViewById(R.id.tv_company_name);
        holder.firstHostText = (TextView) view.findViewById(R.id.tv_first_host);
        holder.firstDrawText = (TextView) view.findViewById(R.id.tv_first_draw);
        holder.firstVisitText = (TextView) view.findViewById(R.id.tv_first_visit);
        holder.nowHostText = (TextView) view.findViewById(R.id.tv_now_host);
        holder.nowDrawText = (TextView) view.findViewById(R.id.tv_now_draw);
        holder.nowVisitText = (TextView) view.findViewById(R.id.tv_now_visit);
        holder.hostFlag = view.findViewById(R.id.iv_host_flag);
        holder.visitFlag = view.findViewById(R.id.iv_visit_flag);
        holder.rootLayout = (LinearLayout) view.findViewById(R.id.root_layout);
        ViewUtils.setTag(view, OuOddsViewHolder.class, holder);

        return holder;
    }

    /**
     * If the data is of neither item class, only the flag visibility is reset, and every text
     * keeps what the last binding wrote.
     */
    public void bindData(@NonNull final AsiaOddsViewHolder holder) {
        // A recycled row may come with flags hidden for its former company.
        holder.hostFlag.setVisibility(View.VISIBLE);
        holder.visitFlag.setVisibility(View.VISIBLE);

        // The two branches are the same apart from the item class they read.
        if(holder.data instanceof AsiaOddsItem){
            AsiaOddsItem asiaOddsItem= (AsiaOddsItem)holder.data;
            holder.companyName.setText(asiaOddsItem.getCompanyCnName());
            holder.firstHostText.setText(asiaOddsItem.getFirstHostOdds());
            holder.firstDrawText.setText(asiaOddsItem.getFirstDrawOdds());
            holder.firstVisitText.setText(asiaOddsItem.getFirstVisitOdds());
            holder.nowHostText.setText(asiaOddsItem.getNowHostOdds());
            holder.nowDrawText.setText(asiaOddsItem.getNowDrawOdds());
            holder.nowVisitText.setText(asiaOddsItem.getNowVisitOdds());
            // getOddsFloat() must not be null. Index 0 drives the host flag and index 2 the visit
            // flag; index 1 is not read here. A value of 1 shows the red arrow, -1 the green
            // arrow, and anything else hides the flag. With a length of 1 or 2, only the host flag
            // is set. Example: {-1, 0, 1} gives a green host arrow and a red visit arrow.
            if (asiaOddsItem.getOddsFloat().length > 0) {
                if (asiaOddsItem.getOddsFloat().length > 2) {
                    // When a flag stays shown, its background is always replaced, so it never
                    // keeps the other color from a recycled row.
                    if (asiaOddsItem.getOddsFloat()[2] == 1) {
                        holder.visitFlag.setBackground(SportTools.getDrawableById(R.drawable.icon_arrow_red));
                    } else if (asiaOddsItem.getOddsFloat()[2] == -1) {
                        holder.visitFlag.setBackground(SportTools.getDrawableById(R.drawable.icon_arrow_green));
                    }else{
                        holder.visitFlag.setVisibility(View.INVISIBLE);
                    }
                }
                if (asiaOddsItem.getOddsFloat()[0] == 1) {
                    holder.hostFlag.setBackground(SportTools.getDrawableById(R.drawable.icon_arrow_red));
                } else if (asiaOddsItem.getOddsFloat()[0] == -1) {
                    holder.hostFlag.setBackground(SportTools.getDrawableById(R.drawable.icon_arrow_green));
                }else{
                    holder.hostFlag.setVisibility(View.INVISIBLE);
                }
            }

        }else if(holder.data instanceof AsiaOddsAltItem){
            AsiaOddsAltItem asiaOddsAltItem= (AsiaOddsAltItem)holder.data;
            holder.companyName.setText(asiaOddsAltItem.getCompanyCnName());
            holder.firstHostText.setText(asiaOddsAltItem.getFirstHostOdds());
            holder.firstDrawText.setText(asiaOddsAltItem.getFirstDrawOdds());
            holder.firstVisitText.setText(asiaOddsAltItem.getFirstVisitOdds());
            holder.nowHostText.setText(asiaOddsAltItem.getNowHostOdds());
            holder.nowDrawText.setText(asiaOddsAltItem.getNowDrawOdds());
            holder.nowVisitText.setText(asiaOddsAltItem.getNowVisitOdds());
            // The same flag rules as above apply, and getOddsFloat() must again be non-null. For
            // example, {1, 0, 0} gives a red host arrow and hides the visit flag. An empty array
            // leaves both flags visible with the background the row had before.
            if (asiaOddsAltItem.getOddsFloat().length > 0) {
                if (asiaOddsAltItem.getOddsFloat().length > 2) {
                    if (asiaOddsAltItem.getOddsFloat()[2] == 1) {
                        holder.visitFlag.setBackground(SportTools.getDrawableById(R.drawable.icon_arrow_red));
                    } else if (asiaOddsAltItem.getOddsFloat()[2] == -1) {
                        holder.visitFlag.setBackground(SportTools.getDrawableById(R.drawable.icon_arrow_green));
                    }else{
                        holder.visitFlag.setVisibility(View.INVISIBLE);
                    }
                }
                if (asiaOddsAltItem.getOddsFloat()[0] == 1) {
                    holder.hostFlag.setBackground(SportTools.getDrawableById(R.drawable.icon_arrow_red));
                } else if (asiaOddsAltItem.getOddsFloat()[0] == -1) {
                    holder.hostFlag.setBackground(SportTools.getDrawableById(R.drawable.icon_arrow_green));
                }else{
                    holder.hostFlag.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

}
