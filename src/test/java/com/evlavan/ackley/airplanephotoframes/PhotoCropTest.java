/*
 * Drives the photo step between choosing a frame and the editor. Each test starts the app and taps
 * the first frame to reach the photo choice. It then answers the gallery or camera request with a
 * made-up picture and follows the screens the app opens. The crop tests convert photo pixels to
 * screen points with the same fit-and-centre arithmetic, so each drag lands on a known point of
 * the photo. Results are read from the crop view or from the static CROP_BITMAP.
 */
package com.evlavan.ackley.airplanephotoframes;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import com.evlavan.ackley.airplanephotoframes.cropper.James_Ackley_CropImageView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PhotoCropTest extends Robo {

    /**
     * Taps album position 0, so the photo choice always comes with the first frame selected;
     * follow takes the intent the start screen started and opens SelectImage with it.
     */
    static James_Ackley_SelectImage photoChoice() throws Exception {
        James_Ackley_Start_Activity a = start();
        tap((GridView) a.findViewById(R.id.gridView1), 0);
        return follow(a);
    }

    /* a 400x300 photo whose bottom right quarter is blue, picked in the gallery: CropMe opens with it */
    static James_Ackley_CropMe pickedPhoto() throws Exception {
        James_Ackley_SelectImage sel = photoChoice();
        sel.opengal(null);
        // The pick request is read from Robolectric's record of started-for-result activities; its
        // intent is needed again in picked to route the answer back.
        ShadowActivity.IntentForResult pick = shadowOf(sel).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Bitmap photo = picture(400, 300, Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        // Fills x 200..400 and y 150..300, the bottom right 200x150 quarter; the other three
        // quarters stay red.
        new Canvas(photo).drawRect(200, 150, 400, 300, blue);
        picked(sel, pick.intent, photo);
        return follow(sel);
    }

    /* Robolectric's own MediaStore.Images.Media.getBitmap answers a blank 100x100 picture: this one decodes the photo */
    @Implements(MediaStore.Images.Media.class)
    public static class PhotoDecoding {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            // Decodes whatever stream the resolver opens for the address, so the bitmap has the
            // size the test wrote, 40x20 in the camera case.
            return BitmapFactory.decodeStream(resolver.openInputStream(uri));
        }
    }

    /**
     * PhotoDecoding is needed here because the size checks below would otherwise see 100x100.
     */
    @Test
    @Config(shadows = PhotoDecoding.class)
    public void cameraPhotoIsTurnedByItsExifOrientation() throws Exception {
        James_Ackley_SelectImage sel = photoChoice();
        sel.opencam(null);
        Intent camera = shadowOf(sel).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The app names the file it wants through EXTRA_OUTPUT; the test writes that file itself,
        // acting as the camera.
        File out = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        assertEquals("MyPhoto.jpg", out.getName());
        // The folder may not exist in the test's file system, and FileOutputStream does not create
        // folders.
        out.getParentFile().mkdirs();
        FileOutputStream jpg = new FileOutputStream(out);
        picture(40, 20, Color.GREEN).compress(Bitmap.CompressFormat.JPEG, 90, jpg);
        jpg.close();
        ExifInterface exif = new ExifInterface(out.getPath());
        // Marks the 40x20 picture as needing a quarter turn clockwise before it is shown upright.
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + ExifInterface.ORIENTATION_ROTATE_90);
        exif.saveAttributes();

        // The answer's intent is empty, so the app has to read the photo from the file it asked
        // for.
        shadowOf(sel).receiveResult(camera, Activity.RESULT_OK, new Intent());
        assertTrue(follow(sel) instanceof James_Ackley_CropMe);
        // 40x20 turned a quarter gives 20 wide and 40 tall.
        assertEquals(20, James_Ackley_MyConstant.CROP_BITMAP.getWidth());
        assertEquals(40, James_Ackley_MyConstant.CROP_BITMAP.getHeight());
    }

    @Test
    public void galleryPhotoTurnedAndCroppedReachesTheEditor() throws Exception {
        James_Ackley_CropMe crop = pickedPhoto();
        James_Ackley_CropImageView view = (James_Ackley_CropImageView) crop.findViewById(R.id.cropview);
        // scale fits the 400x300 photo into the view, and left and top centre it: a 1000x600 view
        // gives scale min(2.5, 2) = 2, left (1000 - 800) / 2 = 100 and top 0. These points are
        // worked out before the turn.
        float scale = Math.min(view.getWidth() / 400f, view.getHeight() / 300f);
        float left = (view.getWidth() - 400 * scale) / 2, top = (view.getHeight() - 300 * scale) / 2;
        crop.onClickRotate(null);
        // Drags from that corner point inward by 200x150 photo pixels, the size of the blue
        // quarter.
        drag(view, left, top, left + 200 * scale, top + 150 * scale);
        crop.getCrop(null);
        // Runs tasks that getCrop left on the main looper, up to three seconds ahead, before the
        // started editor is checked.
        settle();
        assertEquals(James_Ackley_Editor.class.getName(), shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
        Bitmap part = James_Ackley_MyConstant.CROP_BITMAP;
        // 150x200 is the 200x150 quarter's size once turned; its centre pixel, (75,100), must be
        // blue.
        assertEquals(150, part.getWidth());
        assertEquals(200, part.getHeight());
        assertEquals(Color.BLUE, part.getPixel(75, 100));
    }

    @Test
    public void cropRectangleStaysInsideThePhotoAndCropsAtItsResolution() throws Exception {
        James_Ackley_CropImageView view = (James_Ackley_CropImageView) pickedPhoto().findViewById(R.id.cropview);
        // Before any drag the crop covers the photo's full width of 400.
        assertEquals(400, view.getCroppedImage().getWidth());
        float scale = Math.min(view.getWidth() / 400f, view.getHeight() / 300f);
        // right and bottom are the screen point of the photo's bottom-right corner.
        float right = (view.getWidth() + 400 * scale) / 2, bottom = (view.getHeight() + 300 * scale) / 2;
        // Pulls that corner in by 300x200 photo pixels, leaving the top-left 100x100, which lies
        // in the red part.
        drag(view, right, bottom, right - 300 * scale, bottom - 200 * scale);
        assertEquals(Color.RED, view.getCroppedImage().getPixel(99, 99));
        /* moved far past the photo's corner, it stops at the corner: the blue quarter's last 100x100 */
        drag(view, right - 350 * scale, bottom - 250 * scale, right + 500, bottom + 500);
        Bitmap part = view.getCroppedImage();
        // The size stays 100x100 whatever the view's scale, so the crop is cut in photo pixels,
        // not screen pixels.
        assertEquals(100, part.getWidth());
        assertEquals(100, part.getHeight());
        assertEquals(Color.BLUE, part.getPixel(0, 0));
    }

    @Test
    public void cancelSaysSoAndGoesBackToTheStartScreen() throws Exception {
        James_Ackley_SelectImage sel = photoChoice();
        sel.opengal(null);
        // A cancelled pick is answered with RESULT_CANCELED and an empty intent.
        shadowOf(sel).receiveResult(shadowOf(sel).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, new Intent());
        assertEquals("Cancel Result", ShadowToast.getTextOfLatestToast());
        assertTrue(follow(sel) instanceof James_Ackley_Start_Activity);
    }

    @Test
    public void backFromCropGoesToTheStartScreen() throws Exception {
        James_Ackley_CropMe crop = pickedPhoto();
        crop.findViewById(R.id.back).performClick();
        assertTrue(follow(crop) instanceof James_Ackley_Start_Activity);
    }
}
