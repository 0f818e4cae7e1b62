/*
 * Robolectric tests that open the match detail screen through the Host rule on sample data, let
 * its server reply, and check what the odds tab fragment shows and starts. openOdds and tap wait
 * for server replies after opening or clicking, so assertions read views that already hold the
 * reply. oddsRequests counts what the server received on the odds detail path during the test, so
 * a count shows whether a tab switch or retry sent a new load. The app channel is static state
 * that only the last test changes, and tearDown resets it.
 */
package com.plugin.match.task.odds;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dradelia.tech.http.DataRequest;
import com.plugin.match.R;
import com.sydator.tech.service.AppInfoService;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import plugin.sportlive.SportTools;
import standin.Host;
import standin.SportsDataServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OddsDataFragmentTest {
    /**
     * Every test gets a new rule instance with the sample data; its server and the activities it
     * opens belong to that test.
     */
    @Rule
    public final Host host = new Host(Host.SAMPLE_DATA);
    /**
     * Set by openOdds and reused by tests that switch the screen's tabs afterwards.
     */
    private Activity activity;

    @After
    public void tearDown() {
        // Resetting the channel keeps the no-odds channel from leaking into a later test, where
        // the odds tab would then be missing.
        AppInfoService.setChannel(null);
    }

    /** Opens the match screen on its odds tab and returns that tab's view. */
    private View openOdds(String matchId) {
        // The tabId query picks the tab the screen starts on, so the odds fragment loads before
        // any other tab is shown.
        activity = host.open("match_detail?matchId=" + matchId + "&tabId=odds");
        host.awaitReplies();
        // The fragment is looked up by its tag, which only works once the screen has added the
        // odds tab.
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("odds").getView();
    }

    private void tap(View root, String text) {
        // Waiting after the click lets any request it sends be answered before the caller asserts.
        Host.find(root, text).performClick();
        host.awaitReplies();
    }

    private List<SportsDataServer.Request> oddsRequests() {
        return host.server.requests("matchData/oddsDetail/v2");
    }

    private Intent startedIntent() {
        // Each call takes the next started intent off Robolectric's queue, so a second call does
        // not see the same intent again.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void europeanList_loadsWhenTheOddsTabIsOpenedFirst() {
        View odds = openOdds("1001");

        // One request proves the first open loads once, and it carries the team ids of match 1001
        // as hostId and visitId.
        assertEquals(1, oddsRequests().size());
        assertEquals("11", oddsRequests().get(0).params.get("hostId"));
        assertEquals("12", oddsRequests().get(0).params.get("visitId"));
        String texts = Host.texts(odds).toString();
        // The row is matched as one substring, so its texts must appear in this order: company,
        // three opening odds, three current odds, then the slash-joined triple and the percentage.
        assertTrue(texts, texts.contains("澳门, 1.80, 3.40, 4.10, 1.75, 3.50, 4.30, 0.92/0.95/0.97, 93.50%"));
        View row = (View) Host.find(odds, "澳门").getParent();
        // Host odds fell from 1.80 to 1.75 and show green; draw odds rose from 3.40 to 3.50 and
        // show red.
        assertEquals(SportTools.getColorById(R.color.custom_green), ((TextView) row.findViewById(R.id.tv_now_host)).getCurrentTextColor());
        assertEquals(SportTools.getColorById(R.color.custom_red), ((TextView) row.findViewById(R.id.tv_now_draw)).getCurrentTextColor());
    }

    @Test
    public void asianList_keepsTrendFlagsOnReboundRows_andARowTapOpensItsCompany() {
        View odds = openOdds("1001");
        // Switching to the 亚盘 list sends no request, as the count of two below shows.
        tap(odds, "亚盘");
        assertTrue(Host.texts(odds).contains("半球/一球"));
        // Scrolled through the ten companies and back from another tab, the rows are bound anew
        // from recycled ones.
        RecyclerView list = (RecyclerView) odds.findViewById(R.id.recycler_view);
        // Scrolling away and back forces rows off screen, so their holders are rebound from
        // recycled views.
        list.scrollBy(0, 1000);
        list.scrollBy(0, -1000);
        tap(activity.findViewById(R.id.tab_layout), "赛况");
        tap(activity.findViewById(R.id.tab_layout), "指数");

        // Two requests: the first open and the return to the odds tab; the list-type switch added
        // none.
        assertEquals(2, oddsRequests().size());
        for (String company : new String[]{"澳门", "易胜博"}) {
            View row = (View) Host.find(odds, company).getParent();
            assertEquals(company, View.VISIBLE, row.findViewById(R.id.iv_host_flag).getVisibility());
            assertEquals(company, View.VISIBLE, row.findViewById(R.id.iv_visit_flag).getVisibility());
        }
        // A row without a trend keeps its flag INVISIBLE, not GONE, so the row layout does not
        // shift.
        assertEquals(View.INVISIBLE, ((View) Host.find(odds, "伟德").getParent()).findViewById(R.id.iv_host_flag).getVisibility());

        ((View) Host.find(odds, "易胜博").getParent()).performClick();
        // Type 1 marks the 亚盘 list, and position 4 is the tapped row's index in it.
        Intent started = startedIntent();
        assertEquals(1, started.getIntExtra("type", -1));
        assertEquals(4, started.getIntExtra("position", -1));
        assertTrue(started.getStringExtra("companyId").contains("易胜博"));
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void overUnderList_showsItsOdds_andARowTapOpensTypeTwo() {
        View odds = openOdds("1001");
        tap(odds, "大小球");
        String texts = Host.texts(odds).toString();
        assertTrue(texts, texts.contains("伟德, 0.95, 2.5, 0.91, 0.93, 2.5/3, 0.93"));

        ((View) Host.find(odds, "立博").getParent()).performClick();
        Intent started = startedIntent();
        // Type 2 marks the 大小球 list; the tapped row sits at position 1.
        assertEquals(2, started.getIntExtra("type", -1));
        assertEquals(1, started.getIntExtra("position", -1));
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void betfair_showsTradesAveragesAnalysisAndHelpDialogs() {
        View odds = openOdds("1001");
        tap(odds, "必发");
        String texts = Host.texts(odds).toString();
        // Amounts are written with thousands separators, as 3,148,300.
        assertTrue(texts, texts.contains("成交量总额：3,148,300港币"));
        assertTrue(texts, texts.contains("主胜, 1.82, 1,835,200, -412,300, 62"));
        assertTrue(texts, texts.contains("主胜, 52.1%, 58.3%"));
        // The negative figure in the trade table is shown green.
        assertEquals(SportTools.getColorById(R.color.custom_green), Host.find(odds, "-412,300").getCurrentTextColor());
        assertEquals("• 本场比赛必发交易倾向于主胜，与99家平均概率倾向差较大",
                ((TextView) odds.findViewById(R.id.tv_analysis_one)).getText().toString());
        assertEquals("• 本场比赛必发交易量较大，已成为热门投注赛事",
                ((TextView) odds.findViewById(R.id.tv_analysis_two)).getText().toString());

        // The title opens a help dialog; getLatestDialog returns the last one shown.
        odds.findViewById(R.id.tv_title).performClick();
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(Host.find(dialog, "必发是一个博彩交易所，根据每时刻买卖挂单和成交数据可以帮助预测赛事结果。").isShown());
        Host.find(dialog, "确定").performClick();
        // 确定 dismisses the dialog.
        assertFalse(dialog.isShown());
        // The index header opens a second help dialog with its own text.
        odds.findViewById(R.id.tv_index).performClick();
        dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(Host.find(dialog, "根据实际投注比例与99家平均概率插值换算，可以直观观察投注数据与博彩公司概率差异度。").isShown());
    }

    @Test
    public void betfair_showsAReplyThatComesAfterItsView_andDropsItAfterAFailedOne() {
        // Opening 1010 first leaves an odds fragment that has already loaded another match.
        openOdds("1010");
        // The second screen starts on the event tab, so match 1001's odds are not requested yet.
        activity = host.open("match_detail?matchId=1001&tabId=event");
        host.awaitReplies();
        View odds;
        synchronized (host.server) {
            // Holding the server's lock keeps the odds of 1001 back until the 必发 view is made.
            tap(activity.findViewById(R.id.tab_layout), "指数");
            // The fragment is fetched only after the tab is tapped, because it is created then.
            odds = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("odds").getView();
            tap(odds, "必发");
        }
        // Once the lock is released, the held reply arrives after the 必发 view exists.
        host.awaitReplies();
        // The late reply still fills the 必发 view.
        assertTrue(Host.texts(odds).contains("-412,300"));

        // Later requests go to loopback port 1, so the reload on returning to the odds tab fails.
        DataRequest.setBaseUrl("http://127.0.0.1:1/");
        tap(activity.findViewById(R.id.tab_layout), "赛况");
        tap(activity.findViewById(R.id.tab_layout), "指数");
        // After the failed reload, the trade figures from the earlier reply are no longer shown.
        assertFalse(Host.texts(odds).contains("-412,300"));
    }

    @Test
    public void anotherMatch_showsNoKellyLeftFromTheFormer_norATradeLineWithoutTrades() {
        openOdds("1001");
        View odds = openOdds("1010");
        String texts = Host.texts(odds).toString();
        // The texts list ends with 1010's last row: its six odds with no triple or percentage
        // carried over from 1001, and the list's closing bracket.
        assertTrue(texts, texts.endsWith("澳门, 2.60, 3.20, 2.55, 2.60, 3.20, 2.55]"));

        tap(odds, "必发");
        // With no trades, the first analysis line is left empty.
        assertEquals("", ((TextView) odds.findViewById(R.id.tv_analysis_one)).getText().toString());
        assertEquals("• 本场比赛必发交易规模较小，不能真实反应市场交易心理",
                ((TextView) odds.findViewById(R.id.tv_analysis_two)).getText().toString());
    }

    @Test
    public void failedReply_showsItsMessageAndTheFailedView_whoseRetryLoadsAgain() {
        View odds = openOdds("1009");
        // The failure toast shows the server's message, which names the match and its team ids.
        assertTrue(ShadowToast.showedToast("没有找到数据: 1009/91/92"));
        assertTrue(Host.texts(odds).contains("网络异常，请稍后重试"));

        tap(odds, "重新加载");
        // The retry sends a second request for the same match, which fails again.
        assertEquals(2, oddsRequests().size());
        assertEquals("1009", oddsRequests().get(1).params.get("matchId"));
        assertTrue(Host.texts(odds).contains("网络异常，请稍后重试"));
    }

    @Test
    public void emptyLists_showTheNoDataView() {
        View odds = openOdds("1002");
        assertTrue(Host.texts(odds).contains("暂无数据"));
        // An empty reply shows the no-data tip without the retry button that the failed view has.
        assertFalse(Host.texts(odds).contains("重新加载"));
    }

    @Test
    public void noOddsChannel_leavesTheOddsTabOut() {
        // The channel is set before opening, so the screen builds its tabs without the odds tab.
        AppInfoService.setChannel("huawei_no_odds");
        Activity activity = host.open("match_detail?matchId=1001&tabId=odds");
        host.awaitReplies();

        List<String> texts = Host.texts(activity.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("赛况"));
        assertFalse(texts.toString(), texts.contains("指数"));
        // No odds request is sent at all when the tab is left out.
        assertTrue(oddsRequests().isEmpty());
    }
}
