/*
 * Runs as a smoke run rather than a check: it opens the launcher activity, idles the main looper
 * by hand so the splash's delayed work fires, opens whatever activity the splash started and
 * renders that window off-screen. Both screens come from open and nextStarted of BackendTest, and
 * nothing is asserted beyond those calls succeeding.
 */
package hd.zhbc.ipark.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches the manifest's launcher activity against the backend replacement, lets the
 * splash run out, saves the screen it reaches to target/start.png and prints that screen's class.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends BackendTest {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = open(launch);
        // Runs for five seconds of wall time. Each pass moves the main looper's clock on by 100
        // ms, then sleeps 50 ms so that background threads, such as network answers, can post
        // their results. That gives at most about 100 passes, roughly ten seconds of looper time.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        Intent next = nextStarted(splash);
        Activity screen = open(next);
        View root = screen.getWindow().getDecorView();
        // Measuring with EXACTLY and laying out at 0,0 forces the window to the bitmap's 720x1280
        // size, whatever the emulated display is. The NATIVE graphics mode on the class is what
        // makes draw put real pixels into the bitmap.
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // folder does not exist.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen reached: " + screen.getClass().getName() + " (" + png.getPath() + ")");
    }
}
