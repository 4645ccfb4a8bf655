/*
 * Stand-in for the meeting SDK's Android library (us.zoom.androidlib): the base activity. It tells
 * global listeners when one of its activities comes to the front, when the last one leaves the
 * screen and when the user touches one.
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
    private static int sStartedCount;

    public static void addGlobalActivityListener(GlobalActivityListener listener) {
        if (listener != null && !sListeners.contains(listener)) {
            sListeners.add(listener);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        sStartedCount++;
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (GlobalActivityListener l : sListeners) {
            l.onActivityMoveToFront(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (--sStartedCount <= 0) {
            sStartedCount = 0;
            for (GlobalActivityListener l : sListeners) {
                l.onUIMoveToBackground();
            }
        }
    }

    @Override
    public void onUserInteraction() {
        super.onUserInteraction();
        for (GlobalActivityListener l : sListeners) {
            l.onUserActivityOnUI();
        }
    }
}
