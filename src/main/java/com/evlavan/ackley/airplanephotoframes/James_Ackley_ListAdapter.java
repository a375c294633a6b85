/*
 * Pairs each label in a string array with the drawable resource at the same index, giving one menu
 * row per label.
 */
package com.evlavan.ackley.airplanephotoframes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class James_Ackley_ListAdapter extends BaseAdapter
{

    String[] item;
    Context c;
    int[] images;

    /**
     * Both arrays are read at the same position, so the icon array needs at least as many entries
     * as the label array, whose length sets the row count.
     */
    public James_Ackley_ListAdapter(Context con, String[] hi, int[] img)
    {
        this.c = con;
        this.item = hi;
        this.images = img;
    }


    @Override
    public int getCount() {
        return item.length;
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
    class FCHolder {
        TextView tv;
        ImageView img;

        FCHolder(View v) {
            tv = (TextView) v.findViewById(R.id.detail);
            img = (ImageView) v.findViewById(R.id.img);
        }
    }

    @Override
    public View getView(int pos, View v, ViewGroup par) {

        View vc = v;
        FCHolder holder;

        if (v == null) {
            LayoutInflater li = (LayoutInflater) c.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            vc = li.inflate(R.layout.james_ackley_menu_fragment, par, false);
            holder = new FCHolder(vc);
            vc.setTag(holder);
        } else {
            holder = (FCHolder) vc.getTag();
        }

        holder.tv.setText(item[pos]);
        // The drawable is set as the view background, not as its source, so it is stretched to fit
        // the view's bounds.
        holder.img.setBackgroundResource(images[pos]);

        return vc;
    }
}
