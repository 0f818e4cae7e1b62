/*
 * Checks the plugin's activator under Robolectric using the Host rule and its sample data. The
 * view creators and the match_detail route are expected to be registered before any test code
 * runs. The first test stops the activator through host.activator and checks that both
 * registrations are gone. The second sends match-info requests through the data layer and checks
 * the reply codes, the parsed fields and the thread each reply runs on.
 */
package com.plugin.match.context;

import android.app.Application;
import android.os.Looper;

import com.dradelia.data_cache.MatchInfo;
import com.plugin.match.task.detail.MatchDetailActivity;
import com.plugin.match.task.odds.adapter.AsiaOddsViewCreator;
import com.plugin.match.task.odds.adapter.OuOddsViewCreator;
import com.sydator.tech.recycler_creator.ViewCreatorFactory;
import com.sydator.tech.utils.Tools;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import plugin.sportlive.MatchInfoRequest;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyActivatorTest {
    @Rule
    public final Host host = new Host(Host.SAMPLE_DATA);

    @Test
    public void onStartRegistersTheRouterAndViewCreators_onStopUndoesIt() {
        Application app = RuntimeEnvironment.getApplication();
        assertNotNull(ViewCreatorFactory.get(OuOddsViewCreator.TYPE_KEY));
        assertNotNull(ViewCreatorFactory.get(AsiaOddsViewCreator.TYPE_KEY));
        // The uri carries both ids as query parameters, and the started activity must receive them
        // as string extras under the same names.
        Tools.openUri("match_detail?matchId=1001&tabId=odds");
        android.content.Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MatchDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("1001", started.getStringExtra("matchId"));
        assertEquals("odds", started.getStringExtra("tabId"));

        // After onStop the factory gives null for both keys and the same uri starts nothing, so
        // stopping must undo both registrations.
        host.activator.onStop(host.bundleContext);
        assertNull(ViewCreatorFactory.get(OuOddsViewCreator.TYPE_KEY));
        assertNull(ViewCreatorFactory.get(AsiaOddsViewCreator.TYPE_KEY));
        Tools.openUri("match_detail?matchId=1001");
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aRequestGoesThroughTheDataLayerAndAnswersOnTheMainThread() {
        final List<Integer> codes = new ArrayList<>();
        final List<Boolean> onMainThread = new ArrayList<>();
        // The local subclass records each reply's code and whether it ran on the main looper, then
        // passes the reply on to the normal handling, which keeps the match info for getMatchInfo.
        class Request extends MatchInfoRequest {
            @Override
            public void handleMatchInfo(int code, String message, MatchInfo obj) {
                codes.add(code);
                onMainThread.add(Looper.myLooper() == Looper.getMainLooper());
                super.handleMatchInfo(code, message, obj);
            }
        }
        Request known = new Request();
        known.requestMatchInfo("1001");
        Request unknown = new Request();
        unknown.requestMatchInfo("9999");
        // Both requests are sent before the wait, so their replies may come in either order; the
        // asserts therefore use contains rather than positions.
        host.awaitReplies();

        assertEquals(2, host.server.requests().size());
        assertEquals("北京国安", known.getMatchInfo().getHostName());
        assertEquals(2, known.getMatchInfo().getScores()[0]);
        // Id 9999 answers with 404, and that non-100 reply leaves getMatchInfo null.
        assertNull(unknown.getMatchInfo());
        assertTrue(codes.contains(100));
        assertTrue(codes.contains(404));
        assertEquals(2, onMainThread.size());
        assertTrue(onMainThread.get(0) && onMainThread.get(1));
    }
}
