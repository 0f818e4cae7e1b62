/*
 * Drives the analyse tab of the match-detail screen through the Host rule. open starts the screen
 * by uri, waits for the sample server's replies and keeps the fragment's root view. tap and click
 * wait again after each action, so the next read sees the new data. Requests are checked by path
 * and parameter through params, and the screen by the texts Host.texts collects from the view
 * tree. Match 1001 has full data, 1002 has empty standings and history and a failing AI reply, and
 * 1010 has recent form for the host only.
 */
package com.plugin.match.task.analyze;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;

import com.plugin.match.R;
import com.plugin.match.task.condition.ConditionManager;
import com.plugin.match.widget.FlexibleLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import standin.Host;
import standin.SportsDataServer;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The analyse tab opened by uri: basic analysis, AI watch and standpoint news. A tall screen shows each sub-tab whole. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2400dp")
public class AnalyzeFragmentTest {
    @Rule
    public final Host host = new Host(Host.SAMPLE_DATA);
    private View tab;

    private void open(String matchId) {
        Activity activity = host.open("match_detail?matchId=" + matchId + "&tabId=analyse");
        host.awaitReplies();
        // The fragment is found by the tag "analyse", the same value as the tabId in the uri.
        // Without that tab, findFragmentByTag gives null and getView throws.
        tab = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("analyse").getView();
    }

    private void tap(String text) {
        // Host.tap returns false when no view shows the text, and the text serves as the assert
        // message so a failure names it.
        assertTrue(text, Host.tap(tab, text));
        host.awaitReplies();
    }

    private void click(View view) {
        view.performClick();
        host.awaitReplies();
    }

    /**
     * Collects one parameter from each request the server received on a path, in the order the
     * requests arrived.
     */
    private List<String> params(String path, String name) {
        List<String> values = new ArrayList<>();
        for (SportsDataServer.Request request : host.server.requests(path)) {
            values.add(request.params.get(name));
        }
        return values;
    }

    @Test
    public void basicShowsStandingsHeadToHeadRecentFormAndFixtures_theFullTableOpensOnTap() {
        open("1001");
        assertTrue(params("info/table/info", "matchId").contains("1001"));
        assertTrue(params("info/matchData/matchVS", "matchId").contains("1001"));
        List<String> texts = Host.texts(tab);
        // Before the full table opens, only the two sides of the match are listed, so a third
        // team's row such as 18/5/4 must be absent.
        assertTrue(texts.containsAll(asList("北京国安", "15/7/5", "52", "上海申花", "13/8/6", "47")));
        assertFalse(texts.contains("18/5/4"));
        // The head-to-head line and the two recent-form lines are each one string, so contains
        // checks the whole sentence with its counts.
        assertTrue(texts.contains("近6场，主队北京国安2胜 2平 2负，主场 1胜 1平 1负"));
        assertTrue(texts.contains("近2场，1胜 1平 0负，主场 1胜 0平 0负"));
        assertTrue(texts.contains("近2场，1胜 0平 1负，主场 0胜 0平 1负"));
        assertTrue(texts.containsAll(asList("2026-12-24", "7天", "成都蓉城", "2026-12-27", "10天", "山东泰山")));

        tap("完整积分榜");
        texts = Host.texts(tab);
        assertTrue(texts.containsAll(asList("中超积分榜", "成都蓉城", "18/5/4", "上海海港", "浙江队")));

        // Switching to the home/away table keeps the title but drops both the full-table toggle
        // and the third team's row.
        tap("主客场");
        texts = Host.texts(tab);
        assertTrue(texts.contains("中超积分榜"));
        assertFalse(texts.contains("完整积分榜"));
        assertFalse(texts.contains("18/5/4"));
    }

    @Test
    public void headToHeadFiltersSwapTheListAndLookMoreShowsTheHiddenRows() {
        open("1001");
        // Searching from the title's parent keeps findViewById inside the head-to-head section.
        View history = (View) Host.find(tab, "历史交锋").getParent();
        FlexibleLayout all = history.findViewById(R.id.layout_all);
        // Six meetings: the sixth is folded under the look-more toggle.
        assertTrue(Host.texts(tab).contains("2025-04-12"));
        assertFalse(Host.texts(tab).contains("2024-05-03"));
        click(all.getLookMoreView());
        assertTrue(Host.texts(tab).contains("2024-05-03"));

        // This filter keeps only meetings with the same home side: three remain, one meeting drops
        // out, and the all-matches layout is set to GONE.
        tap("同主客");
        List<String> texts = Host.texts(tab);
        assertTrue(texts.contains("近3场，主队北京国安1胜 1平 1负，主场 1胜 1平 1负"));
        assertFalse(texts.contains("近6场，主队北京国安2胜 2平 2负，主场 1胜 1平 1负"));
        assertFalse(texts.contains("2024-10-19"));
        assertEquals(View.GONE, all.getVisibility());

        // The competition filter gives five meetings: it brings back the row the previous filter
        // dropped and drops a different one.
        tap("同赛事");
        texts = Host.texts(tab);
        assertTrue(texts.contains("近5场，主队北京国安2胜 1平 2负，主场 1胜 1平 1负"));
        assertTrue(texts.contains("2024-10-19"));
        assertFalse(texts.contains("2026-04-03"));

        // The all filter restores the full list, including the row the competition filter dropped.
        tap("全部");
        assertTrue(Host.texts(tab).contains("2026-04-03"));
    }

