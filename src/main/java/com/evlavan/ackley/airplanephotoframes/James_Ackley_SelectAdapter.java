/*
 * Grid adapter for frame thumbnails from the assets 'frame' folder, with smaller cells than the
 * other frame grid. Each Uri holds only an asset file name, which getView turns back into a string
 * and decodes into a bitmap on every bind. getbitmap stores the result in the shared field b
 * before returning it, so the field holds the most recently decoded cell.
 */
package com.evlavan.ackley.airplanephotoframes;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class James_Ackley_SelectAdapter extends BaseAdapter {


/*DECLARING CONTEXT VARIABLE */

    Context con;

    /* DECLARING ARRAY LIST TYPE OF URI */
    ArrayList<Uri> my_IMAGES;

    /* CREATING VARIABLE FOR STORAING ADAPTIVE IMAGE WIDTH & HEIGHT */
    int width;
    int height;

    /* CREATING A BITMAP VARIABLE */
    Bitmap b;

    /* COSTRUCTOR */
    public James_Ackley_SelectAdapter(Context c, ArrayList<Uri> hi_imges)
    {
        this.con = c;
        this.my_IMAGES=hi_imges;
        DisplayMetrics metrics = con.getResources().getDisplayMetrics();
        int sb = metrics.widthPixels;
        // Cells are a quarter of the screen width by a fifth of it; for example, a 1080 px screen
        // gives cells of 270 by 216 px.
        width=sb/4;
        height=sb/5;
    }

    @Override
    public int getCount() {
        return my_IMAGES.size();
    }

    @Override
    public Object getItem(int pos) {
        return null;
    }

    @Override
    public long getItemId(int pos) {
        return 0;
    }

    /* private view holder class */
    class Holder
    {
        ImageView vview;

        public Holder(View v)
        {
            vview = (ImageView) v.findViewById(R.id.mygifview);
        }
    }

    @Override
    public View getView(int pos, View v, ViewGroup par) {

        View vc = v;
        Holder holder;

        if (v == null)
        {
            LayoutInflater li = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vc = li.inflate(R.layout.james_ackley_gridadapterview, par, false);
            // The size is set only when a row is first inflated.
            vc.setLayoutParams(new AbsListView.LayoutParams(width, height));
            holder = new Holder(vc);
            vc.setTag(holder);
        }
        else
        {
            holder = (Holder) vc.getTag();
        }
        Uri myuri = my_IMAGES.get(pos);
        String name = myuri.toString();
        // Decoding happens on every bind, so scrolling back to a row reads the asset file again.
        holder.vview.setImageBitmap(getbitmap(name));

        return vc;
    }

    public Bitmap getbitmap(String img_name) {

        try {
            // The folder is fixed to 'frame', so any name passed here must be a file in that asset
            // folder.
            b = getBitmapFromAsset("frame", img_name);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * Opens 'path/file' from the app assets and decodes it. A failure to open is only logged, so
     * the declared IOException can come only from closing the stream.
     */
    private Bitmap getBitmapFromAsset(String path, String file) throws IOException {
        AssetManager am = this.con.getAssets();
        InputStream is = null;

        try {
            is = am.open(path + "/" + file);

        } catch (IOException e) {
            e.printStackTrace();
        }
        final Bitmap myBitmap = BitmapFactory.decodeStream(is);
        if (is != null) {
            is.close();
        }

        return myBitmap;
    }
}
