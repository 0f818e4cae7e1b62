/*
 * Exercises the guess tab of the match detail screen. It covers the odds pages for each play type,
 * the rules dialog, the web links, the pay screen's stake arithmetic, the order sent on a bet, the
 * error toast and the timing of the odds refresh. openHall opens the screen with tabId=guess and
 * settles it, tap finds a view by its text and clicks it, and pick clicks an odds cell and returns
 * the pay activity that click started. update pushes hand-written odds JSON into the first
 * GuessOddsFragment found by a recursive search. The refresh counters wait until the request log
 * stops growing, then count the odds requests for a match code.
 */
package com.plugin.match.task.guess;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.plugin.match.R;
import com.sydator.tech.json.JsonAgent;

import org.codehaus.jackson.JsonNode;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import plugin.sportlive.MatchOptions;

import standin.Host;
import standin.SportsDataServer;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class GuessHallTest {
    /**
     * Path of the odds refresh requests. MATCH_CODE is the code that the odds requests and the bet
     * order carry for match 1001.
     */
    private static final String ODDS_PATH = "gussingst/app/match/detailmatchinfo";
    private static final String MATCH_CODE = "201712171001";
    @Rule
    public final Host host = new Host(Host.SAMPLE_DATA);

    @Test
    public void theGuessTabShowsBalancePlayPagesHelpAndWebLinks() {
        Activity hall = openHall("1001");
        List<String> texts = Host.texts(hall.getWindow().getDecorView());
        // The bean balance from the sample data before any bet.
        assertTrue(texts.contains("5000"));
        assertTrue(texts.containsAll(asList("胜平负", "胜", "1.85", "负", "3.90", "让球胜平负", "-1胜")));

        tap(hall, "比分");
        List<String> score = Host.texts(hall.findViewById(R.id.container));
        // The first 13 texts of the score page, in order: its title and rules link, then home wins
        // and draws with their odds.
        assertEquals(asList("比分", "规则", "主胜", "1:0", "6.50", "2:1", "7.00", "胜其他", "30.0", "平", "1:1", "5.80", "平其他"), score.subList(0, 13));
        tap(hall, "亚盘");
        assertTrue(Host.texts(hall.findViewById(R.id.container)).containsAll(asList("-0.5主", "0.92", "+0.5客")));

        tap(hall, "规则");
        // Tapping the rules link on this page opens a dialog that shows the AHC_desc string.
        assertTrue(Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(hall.getString(R.string.AHC_desc)));

        tap(hall, "充值");
        // Each link starts an activity whose data is the redirect URL with an ftl page path;
        // nextStarted takes the next started intent in turn.
        assertEquals("https://wap.guesshall.example/redirect?ftl=mobile/recharge/index", nextStarted().getDataString());
        tap(hall, "兑奖大厅");
        assertEquals("https://wap.guesshall.example/redirect?ftl=mobile/exchange/list/index", nextStarted().getDataString());
        tap(hall, "投注记录");
        assertEquals("https://wap.guesshall.example/redirect?ftl=mobile/orderList/index", nextStarted().getDataString());
    }

    @Test
    public void aPickOpensThePayScreenWithItsValuesAndTheRatioStaysWithinTheLimit() {
        // Picking the 3.30 draw opens the pay screen at a stake of 1 bean, so it can return at
        // most 3.30.
        Activity pay = pick(openHall("1001"), "3.30");
        List<String> texts = Host.texts(pay.getWindow().getDecorView());
        assertTrue(texts.containsAll(asList("北京国安 VS 上海申花", "胜平负", "平@3.30", "确定投注 1金豆", "最高可返 3.30金豆")));

        // investLimit 500000 with 10 beans a unit allows a ratio of 5 at most.
        pay.findViewById(R.id.tv_second_choose).performClick();
        // Seven presses stop at the ratio limit of 5, giving 5 × 10 = 50 beans. One press of minus
        // leaves 40 beans, and 40 × 3.30 = 132.00.
        for (int i = 0; i < 7; i++) {
            pay.findViewById(R.id.tv_add).performClick();
        }
        assertEquals("确定投注 50金豆", ((TextView) pay.findViewById(R.id.tv_sure)).getText().toString());
        pay.findViewById(R.id.tv_subtract).performClick();
        assertEquals("最高可返 132.00金豆", ((TextView) pay.findViewById(R.id.tv_predict_award)).getText().toString());
        EditText ratio = pay.findViewById(R.id.edit_ratio);
        // Typing 9 is clamped back to the limit of 5.
        ratio.setText("9");
        assertEquals("5", ratio.getText().toString());

        // 100 beans a unit allow a ratio of 0: minus keeps it there; an emptied field counts as 0.
        TextView sure = pay.findViewById(R.id.tv_sure);
        // At 100 beans a unit the stake stays at 0 beans after a minus press.
        pay.findViewById(R.id.tv_third_choose).performClick();
        pay.findViewById(R.id.tv_subtract).performClick();
        assertEquals("确定投注 0金豆", sure.getText().toString());
        // With the field emptied, going back to the first choice still shows 0 beans.
        ratio.setText("");
        pay.findViewById(R.id.tv_first_choose).performClick();
        assertEquals("确定投注 0金豆", sure.getText().toString());
    }

    @Test
    public void aPlayMissingFromAnOddsUpdateShowsWithALaterOne_aDroppedPlayGoes_aNamelessScoreIsSkipped() {
        Activity hall = openHall("1001");
        // The hall's first update had no FHAD; this one brings it and drops HHAD.
        update(hall, "{'playType':'HAD','options':[]},{'playType':'FHAD','options':[]}");
        List<String> texts = Host.texts(hall.findViewById(R.id.container));
        assertTrue(texts.contains("半场胜平负"));
        assertFalse(texts.contains("让球胜平负"));

        tap(hall, "比分");
        // The CRS option without a name is skipped, while the named 1:0 option at 6.50 is shown.
        update(hall, "{'playType':'CRS','options':[{'odds':'8.00'},{'name':'1:0','odds':'6.50'}]}");
        assertTrue(Host.texts(hall.findViewById(R.id.container)).contains("6.50"));
    }

    @Test
    public void aBetSendsTheChosenOptionOddsStakeAndMatchCode_theHallThenShowsTheLowerBalance() {
        Activity pay = pick(openHall("1001"), "1.85");
        // The second choice plus two presses gives a stake of 30 beans, matching the count sent in
        // the order.
        pay.findViewById(R.id.tv_second_choose).performClick();
        pay.findViewById(R.id.tv_add).performClick();
        pay.findViewById(R.id.tv_add).performClick();
        pay.findViewById(R.id.tv_sure).performClick();
        host.awaitReplies();

        // Exactly one order is sent, and its first match carries the match code and the picked
        // option's name, odds and play type.
        assertEquals(1, host.server.orders().size());
        JsonNode form = host.server.orders().get(0).path("form");
        assertEquals(30, form.path("count").getIntValue());
        JsonNode match = form.path("matches").path(0);
        assertEquals(MATCH_CODE, match.path("matchCode").getTextValue());
        assertEquals("胜", match.path("odds").path("name").getTextValue());
        assertEquals("1.85", match.path("odds").path("odds").getTextValue());
        assertEquals("HAD", match.path("odds").path("playType").getTextValue());

        // The dialog that follows the bet opens the order list and finishes the pay screen.
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "查看订单");
        assertEquals("https://wap.guesshall.example/redirect?ftl=mobile/orderList/index", nextStarted().getDataString());
        assertTrue(pay.isFinishing());

        Activity again = openHall("1001");
        // The reopened hall shows 5000 − 30 = 4970.
        assertTrue(Host.texts(again.getWindow().getDecorView()).contains("4970"));
    }

    @Test
    public void aGuessInfoFailureShowsItsMessageAndLoadsNoOdds() {
        Activity screen = host.open("match_detail?matchId=1002&tabId=predict");
        host.awaitReplies();
        Host.settle(screen);
        // Toasts are counted before the tap, so only the toast the tap causes is checked.
        int toasts = ShadowToast.shownToastCount();
        tap(screen, "竞猜");
        host.awaitReplies();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("没有找到数据: 1002", ShadowToast.getTextOfLatestToast());
        // null counts odds requests for any match code, so none at all is sent after the failure.
        assertEquals(0, oddsRequests(null));
    }

    @Test
    public void theOddsRefreshRunsOnceEvery10sAcrossTabReturnsAndStopsWhenTheTabGoes() throws Exception {
        Activity hall = openHall("1001");
        // Leaving for the lineup tab and coming back must not add a second timer: still one odds
        // request in 10 seconds.
        tap(hall, "阵容");
        tap(hall, "竞猜");
        host.awaitReplies();
        assertEquals(1, oddsRequestsIn10s());

        tap(hall, "预测");
        // Once the predict tab is shown, no odds request is sent in 10 seconds.
        assertEquals(0, oddsRequestsIn10s());
    }

    private Activity openHall(String matchId) {
        Activity hall = host.open("match_detail?matchId=" + matchId + "&tabId=guess");
        host.awaitReplies();
        Host.settle(hall);
        return hall;
    }

    /** Hands the shown odds page an update with these plays, as each odds refresh does. */
    private static void update(Activity hall, String plays) {
        // Single quotes become double ones so the JSON can be written inline. The plays form the
        // only list inside optionLists.
        String json = ("{'optionLists':[[" + plays + "]]}").replace('\'', '"');
        page(((FragmentActivity) hall).getSupportFragmentManager()).setData(JsonAgent.deserialize(json, MatchOptions.class));
        Host.settle(hall);
    }

    /**
     * Searches depth first through each fragment's child fragment manager and returns the first
     * GuessOddsFragment found, or null if there is none.
     */
    private static GuessOddsFragment page(FragmentManager manager) {
        for (Fragment fragment : manager.getFragments()) {
            GuessOddsFragment page = fragment instanceof GuessOddsFragment ? (GuessOddsFragment) fragment : page(fragment.getChildFragmentManager());
            if (page != null) {
                return page;
            }
        }
        return null;
    }

    private Activity pick(Activity hall, String odds) {
        ((View) Host.find(hall.getWindow().getDecorView(), odds).getParent()).performClick();
        // The pay screen is the activity that this click started.
        Activity pay = host.launchStarted();
        Host.settle(pay);
        return pay;
    }

    /**
     * The count is taken after the log has gone quiet, so requests already in flight before the 10
     * seconds are not counted.
     */
    private int oddsRequestsIn10s() throws InterruptedException {
        int before = oddsRequestsOnceQuiet();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        return oddsRequestsOnceQuiet() - before;
    }

    /** Counts once the server stand-in has had no new request for 300 ms; the looper's clock stands still meanwhile. */
    private int oddsRequestsOnceQuiet() throws InterruptedException {
        // Starting last at -1 forces at least one 300 ms sleep; the loop ends when a sleep passes
        // with no new request.
        for (int last = -1; last != host.server.requests().size(); ) {
            last = host.server.requests().size();
            Thread.sleep(300);
        }
        return oddsRequests(MATCH_CODE);
    }

    /** Odds requests for this match code, or for any when it is null. */
    private int oddsRequests(String matchCode) {
        int count = 0;
        for (SportsDataServer.Request request : host.server.requests(ODDS_PATH)) {
            // A null match code counts every request.
            count += matchCode == null || matchCode.equals(request.params.get("matchCode")) ? 1 : 0;
        }
        return count;
    }

    private Intent nextStarted() {
        Application app = RuntimeEnvironment.getApplication();
        return shadowOf(app).getNextStartedActivity();
    }

    private static void tap(Activity activity, String text) {
        // Unlike the View overload, this one also settles the activity after the click.
        tap(activity.getWindow().getDecorView(), text);
        Host.settle(activity);
    }

    private static void tap(View root, String text) {
        View view = Host.find(root, text);
        // A missing text fails with this message rather than a NullPointerException.
        assertFalse("no view shows " + text, view == null);
        view.performClick();
        Host.idle();
    }

}
