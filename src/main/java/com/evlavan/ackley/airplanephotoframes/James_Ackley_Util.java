package com.evlavan.ackley.airplanephotoframes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.evlavan.ackley.airplanephotoframes.customviews.James_Ackley_SandboxView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class James_Ackley_Util {

    /* THE EDITOR'S PHOTO LAYER */
    public static James_Ackley_SandboxView photo_Layer;

    /* ASKS THE SYSTEM'S PICKER FOR AN IMAGE */
    public static void start_Gallary(Activity activity, int request) {
        Intent i = new Intent(Intent.ACTION_PICK);
        i.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(i, request);
    }

    public static void show_Text(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /* PUTS THE PHOTO LAYER INTO THE LAYOUT: A NEW ONE OF THE CROPPED PHOTO FOR A NEW EDITOR, ELSE THE SAME ONE */
    public static void add_Photo_Layer(Context context, RelativeLayout layout) {
        // THE SAME EDITOR KEEPS ITS LAYER AND THE USER'S DRAGS AND ZOOM; ANOTHER EDITOR CONTEXT
        // GETS A FRESH LAYER OF CROP_BITMAP.
        if (photo_Layer == null || photo_Layer.getContext() != context) {
            photo_Layer = new James_Ackley_SandboxView(context, James_Ackley_MyConstant.CROP_BITMAP);
        }
        // THE LAYER MUST HAVE NO PARENT HERE; A REUSED LAYER STILL IN A LAYOUT MAKES addView
        // THROW.
        layout.addView(photo_Layer);
    }

    /* WRITES THE PICTURE INTO THE APP'S FOLDER IN EXTERNAL STORAGE */
    public static void saveBitmap(Context context, Bitmap bitmap) {
        File dir = new File(Environment.getExternalStorageDirectory(), context.getResources().getString(R.string.app_name));
        // IF THE FOLDER CANNOT BE MADE, OPENING THE FILE BELOW FAILS AND THE ERROR IS SHOWN AS A
        // TOAST.
        dir.mkdirs();
        // THE MILLISECOND TIME IN THE NAME MAKES EACH SAVE A NEW FILE.
        File file = new File(dir, "Frame_" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            // SET ONLY AFTER A WRITE WITHOUT EXCEPTION; ON FAILURE THE LAST PATH STAYS.
            James_Ackley_Editor.FILE_PATH = file.toString();
        } catch (IOException e) {
            show_Text(context, e.toString());
        }
    }
}
