// Stand-in for the host app's launcher: opens one plug-in uri on sample data, prints the texts on screen and writes the screen to a PNG.
package standin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayDeque;
import java.util.Deque;

import static org.robolectric.Shadows.shadowOf;

/**
 * mvn -q test-compile exec:java -Dexec.args="match_detail?matchId=1001&amp;tabId=odds"
 * Settings: runner.data (the data file), runner.png (the picture), runner.tap (texts shown on screen to tap
 * in turn, comma-separated).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostRunner {

    public static void main(String[] args) {
        System.setProperty("runner.uri", args.length > 0 ? args[0] : "match_detail?matchId=1001");
        Result result = JUnitCore.runClasses(HostRunner.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Host host = new Host(new File(System.getProperty("runner.data", Host.SAMPLE_DATA.getPath())));
        host.start();
        Activity activity = host.open(System.getProperty("runner.uri"));
        host.awaitReplies();
        if (activity == null || activity.isFinishing()) {
            System.out.println("(no screen is open)");
            return;
        }
        Deque<Activity> screens = new ArrayDeque<>();
        screens.push(activity);
        for (String text : System.getProperty("runner.tap", "").split(",")) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            View shown = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : screens.peek().getWindow().getDecorView();
            if (!text.isEmpty() && !Host.tap(shown, text)) {
                System.out.println("(nothing shown reads \"" + text + "\")");
            }
            host.awaitReplies();
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            // An intent with no component is only printed and taken off the queue here; on a
            // device, Android would resolve such an implicit intent to a matching activity,
            // possibly in another app.
            if (started != null && started.getComponent() == null) {
                System.out.println("(handed to the system: " + shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData() + ")");
            } else if (started != null) {
                screens.push(host.launchStarted());
                host.awaitReplies();
            }
            while (screens.size() > 1 && screens.peek().isFinishing()) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss(); // a finished screen's windows go with it
                }
                host.close(screens.pop());
                host.awaitReplies();
            }
        }
        activity = screens.peek();
        for (String text : Host.texts(activity.getWindow().getDecorView())) {
            System.out.println(text);
        }
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("(toast: " + ShadowToast.getTextOfLatestToast() + ")");
        }
        File png = new File(System.getProperty("runner.png", "target/screen.png"));
        Host.writePng(activity, png);
        System.out.println("screen: " + png.getAbsolutePath());
        host.stop();
    }
}
