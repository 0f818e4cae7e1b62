/*
 * Lists one row per company, with its name and Kelly-index figures taken from company.texts. A
 * five-value array fills the win and lose probabilities, the two matching Kelly values and the
 * return rate, and hides the draw views. A seven-value array fills every view, including the draw
 * columns, and shows them. setCompanies swaps the list and refreshes, and with no list the adapter
 * reports zero rows.
 */
package com.plugin.match.task.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.plugin.sportlive.type.Company;
import com.plugin.match.R;
import com.plugin.match.context.AppContextHolder;

import java.util.List;

/**
 * 凯利指数适配器
 */

public class KellyFormulaAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater inflater;
    private List<Company> companies;

    public KellyFormulaAdapter() {
        inflater = AppContextHolder.getInstance().getInflater();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_kelly_formula, parent, false);
        return new KellyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Guards against a null or empty list; getItemCount already returns 0 in that case.
        if (holder instanceof KellyViewHolder && companies != null && companies.size() != 0) {
            KellyViewHolder kellyHolder = (KellyViewHolder) holder;
            Company company = companies.get(position);
            kellyHolder.companyName.setText(company.name);
            if (company.texts != null) {
                // Five-value order: win probability, lose probability, Kelly win, Kelly lose,
                // return rate.
                if (company.texts.length == 5) {
                    kellyHolder.nowWinProbability.setText(company.texts[0]);
                    kellyHolder.nowLoseProbability.setText(company.texts[1]);
                    kellyHolder.kellyWin.setText(company.texts[2]);
                    kellyHolder.kellyLose.setText(company.texts[3]);
                    kellyHolder.returnRate.setText(company.texts[4]);
                    kellyHolder.nowDrawProbability.setVisibility(View.GONE);
                    kellyHolder.kellyDraw.setVisibility(View.GONE);
                } else if (company.texts.length == 7) {
                    kellyHolder.nowWinProbability.setText(company.texts[0]);
                    kellyHolder.nowDrawProbability.setText(company.texts[1]);
                    kellyHolder.nowLoseProbability.setText(company.texts[2]);
                    kellyHolder.kellyWin.setText(company.texts[3]);
                    kellyHolder.kellyDraw.setText(company.texts[4]);
                    kellyHolder.kellyLose.setText(company.texts[5]);
                    kellyHolder.returnRate.setText(company.texts[6]);
                    kellyHolder.nowDrawProbability.setVisibility(View.VISIBLE);
                    kellyHolder.kellyDraw.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return companies == null ? 0 : companies.size();
    }

    /**
     * Replaces the list reference and redraws all rows; no per-item change notifications are sent.
     */
    public void setCompanies(@NonNull List<Company> companies) {
        this.companies = companies;
        notifyDataSetChanged();
    }

    /**
     * Holds the eight text views of item_kelly_formula, looked up once per inflated row.
     */
    private class KellyViewHolder extends RecyclerView.ViewHolder {
        TextView companyName;
        TextView nowWinProbability;
        TextView nowDrawProbability;
        TextView nowLoseProbability;
        TextView kellyWin;
        TextView kellyDraw;
        TextView kellyLose;
        TextView returnRate;

        KellyViewHolder(View itemView) {
            super(itemView);
            companyName = (TextView) itemView.findViewById(R.id.tv_company);
            nowWinProbability = (TextView) itemView.findViewById(R.id.tv_now_win_probability);
            nowDrawProbability = (TextView) itemView.findViewById(R.id.tv_now_draw_probability);
            nowLoseProbability = (TextView) itemView.findViewById(R.id.tv_now_lose_probability);
            kellyWin = (TextView) itemView.findViewById(R.id.tv_kelly_win);
            kellyDraw = (TextView) itemView.findViewById(R.id.tv_kelly_draw);
            kellyLose = (TextView) itemView.findViewById(R.id.tv_kelly_lose);
            returnRate = (TextView) itemView.findViewById(R.id.tv_return_rate);
        }
    }
}
