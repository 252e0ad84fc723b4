/*
 * Provides one static check of the device's network state through ConnectivityManager, used before
 * network calls to choose between sending the request and showing a no-connection message.
 */
package com.jalrivo.aicrp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InternetConnet {

    public static class InternetConnection {

        /** True when the active network is connected. */
        public static boolean checkConnection(Context context) {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            return activeNetwork != null && activeNetwork.isConnected();
        }
    }
}
