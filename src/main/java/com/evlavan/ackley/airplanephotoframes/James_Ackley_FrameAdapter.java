/*
 * Fills a grid with frame thumbnails decoded from the assets 'frame' folder. Each Uri in the list
 * is turned back into its string form and used as a file name under that folder, so the list holds
 * asset names rather than real content addresses. Cells are sized from the screen width. getView
 * decodes the bitmap on every bind and keeps no cache.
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

public class James_Ackley_FrameAdapter extends BaseAdapter
{

    Context con;
    ArrayList<Uri> my_IMAGES;
    int width;
    int height;
    /**
     * Holds the last decoded bitmap; getbitmap writes it and then returns it.
     */
    Bitmap b;

    public James_Ackley_FrameAdapter(Context c, ArrayList<Uri> hi_imges)
    {
        this.con = c;
        this.my_IMAGES = hi_imges;
        DisplayMetrics metrics = con.getResources().getDisplayMetrics();
        int sb = metrics.widthPixels;
        // Cell size comes from the screen width; for example, a screen 1080 px wide gives cells of
        // 540 by 360 px.
        width = sb / 2;
        height = sb / 3;
    }

    @Override
    public int getCount() {
        return my_IMAGES.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /* private view holder class */
    class Holder {

        ImageView vview;
        public Holder(View v) {
            vview = (ImageView) v.findViewById(R.id.mygifview);
        }
    }

    @Override
    public View getView(int pos, View v, ViewGroup par) {

        View vc = v;
        Holder holder;

        if (v == null) {
            LayoutInflater li = (LayoutInflater) con
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vc = li.inflate(R.layout.james_ackley_gridadapterview,
                    par, false);
            // The cell size is set only when a row is first inflated; recycled rows keep the size
            // they already have.
            vc.setLayoutParams(new AbsListView.LayoutParams(width, height));
            holder = new Holder(vc);
            vc.setTag(holder);
        } else {
            holder = (Holder) vc.getTag();
        }

        Uri myuri = my_IMAGES.get(pos);
        String name = myuri.toString();

        holder.vview.setImageBitmap(getbitmap(name));

        return vc;
    }

    public Bitmap getbitmap(String img_name) {

        try {
            b = getBitmapFromAsset("frame", img_name);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return b;
    }

    private Bitmap getBitmapFromAsset(String path, String file) throws IOException {
        AssetManager am = this.con.getAssets();
        InputStream is = null;

        // A failure to open the file is only logged, so the IOException this method declares can
        // come only from closing the stream.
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
