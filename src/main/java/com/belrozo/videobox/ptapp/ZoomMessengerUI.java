package com.belrozo.videobox.ptapp;

import com.belrozo.videobox.sip.SIPConfiguration;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Publishes the user's SIP phone status (registration status and response) to the messenger's
 * listeners.
 */
public class ZoomMessengerUI {

    public interface IZoomMessengerUIListener {
        void onWebSipStatus(int status, int respCode);
    }

    private static final ZoomMessengerUI sInstance = new ZoomMessengerUI();

    private final List<IZoomMessengerUIListener> mListeners = new CopyOnWriteArrayList<IZoomMessengerUIListener>();

    public static ZoomMessengerUI getInstance() {
        return sInstance;
    }

    public void addListener(IZoomMessengerUIListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeListener(IZoomMessengerUIListener listener) {
        mListeners.remove(listener);
    }

    public void notifyWebSipStatus(SIPConfiguration config) {
        for (IZoomMessengerUIListener l : mListeners) {
            l.onWebSipStatus(config.status, config.respCode);
        }
    }
}
