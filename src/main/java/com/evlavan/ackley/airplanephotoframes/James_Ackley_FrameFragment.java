/*
 * Shows a grid of the images kept in a folder named after the app on external storage, in the
 * reverse of the folder listing order. The grid adapter is set only in onResume, after CHECK_FILE
 * confirms the folder exists, so coming back from another screen rebuilds the list. Tapping a cell
 * passes that file's path string to the share and delete screen as the 'file' extra.
 */
package com.evlavan.ackley.airplanephotoframes;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.facebook.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class James_Ackley_FrameFragment extends Fragment {

    /* DECLARING ARRAY LIST FOR SAVING FILE URI IN ARRAY LIST */
    ArrayList<Uri> my_IMAGES=new ArrayList<Uri>();

    /* DECLARING A FILE PATH STRING VARIABLE */
    String FILE_PATH="";

    /* DECLARING A GRIDVIEW LAYOUT */
    GridView gv;


    private InterstitialAd interstitialAd;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View topics;
        topics=inflater.inflate(R.layout.james_ackley_activity_frame_fragment, container, false);


        /*         DECLARING ID FOR MANAGING GRID VIEW USE           */
        gv= (GridView) topics.findViewById(R.id.myartview);


        gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

                try
                {
                    // The Uri was made from a plain file path, so its string form gives back that
                    // same path.
                    FILE_PATH=my_IMAGES.get(pos).toString();
                    Intent ip=new Intent(getActivity(),James_Ackley_ShareDelete.class);
                    ip.putExtra("file",FILE_PATH);
                    startActivity(ip);

                }catch (Exception e)
                {
                    // Any failure here is shown to the user as a text message instead of being
                    // thrown.
                    James_Ackley_Util.show_Text(getActivity(),e.toString());

                }

            }
        });
        return topics;
    }

    /* CHECKING EXISTANCE OF FILE */
    public String CHECK_FILE() {
        File Root = Environment.getExternalStorageDirectory();
        File Dir = new File(Root.toString()+"/"+getResources().getString(R.string.app_name));
        String file_path=Dir.toString();
        if(Dir.exists()==false)
        {
            file_path="";
        }
        return file_path;

    }



    /**
     * Adds a Uri for each entry in the app folder, so callers clear the list first to avoid
     * duplicates.
     */
    public void LIST_OF_FILE() {

        File savpath =new File(Environment.getExternalStorageDirectory().toString()+"/"+getResources().getString(R.string.app_name));
        File[] file=savpath.listFiles();

        for (int i = 0; i < file.length; i++)
        {
            my_IMAGES.add(Uri.parse(file[i].toString()));
        }

    }
    @Override
    public void onResume() {

        if(CHECK_FILE()=="")
        {

        }
        else
        {
            // Removing all items empties the list before it is filled again from the folder.
            my_IMAGES.removeAll(my_IMAGES);
            LIST_OF_FILE();
            Collections.reverse(my_IMAGES);
            
            // A new adapter is set on each resume, so the grid shows files that were added or
            // deleted in the meantime.
            James_Ackley_GridViewAdapter b=new James_Ackley_GridViewAdapter(getActivity(),my_IMAGES);
            gv.setAdapter(b);
        }

        super.onResume();
    }
}
