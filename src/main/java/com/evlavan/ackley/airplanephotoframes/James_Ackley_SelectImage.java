/*
 * Lets the user supply a photo to place in a frame, either by taking one with the camera or by
 * picking one from the gallery. opencam writes the camera output to a fixed file on external
 * storage and stores its Uri in a field, which onActivityResult reads back later. Either result is
 * decoded into a bitmap, passed on through the static CROP_BITMAP field, and followed by the crop
 * screen. A cancelled result shows a message and goes back to the start screen.
 */
package com.evlavan.ackley.airplanephotoframes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import java.io.File;
import java.io.InputStream;

public class James_Ackley_SelectImage extends Activity
{
    /* GLOBAL VARIABLES */

    /* CONTEXT VAIRABLE */
    Context context;

    /* REQUEST CONSTANT VAIRABLE */
    int CAMERA_REQUEST=1;
    /**
     * Request codes that tell camera results and gallery results apart in onActivityResult.
     */
    int GALLARY_REQUEST=2;

    /* BITMAP VAIRBALE */
    Bitmap bitmap;

    /* URI VAIRABLE */
    Uri outPutfileUri;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.james_ackley_activity_select_image);
        context = James_Ackley_SelectImage.this;

    }

    /* METHOD FOR OPENING CAMERA */
    public  void opencam(View v)
    {
        Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The same file name is used every time, so each new capture overwrites the last one.
        File file = new File(Environment.getExternalStorageDirectory(), "MyPhoto.jpg");
        outPutfileUri = Uri.fromFile(file);
        i.putExtra(MediaStore.EXTRA_OUTPUT, outPutfileUri);
        startActivityForResult(i, CAMERA_REQUEST);

    }

    /* METHOD FOR OPENING GALLARY*/
    public  void opengal(View v)
    {
        James_Ackley_Util.start_Gallary(James_Ackley_SelectImage.this,GALLARY_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (resultCode == RESULT_OK)
        {
            if (requestCode == CAMERA_REQUEST)
            {
                try
                {
                    /* READING THE PHOTO'S EXIF ORIENTATION */
                    ExifInterface exif = new ExifInterface(outPutfileUri.getPath());

                    // Camera apps may store the image unrotated and record the needed turn in this
                    // tag; UNDEFINED is the value used when the tag is missing.
                    int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                            ExifInterface.ORIENTATION_UNDEFINED);

                    bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(),outPutfileUri);

                    // Each known rotation tag is undone by turning the bitmap by the same angle;
                    // flips and any other values leave the bitmap as it was decoded.
                    switch (orientation)
                    {

                        case ExifInterface.ORIENTATION_ROTATE_270:
                            bitmap = rotateImage(bitmap, 270);
                            break;

                        case ExifInterface.ORIENTATION_ROTATE_180:
                            bitmap = rotateImage(bitmap, 180);
                            break;

                        case ExifInterface.ORIENTATION_ROTATE_90:
                            bitmap = rotateImage(bitmap,90);
                            break;


                        default:
                            break;
                    }

                    James_Ackley_MyConstant.CROP_BITMAP = bitmap;
                    Intent ip = new Intent(context, James_Ackley_CropMe.class);
                    startActivity(ip);

                }catch (Exception e)
                {

                }
            }

            // Checked separately from the camera branch; because the two codes differ, at most one
            // branch runs.
            if (requestCode == GALLARY_REQUEST)
            {

                Uri imageUri = data.getData();
                try
                {
                    final InputStream imageStream=getContentResolver().openInputStream(imageUri);
                    final Bitmap selectedImage= BitmapFactory.decodeStream(imageStream);
                    // The stream is closed after decoding; the bitmap stays in memory and is
                    // passed on through the static field.
                    imageStream.close();

                    James_Ackley_MyConstant.CROP_BITMAP = selectedImage;
                    Intent ip = new Intent(James_Ackley_SelectImage.this, James_Ackley_CropMe.class);
                    startActivity(ip);
                }
                catch (Exception e)
                {
                }

            }
        }
        else if (resultCode == RESULT_CANCELED)
        {
            James_Ackley_Util.show_Text(context,"Cancel Result");
            Intent ip = new Intent(context, James_Ackley_Start_Activity.class);
            startActivity(ip);
        }
    }
    /**
     * Returns a new bitmap turned clockwise by the given angle in degrees, with filtering on. For
     * 90 or 270 degrees the width and height swap; for example, 4000 by 3000 becomes 3000 by 4000.
     */
    public static Bitmap rotateImage(Bitmap source, float angle)
    {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }
}
