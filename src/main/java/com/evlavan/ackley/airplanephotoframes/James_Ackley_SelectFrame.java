/*
 * Fills a grid with the entries listed under the assets folder "frame", each kept as a Uri built
 * from the bare name. Tapping one writes that Uri to the static
 * James_Ackley_MyConstant.SELECTED_FRAME and finishes the activity. The caller reads the choice
 * from that field when it comes back to the front.
 */
package com.evlavan.ackley.airplanephotoframes;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.io.IOException;
import java.util.ArrayList;

/* THE EDITOR'S FRAME CHOICE: PICKING ONE SETS THE SELECTED FRAME AND RETURNS */
public class James_Ackley_SelectFrame extends Activity {

    ArrayList<Uri> My_Images = new ArrayList<Uri>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.james_ackley_activity_frame_album);
        try {
            for (String name : getAssets().list("frame")) {
                // The Uri holds only the asset's name, not a path or scheme.
                My_Images.add(Uri.parse(name));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        GridView gv = (GridView) findViewById(R.id.gridView1);
        gv.setAdapter(new James_Ackley_SelectAdapter(this, My_Images));
        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                James_Ackley_MyConstant.SELECTED_FRAME = My_Images.get(position);
                finish();
            }
        });
    }
}
