// Stand-in for the host app's part under Robolectric: starts the sports-data server stand-in, loads the plug-in through MyActivator.onStart and opens its screens by uri.
package standin;

import android.app.Activity;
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
import com.sydator.tech.service.PayService;
import com.sydator.tech.utils.Tools;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.junit.rules.ExternalResource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/** A JUnit rule too: a test's host starts before it and stops after it. */
public class Host extends ExternalResource {
    public static final String PACKAGE = "com.plugin.match";
    /** The README's sample data file. */
    public static final File SAMPLE_DATA = new File("stubs/runner/sample-data.json");

    private final File dataFile;
    public SportsDataServer server;
    public final MyActivator activator = new MyActivator();
    /** The host's billing route: answers unpaid. */
    public final PayService pay = new PayService();
    public final BundleContext bundleContext = new BundleContext() {
        @Override
        public Context getAPKContext() {
            return RuntimeEnvironment.getApplication();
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
    private final Map<Activity, ActivityController<? extends Activity>> activities = new HashMap<>();

    public Host(File dataFile) {
        this.dataFile = dataFile;
    }

    /** Starts the server stand-in on the data file, points the data layer at it and loads the plug-in. */
    public void start() throws IOException {
        server = new SportsDataServer(dataFile);
        DataRequest.setBaseUrl(server.getBaseUrl());
        pay.register();
        activator.onStart(bundleContext);
    }

    @Override
    protected void before() throws IOException {
        start();
    }

    @Override
    protected void after() {
        stop();
    }

    /** Ends the screens still open, so their timers and receivers do not outlive the host; then unloads the plug-in. */
    public void stop() {
        for (Activity activity : new ArrayList<>(activities.keySet())) {
            close(activity);
        }
        activator.onStop(bundleContext);
        pay.unregister();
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
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            activities.put(controller.get(), controller);
            idle();
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Takes a finished activity down through its pause, stop and destroy, as the host's framework does. */
    public void close(Activity activity) {
        activities.remove(activity).pause().stop().destroy();
        idle();
    }

    /**
     * Runs the main looper, its clock going on and the open screens drawn each step as a display does,
     * until the server is answering nothing and has answered nothing for a while, and 600 ms of frames
     * (a pager's longest page change) have been drawn since its last answer.
     */
    public void awaitReplies() {
        long start = System.currentTimeMillis();
        long answered = server.getLastAnswerTime();
        int frames = 0;
        while (server.isAnswering() || System.currentTimeMillis() - Math.max(start, server.getLastAnswerTime()) < 400 || frames < 12) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (Activity activity : activities.keySet()) {
                draw(activity.getWindow().getDecorView());
            }
            frames = answered == server.getLastAnswerTime() ? frames + 1 : 0;
            answered = server.getLastAnswerTime();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Runs the clock on a second and draws the window twice: a pager's smooth scroll to the asked tab ends only in draws. */
    public static void settle(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        draw(activity.getWindow().getDecorView());
        draw(activity.getWindow().getDecorView());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the TextViews under the view that are shown on screen, in layout order. */
    public static List<String> texts(View view) {
        draw(view);
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        return texts;
    }

    /** The shown TextView under the view that reads the text, or null. */
    public static TextView find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the shown text as a finger does: the nearest clickable view around it takes the click. False when none. */
    public static boolean tap(View root, String text) {
        for (View target = find(root, text); target != null; target = target.getParent() instanceof View ? (View) target.getParent() : null) {
            if (target.isClickable()) {
                return target.performClick();
            }
        }
        return false;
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

    /** Draws the view's window as a frame of the screen, which also ends the scrolls under way, such as the pager's move to a tab. */
    public static Bitmap draw(View view) {
        View root = view.getRootView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Draws the activity's window into a PNG file. */
    public static void writePng(Activity activity, File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            draw(activity.getWindow().getDecorView()).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
