package com.netease.plugin.sportlive.type;

import plugin.sportlive.CompanyOdds;

/**
 * One company's odds row of the legacy matchData/oddsDetail reply. It has the keys of the current
 * rows (companyId, companyCnName, first and now host/draw/visit odds, oddsFloat), so it is a
 * CompanyOdds.
 */
public class LiveMatchOddsCore extends CompanyOdds {
}
