/*
 * Stand-in for the meeting SDK's Android library (us.zoom.androidlib): the active data network's
 * type and local IP address, read from ConnectivityManager.
 */
package us.zoom.androidlib.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.NetworkInfo;

import java.net.Inet4Address;
import java.net.InetAddress;

public class NetworkUtil {
    /** No data network. */
    public static final int TYPE_NONE = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;
    public static final int TYPE_OTHER = 3;

    private static ConnectivityManager manager(Context ctx) {
        return ctx == null ? null : (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public static int getDataNetworkType(Context ctx) {
        ConnectivityManager cm = manager(ctx);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return TYPE_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return TYPE_MOBILE;
            default:
                return TYPE_OTHER;
        }
    }

    /** The active network's IPv4 address (else its first address), or null without one. */
    public static String getNetworkIP(Context ctx) {
        if (getDataNetworkType(ctx) == TYPE_NONE) {
            return null;
        }
        ConnectivityManager cm = manager(ctx);
        LinkProperties lp = cm.getLinkProperties(cm.getActiveNetwork());
        if (lp == null) {
            return null;
        }
        String ip = null;
        for (LinkAddress la : lp.getLinkAddresses()) {
            InetAddress addr = la.getAddress();
            if (addr instanceof Inet4Address) {
                return addr.getHostAddress();
            }
            if (ip == null) {
                ip = addr.getHostAddress();
            }
        }
        return ip;
    }
}
