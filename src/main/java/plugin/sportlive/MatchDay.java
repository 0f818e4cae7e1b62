/*
 * Public-field holder for one day's matches, with title, label, timestamp, count, date and a
 * hasMore flag.
 */
package plugin.sportlive;

import java.util.ArrayList;

public class MatchDay {
    public String title;
    public String label;
    public long timestamp;
    public int count;
    public String date;
    public ArrayList<MatchItem> matches;
    public boolean hasMore;
}
