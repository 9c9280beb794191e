/*
 * Reads the active network from ConnectivityManager, both to report whether one exists and to
 * describe its type as text.
 */
package coop.nisc.android.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class UtilNetwork {

    private UtilNetwork() {}

    public static boolean networkConnectionAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no default network is active, so any non-null
        // result counts as connected.
        return (info != null);
    }

    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        StringBuilder networkType = new StringBuilder();
        NetworkInfo info = cm.getActiveNetworkInfo();

        if (info != null) {
            networkType.append(info.getTypeName());

            if (!UtilString.isNullOrEmpty(info.getSubtypeName()))
                networkType.append(" (").append(info.getSubtypeName()).append(")");
        }

        // Empty when no network is active; otherwise the type name, followed by any non-empty
        // subtype in brackets, such as MOBILE (LTE).
        return networkType.toString();
    }

}
