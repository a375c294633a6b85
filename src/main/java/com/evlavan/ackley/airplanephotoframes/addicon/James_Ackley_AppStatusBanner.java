/*
 * Holds one shared instance, and getInstance returns it without using its context. isOnline asks
 * the ConnectivityManager for the active network.
 */
package com.evlavan.ackley.airplanephotoframes.addicon;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/* TELLS WHETHER THE DEVICE IS ONLINE, FROM THE SYSTEM'S CONNECTIVITY SERVICE */
public class James_Ackley_AppStatusBanner {

    private static final James_Ackley_AppStatusBanner instance = new James_Ackley_AppStatusBanner();

    public static James_Ackley_AppStatusBanner getInstance(Context context) {
        return instance;
    }

    public boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, and that counts as
        // offline.
        return info != null && info.isConnected();
    }
}
