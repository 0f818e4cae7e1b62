// Stand-in for the host app's part under Robolectric: starts the sports-data server stand-in, loads the plug-in through MyActivator.onStart and opens its screens by uri.
package standin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradelia.tech.http.DataRequest;
import com.plugin.match.context.MyActivator;
import com.sydator.tech.utils.Tools;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

public class Host {
    public static final String PACKAGE = "com.plugin.match";

    public final SportsDataServer server;
    public final MyActivator activator = new MyActivator();
    public final BundleContext bundleContext;

    private Host(File dataFile) throws IOException {
        server = new SportsDataServer(dataFile);
        DataRequest.setBaseUrl(server.getBaseUrl());
        final Application app = RuntimeEnvironment.getApplication();
        bundleContext = new BundleContext() {
            @Override
            public Context getAPKContext() {
                return app;
            }

            @Override
            public Bundle getBundle() {
                return new Bundle() {
                    @Override
                    public String getPackageName() {
                        return PACKAGE;
                    }
                };
            }
        };
    }

    /** Starts the server stand-in on the data file, points the data layer at it and loads the plug-in. */
    public static Host start(File dataFile) throws IOException {
        Host host = new Host(dataFile);
        host.activator.onStart(host.bundleContext);
        return host;
    }

    public void stop() {
        activator.onStop(bundleContext);
        server.stop();
    }

    /** Opens the uri through the host's uri bus, then creates the activity it started, as the host's framework does. */
    public Activity open(String uri) {
        Tools.openUri(uri);
        return launchStarted();
    }

    /** Creates the activity that the plug-in last asked the host to start, or returns null when none was asked. */
    public Activity launchStarted() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper, its clock going on, until the server has answered nothing for a while. */
    public void awaitReplies() {
        long start = System.currentTimeMillis();
        while (System.currentTimeMillis() - Math.max(start, server.getLastAnswerTime()) < 400) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the TextViews under the view that are shown on screen, in layout order. */
    public static List<String> texts(View view) {
        settleScrolls(view.getRootView());
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }

    /** Ends the scrolls (a pager's page change) that a drawn frame would move on: Robolectric draws none by itself. */
    private static void settleScrolls(View view) {
        view.computeScroll();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                settleScrolls(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void writePng(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
