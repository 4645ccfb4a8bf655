/*
 * Stand-in for the meeting SDK's Android library (us.zoom.androidlib): the base activity. It keeps
 * the global activity listeners; nothing here tells them of activity changes, as the one listener
 * (SipCallManager) acts on none.
 */
package us.zoom.androidlib.app;

import android.support.v4.app.FragmentActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ZMActivity extends FragmentActivity {

    public interface GlobalActivityListener {
        void onActivityMoveToFront(ZMActivity activity);

        void onUIMoveToBackground();

        void onUserActivityOnUI();
    }

    private static final List<GlobalActivityListener> sListeners = new CopyOnWriteArrayList<GlobalActivityListener>();

    public static void addGlobalActivityListener(GlobalActivityListener listener) {
        if (listener != null && !sListeners.contains(listener)) {
            sListeners.add(listener);
        }
    }
}
