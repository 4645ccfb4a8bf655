/*
 * Stand-in for the meeting SDK's Android library (us.zoom.androidlib): a thread-safe list of
 * listeners, handed out as a snapshot so that listeners may add or remove themselves while an
 * event is dispatched.
 */
package us.zoom.androidlib.util;

import java.util.ArrayList;
import java.util.List;

public class ListenerList {
    private final List<IListener> mListeners = new ArrayList<IListener>();

    public synchronized void add(IListener listener) {
        if (listener != null) {
            mListeners.add(listener);
        }
    }

    public synchronized void remove(IListener listener) {
        mListeners.remove(listener);
    }

    public synchronized IListener[] getAll() {
        return mListeners.toArray(new IListener[mListeners.size()]);
    }
}
