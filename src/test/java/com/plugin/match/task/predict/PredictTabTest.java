/*
 * Robolectric tests of the match detail predict tab: open loads a match on that tab, waits for the
 * server, and returns its list. Session and VIP level are static service state that tests set
 * before the step they affect, and tearDown resets both. The unlock path is a purchase_layout
 * click, then a sign-in check, then an optional confirm dialog, then a pay request that host.pay
 * records as a Bundle. row finds a game's row by its first text, and unlock and click use
 * Host.idle, which only runs queued main-thread work.
 */
package com.plugin.match.task.predict;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dradelia.publicservice.AmountInfoService;
import com.plugin.match.R;
import com.sydator.tech.service.AccountInfoService;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import standin.Host;
import standin.SportsDataServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1400dp")
public class PredictTabTest {
    @Rule
    public final Host host = new Host(Host.SAMPLE_DATA);

    @After
    public void tearDown() {
        AccountInfoService.setSession(null);
        // A VIP type of 0 means not a VIP, so later tests start as ordinary users.
        AmountInfoService.setVipType(0);
    }

    @Test
    public void theListShowsTheWarningThenEachGameWithItsOptionsUnlockPriceOrExpiredPanel() {
        // The session is set before opening, so the list request carries it as sessionId.
        AccountInfoService.setSession("s-1");
        RecyclerView list = open("1001");

        // Each game row starts with its name, AI指数 and its score. Then comes an unlock price when
        // locked, the picks with odds and the 首选 mark when unlocked, or the expired panel.
        assertEquals(Arrays.asList("以下方案由AI模型生成，仅供参考，请理性购彩。",
                "胜平负", "AI指数", "86", "18元解锁方案",
                "让球胜平负", "AI指数", "72", "主胜", "1.85", "首选", "平", "3.20",
                "大小球", "AI指数", "64", "方案已过期"), Host.texts(list));
        SportsDataServer.Request request = predictRequests().get(0);
        assertEquals("1001", request.params.get("matchId"));
        assertEquals("s-1", request.params.get("sessionId"));
    }

    @Test
    public void aFailedReplyShowsItsMessageAndTheLoadFailedView_whoseRetryLoadsAgain() {
        RecyclerView list = open("9999");

        // A match without data gives a failure whose message the tab shows as a toast.
        assertEquals("没有找到数据: 9999", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("网络异常，请稍后重试", "重新加载"), Host.texts(list));
        Host.find(list, "重新加载").performClick();
        host.awaitReplies();
        // The retry sent a second request; it fails the same way and leaves the same view.
        assertEquals(2, predictRequests().size());
        assertEquals(Arrays.asList("网络异常，请稍后重试", "重新加载"), Host.texts(list));
    }

    @Test
    public void anEmptyListShowsTheNoDataView() {
        RecyclerView list = open("1003");

        // An empty list shows only the no-data tip, with no retry button.
        assertEquals(Arrays.asList("暂无预测方案"), Host.texts(list));
    }

    @Test
    public void unlockSignsInFirst_thenOpensThePayRouteWithItsBundle_andNothingUnlocks() {
        RecyclerView list = open("1001");

        unlock(list, "胜平负");
        // Without a session, unlock reaches no pay request.
        assertTrue(host.pay.requests().isEmpty());

        // A session set after opening is enough for the next unlock to reach pay.
        AccountInfoService.setSession("s-1");
        unlock(list, "胜平负");
        Bundle pay = host.pay.requests().get(0);
        // The bundle amount matches the row's 18元 price.
        assertEquals("18", pay.getString("amount"));
        assertEquals("p1001-1", pay.getString("productId"));
        // The teams lead the name when the match info came in before the list.
        assertTrue(pay.getString("matchName").endsWith("胜平负"));
        // The pay route here ends unpaid, so the toast shows and the row keeps its price.
        assertEquals("未支付", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.texts(row(list, "胜平负")).contains("18元解锁方案"));

        row(list, "大小球").findViewById(R.id.expire_layout).performClick();
        Host.idle();
        assertEquals("方案已过期", ShadowToast.getTextOfLatestToast());
        // The expired panel adds no pay request.
        assertEquals(1, host.pay.requests().size());
    }

    @Test
    public void aVipSeesAndPaysTheDiscountPrice() {
        AccountInfoService.setSession("s-1");
        // The VIP level is set before opening, so rows are bound with the member price.
        AmountInfoService.setVipType(1);
        RecyclerView list = open("1001");

        assertTrue(Host.texts(row(list, "胜平负")).contains("会员12元解锁方案"));
        unlock(list, "胜平负");
        // The paid amount follows the member price, 12 instead of 18.
        assertEquals("12", host.pay.requests().get(0).getString("amount"));
    }

    @Test
    public void aMissedPickIsGrey_anEndedSaleOpensNoPay_aGuessEndedPlanAsksUntilContinueIsChosenOnce() {
        AccountInfoService.setSession("s-1");
        RecyclerView list = open("1002");
        // The missed pick is greyed with gray_be.
        assertEquals(list.getContext().getColor(R.color.gray_be), ((TextView) Host.find(list, "2球")).getCurrentTextColor());

        unlock(list, "半场胜平负");
        assertEquals("方案已过期", ShadowToast.getTextOfLatestToast());
        // An ended sale gives only the expired toast, with no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        unlock(list, "胜平负");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(dialog.getWindow().getDecorView()).contains("比赛已截止投注，是否继续购买？"));
        click(dialog, "取消");
        assertFalse(dialog.isShowing());
        // Cancelling dismisses the dialog and sends nothing to pay.
        assertTrue(host.pay.requests().isEmpty());

        unlock(list, "胜平负");
        dialog = ShadowDialog.getLatestDialog();
        click(dialog, "继续购买");
        assertFalse(dialog.isShowing());
        // Continuing pays with that game's productId.
        assertEquals("p1002-1", host.pay.requests().get(0).getString("productId"));

        unlock(list, "胜平负");
        // The third unlock shows no new dialog: the latest is still the one from before, and pay
        // is reached directly.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
        assertEquals(2, host.pay.requests().size());
    }

    private RecyclerView open(String matchId) {
        // The list is found before replies arrive; it exists as soon as the tab opens.
        RecyclerView list = host.open("match_detail?matchId=" + matchId + "&tabId=predict").findViewById(R.id.recycler_view);
        host.awaitReplies();
        return list;
    }

    private List<SportsDataServer.Request> predictRequests() {
        return host.server.requests("matchData/matchPredict");
    }

    private static View row(RecyclerView list, String game) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            // Host.texts is a list and indexOf compares whole strings, so "胜平负" matches only a row
            // whose first text is exactly that, never "让球胜平负" or "半场胜平负". The warning header is
            // skipped because it is not a GameItemView.
            if (child instanceof GameItemView && Host.texts(child).indexOf(game) == 0) {
                return child;
            }
        }
        throw new AssertionError("no row " + game);
    }

    private static void unlock(RecyclerView list, String game) {
        row(list, game).findViewById(R.id.purchase_layout).performClick();
        // Idling the main thread is enough here, since the unlock path sends no server request.
        Host.idle();
    }

    private static void click(Dialog dialog, String text) {
        // Dialog buttons are found by their text inside the dialog's own decor view.
        Host.find(dialog.getWindow().getDecorView(), text).performClick();
        Host.idle();
    }

}
