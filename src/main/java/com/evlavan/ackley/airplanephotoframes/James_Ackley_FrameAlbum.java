/*
 * Lists every file name in the assets 'frame' folder as a grid of frame previews. On a tap, it
 * records the chosen frame in the shared static SELECTED_FRAME field and then opens the image
 * picker screen. onCreateView reads the folder listing first, Add_Images then turns each name into
 * a Uri, and only after that is the adapter built from the list, so these steps must stay in this
 * order.
 */
package com.evlavan.ackley.airplanephotoframes;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import java.io.IOException;
import java.util.ArrayList;

public class James_Ackley_FrameAlbum extends Fragment {


    /* FILE NAMES OF THE FRAME IMAGES IN THE 'frame' ASSETS FOLDER */
    private  String []frame_data;

    /* ARRAY LIST FOR IMAGES DATA */
    ArrayList<Uri> My_Images=new ArrayList<Uri>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View topics;
        topics=inflater.inflate(R.layout.james_ackley_activity_frame_album, container, false);

        try
        {
           frame_data=getActivity().getApplicationContext().getAssets().list("frame");
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }


        GridView gv= (GridView) topics.findViewById(R.id.gridView1);

        /* CALLING ADD IMAGES METHOD */
        Add_Images();

        /* SETTING A ADAPTER */
        James_Ackley_FrameAdapter a=new James_Ackley_FrameAdapter(getActivity(), My_Images);
        gv.setAdapter(a);

        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The choice is passed on through this static field; the intent carries no extras.
                James_Ackley_MyConstant.SELECTED_FRAME = My_Images.get(position);
                Intent ip=new Intent(getActivity(),James_Ackley_SelectImage.class);
                startActivity(ip);
            }
        });
        return  topics;
    }


    public void Add_Images() {

        // The list is cleared first so that a recreated view does not add the names a second time,
        // since the list lives as long as the fragment does.
        My_Images.clear();
        for (int i = 0; i <frame_data.length; i++) {

            String name=frame_data[i];

            Uri myUri=Uri.parse(name);
            My_Images.add(myUri);

        }
    }


}
