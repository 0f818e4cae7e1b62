/*
 * Fragment base adding a setMatchInfo hook whose body does nothing.
 */
package com.plugin.match.base;

import com.dradelia.data_cache.MatchInfo;
import com.sydator.tech.app.v7.BaseFragment;

public class MatchFragment extends BaseFragment{

    public void setMatchInfo(MatchInfo matchInfo){
        // noop
    }
}
