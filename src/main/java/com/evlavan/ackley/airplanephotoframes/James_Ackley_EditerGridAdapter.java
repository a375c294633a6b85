/*
 * Feeds a grid where each cell shows a drawable resource and a heading, both taken by position
 * from parallel arrays. The view holder is stored as the cell's tag, so a recycled cell skips the
 * findViewById lookups.
 */
package com.evlavan.ackley.airplanephotoframes;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * getItem returns null and getItemId returns 0 for every position, so callers can only use the
 * position itself.
 */
public class James_Ackley_EditerGridAdapter extends BaseAdapter {
	Context con;
	ArrayList<Uri> my_STICKERS;
	String[] headinglist;
	int[] img;

	public James_Ackley_EditerGridAdapter(Context context,
                                          ArrayList<Uri> stickers, String[] headings, int[] images) {
		con = context;
		my_STICKERS = stickers;
		headinglist = headings;
		img = images;
	}

	@Override
	public int getCount() {
		// The count comes from the headings alone, so img needs at least as many entries or
		// getView fails on img[pos].
		return headinglist.length;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int pos, View v, ViewGroup par) {
		Holder holder;
		View vc = v;
		// A null convertView means no recycled cell is available. A new cell is inflated without
		// being attached to par, and its holder is stored as the tag for later reuse.
		if (v == null) {
			LayoutInflater li = (LayoutInflater) con
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			vc = li.inflate(R.layout.james_ackley_editergridadapter, par, false);
			holder = new Holder(vc);
			vc.setTag(holder);
		} else {
			holder = (Holder) vc.getTag();
		}
		holder.vview.setImageResource(img[pos]);
		holder.heading.setText(headinglist[pos]);
		return vc;
	}

	class Holder {
		ImageView vview;
		TextView heading;

		public Holder(View v) {
			vview = (ImageView) v.findViewById(R.id.mygifview);
			heading = (TextView) v.findViewById(R.id.headingtext);

		}
	}
}
