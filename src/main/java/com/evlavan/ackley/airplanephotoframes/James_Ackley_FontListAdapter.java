/*
 * Shows a list of font file names from the assets 'fonts' folder, with each row showing the fixed
 * label "Select font" in its own typeface so the user can compare the fonts. The constructor
 * stores the names and gets a layout inflater once. getView reuses recycled rows through the
 * ViewHolder tag and loads the typeface again on every bind.
 */
package com.evlavan.ackley.airplanephotoframes;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class James_Ackley_FontListAdapter extends BaseAdapter
{
    /**
     * Font file names relative to the assets 'fonts' folder; the array length sets the row count.
     */
    String[] font_arr;
    Context mContext;
    LayoutInflater inflater;

    public James_Ackley_FontListAdapter(Context context,String[] f_arr)
    {
        this.font_arr = f_arr;
        this.mContext = context;
        inflater=(LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return font_arr.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed as an Integer, not the font name.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewholder;

        View v=convertView;

        if (convertView==null)
        {
            v=inflater.inflate(R.layout.james_ackley_neev_textraw_item,null);
            viewholder=new ViewHolder(v);
            v.setTag(viewholder);
        }
        else
        {
            viewholder=(ViewHolder)v.getTag();
        }

        viewholder.text.setTypeface(Typeface.createFromAsset(mContext.getAssets(),"fonts/"+font_arr[position]));
        viewholder.text.setText("Select font");


        return v;

    }

    public static class ViewHolder
    {
        public TextView text;

        public ViewHolder(View view)
        {
            text= (TextView) view.findViewById(R.id.txtFont);
        }

    }
}
