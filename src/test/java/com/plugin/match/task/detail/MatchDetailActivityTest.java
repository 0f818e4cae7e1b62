/*
 * Opens the match detail activity by its route and checks the header texts, which tab is chosen,
 * the title bar's fade on scroll, the closing on an empty match id and the periodic reload. open
 * waits for the first replies before returning. matchRequests counts requests to
 * matchData/v2/match, so advancing the paused main looper's clock shows how often the screen
 * reloads and that it stops once closed.
 */
package com.plugin.match.task.detail;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.plugin.match.R;
import com.sydator.tech.refresh.NestedRefreshLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MatchDetailActivityTest {
    @Rule
    public final Host host = new Host(Host.SAMPLE_DATA);

    private Activity open(String uri) {
        Activity activity = host.open(uri);
        host.awaitReplies();
        return activity;
    }

    private int matchRequests() {
        // Counts requests on this path only, so requests from the tabs do not change the count.
        return host.server.requests("matchData/v2/match").size();
    }

    @Test
    public void showsTheHeaderAndTabs_andReloadsEveryThirtySeconds() {
        Activity activity = open("match_detail?matchId=1001");
        List<String> texts = Host.texts(activity.getWindow().getDecorView());
        // The header shows each team with its bracketed number, the score, the minute, the
        // half-time score and the tab titles; the list is printed if the check fails.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("北京国安 [3]", "上海申花 [5]", "2", "1", "67 '",
                "半场 1:0", "看直播", "预测", "分析", "指数", "赛况", "阵容")));
        assertTrue(((TextView) activity.findViewById(R.id.layout_title).findViewById(R.id.tv_title)).getText().toString().endsWith(" 中超 第28轮"));
        // In play: the event tab.
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.view_pager)).getCurrentItem());

        assertEquals(1, matchRequests());
        // Advancing the main looper by 30 seconds fires the reload once. Replies are awaited
        // before counting again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        host.awaitReplies();
        assertEquals(2, matchRequests());
        // After the activity closes, another 60 seconds bring no new request, so the reload timer
        // ends with the screen.
        host.close(activity);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals(2, matchRequests());
    }

    @Test
    public void picksTheTabFromTabId_elseFromTheStatus() {
        Activity notStarted = open("match_detail?matchId=1002");
        // Without a tabId a match that has not started opens on tab 0, and its basic view shows
        // "-" and the not-started label.
        assertEquals(0, ((ViewPager) notStarted.findViewById(R.id.view_pager)).getCurrentItem());
        assertTrue(Host.texts(notStarted.findViewById(R.id.basic_view)).containsAll(Arrays.asList("-", "未开始")));
        Activity lineup = open("match_detail?matchId=1002&tabId=lineup");
        // An explicit tabId=lineup wins over the status and selects tab 4.
        assertEquals(4, ((ViewPager) lineup.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void theTitleBarFadesInAsThePageScrolls() {
        Activity activity = open("match_detail?matchId=1001");
        NestedRefreshLayout page = (NestedRefreshLayout) activity.findViewById(R.id.layout_root);
        View titleBar = activity.findViewById(R.id.layout_title);
        TextView title = (TextView) activity.findViewById(R.id.layout_title).findViewById(R.id.tv_title);
        // The fade threshold is 35dp in pixels. Scrolling to 1.5 times it is expected to give an
        // alpha near 0.5, within 0.05, with a green background and the score as the title.
        float threshold = 35 * activity.getResources().getDisplayMetrics().density;

        page.scrollTo(0, (int) (threshold * 1.5f));
        assertEquals(0.5f, titleBar.getAlpha(), 0.05f);
        assertEquals(activity.getResources().getColor(R.color.custom_green), ((ColorDrawable) titleBar.getBackground()).getColor());
        assertEquals("2 : 1", title.getText().toString());

        // At the top the bar is fully opaque with a colour-0 background, and the title returns to
        // the league and round.
        page.scrollTo(0, 0);
        assertEquals(1f, titleBar.getAlpha(), 0f);
        assertEquals(0, ((ColorDrawable) titleBar.getBackground()).getColor());
        assertTrue(title.getText().toString().endsWith(" 中超 第28轮"));
    }

    @Test
    public void anEmptyMatchIdToastsAndCloses() {
        // The matchId parameter is present but empty.
        Activity activity = open("match_detail?matchId=");
        assertTrue(ShadowToast.showedToast("比赛信息不存在"));
        assertTrue(activity.isFinishing());
    }
}
