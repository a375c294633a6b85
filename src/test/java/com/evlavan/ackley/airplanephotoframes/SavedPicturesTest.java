/*
 * Checks the saved-pictures tab. It lists the PNG files in the folder named after the app under
 * external storage, and a tap opens a picture screen whose share and delete act on that file. The
 * tab is empty when the folder is absent.
 */
package com.evlavan.ackley.airplanephotoframes;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

public class SavedPicturesTest extends Robo {

    static GridView savedTab(James_Ackley_Start_Activity a) {
        // Switches to the second tab and idles so the grid is filled before it is returned.
        a.findViewById(R.id.tvTabSecond).performClick();
        settle();
        return (GridView) a.findViewById(R.id.myartview);
    }

    @Test
    public void savedPictureIsListedShownSharedAndDeleted() throws Exception {
        // The folder is named by the app_name string and sits directly under external storage.
        File dir = new File(Environment.getExternalStorageDirectory(), RuntimeEnvironment.getApplication().getString(R.string.app_name));
        dir.mkdirs();
        for (String name : new String[] {"one.png", "two.png"}) {
            FileOutputStream out = new FileOutputStream(new File(dir, name));
            picture(30, 20, Color.BLUE).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        }
        James_Ackley_Start_Activity a = start();
        GridView saved = savedTab(a);
        // Two files written, so two cells.
        assertEquals(2, saved.getCount());
        tap(saved, 0);
        James_Ackley_ShareDelete picture = follow(a);
        // The picture screen receives the path under the extra named file.
        File file = new File(picture.getIntent().getStringExtra("file"));
        assertEquals(dir, file.getParentFile());
        assertNotNull(((ImageView) picture.findViewById(R.id.showimg)).getDrawable());

        picture.findViewById(R.id.share).performClick();
        // Share starts a chooser, and the send intent sits inside it under EXTRA_INTENT.
        Intent share = shadowOf(picture).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(file), share.getParcelableExtra(Intent.EXTRA_STREAM));

        picture.findViewById(R.id.delete).performClick();
        assertFalse(file.exists());
        // After delete the picture screen starts the start screen again, whose tab now lists the
        // one file left.
        assertEquals(1, savedTab(follow(picture)).getCount());
    }

    @Test
    public void withoutTheFolderTheTabIsEmpty() {
        assertEquals(0, savedTab(start()).getCount());
    }
}
