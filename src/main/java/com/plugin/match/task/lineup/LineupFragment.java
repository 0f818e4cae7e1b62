/*
 * Shows one match's lineup in a vertical list. setMatchInfo stores the first non-null match's ids
 * and names, and both it and setUserVisibleHint ask the shared LineupDataManager for that match's
 * lineup. The manager then broadcasts action.GET_LINEUP, and the filter registered in addFilters
 * copies the stored response into the adapter only when it belongs to this fragment's match. The
 * root view and adapter are built once and reused on later onCreateView calls.
 */
package com.plugin.match.task.lineup;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dradelia.data_cache.MatchInfo;
import com.sydator.tech.content.BaseBroadcastFilter;
import com.plugin.match.R;
import com.plugin.match.base.MatchFragment;
import com.plugin.match.task.adapter.LineupAdapter;

import plugin.sportlive.SportTools;

public class LineupFragment extends MatchFragment
{
    private MatchInfo matchInfo;

    private LineupAdapter lineupAdapter;

    private View root;
    private String matchId;
    private String hostId;
    private String guestId;
    private String hostName;
    private String guestName;

    @Override
    public void setMatchInfo(MatchInfo info)
    {
        // Only the first non-null info is kept. Later calls, even for another match, are ignored,
        // so the ids and names stay fixed for this fragment.
        if (null != info && null == this.matchInfo)
        {
            this.matchInfo = info;
            matchId = info.getMatchId();
            hostId = info.getHostId();
            guestId = info.getGuestId();
            hostName = info.getHostName();
            guestName = info.getGuestName();
            // The request goes out at once only if the page is already visible. Otherwise it waits
            // for setUserVisibleHint(true).
            if (getUserVisibleHint())
            {
                LineupDataManager.getInstance().requestLineup(matchId,hostId,guestId);
            }
        }
    }

    @NonNull
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState)
    {
        // Inflating only while root is null keeps one view tree and one adapter across
        // onCreateView calls, so rows already bound stay on screen.
        if (null == root)
        {
            root = inflater.inflate(R.layout.fragment_lineup, container, false);
            RecyclerView recyclerView = (RecyclerView) root.findViewById(R.id.recycler_view);
            lineupAdapter = new LineupAdapter(getActivity());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(lineupAdapter);
        }
        return root;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // Every time the page becomes visible a new request is sent, so the lineup is fetched
        // again on each return to the page.
        if (isVisibleToUser)
        {
            LineupDataManager.getInstance().requestLineup(matchId,hostId,guestId);
        }
    }

    @Override
    protected void addFilters()
    {
        super.addFilters();
        addFilter("action.GET_LINEUP",new BaseBroadcastFilter()
        {
            @Override
            public boolean onReceiver(@NonNull Bundle data)
            {
                // The manager holds only the latest response, of any match. A response for another
                // match or a null result leaves the rows already shown.
                if (null != LineupDataManager.getInstance().getLineupData()
                        && SportTools.equals(matchId, LineupDataManager.getInstance().getLineupMatchId()))
                {
                    lineupAdapter.setTeamNames(hostName,guestName);
                    lineupAdapter.setLineup(LineupDataManager.getInstance().getLineupData());
                    lineupAdapter.notifyDataSetChanged();
                }
                return true;
            }
        });
    }
}
