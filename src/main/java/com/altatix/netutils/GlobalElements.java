/*
 * Reports whether an active network exists and is connected, as a static check on the system
 * connectivity service.
 */
package com.altatix.netutils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class GlobalElements {
    public static boolean isConnectingToInternet(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null with no active network, so the null test comes first
        // and yields false.
        return info != null && info.isConnected();
    }
}
