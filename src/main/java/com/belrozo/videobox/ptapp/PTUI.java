/*
 * Keeps one listener list for the whole process. addPTUIListener registers each listener once, and
 * sendPTAppEvent calls every registered listener's onPTAppEvent in the order of registration, on
 * the caller's thread.
 */
package com.belrozo.videobox.ptapp;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Fans the app's events out to its listeners, for example event 22 when the meeting call status
 * changes.
 */
public class PTUI {
    public static final int PT_EVENT_CALL_STATUS_CHANGED = 22;

    public interface IPTUIListener {
        void onPTAppEvent(int eventId, long status);

        void onDataNetworkStatusChanged(boolean connected);
    }

    private static final PTUI sInstance = new PTUI();

    /**
     * Copy-on-write, so a listener may register during a dispatch without breaking the loop; a
     * dispatch already running sees the list as it was when it began.
     */
    private final List<IPTUIListener> mListeners = new CopyOnWriteArrayList<IPTUIListener>();

    public static PTUI getInstance() {
        return sInstance;
    }

    public void addPTUIListener(IPTUIListener listener) {
        // A null listener, or one equal to a registered one, is ignored.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void sendPTAppEvent(int eventId, long status) {
        for (IPTUIListener l : mListeners) {
            l.onPTAppEvent(eventId, status);
        }
    }
}
