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
 * Process-wide holder of the latest news list and match detail. Neither value is keyed by match
 * id, so each reflects whichever successful response arrived last.
 */
public class ConditionManager {

    private ArrayList<NewsItem> newsList;
    private ConditionData detailInfo;

    public ArrayList<NewsItem> getNewsList() {
        return newsList;
    }

    private final DetailObserver detailObserver = new DetailObserver();
    private final NewsObserver newsObserver = new NewsObserver();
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
        newsListRequest.setObserver(newsObserver);
        newsListRequest.requestNews(matchId);
    }

    private class NewsObserver implements DataRequestObserver<NewsList> {

        @Override
        public void onRequestCompleted(int token, String msg, NewsList result) {
            onNewsReceived(token,msg,result);
        }

        public void onNewsReceived(int token, String msg, NewsList result){
            // Only token 100 stores the result and broadcasts. Any other token keeps the previous
            // list and sends nothing.
            if(token == 100){
                newsList = result.getList();
                SportTools.sendBroadcast("action.GET_MATCH_NEWS");
            }
        }
    }

    private class DetailObserver implements DataRequestObserver<ConditionData> {

        @Override
        public void onRequestCompleted(int token, String msg, ConditionData result) {
            onDetailReceived(token,msg,result);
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
