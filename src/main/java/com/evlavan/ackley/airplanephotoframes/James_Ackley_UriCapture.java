/*
 * Builds an android.resource URI for the drawable named dName under a fixed package name.
 */
package com.evlavan.ackley.airplanephotoframes;

import android.net.Uri;

public class James_Ackley_UriCapture {
	
	public static Uri getUriFromName(String dName)
	{
		Uri u=Uri.parse("android.resource://com.example.eyephotoframe/drawable/"+dName);
		return u;
	}
}
