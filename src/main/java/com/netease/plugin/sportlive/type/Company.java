package com.netease.plugin.sportlive.type;

import java.util.ArrayList;

/**
 * One company's row as the legacy odds tabs show it, built from a reply row.
 */
public class Company {
    public String companyId;
    public String name;
    /**
     * Odds rows: first host, draw, visit, then now host, draw, visit (6). Kelly rows: the
     * probabilities, the Kelly values, then the return rate (7, or 5 without draw).
     */
    public String[] texts;
    /**
     * Odds rows only: the direction of the three now values, 1 up, -1 down, 0 steady. Always three
     * long; null for Kelly rows.
     */
    public int[] oddsFloat;

    /**
     * tag names the list the row came from: 0 ouOdds, 1 asiaOdds, 2 dxpOdds. The three lists have
     * the same columns (the handicap lists keep their line in the draw column), so the texts are
     * built the same way for each.
     */
    public static Company from(LiveMatchOddsCore core, int tag) {
        Company company = new Company();
        company.companyId = core.getCompanyId();
        company.name = core.getCompanyCnName();
        company.texts = new String[]{core.getFirstHostOdds(), core.getFirstDrawOdds(), core.getFirstVisitOdds(),
                core.getNowHostOdds(), core.getNowDrawOdds(), core.getNowVisitOdds()};
        // A missing or short oddsFloat counts as steady.
        company.oddsFloat = new int[3];
        if (core.getOddsFloat() != null) {
            System.arraycopy(core.getOddsFloat(), 0, company.oddsFloat, 0, Math.min(3, core.getOddsFloat().length));
        }
        return company;
    }

    public static Company from(KellyIndex kelly) {
        Company company = new Company();
        company.companyId = kelly.getCompanyId();
        company.name = kelly.getCompanyCnName();
        ArrayList<String> texts = new ArrayList<>();
        if (kelly.getNowProbability() != null) {
            texts.addAll(kelly.getNowProbability());
        }
        if (kelly.getNowKellyFormula() != null) {
            texts.addAll(kelly.getNowKellyFormula());
        }
        texts.add(kelly.getRateOfReturn());
        company.texts = texts.toArray(new String[0]);
        return company;
    }
}
