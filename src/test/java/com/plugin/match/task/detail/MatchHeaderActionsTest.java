/*
 * Checks the header actions of the match detail screen: following the match from the title bar and
 * opening or closing the live player. setWifi replaces the active network in Robolectric's
 * ConnectivityManager shadow, and the tests call it before opening the screen. likeIcon identifies
 * the follow icon by the resource it was created from. playerUrl looks for a WebView among the
 * live layout's direct children and returns the URL it last loaded. A null result means no player
 * is open, so the tests check opening and closing by whether a WebView is present.
 */
package com.plugin.match.task.detail;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.plugin.match.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;


import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The match detail header's actions: follow in the title bar, and the live player. */
@RunWith(RobolectricTestRunner.class)
public class MatchHeaderActionsTest {
    /**
     * The URL that the sample data gives match 1001's live player.
     */
    private static final String LIVE_URL = "https://live.example.com/match/1001";
    @Rule
    public final Host host = new Host(Host.SAMPLE_DATA);

    private Activity open(String uri) {
        Activity activity = host.open(uri);
        host.awaitReplies();
        return activity;
    }

    private static void setWifi(boolean wifi) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected network whose type is either wifi or mobile, chosen by the flag.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static int likeIcon(Activity activity) {
        ImageView like = activity.findViewById(R.id.btn_like);
        // Compares the resource id the drawable was created from, not the pixels, so the tests can
        // name the expected icon.
        return shadowOf(like.getDrawable()).getCreatedFromResId();
    }

    /** The URL loaded by the player's WebView, or null when no player is open. */
    private static String playerUrl(Activity activity) {
        ViewGroup layout = activity.findViewById(R.id.match_live_layout);
        for (int i = 0; i < layout.getChildCount(); i++) {
            // Only the first WebView is used. The helper also asserts that JavaScript is enabled
            // on it, so a player without JavaScript fails the calling test here.
            if (layout.getChildAt(i) instanceof WebView) {
                WebView webView = (WebView) layout.getChildAt(i);
                assertTrue(webView.getSettings().getJavaScriptEnabled());
                return shadowOf(webView).getLastLoadedUrl();
            }
        }
        return null;
    }

    @Test
    public void followSurvivesASecondLaunch_aSecondTapUnfollows() {
        // The follow state outlives the first activity: after a tap and a back press, a new launch
        // still shows the followed icon, and its own tap turns it back.
        Activity first = open("match_detail?matchId=1001");
        assertEquals(R.drawable.logo_unlike_white, likeIcon(first));
        first.findViewById(R.id.btn_like).performClick();
        assertEquals(R.drawable.logo_like_white, likeIcon(first));
        first.findViewById(R.id.image_back).performClick();
        assertTrue(first.isFinishing());

        Activity second = open("match_detail?matchId=1001");
        assertEquals(R.drawable.logo_like_white, likeIcon(second));
        second.findViewById(R.id.btn_like).performClick();
        assertEquals(R.drawable.logo_unlike_white, likeIcon(second));
    }

    @Test
    public void onWifiWatchLiveLoadsTheMatchUrl_closeLiveEndsIt() {
        setWifi(true);
        Activity activity = open("match_detail?matchId=1001");
        TextView live = activity.findViewById(R.id.match_live);
        assertEquals("看直播", live.getText().toString());
        assertNull(playerUrl(activity));

        // On wifi one tap loads the match URL straight away, shows the player layout without the
        // tips and hides the title content.
        live.performClick();
        assertEquals(LIVE_URL, playerUrl(activity));
        assertTrue(activity.findViewById(R.id.match_live_layout).isShown());
        assertFalse(activity.findViewById(R.id.match_live_tips).isShown());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_title_content).getVisibility());

        // Closing removes the WebView, hides the layout and brings back both the live button and
        // the title content.
        activity.findViewById(R.id.close_live).performClick();
        assertNull(playerUrl(activity));
        assertFalse(activity.findViewById(R.id.match_live_layout).isShown());
        assertTrue(live.isShown());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_title_content).getVisibility());
    }

    @Test
    public void offWifiWatchLiveAsksFirst_continuePlays_backFinishes() {
        setWifi(false);
        Activity activity = open("match_detail?matchId=1001");
        // Off wifi the tap shows the tips and the continue button and creates no WebView; only
        // continue loads the URL.
        activity.findViewById(R.id.match_live).performClick();
        assertTrue(activity.findViewById(R.id.match_live_tips).isShown());
        assertTrue(activity.findViewById(R.id.continue_play).isShown());
        assertNull(playerUrl(activity));

        activity.findViewById(R.id.continue_play).performClick();
        assertEquals(LIVE_URL, playerUrl(activity));
        assertFalse(activity.findViewById(R.id.continue_play).isShown());

        // The finish button in the player area closes the whole activity.
        activity.findViewById(R.id.image_back_finish).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void autoShowLiveOpensThePlayerOnceTheMatchInfoIsIn_noUrlLeavesItClosed() {
        setWifi(true);
        // autoShowLive opens the player by itself once the match info has arrived. The first
        // activity is finished before the second launch.
        Activity withUrl = open("match_detail?matchId=1001&autoShowLive=true");
        assertEquals(LIVE_URL, playerUrl(withUrl));
        withUrl.finish();

        Activity noUrl = open("match_detail?matchId=1002&autoShowLive=true");
        // Match 1002 has no live URL, so autoShowLive opens nothing, the live button is hidden as
        // well and the title stays visible.
        assertNull(playerUrl(noUrl));
        assertFalse(noUrl.findViewById(R.id.match_live_layout).isShown());
        assertFalse(noUrl.findViewById(R.id.match_live).isShown());
        assertEquals(View.VISIBLE, noUrl.findViewById(R.id.layout_title_content).getVisibility());
    }
}
