/*
 * Checks the odds detail screen, which setUp reaches by tapping the European row of company 1 on
 * match 1001's odds tab. Each test starts from that screen, held in detail. lastRequest returns
 * the newest request in the log, so right after an action it is the request that action sent.
 * colour reads the first foreground colour span of the text shown for a value, which is how rising
 * and falling odds are told apart. The tests cover the request parameters, the rows of the
 * history, switching company or type, dropping a late reply and opening without a company list.
 */
package com.plugin.match.task.odd_detail;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.plugin.match.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import plugin.sportlive.CompanyInfo;
import plugin.sportlive.SportTools;
import standin.Host;
import standin.SportsDataServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OddsDetailActivityTest {
    @Rule
    public final Host host = new Host(Host.SAMPLE_DATA);
    /**
     * The detail activity started by the row tap in setUp.
     */
    private Activity detail;

    @Before
    public void setUp() throws Exception {
        // The European row of 澳门 (company 1) opens the detail screen.
        Activity match = host.open("match_detail?matchId=1001&tabId=odds");
        host.awaitReplies();
        View odds = ((FragmentActivity) match).getSupportFragmentManager().findFragmentByTag("odds").getView();
        ((View) Host.find(odds, "澳门").getParent()).performClick();
        detail = host.launchStarted();
        host.awaitReplies();
    }

    private List<String> texts() {
        return Host.texts(detail.getWindow().getDecorView());
    }

    private SportsDataServer.Request lastRequest() {
        List<SportsDataServer.Request> requests = host.server.requests();
        // The newest request of any path.
        return requests.get(requests.size() - 1);
    }

    private int colour(String text) {
        Spanned shown = (Spanned) Host.find(detail.getWindow().getDecorView(), text).getText();
        // Expects the shown text to be a Spanned with at least one foreground colour span.
        return shown.getSpans(0, shown.length(), ForegroundColorSpan.class)[0].getForegroundColor();
    }

    @Test
    public void rowTap_showsTheCompanyHistory_risingRedFallingGreen_andBackCloses() {
        assertEquals("matchData/oddsAnalyse", lastRequest().path);
        // A TreeMap sorts the parameters by key, so they print in a fixed order.
        assertEquals("{companyId=1, hostId=11, matchId=1001, type=0, visitId=12}", new TreeMap<>(lastRequest().params).toString());
        String texts = texts().toString();
        // After the type tabs, the companies and the column headers, the rows run newest first,
        // each value marked with an arrow when it moved.
        assertTrue(texts, texts.startsWith("[欧赔, 澳门, 立博, 威廉希尔, bet365, 易胜博, 伟德, 赔率详情, 同赔, 胜, 平, 负, 时间, "
                + "1.75↓, 3.40, 4.30↑, 12-17 18:40, 1.78↓, 3.40, 4.20↑, 12-17 12:05, 1.80, 3.40, 4.10, 12-15 09:30"));
        // Rising odds are red and falling odds are green.
        assertEquals(SportTools.getColorById(R.color.custom_red), colour("4.30↑"));
        assertEquals(SportTools.getColorById(R.color.custom_green), colour("1.75↓"));

        detail.findViewById(R.drawable.icon_back).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void companySwitch_showsThatCompany_andDropsALateReplyForTheFormerOne() throws Exception {
        Host.find(detail.findViewById(R.id.company), "立博").performClick();
        host.awaitReplies();
        assertEquals("2", lastRequest().params.get("companyId"));
        // Switching to the second company requests companyId 2 and shows only its rows.
        assertTrue(texts().toString(), texts().containsAll(Arrays.asList("1.78↓", "3.50↑", "4.26↑", "12-17 18:20")));
        assertFalse(texts().contains("1.75↓"));

        // Back to 澳门, whose reply is answered but not yet handled when 立博 is chosen again.
        long sent = System.currentTimeMillis();
        Host.find(detail.findViewById(R.id.company), "澳门").performClick();
        // Waits up to 500 × 10 ms = 5 seconds for the server to answer something after the switch
        // back.
        for (int i = 0; i < 500 && host.server.getLastAnswerTime() < sent; i++) {
            Thread.sleep(10);
        }
        synchronized (host.server) {
            // Holding the server's lock keeps the new request for 立博 unanswered while the late
            // reply for 澳门 is handled.
            Host.find(detail.findViewById(R.id.company), "立博").performClick();
            host.awaitReplies();
            // The late reply for the first company is dropped, so its rows never show and the page
            // stays on the empty text.
            assertFalse(texts().contains("1.75↓"));
            assertTrue(texts().contains("暂无数据"));
        }
        // Once the lock is released the second company's reply arrives and its rows show.
        host.awaitReplies();
        assertTrue(texts().contains("4.26↑"));
    }

    @Test
    public void noCompanyList_opensTheScreenWithNoCompanyChosen() {
        int sent = host.server.requests().size();
        // An empty company list with index 0 opens the screen without any company chosen.
        OddsDetailActivity.launch("1001", "11", "12", 1, new ArrayList<CompanyInfo>(), 0);
        detail = host.launchStarted();
        host.awaitReplies();
        assertEquals("亚盘", texts().get(0));
        // No request is sent when no company is chosen.
        assertEquals(sent, host.server.requests().size());
    }

    @Test
    public void sameOddsPage_showsTheOpeningAndCurrentCounts() {
        // Switching to the same-odds type requests the tongpei path for the same company.
        Host.find(detail.findViewById(R.id.type), "同赔").performClick();
        host.awaitReplies();

        assertEquals("matchData/tongpei", lastRequest().path);
        assertEquals("1", lastRequest().params.get("companyId"));
        String texts = texts().toString();
        // The opening odds with the share and count of each outcome over all matches, then the
        // current odds with their own shares and counts.
        assertTrue(texts, texts.contains("初盘同赔, 主胜, 平局, 主负, 初盘, 1.80, 3.40, 4.10, 全部, 46.0%, 25.0%, 29.0%, 100场, 46场, 25场, 29场"));
        assertTrue(texts, texts.contains("当前, 48.0%, 20.0%, 32.0%, 25场, 12场, 5场, 8场, 即时同赔"));
    }
}
