/*
 * Shows each bitmap of the list as one tile in a RecyclerView. The constructor casts the context
 * to the editor, so only the editor activity can host it. A tap reads the editor's static
 * SELECTION_ID. For "effect" the tapped bitmap goes into the editor's single mainimg, so a new
 * effect replaces the old one instead of stacking. Any other value passes the bitmap to
 * editor.addSticker.
 */
package com.evlavan.ackley.airplanephotoframes;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;

/* THE EDITOR'S LIST OF EFFECTS OR EMOJI: A TAP LAYS THE EFFECT OVER THE PHOTO OR ADDS THE EMOJI AS A STICKER */
public class James_Ackley_MyFiltterAdapter extends RecyclerView.Adapter<James_Ackley_MyFiltterAdapter.Holder> {

    James_Ackley_Editor editor;
    ArrayList<Bitmap> items;

    public James_Ackley_MyFiltterAdapter(Context context, ArrayList<Bitmap> list) {
        // This cast throws ClassCastException for any context that is not the editor.
        editor = (James_Ackley_Editor) context;
        items = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView iv = new ImageView(editor);
        // The tile's width is taken from the list's height at creation time, so tiles come out
        // about square in a horizontal strip.
        iv.setLayoutParams(new RecyclerView.LayoutParams(parent.getHeight(), ViewGroup.LayoutParams.MATCH_PARENT));
        return new Holder(iv);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.image.setImageBitmap(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        ImageView image;

        Holder(ImageView v) {
            super(v);
            image = v;
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is read at click time, so it still matches the item after the
                    // list has changed.
                    Bitmap b = items.get(getAdapterPosition());
                    if (James_Ackley_Editor.SELECTION_ID.equals("effect")) {
                        // mainimg is inserted into the layout only while it has no parent. Adding
                        // a view that already has a parent throws IllegalStateException, so later
                        // effects just swap its bitmap.
                        if (editor.mainimg.getParent() == null) {
                            editor.mainimg.setScaleType(ImageView.ScaleType.FIT_XY);
                            /* OVER THE PHOTO, UNDER THE FRAME */
                            James_Ackley_Editor.mainframe_Layout.addView(editor.mainimg, 1, new FrameLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                        }
                        editor.mainimg.setImageBitmap(b);
                    } else {
                        editor.addSticker(b);
                    }
                }
            });
        }
    }
}
