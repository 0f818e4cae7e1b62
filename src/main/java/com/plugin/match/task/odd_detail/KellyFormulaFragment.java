/*
 * Lists per-company Kelly values for the selected odds tab and labels six column headers to match
 * it. setTab stores the tab id, reloads the companies for it from OddsRepository.getKailiCompanies
 * and relabels the headers. The header views exist only after onCreateView, which is why
 * updateSubTitle checks tv1 and is also called from onCreateView. A tab set before the view is
 * built therefore still gets its labels once the view exists. The company list is loaded only by
 * setTab.
 */
package com.plugin.match.task.odd_detail;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.plugin.sportlive.type.Company;
import com.plugin.match.R;
import com.plugin.match.context.AppContextHolder;
import com.plugin.match.task.adapter.KellyFormulaAdapter;

import java.util.List;

public class KellyFormulaFragment extends OddsBaseFragment
{
    private View root;
    private RecyclerView recyclerView;
    /**
     * The adapter is created with the fragment rather than in onCreateView, so update can hand it
     * companies before the view exists.
     */
    private KellyFormulaAdapter formulaAdapter = new KellyFormulaAdapter();
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;
    private TextView tv4;
    private TextView tv5;
    private TextView tv6;
    /**
     * Starts on tg_oupei, the same default tab as OddsDataFragment, until setTab is called.
     */
    private int tab = R.id.tg_oupei;

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        if (null == root)
        {
            root = inflater.inflate(R.layout.fragment_kelly_formula, container, false);
            recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(AppContextHolder.getInstance().getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(formulaAdapter);

            tv1 = (TextView) root.findViewById(R.id.tv_kelly_title1);
            tv2 = (TextView) root.findViewById(R.id.tv_kelly_title2);
            tv3 = (TextView) root.findViewById(R.id.tv_kelly_title3);
            tv4 = (TextView) root.findViewById(R.id.tv_kelly_title4);
            tv5 = (TextView) root.findViewById(R.id.tv_kelly_title5);
            tv6 = (TextView) root.findViewById(R.id.tv_kelly_title6);

            // Applies labels for whatever tab is current, including one chosen by setTab before
            // this view was built.
            updateSubTitle();
        }
        return root;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
    }

    @Override
    public void setTab(int tabId)
    {
        tab = tabId;
        update();
        updateSubTitle();
    }

    private void update()
    {
        // A null list from the repository leaves the adapter's previous companies in place.
        List<Company> companies = OddsRepository.getInstance().getKailiCompanies(tab);
        if (null != companies && null != formulaAdapter)
        {
            formulaAdapter.setCompanies(companies);
        }
    }

    private void updateSubTitle()
    {
        // onCreateView assigns all six headers together, so a non-null tv1 means the other five
        // are set too.
        if (null != tv1)
        {
            switch (tab)
            {
                // Three-way layout: both groups read win, draw, lose. The draw columns are made
                // visible again because the other two tabs hide them.
                case R.id.tg_oupei:
                    tv1.setText("胜");
                    tv2.setText("平");
                    tv3.setText("负");
                    tv4.setText("胜");
                    tv5.setText("平");
                    tv6.setText("负");
                    tv2.setVisibility(View.VISIBLE);
                    tv5.setVisibility(View.VISIBLE);
                    break;

                // Two-way layout: the middle column of each group is hidden and the rest read win
                // and lose.
                case R.id.tg_yapan:
                    tv2.setVisibility(View.GONE);
                    tv5.setVisibility(View.GONE);
                    tv1.setText("胜");
                    tv3.setText("负");
                    tv4.setText("胜");
                    tv6.setText("负");
                    break;

                // Big/small layout: the middle columns are hidden as well, and the rest read big
                // and small.
                case R.id.tg_dxp:
                    tv2.setVisibility(View.GONE);
                    tv5.setVisibility(View.GONE);
                    tv1.setText("大");
                    tv3.setText("小");
                    tv4.setText("大");
                    tv6.setText("小");
                    break;

                // An unknown tab id leaves the headers as they were.
                default:
                    break;
            }
        }
    }
}
