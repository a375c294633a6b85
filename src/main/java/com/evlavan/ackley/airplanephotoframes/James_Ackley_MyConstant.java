/*
 * Static state shared between screens: the chosen frame, the bitmaps handed from picking to
 * cropping, and the fixed labels and icons for the home and drawer menus.
 */
package com.evlavan.ackley.airplanephotoframes;

import android.graphics.Bitmap;
import android.net.Uri;

public class James_Ackley_MyConstant
{
    public  static  Uri FRAME=null;
    public  static  int MY_IMG_X;
    public  static  int MY_IMG_Y;
    public  static  Bitmap CROP_BITMAP=null;
    public  static  Uri SELECTED_FRAME=null;
    public  static  Bitmap MAIN_CROP=null;
    public static Bitmap LAST_BMP=null;

/*Home Screen Menu Item*/
    public static String[] HEADING_LIST = {"Gallary", "Frames", "Effects", "Text","Emoji","Save"};


    /*Drawer Screen Menu Item*/
    public static String[] Drawer_TEM = {"Trending Apps", "Rate Apps","More Apps","Share Apps" };
    /**
     * Icons matched by index to the drawer labels above, with four entries in each array.
     */
    public static int[]Drawer_IMG={R.drawable.trending_select,R.drawable.rate_select,R.drawable.more_drawer,R.drawable.share_drwaer};

}
