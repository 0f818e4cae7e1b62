// Stand-in for the host app's launcher: opens one plug-in uri on sample data, prints the texts on screen and writes the screen to a PNG.
package standin;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * mvn -q test-compile exec:java -Dexec.args="match_detail?matchId=1001&amp;tabId=odds"
 * Settings: runner.data (the data file), runner.png (the picture).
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
        Host host = Host.start(new File(System.getProperty("runner.data", "stubs/runner/sample-data.json")));
        Activity activity = host.open(System.getProperty("runner.uri"));
        host.awaitReplies();
        if (activity == null || activity.isFinishing()) {
            System.out.println("(no screen is open)");
            return;
        }
        Host.settle(activity);
        for (String text : Host.texts(activity.getWindow().getDecorView())) {
            System.out.println(text);
        }
        File png = new File(System.getProperty("runner.png", "target/screen.png"));
        Host.writePng(activity, png);
        System.out.println("screen: " + png.getAbsolutePath());
        host.stop();
    }
}
