/*
 * Drives the match detail screen's event tab and checks the detail request it sends and what it
 * draws. openEventTab opens the screen on the event tab, waits for replies and returns the "event"
 * fragment's view. drawn renders that view onto a fresh bitmap canvas and reads back the texts
 * Robolectric's canvas shadow recorded, in drawing order. The timeline and the stat bars draw
 * their texts instead of holding them in TextViews, so the tests check them through drawn rather
 * than Host.texts. The tall qualifier lets both rows lay out at full size, and the legacy graphics
 * mode makes the shadow keep the text history and the visualized drawable calls.
 */
package com.plugin.match.task.condition;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.plugin.match.R;
import com.plugin.match.widget.CompareBarView;
import com.plugin.match.widget.LineProgressView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import plugin.sportlive.SportTools;
import standin.Host;
import standin.SportsDataServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** The event tab; a tall screen shows both rows without scrolling. The bars and the timeline are drawn, not TextViews. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class ConditionFragmentTest {
    @Rule
    public final Host host = new Host(Host.SAMPLE_DATA);
    /**
     * Set by drawn and read afterwards by the icon check, so that check only works after drawn has
     * rendered the page.
     */
    private Canvas canvas;

    private View openEventTab(String matchId) {
        // The fragment tag "event" matches the tabId in the route, and replies are awaited so the
        // page already holds its data when its view is returned.
        FragmentActivity activity = (FragmentActivity) host.open("match_detail?matchId=" + matchId + "&tabId=event");
        host.awaitReplies();
        return activity.getSupportFragmentManager().findFragmentByTag("event").getView();
    }

    /** The texts drawn by the page, in drawing order. */
    private List<String> drawn(View page) {
        // The bitmap takes the page's laid-out size; Bitmap.createBitmap rejects a zero width or
        // height, so the page must be laid out before this runs.
        canvas = new Canvas(Bitmap.createBitmap(page.getWidth(), page.getHeight(), Bitmap.Config.ARGB_8888));
        page.draw(canvas);
        List<String> texts = new ArrayList<>();
        // A new canvas is made on each call, so the history holds only this one draw.
        for (int i = 0; i < shadowOf(canvas).getTextHistoryCount(); i++) {
            texts.add(shadowOf(canvas).getDrawnTextEvent(i).text);
        }
        return texts;
    }

    private String detailRequest() {
        // Only the first matchDetail request is checked, formatted as "matchId/hostId/visitId",
        // for example "1001/11/12".
        SportsDataServer.Request request = host.server.requests("matchData/matchDetail").get(0);
        return request.params.get("matchId") + "/" + request.params.get("hostId") + "/" + request.params.get("visitId");
    }

    @Test
    public void inPlay_showsTheEventsAlongTheMinutesWithTheirIcons_andTheStatBars() {
        View page = openEventTab("1001");

        assertEquals("1001/11/12", detailRequest());
        assertFalse(Host.texts(page).contains("暂无数据"));
        // The timeline comes first: its start label, then each minute followed by its players (60'
        // carries two names), then each stat bar as host value, guest value and label.
        assertEquals(Arrays.asList("比赛开始", "23'", "张稀哲", "33'", "吴曦", "40'", "王刚", "52'", "于汉超",
                "60'", "李可", "池忠国", "65'", "法比奥",
                "55%", "45%", "控球率", "12", "8", "射门", "6", "3", "射正", "48", "35", "危险进攻", "90", "74", "进攻",
                "6", "3", "角球", "11", "14", "犯规", "1", "1", "黄牌", "0", "0", "红牌"), drawn(page));
        List<String> icons = new ArrayList<>();
        // The visualized canvas names each drawn drawable resource; the regex keeps those named
        // icon_..., in drawing order. The seven icons pair with the seven player names above, with
        // the two replacement icons at 60'.
        Matcher matcher = Pattern.compile("drawable/(icon_\\w+)").matcher(ShadowCanvas.visualize(canvas));
        while (matcher.find()) {
            icons.add(matcher.group(1));
        }
        assertEquals(Arrays.asList("icon_score", "icon_yellow_card", "icon_yellow_card", "icon_penalty_kick",
                "icon_replace_down", "icon_replace_up", "icon_score"), icons);
    }

    @Test
    public void notStarted_hidesBothRows_andShowsTheEmptyText() {
        View page = openEventTab("1002");

        assertEquals("1002/21/22", detailRequest());
        // Neither row draws anything here: the view tree and the canvas both show only the empty
        // text.
        assertEquals(Arrays.asList("暂无数据"), Host.texts(page));
        assertEquals(Arrays.asList("暂无数据"), drawn(page));
    }

    @Test
    public void inPlayWithoutPossession_showsTheEventsAndTheNoDataTextInsteadOfTheBars() {
        View page = openEventTab("1010");

        // Without possession the bars give way to the empty text, while the timeline still draws
        // its two events.
        assertEquals(Arrays.asList("暂无数据"), Host.texts(page));
        assertEquals(Arrays.asList("比赛开始", "12'", "弗兰克", "30'", "韦世豪", "暂无数据"), drawn(page));
    }

    /** New data on the drawn timeline and possession bar: the timeline takes its height, labels their large size, bare numbers their digits. */
    @Test
    public void newDataOnTheDrawnTimelineAndPossessionBar() {
        View page = openEventTab("1001");
        LineProgressView line = page.findViewById(R.id.line_progress_view);
        // Gives the timeline a single entry at minute 90 and empty second and third maps.
        line.setData(Collections.singletonMap(90, 1), new HashMap<>(), new HashMap<>(), true);
        // The first child of the bar layout is the possession bar, the first bar drawn in the
        // earlier test.
        CompareBarView bar = (CompareBarView) ((ViewGroup) page.findViewById(R.id.layout_rect_view)).getChildAt(0);
        bar.setValues("5", "95");
        host.awaitReplies();
        // The timeline's height is expected to be 50 plus six rows of 15dp, as converted to pixels
        // by SportTools.
        assertEquals(50 + 6 * SportTools.getPixelByDip(15), line.getHeight());

        Map<String, Float> sizes = new HashMap<>();
        List<Float> barEnds = new ArrayList<>();
        // Records instead of painting: sizes keeps the last text size seen for each text, and
        // barEnds keeps each rectangle's right edge in call order. The 1x1 bitmap only backs the
        // canvas.
        Canvas recorder = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                sizes.put(text, paint.getTextSize());
            }

            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                barEnds.add(right);
            }
        };
        line.draw(recorder);
        bar.draw(recorder);
        float large = SportTools.getPixelBySp(14);
        // The start label, the new 90' minute and the end label all use the large 14sp size.
        assertEquals(Arrays.asList(large, large, large), Arrays.asList(sizes.get("比赛开始"), sizes.get("90'"), sizes.get("完场")));
        // With values 5 and 95 the first rectangle ends at 160 plus 5% of the width left after
        // 320, minus 2, and the second at the full width. For a width of 720 that is 160 + 0.05 ×
        // 400 − 2 = 178, then 720.
        assertEquals(Arrays.asList(160 + 0.05f * (bar.getWidth() - 320) - 2, (float) bar.getWidth()), barEnds);
    }

    @Test
    public void newEventData_replacesTheEarlierMinutes() {
        View page = openEventTab("1001");
        // Loads match 1010 straight through the manager while 1001 is shown; the timeline must
        // then hold only 1010's minutes, with no 1001 minute left over.
        ConditionManager.getInstance().loadDetail("1010", "101", "102");
        host.awaitReplies();

        assertEquals(Arrays.asList("比赛开始", "12'", "弗兰克", "30'", "韦世豪", "暂无数据"), drawn(page));
    }
}
