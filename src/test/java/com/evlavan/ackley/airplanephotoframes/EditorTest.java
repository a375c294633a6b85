/*
 * Drives the editor as a user would and checks what is shown. editor() reaches it through the crop
 * screen. Each test then clicks the editor's buttons and checks the static fields of
 * James_Ackley_Editor, the order and count of mainframe_Layout's children, pixels drawn by views,
 * and the saved file.
 */
package com.evlavan.ackley.airplanephotoframes;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class EditorTest extends Robo {

    /* start screen, first frame, the gallery's 400x300 photo, crop as it is */
    static James_Ackley_Editor editor() throws Exception {
        // The photo picked in the gallery is cropped as it is by calling getCrop directly. follow
        // then returns the activity that screen started, the editor.
        James_Ackley_CropMe crop = PhotoCropTest.pickedPhoto();
        crop.getCrop(null);
        settle();
        return follow(crop);
    }

    /**
     * DOWN and UP fall on the same point 10 ms apart, with no move in between. StickerViews sees
     * this as a tap, and the colour picker acts on its DOWN.
     */
    static void press(View v, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * settle runs first so the list has laid out its children. getChildAt counts visible children,
     * which matches the adapter position only while the list is not scrolled.
     */
    static void pick(ViewGroup list, int position) {
        settle();
        list.getChildAt(position).performClick();
        settle();
    }

    /**
     * The view is drawn into a fresh bitmap of its own size. A pixel the view leaves untouched
     * keeps the bitmap's initial value.
     */
    static int pixel(View v, int x, int y) {
        Bitmap shot = picture(v.getWidth(), v.getHeight(), 0);
        v.draw(new Canvas(shot));
        return shot.getPixel(x, y);
    }

    /**
     * Reads the frame's own bitmap, not the screen, so the result depends only on which frame is
     * loaded.
     */
    static int frameColor(James_Ackley_Editor ed) {
        return ((BitmapDrawable) James_Ackley_Editor.mainframe.getDrawable()).getBitmap().getPixel(5, 5);
    }

    /**
     * Checks that the shared photo layer is the first child and that the frame has its expected
     * colour. It then picks a 50x50 green picture from the gallery, which replaces the layer, and
     * drags it 10 px left so a pixel that was empty turns green. After choosing frame 1, the same
     * layer object is still there once, with the drag kept, because add_Photo_Layer reuses a layer
     * made for the same context.
     */
    @Test
    public void photoInFrameThenChangedPhotoKeptAcrossAFrameChange() throws Exception {
        James_Ackley_Editor ed = editor();
        assertSame(James_Ackley_Util.photo_Layer, ed.v.getChildAt(0));
        assertEquals(Color.rgb(30, 60, 140), frameColor(ed));

        ed.findViewById(R.id.gal).performClick();
        Intent pick = shadowOf(ed).getNextStartedActivityForResult().intent;
        View first = ed.v.getChildAt(0);
        picked(ed, pick, picture(50, 50, Color.GREEN));
        settle();
        View changed = ed.v.getChildAt(0);
        assertNotSame(first, changed);
        assertEquals(0, pixel(changed, 5, 100));
        drag(changed, 100, 100, 90, 100);
        assertEquals(Color.GREEN, pixel(changed, 5, 100));

        ed.findViewById(R.id.frame).performClick();
        James_Ackley_SelectFrame frames = follow(ed);
        tap((GridView) frames.findViewById(R.id.gridView1), 1);
        assertTrue(frames.isFinishing());
        // The finished frame screen does not bring the editor back here, so onResume is called by
        // hand.
        getInstrumentation().callActivityOnResume(ed);
        assertEquals(Color.rgb(160, 40, 40), frameColor(ed));
        assertEquals(1, ed.v.getChildCount());
        assertSame(changed, ed.v.getChildAt(0));
        assertEquals(Color.GREEN, pixel(changed, 5, 100));
    }

    /**
     * Opening the effects twice still lists two items. Picking both leaves mainimg at index 1 and
     * three children in total, because the second effect only swaps its bitmap.
     */
    @Test
    public void effectsAreListedOnceAndOneLiesOverThePhoto() throws Exception {
        James_Ackley_Editor ed = editor();
        ed.findViewById(R.id.effect).performClick();
        ed.findViewById(R.id.effect).performClick();
        assertEquals(2, James_Ackley_Editor.rcv.getAdapter().getItemCount());
        pick(James_Ackley_Editor.rcv, 0);
        pick(James_Ackley_Editor.rcv, 1);
        assertSame(ed.mainimg, James_Ackley_Editor.mainframe_Layout.getChildAt(1));
        assertEquals(3, James_Ackley_Editor.mainframe_Layout.getChildCount());
    }

    /**
     * Two emoji stickers are added on top of the photo and frame. The drag from the centre moves
     * the top one, b, out of the way. The tap at the centre then reaches a and makes it current.
     * The presses 32 px up and to either side land on a's top-right handle, which raises it, and
     * its top-left handle, which deletes it.
     */
    @Test
    public void emojiStickersAreEditedMovedToppedAndDeleted() throws Exception {
        James_Ackley_Editor ed = editor();
        ViewGroup layout = James_Ackley_Editor.mainframe_Layout;
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        ed.findViewById(R.id.emoji).performClick();
        pick(James_Ackley_Editor.rcv, 0);
        View a = James_Ackley_Editor.CurrentView;
        pick(James_Ackley_Editor.rcv, 1);
        View b = James_Ackley_Editor.CurrentView;
        assertEquals(4, layout.getChildCount());

        drag(layout, x, y, x + 120, y);
        press(layout, x, y);
        assertSame(a, James_Ackley_Editor.CurrentView);
        press(layout, x + 32, y - 32);
        assertSame(a, layout.getChildAt(3));
        press(layout, x - 32, y - 32);
        assertEquals(3, layout.getChildCount());
        assertSame(b, layout.getChildAt(2));

        // A tap on the main layout hides the list, and emoji shows it again without adding items.
        ed.findViewById(R.id.mymainlay).performClick();
        assertEquals(View.GONE, James_Ackley_Editor.rcv.getVisibility());
        ed.findViewById(R.id.emoji).performClick();
        assertEquals(View.VISIBLE, James_Ackley_Editor.rcv.getVisibility());
        assertEquals(2, James_Ackley_Editor.rcv.getAdapter().getItemCount());
    }

    /**
     * Opens the text dialog and types into it. The dialog's declineButton is the one that adds the
     * text.
     */
    static Dialog textDialog(James_Ackley_Editor ed, String text) {
        ed.findViewById(R.id.text).performClick();
        settle();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.textDialog)).setText(text);
        return d;
    }

    /**
     * Empty text only brings a toast, whose text is compared exactly, and adds nothing. For "Hi",
     * the picker is pressed at (100, 10). With a 300-pixel-wide picker, 360 * 100 / 300 gives hue
     * 120, pure green. The text bitmap must then contain green pixels.
     */
    @Test
    public void textStickerInTheChosenColourAndEmptyTextRefused() throws Exception {
        James_Ackley_Editor ed = editor();
        Dialog d = textDialog(ed, "");
        assertEquals(2, ((Spinner) d.findViewById(R.id.fontstyle)).getCount());
        d.findViewById(R.id.declineButton).performClick();
        assertEquals("Please Wtite Text!", ShadowToast.getTextOfLatestToast());
        assertEquals(2, James_Ackley_Editor.mainframe_Layout.getChildCount());

        d = textDialog(ed, "Hi");
        d.findViewById(R.id.colorpic).performClick();
        settle();
        press(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0), 100, 10);
        assertEquals(Color.GREEN, James_Ackley_Editor.myColor);
        d.findViewById(R.id.declineButton).performClick();
        assertEquals(3, James_Ackley_Editor.mainframe_Layout.getChildCount());
        assertTrue(count(ed.txtbmp, Color.GREEN) > 0);
    }

    /**
     * Counts exact matches only. Anti-aliased edge pixels differ slightly, so the tests ask for a
     * lower bound rather than an exact count.
     */
    static int count(Bitmap b, int color) {
        int n = 0;
        for (int x = 0; x < b.getWidth(); x++)
            for (int y = 0; y < b.getHeight(); y++)
                n += b.getPixel(x, y) == color ? 1 : 0;
        return n;
    }

    /**
     * Composes an effect, an emoji and green text, then saves. The file must be in the app's
     * folder on external storage, and its path must be handed on in the "file" extra. The decoded
     * picture is checked for the frame colour at (3, 3), the effect at a point left of centre,
     * more than 100 emoji pixels, and some green text.
     */
    @Test
    public void saveWritesTheComposedPictureAndOpensIt() throws Exception {
        James_Ackley_Editor ed = editor();
        ViewGroup layout = James_Ackley_Editor.mainframe_Layout;
        ed.findViewById(R.id.effect).performClick();
        pick(James_Ackley_Editor.rcv, 0);
        ed.findViewById(R.id.emoji).performClick();
        pick(James_Ackley_Editor.rcv, 0);
        James_Ackley_Editor.myColor = Color.GREEN;
        textDialog(ed, "Hi").findViewById(R.id.declineButton).performClick();
        settle();
        ed.findViewById(R.id.save).performClick();

        File saved = new File(James_Ackley_Editor.FILE_PATH);
        assertEquals(new File(Environment.getExternalStorageDirectory(), ed.getString(R.string.app_name)), saved.getParentFile());
        assertEquals(James_Ackley_Editor.FILE_PATH, shadowOf(ed).getNextStartedActivity().getStringExtra("file"));
        Bitmap b = BitmapFactory.decodeFile(saved.getPath());
        assertEquals(Color.rgb(30, 60, 140), b.getPixel(3, 3));
        int tinted = b.getPixel(layout.getWidth() / 4, layout.getHeight() / 2 - 10);
        assertEquals(255, Color.red(tinted));
        assertTrue(Color.green(tinted) > 50 && Color.green(tinted) < 90);
        assertTrue(count(b, Color.rgb(255, 220, 0)) > 100);
        assertTrue(count(b, Color.GREEN) > 0);
    }

    /**
     * Back from the editor must lead to the start activity.
     */
    @Test
    public void backOpensTheStartScreen() throws Exception {
        James_Ackley_Editor ed = editor();
        ed.onBackPressed();
        assertTrue(follow(ed) instanceof James_Ackley_Start_Activity);
    }
}
