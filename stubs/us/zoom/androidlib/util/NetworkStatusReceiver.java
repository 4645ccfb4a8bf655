/*
 * Stand-in for the meeting SDK's Android library (us.zoom.androidlib): listens to connectivity
 * broadcasts and tells its listeners the new connection state together with the previous
 * connection, type and address.
 */
package us.zoom.androidlib.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NetworkStatusReceiver extends BroadcastReceiver {

    public static class SimpleNetworkStatusListener {
        public void networkStatusChanged(boolean curConnection, boolean lastConnection, int lastType, String lastIp) {
        }
    }

    private final List<SimpleNetworkStatusListener> mListeners = new CopyOnWriteArrayList<SimpleNetworkStatusListener>();
    private int mType;
    private String mIp;

    public NetworkStatusReceiver(Context ctx) {
        mType = NetworkUtil.getDataNetworkType(ctx);
        mIp = NetworkUtil.getNetworkIP(ctx);
    }

    public void registerReceiver(Context ctx) {
        if (ctx == null) {
            return;
        }
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ctx.registerReceiver(this, filter, Context.RECEIVER_EXPORTED);
        } else {
            ctx.registerReceiver(this, filter);
        }
    }

    public void addListener(SimpleNetworkStatusListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int lastType = mType;
        String lastIp = mIp;
        mType = NetworkUtil.getDataNetworkType(context);
        mIp = NetworkUtil.getNetworkIP(context);
        for (SimpleNetworkStatusListener l : mListeners) {
            l.networkStatusChanged(mType != NetworkUtil.TYPE_NONE, lastType != NetworkUtil.TYPE_NONE, lastType, lastIp);
        }
    }
}
