package com.plugin.match.task.lineup;

import com.dradelia.tech.http.DataRequestObserver;

import plugin.sportlive.LineupRequest;
import plugin.sportlive.MatchLineupInfo;
import plugin.sportlive.SportTools;

/**
 * Eagerly created singleton. It keeps the most recent lineup response, whichever match it was for,
 * with that match's id, and announces it with action.GET_LINEUP.
 */
public class LineupDataManager implements DataRequestObserver<MatchLineupInfo>
{
    private MatchLineupInfo lineupData;
    private String lineupMatchId;

    private static LineupDataManager instance = new LineupDataManager();

    @Override
    public void onRequestCompleted(int retCode, String errMsg, MatchLineupInfo lineupInfo)
    {
        onLineupReceived(retCode,errMsg,lineupInfo);
    }

    public static LineupDataManager getInstance()
    {
        return instance;
    }

    public MatchLineupInfo getLineupData()
    {
        return lineupData;
    }

    /**
     * The match id of the request that getLineupData answers.
     */
    public String getLineupMatchId()
    {
        return lineupMatchId;
    }

    public void requestLineup(final String matchId, String hostId, String guestId)
    {
        LineupRequest lineupRequest = new LineupRequest();
        // A new request object is made per call, and each one reports back to this singleton with
        // its own match id.
        lineupRequest.setObserver(new DataRequestObserver<MatchLineupInfo>()
        {
            @Override
            public void onRequestCompleted(int retCode, String errMsg, MatchLineupInfo lineupInfo)
            {
                lineupMatchId = matchId;
                LineupDataManager.this.onRequestCompleted(retCode,errMsg,lineupInfo);
            }
        });
        lineupRequest.requestLineup(matchId,hostId,guestId);
    }

    public void onLineupReceived(int retCode, String errMsg, MatchLineupInfo lineupInfo)
    {
        // Overwritten even when the result is null. retCode and errMsg are not kept.
        lineupData = lineupInfo;
        SportTools.sendBroadcast("action.GET_LINEUP");
    }
}
