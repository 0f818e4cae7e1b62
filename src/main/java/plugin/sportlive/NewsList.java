/*
 * Wraps the JSON "list" array of NewsItem entries, and getList returns null when that key is
 * absent.
 */
package plugin.sportlive;

import java.util.ArrayList;

import org.codehaus.jackson.annotate.JsonProperty;

public class NewsList {
    @JsonProperty("list")
    private ArrayList<NewsItem> list;

    public ArrayList<NewsItem> getList() {
        return list;
    }
}
