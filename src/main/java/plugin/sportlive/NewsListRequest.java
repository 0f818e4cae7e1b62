/*
 * Requests the news list for a match. If the id is empty, nothing is sent.
 */
package plugin.sportlive;

import com.dradelia.tech.http.DataRequest;

public class NewsListRequest extends DataRequest<NewsList> {

    public void requestNews(String matchId) {
        if (SportTools.isEmpty(matchId)) {
            return;
        }
        path = "news/api/v2/list";
        params.put("matchId", matchId);
        send();
    }
}
