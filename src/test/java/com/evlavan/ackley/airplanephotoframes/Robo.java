/*
 * Base for the Robolectric tests. It runs them with native graphics, so bitmaps are really drawn,
 * compressed and read pixel by pixel, and it registers a media store provider before each test.
 * open starts a screen and then lets the main looper run three seconds of posted work. follow
 * opens whatever screen the last one started, so tests walk the app screen by screen. picked, tap
 * and drag stand in for the gallery, a finger on a list and a drag gesture.
 */
package com.evlavan.ackley.airplanephotoframes;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/* What the tests share: the app started as a phone would, and the screens it opens followed one by one. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class Robo {

    /* The device's media store, which a file:// photo or share is handed to (targetSdk < 30): it hands the file back. */
    public static class MediaStoreStandIn extends ContentProvider {
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }

        /**
         * The remaining members return null, zero or true; only call gives a result.
         */
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void mediaStore() {
        // Registered under the real media store authority, so calls the app makes to that
        // authority reach MediaStoreStandIn.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
    }

    static void settle() {
        // Advances the main looper's clock by three seconds, running every task due by then,
        // delayed ones included.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /* frames drawn one after another, as a screen shows an animation */
    static Bitmap screen(Activity a) {
        View decor = a.getWindow().getDecorView();
        Bitmap shot = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        // 30 frames with 50 ms idled after each cover 1.5 s of the animation; the bitmap returned
        // holds the last frame.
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
        // setup takes the activity through create, start and resume, and visible attaches its
        // window so its views get sizes.
        T activity = Robolectric.buildActivity(screen, intent).setup().visible().get();
        settle();
        return activity;
    }

    /* the screen that the activity started last, opened */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from) throws Exception {
        // getNextStartedActivity also removes the intent from the record, so a second follow sees
        // the next one; if nothing was started it is null and the next line throws.
        Intent next = shadowOf(from).getNextStartedActivity();
        // The class comes from the intent's component, so T is only checked when the caller
        // assigns the result.
        return open((Class<T>) Class.forName(next.getComponent().getClassName()), next);
    }

    static void drag(View v, float x1, float y1, float x2, float y2) {
        // A single move straight to the end point, 10 ms after the down: the view sees a jump, not
        // a path.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x1, y1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x2, y2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    static Bitmap picture(int w, int h, int color) {
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    /* the gallery's answer to a pick: the picture behind a content address */
    static void picked(Activity a, Intent pick, Bitmap photo) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG keeps every pixel exact, so later colour checks hold.
        photo.compress(Bitmap.CompressFormat.PNG, 100, png);
        // Every pick is answered with this same content address.
        Uri uri = Uri.parse("content://media/external/images/media/1");
        shadowOf(a.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
    }

    static void tap(AdapterView<?> list, int position) {
        settle();
        // getChildAt counts only rows on screen, so the position is shifted by the first visible
        // one; the settle before it lets the list lay out its rows.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(row, position, 0);
        settle();
    }
}
