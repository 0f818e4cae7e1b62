/*
 * Lists one row per odds company, showing the initial and current win, draw and lose odds, with
 * each current value marked up or down by colour and arrow. setCompanies supplies the list and
 * odds type and refreshes every row, while setMatchInfo supplies the ids the click handler passes
 * on. Tapping a row rebuilds the full company list as CompanyInfo objects and opens
 * OddsDetailActivity at the tapped company's index.
 */
package com.plugin.match.task.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.lede.bytecode.monitor.Monitor;
import com.netease.lede.bytecode.rewriter.TransformedDCSDK;
import com.netease.plugin.sportlive.type.Company;
import com.plugin.match.R;
import com.plugin.match.context.AppContextHolder;
import com.plugin.match.task.odd_detail.OddsDetailActivity;
import com.plugin.match.task.odd_detail.OddsFragment;

import java.util.ArrayList;
import java.util.List;

import plugin.sportlive.CompanyInfo;
import plugin.sportlive.SportTools;

public class OddsDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final LayoutInflater inflater;
    private List<Company> companies;
    private String guestId;
    /**
     * Stays 0 until setCompanies sets it; it is compared with OddsFragment.ODDS_TYPE_ASIAN to
     * choose the text size of the draw columns.
     */
    private int oddsType = 0;
    private String matchId;
    private String hostId;

    /**
     * The colours are resolved once in the constructor; the sizes are in sp, the unit
     * TextView.setTextSize(float) uses.
     */
    private int riseColor;
    private int dropColor;
    private int steadyColor;
    private int smallTextSize;
    private int normalTextSize;

    public OddsDataAdapter() {
        super();
        inflater = AppContextHolder.getInstance().getInflater();
        riseColor = SportTools.getColorById(R.color.red_bg);
        dropColor = SportTools.getColorById(R.color.custom_green);
        steadyColor = SportTools.getColorById(R.color.font_color_black);
        smallTextSize = 8;
        normalTextSize = 12;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.item_odds_data, parent, false);

        return new OddsHolder(view);
    }

    public void setMatchInfo(String matchId, String hostId, String guestId) {
        this.matchId = matchId;
        this.hostId = hostId;
        this.guestId = guestId;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof OddsHolder) {
            OddsHolder oddsHolder = (OddsHolder) viewHolder;
            // getItemCount already returns 0 for a null list, so this guard mainly covers binding
            // while the list is empty.
            if (companies == null || companies.size() == 0) {
                return;
            }
            final Company company = companies.get(position);
            oddsHolder.companyView.setText(company.name);
            // Only an array of exactly six texts is shown: indices 0 to 2 are the initial win,
            // draw and lose odds, and 3 to 5 the current ones, paired with oddsFloat[0] to [2] for
            // direction. Any other length leaves the odds views as the recycled holder last set
            // them.
            if (company.texts != null && company.texts.length == 6) {
                // Asian odds get the smaller size on both draw columns; the size is set on every
                // bind because holders are recycled across types.
                if (oddsType == OddsFragment.ODDS_TYPE_ASIAN) {
                    oddsHolder.initialDrawView.setTextSize(smallTextSize);
                    oddsHolder.nowDrawView.setTextSize(smallTextSize);
                } else {
                    oddsHolder.initialDrawView.setTextSize(normalTextSize);
                    oddsHolder.nowDrawView.setTextSize(normalTextSize);
                }
                oddsHolder.initialWinView.setText(SportTools.isEmpty(company.texts[0]) ? "-" : company.texts[0]);
                oddsHolder.initialDrawView.setText(SportTools.isEmpty(company.texts[1]) ? "-" : company.texts[1]);
                oddsHolder.initialLoseView.setText(SportTools.isEmpty(company.texts[2]) ? "-" : company.texts[2]);

                setOddsText(company.oddsFloat[0], company.texts[3], oddsHolder.nowWinView);
                setOddsText(company.oddsFloat[1], company.texts[4], oddsHolder.nowDrawView);
                setOddsText(company.oddsFloat[2], company.texts[5], oddsHolder.nowLoseView);
            }

            oddsHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @TransformedDCSDK
                public void onClick(View v) {
                    // A true result from Monitor.onViewClick ends the click at once; each of the
                    // three exit paths calls Monitor.onViewClickEnd(null).
                    if(Monitor.onViewClick(v)){
                        Monitor.onViewClickEnd(null);
                        return;
                    }
                    CompanyInfo tappedCompany = new CompanyInfo();
                    tappedCompany.setCompanyId(company.companyId);
                    tappedCompany.setCompanyCnName(company.name);
                    // A company without an id opens nothing.
                    if (TextUtils.isEmpty(tappedCompany.getCompanyId())) {
                        Monitor.onViewClickEnd(null);
                        return;
                    }
                    // companyIndex takes the first company whose id matches, so if two entries
                    // share an id the earlier one wins; it stays -1 if none match.
                    int companyIndex = -1;
                    ArrayList<CompanyInfo> companyList = new ArrayList<>();
                    // The loop variable shadows the captured company, so inside the loop company
                    // means each list entry, not the tapped one.
                    for (Company company : companies) {
                        CompanyInfo companyWithId = new CompanyInfo();
                        companyWithId.setCompanyCnName(company.name);
                        companyWithId.setCompanyId(company.companyId);
                        if (companyIndex < 0 && tappedCompany.getCompanyId().equals(companyWithId.getCompanyId())) {
                            companyIndex = companyList.size();
                        }
                        companyList.add(companyWithId);
                    }
                    // matchId, hostId and guestId come from setMatchInfo and are null if it was
                    // never called.
                    OddsDetailActivity.launch(matchId, hostId, guestId, oddsType, companyList, companyIndex);
                    Monitor.onViewClickEnd(null);
                }
            });
        }
    }

    /**
     * The sign of oddsWave picks the marker: zero is plain, positive is ↑ in the rise colour,
     * negative is ↓ in the drop colour. Empty text shows "-" in the steady colour.
     */
    private void setOddsText(int oddsWave, String oddsText, TextView oddsTextView) {
        // Empty text takes priority over any wave value, so a missing current odd never carries an
        // arrow.
        if (SportTools.isEmpty(oddsText)) {
            oddsTextView.setText("-");
            oddsTextView.setTextColor(steadyColor);
        } else if (oddsWave == 0){
            oddsTextView.setText(oddsText);
            oddsTextView.setTextColor(steadyColor);
        } else if (oddsWave > 0) {
            oddsTextView.setText(oddsText + "↑");
            oddsTextView.setTextColor(riseColor);
        } else if (oddsWave < 0) {
            oddsTextView.setText(oddsText + "↓");
            oddsTextView.setTextColor(dropColor);
        }
    }

    @Override
    public int getItemCount() {
        return companies == null ? 0 : companies.size();
    }

    private class OddsHolder extends RecyclerView.ViewHolder {
        TextView companyView;
        TextView initialWinView;
        TextView initialDrawView;
        TextView initialLoseView;
        TextView nowWinView;
        TextView nowDrawView;
        TextView nowLoseView;
        OddsHolder(View itemView) {
            super(itemView);
            companyView = (TextView) itemView.findViewById(R.id.tv_company);
            initialWinView = (TextView) itemView.findViewById(R.id.tv_initial_win_odds);
            initialDrawView = (TextView) itemView.findViewById(R.id.tv_initial_draw_odds);
            initialLoseView = (TextView) itemView.findViewById(R.id.tv_initial_lose_odds);
            nowWinView = (TextView) itemView.findViewById(R.id.tv_now_win_odds);
            nowDrawView = (TextView) itemView.findViewById(R.id.tv_now_draw_odds);
            nowLoseView = (TextView) itemView.findViewById(R.id.tv_now_lose_odds);
        }
    }

    /**
     * Replaces the list reference and the odds type, then redraws every row.
     */
    public void setCompanies(int oddsType, @NonNull List<Company> companies) {
        this.companies = companies;
        this.oddsType = oddsType;
        notifyDataSetChanged();
    }
}
