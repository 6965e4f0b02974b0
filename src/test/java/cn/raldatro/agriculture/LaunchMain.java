/*
 * Runs the app end to end and leaves a picture of where it lands. It starts a FarmServer through
 * AppTests, opens the package's launch intent as the launcher activity, waits for it to start
 * another screen, and opens that screen too. After about a second of looper time and real time, it
 * draws the screen's decor view into a PNG. NATIVE graphics mode and the fixed qualifiers give a
 * real 360x640dp xhdpi surface to draw on. The server is stopped in a finally block, so it stops
 * even when a step throws.
 */
package cn.raldatro.agriculture;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import stubs.server.FarmServer;

/**
 * The start command of the README, not a test (surefire's default includes skip the name):
 * starts the stand-in server, runs the app from the manifest's launcher activity, follows it to
 * the screen it routes to and saves that screen as a PNG under target/launch/.
 * mvn -q test -Dtest=LaunchMain -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class LaunchMain {

    @Test
    public void launch() throws Exception {
        FarmServer server = AppTests.startServer();
        try {
            Context app = RuntimeEnvironment.getApplication();
            // The manifest decides which activity this intent names; nothing here fixes the
            // launcher class.
            Intent start = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            final Activity launcher = open(start);
            // The launcher routes after looper work, so the code waits until it has started
            // something before reading that intent.
            AppTests.idleUntil(() -> shadowOf(launcher).peekNextStartedActivity() != null);
            // getNextStartedActivity consumes the intent that the peek above only looked at.
            Activity screen = open(shadowOf(launcher).getNextStartedActivity());
            // A second for its content: server answers arrive on the main looper.
            for (int i = 0; i < 100; i++) {
                AppTests.idleFor(10);
                Thread.sleep(10);
            }
            File out = new File("target/launch/" + screen.getClass().getSimpleName() + ".png");
            save(screen.getWindow().getDecorView(), out);
            System.out.println("LAUNCHED " + launcher.getClass().getName() + " -> "
                    + screen.getClass().getName() + " -> " + out.getAbsolutePath());
        } finally {
            AppTests.stopServer(server);
        }
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's component; asSubclass throws ClassCastException if it
        // is not an Activity.
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private static void save(View root, File out) throws Exception {
        // The bitmap takes the decor view's laid-out size. createBitmap throws on a zero width or
        // height, so this relies on setup() having already laid the window out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The result of mkdirs is not checked; if target/launch cannot be made, the
        // FileOutputStream constructor throws instead.
        out.getParentFile().mkdirs();
        OutputStream stream = new FileOutputStream(out);
        try {
            // PNG is lossless, so the quality argument of 100 has no effect here.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        } finally {
            stream.close();
        }
    }
}