    @Test
    public void emptyStandingsAndHistoryShowTheirEmptyTexts() {
        open("1002");
        List<String> texts = Host.texts(tab);
        assertTrue(texts.contains("暂无积分数据"));
        assertFalse(texts.contains("完整积分榜"));
        // head-to-head once, recent form once per team
        int noHistory = 0;
        for (String text : texts) {
            noHistory += text.equals("暂无历史交锋") ? 1 : 0;
        }
        assertEquals(3, noHistory);
    }

    @Test
    public void recentFormOfTheHostAloneShowsThePlaceholderForTheGuest() {
        open("1010");
        List<String> texts = Host.texts(tab);
        // With only the host's recent form, the guest's name still shows, and the head-to-head
        // section shows its placeholder.
        assertTrue(texts.containsAll(asList("成都蓉城", "近1场，1胜 0平 0负，主场 1胜 0平 0负", "山东泰山", "暂无历史交锋")));
    }

    @Test
    public void aiWatchShowsBothTeamsStrengths_pressingTheRadarShowsTheScores_helpOpensADialog() {
        open("1001");
        tap("AI看球");
        assertTrue(params("matchData/matchDetailPredict", "matchId").contains("1001"));
        List<String> texts = Host.texts(tab);
        assertTrue(texts.containsAll(asList("北京国安近期状态稳定", "上海申花近期状态稳定",
                "北京国安核心球员全部出战", "上海申花核心球员全部出战")));
        // Before any touch the radar shows no rating labels.
        assertFalse(texts.contains("控制"));

        View radar = tab.findViewById(R.id.custom_radar_view);
        long now = SystemClock.uptimeMillis();
        // ACTION_DOWN shows each rating with both sides' values, and the ACTION_UP below hides
        // them again, so the labels last only while the radar is pressed.
        radar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        host.awaitReplies();
        texts = Host.texts(tab);
        assertTrue(texts.containsAll(asList("VS", "控制", "78", "72", "进攻", "82", "76", "士气", "85", "70")));
        radar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        host.awaitReplies();
        assertFalse(Host.texts(tab).contains("控制"));

        tap("实力说明");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        List<String> dialogTexts = Host.texts(dialog.getWindow().getDecorView());
        // The dialog text is compared with the string resource itself, so rewording the resource
        // keeps this check passing.
        assertTrue(dialogTexts.contains(RuntimeEnvironment.getApplication().getString(R.string.team_strength_analyse_desc)));
        click(Host.find(dialog.getWindow().getDecorView(), "知道了"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aiWatchReplyThatIsNot100ShowsItsMessageAndNoStrengths() {
        open("1002");
        tap("AI看球");
        // The toast shows the reply's message as received, and no strengths are drawn, so the help
        // entry is absent.
        assertEquals("没有找到数据: 1002", ShadowToast.getTextOfLatestToast());
        assertNull(Host.find(tab, "实力说明"));
    }

    @Test
    public void standpointListsTheNews_aTapHandsTheRowsUrlToTheHost() {
        open("1001");
        tap("观点");
        assertTrue(params("news/api/v2/list", "matchId").contains("1001"));
        List<String> texts = Host.texts(tab);
        assertTrue(texts.containsAll(asList("国安主场迎战申花，双方状态对比", "体育", "12-17 10:20",
                "申花客场不败纪录能否延续", "中超", "12-16 21:05")));
        // only the first row is marked top
        assertEquals(texts.indexOf("国安主场迎战申花，双方状态对比") + 1, texts.indexOf("置顶"));
        assertEquals(texts.lastIndexOf("置顶"), texts.indexOf("置顶"));

        tap("申花客场不败纪录能否延续");
        // A tap on a row starts an ACTION_VIEW intent with that row's url rather than a screen of
        // the plugin.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://news.example.com/2", started.getDataString());
    }

    @Test
    public void standpointShowsNoNewsOfAnotherMatch() {
        open("1002");
        // the screen of a match opened earlier loads its news meanwhile
        ConditionManager.getInstance().loadNews("1001");
        host.awaitReplies();
        tap("观点");
        assertFalse(Host.texts(tab).contains("国安主场迎战申花，双方状态对比"));
    }
}
