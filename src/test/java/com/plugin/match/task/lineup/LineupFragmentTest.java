/*
 * Opens the match detail screen on its lineup tab and checks the pitch layout, the substitutes,
 * the injuries and when the lineup is requested. open stores the activity in a field and returns
 * the texts of the "lineup" fragment, and page, at and tapTab all read that field, so open must
 * run first. at gives the on-screen position of a player's name. The rows and columns of the pitch
 * are checked by comparing positions, not by exact pixels. lineupRequests lists each matchLineup
 * request as "matchId/hostId/visitId", in the order the requests were sent.
 */
package com.plugin.match.task.lineup;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.plugin.match.R;
import com.plugin.match.task.adapter.LineupAdapter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import standin.Host;
import standin.SportsDataServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The lineup tab; a tall screen shows the pitch, the substitutes and the injuries without scrolling. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class LineupFragmentTest {
    @Rule
    public final Host host = new Host(Host.SAMPLE_DATA);
    /**
     * Set by open and used by every helper that follows.
     */
    private FragmentActivity activity;

    private List<String> open(String uri) {
        activity = (FragmentActivity) host.open(uri);
        host.awaitReplies();
        return page();
    }

    private List<String> page() {
        return Host.texts(activity.getSupportFragmentManager().findFragmentByTag("lineup").getView());
    }

    private int[] at(String name) {
        int[] location = new int[2];
        // Finds the first view in the window showing that name; index 0 of the result is x and
        // index 1 is y.
        Host.find(activity.getWindow().getDecorView(), name).getLocationOnScreen(location);
        return location;
    }

    private void tapTab(String title) {
        Host.find(activity.getWindow().getDecorView(), title).performClick();
        // Replies are awaited so a request the tab sends is already logged and answered.
        host.awaitReplies();
    }

    private List<String> lineupRequests() {
        List<String> keys = new ArrayList<>();
        for (SportsDataServer.Request request : host.server.requests("matchData/matchLineup")) {
            keys.add(request.params.get("matchId") + "/" + request.params.get("hostId") + "/" + request.params.get("visitId"));
        }
        return keys;
    }

    @Test
    public void bothTeamsOnThePitchWithFormations_thenSubstitutesAndInjuries() {
        List<String> texts = open("match_detail?matchId=1001&tabId=lineup");

        // One lineup request carrying both team ids. The first text is the host team's name
        // followed by its formation.
        assertEquals(Arrays.asList("1001/11/12"), lineupRequests());
        assertEquals("北京国安4-4-2", texts.get(0));
        assertTrue(texts.contains("上海申花4-4-2"));
        // rows: the host's keeper at the top, the guests' at the bottom, forwards in between
        assertTrue(at("侯森")[1] < at("法比奥")[1]);
        assertTrue(at("法比奥")[1] < at("于汉超")[1]);
        assertTrue(at("于汉超")[1] < at("鲍亚雄")[1]);
        // columns: the host's right back on the left, the guests' mirrored
        assertTrue(at("王刚")[0] < at("李磊")[0]);
        assertTrue(at("蒋圣龙")[0] > at("杨泽翔")[0]);
        // After the guest formation label come each team's substitutes as number, name and
        // position, then the injuries; the guests, with none, show the no-injury text.
        assertEquals(Arrays.asList("北京国安", "20", "姜祥佑", "中场", "21", "刘国博", "前锋",
                "上海申花", "20", "谢鹏飞", "中场", "21", "刘若钒", "前锋",
                "北京国安", "8", "张源", "中场", "膝伤", "上海申花", "暂无伤停信息"),
                texts.subList(texts.indexOf("上海申花4-4-2") + 1, texts.size()));
    }

    @Test
    public void emptyLineup_showsTheEmptyLayoutAlone() {
        // Match 1002 has an empty lineup, so the empty text is the page's only text.
        assertEquals(Arrays.asList("暂无阵容信息"), open("match_detail?matchId=1002&tabId=lineup"));
        assertEquals(Arrays.asList("1002/21/22"), lineupRequests());
    }

    @Test
    public void noFormation_listsTheStartersAsText() {
        // Without a formation the starters of each team are listed as number, name and position,
        // followed by the substitutes.
        assertEquals(Arrays.asList("成都蓉城", "1", "蹇韬", "门将", "5", "唐淼", "后卫", "10", "韦世豪", "前锋",
                "浙江队", "1", "赵博", "门将", "4", "梁诺恒", "后卫", "9", "弗兰克", "前锋",
                "成都蓉城", "23", "杨明洋", "中场", "浙江队", "17", "程进", "前锋"),
                open("match_detail?matchId=1010&tabId=lineup"));
    }

    @Test
    public void loadsWhenTheTabIsShown_andAgainOnEachReturn_withoutRepeatingRows() {
        // Opening on the event tab sends no lineup request. Each switch to the lineup tab sends
        // one, and after the second the no-injury text appears once, so reloading replaces the
        // rows instead of adding to them.
        open("match_detail?matchId=1001&tabId=event");
        assertEquals(Collections.emptyList(), lineupRequests());

        tapTab("阵容");
        assertEquals(Arrays.asList("1001/11/12"), lineupRequests());
        tapTab("赛况");
        tapTab("阵容");
        assertEquals(Arrays.asList("1001/11/12", "1001/11/12"), lineupRequests());
        assertEquals(1, Collections.frequency(page(), "暂无伤停信息"));
    }

    @Test
    public void aLateReplyForAnotherMatch_leavesThisMatchsLineup() {
        open("match_detail?matchId=1001&tabId=lineup");
        // A request for match 1010 made through the manager while 1001 is shown must not replace
        // 1001's lineup.
        LineupDataManager.getInstance().requestLineup("1010", "101", "102");
        host.awaitReplies();

        assertEquals("北京国安4-4-2", page().get(0));
    }

    @Test
    public void aRefreshWithFormations_showsThePitchInPlaceOfTheText() {
        open("match_detail?matchId=1010&tabId=lineup");
        // Loads 1001's lineup into the manager while 1010 is shown, then hands the manager's data
        // to the adapter and notifies it, so the pitch shows up in place of the text list.
        LineupDataManager.getInstance().requestLineup("1001", "11", "12");
        host.awaitReplies();
        RecyclerView list = activity.getSupportFragmentManager().findFragmentByTag("lineup").getView().findViewById(R.id.recycler_view);
        ((LineupAdapter) list.getAdapter()).setLineup(LineupDataManager.getInstance().getLineupData());
        list.getAdapter().notifyDataSetChanged();
        host.awaitReplies();

        assertTrue(page().contains("侯森"));
    }
}
