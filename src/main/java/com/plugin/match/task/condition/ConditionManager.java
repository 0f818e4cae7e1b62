package com.plugin.match.task.condition;

import com.dradelia.tech.http.DataRequestObserver;

import java.util.ArrayList;

import plugin.sportlive.ConditionData;
import plugin.sportlive.MatchDetailRequest;
import plugin.sportlive.NewsItem;
import plugin.sportlive.NewsList;
import plugin.sportlive.NewsListRequest;
import plugin.sportlive.SportTools;

/**
 * Process-wide holder of the latest news list and match detail. Each reflects whichever successful
 * response arrived last; the news list is handed out only for the match it was loaded for.
 */
public class ConditionManager {

    private ArrayList<NewsItem> newsList;
    private String newsMatchId;
    private ConditionData detailInfo;

    /**
     * The latest news list if it was loaded for this match, else null.
     */
    public ArrayList<NewsItem> getNewsList(String matchId) {
        return SportTools.equals(matchId, newsMatchId) ? newsList : null;
    }

    private final DetailObserver detailObserver = new DetailObserver();
    /**
     * Created when the class loads, so getInstance never returns null.
     */
    private static ConditionManager instance = new ConditionManager();

    public ConditionData getDetailInfo() {
        return detailInfo;
    }

    /**
     * 获取实例
     * @return 实例
     */
    public static ConditionManager getInstance(){
        return instance;
    }

    /**
     * Each call makes a new request, and all requests share one observer that overwrites
     * detailInfo.
     */
    public void loadDetail(String matchId,String hostId,String guestId){
        final MatchDetailRequest matchDetailRequest = new MatchDetailRequest();
        matchDetailRequest.setObserver(detailObserver);
        matchDetailRequest.requestDetail(matchId,hostId,guestId);
    }

    public void loadNews(String matchId){
        final NewsListRequest newsListRequest = new NewsListRequest();
        newsListRequest.setObserver(new NewsObserver(matchId));
        newsListRequest.requestNews(matchId);
    }

    private class NewsObserver implements DataRequestObserver<NewsList> {
        private final String matchId;

        NewsObserver(String matchId) {
            this.matchId = matchId;
        }

        @Override
        public void onRequestCompleted(int resultCode, String msg, NewsList result) {
            onNewsReceived(resultCode,msg,result);
        }

        public void onNewsReceived(int resultCode, String msg, NewsList result){
            // Only code 100 stores the result and broadcasts. Any other code keeps the previous
            // list and sends nothing.
            if(resultCode == 100){
                newsList = result.getList();
                newsMatchId = matchId;
                SportTools.sendBroadcast("action.GET_MATCH_NEWS");
            }
        }
    }

    private class DetailObserver implements DataRequestObserver<ConditionData> {

        @Override
        public void onRequestCompleted(int resultCode, String msg, ConditionData result) {
            onDetailReceived(resultCode,msg,result);
        }

        public void onDetailReceived(int resultCode, String msg, ConditionData conditionData){
            // Same rule as news: any other code keeps the old detail and sends no broadcast.
            if(resultCode == 100){
                detailInfo = conditionData;
                SportTools.sendBroadcast("action.GET_MATCH_DETAIL_INFO");
            }
        }
    }

}
