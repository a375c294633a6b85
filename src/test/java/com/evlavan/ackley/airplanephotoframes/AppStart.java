/*
 * Gets the launch intent from the package manager and turns its component name into the activity
 * class. It builds that activity with Robolectric, runs the main looper forward, draws the
 * window's decor view into a bitmap and writes it out.
 */
package com.evlavan.ackley.airplanephotoframes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/* The app's start: launches the manifest's LAUNCHER activity as a phone would and saves the screen to a PNG. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // getLaunchIntentForPackage returns null without a launcher activity, and the test then
        // fails on the next line.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs the lifecycle through resume and visible attaches the window, so the decor
        // view is laid out with a real size.
        Activity activity = Robolectric.buildActivity(main, launch).setup().visible().get();
        // Runs every task posted to the main looper within two seconds of simulated time, so
        // delayed work shows up in the picture.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        View screen = activity.getWindow().getDecorView();
        // A decor view of width or height 0 would make createBitmap throw
        // IllegalArgumentException.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The system property start.png can choose the output path. A relative path is resolved
        // against the working directory.
        File png = new File(System.getProperty("start.png", "target/start-screen.png")).getAbsoluteFile();
        FileOutputStream out = new FileOutputStream(png);
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Start screen: " + png);
    }
}
