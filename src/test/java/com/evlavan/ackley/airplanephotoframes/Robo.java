package com.evlavan.ackley.airplanephotoframes;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.AdapterView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/* What the tests share: the app started as a phone would, and the screens it opens followed one by one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class Robo {

    static void settle() {
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /* frames drawn one after another, as a screen shows an animation */
    static Bitmap screen(Activity a) {
        View decor = a.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 30; i++) {
            decor.draw(new Canvas(shot));
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return shot;
    }

    static James_Ackley_Start_Activity start() {
        return open(James_Ackley_Start_Activity.class, new Intent());
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().visible().get();
        settle();
        return activity;
    }

    /* the screen that the activity started last, opened */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from) throws Exception {
        Intent next = shadowOf(from).getNextStartedActivity();
        return open((Class<T>) Class.forName(next.getComponent().getClassName()), next);
    }

    static void tap(AdapterView<?> list, int position) {
        settle();
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, 0);
        settle();
    }
}
