/*
 * Odds pages extend this so a parent can switch their tab through setTab.
 */
package com.plugin.match.task.odd_detail;

import com.sydator.tech.app.v7.BaseFragment;

public abstract class OddsBaseFragment extends BaseFragment
{
    public abstract void setTab(int tabId);
}
