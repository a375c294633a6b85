/*
 * Grid adapter that shows images from a list of Uris, which the saved files grid uses. Each cell
 * is sized from the screen width, and its image is loaded with setImageURI on every bind.
 */
package com.evlavan.ackley.airplanephotoframes;

import android.content.Context;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;

public class James_Ackley_GridViewAdapter extends BaseAdapter
{
    Context con;
    ArrayList<Uri> my_IMAGES;
    int width;
    int height;

    public James_Ackley_GridViewAdapter(Context c, ArrayList<Uri> hi_imges)
    {
        this.con = c;
        this.my_IMAGES =hi_imges;
        DisplayMetrics metrics = con.getResources().getDisplayMetrics();

        /* cell width & height derived from the screen width */
        int sb = metrics.widthPixels;
        // Cells are half the screen width by a third of it; for example, a screen 720 px wide
        // gives cells of 360 by 240 px.
        width = sb / 2;
        height = sb / 3;

    }

    @Override
    public int getCount() {
        return my_IMAGES.size();
    }

    @Override
    public Object getItem(int pos) {
        // No item object or stable id is provided; the fragment indexes its own list directly.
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
    public View getView(int pos, View v, ViewGroup par)
    {
        View vc = v;
        Holder holder;
        if (v == null)
        {
            LayoutInflater li = (LayoutInflater) con.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vc = li.inflate(R.layout.james_ackley_gridadapterview, par, false);
            // The size is applied only to newly inflated rows; recycled rows keep the same layout
            // params.
            vc.setLayoutParams(new AbsListView.LayoutParams(width, height));
            holder = new Holder(vc);
            vc.setTag(holder);
        }
        else
        {
            holder = (Holder) vc.getTag();
        }

        // The Uri is built from a file path, so the image view reads and loads the file itself on
        // each bind.
        holder.vview.setImageURI(my_IMAGES.get(pos));

        return vc;
    }
}
