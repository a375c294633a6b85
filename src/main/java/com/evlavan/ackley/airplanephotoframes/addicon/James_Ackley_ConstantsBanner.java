/*
 * Holds process-wide static state for the banner feature: the package name sent to the list
 * services, the image loader and its options, and parallel arrays of banner data. Nothing is
 * computed here; each field's meaning comes from the code that reads and writes it. The private
 * constructor keeps this class as a static-only holder.
 */
package com.evlavan.ackley.airplanephotoframes.addicon;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class James_Ackley_ConstantsBanner {

	private James_Ackley_ConstantsBanner() {}

	public static class Config {
		public static final boolean DEVELOPER_MODE = false;
	}

	public static class Extra {
		public static final String IMAGES = "com.nostra13.example.universalimageloader.IMAGES";
		public static final String MENU_ITEMS = "com.nostra13.example.universalimageloader.MENU_ITEMS";
		public static final String IMAGE_POSITION = "com.nostra13.example.universalimageloader.IMAGE_POSITION";
	}
	
	/**
	 * These fields are plain mutable statics, so every class in the process shares one copy and
	 * sees the last value written.
	 */
	public static Context mContext;
	public static int next = 0;
	public static boolean isloadcomplete=false;
	public static boolean flg_bottom_img=false;
	public static String[] IMAGES;
	public static String[] MENU_ITEMS;
	/**
	 * Both list tasks read this field as their apppackagename request value, so it must be
	 * assigned before either of them runs.
	 */
	public static String PACKAGE_NAME;
	/**
	 * This is evaluated once, when the class is first loaded, and keeps the library's single
	 * shared loader instance.
	 */
	public static ImageLoader imageLoader = ImageLoader.getInstance();
	public static DisplayImageOptions options;

	public static String[] apppackagenamelistbanner;
	public static String[] imageListbanner;
	public static String[] appnamelistbanner;
	public static String[] appdesclistbanner;

	public static class variables {
		public static String APP_NAME = "";
		public static void setappname(String _appname) {
			APP_NAME=_appname;
		}
		public static String getappname(){
			return APP_NAME;
		}
	}

}
