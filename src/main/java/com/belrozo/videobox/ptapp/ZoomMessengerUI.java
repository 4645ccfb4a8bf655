package com.belrozo.videobox.ptapp;

import com.belrozo.videobox.sip.SIPConfiguration;

/**
 * Publishes the user's SIP phone status to the messenger's web side; the last status published
 * stays readable.
 */
public class ZoomMessengerUI {

    private static ZoomMessengerUI sInstance;

    /**
     * Stays 0 until a status is first published.
     */
    private int mWebSipStatus;

    public static synchronized ZoomMessengerUI getInstance() {
        if (sInstance == null) {
            sInstance = new ZoomMessengerUI();
        }
        return sInstance;
    }

    public void notifyWebSipStatus(SIPConfiguration config) {
        // Only the status is kept, not the account. A null config throws NullPointerException.
        mWebSipStatus = config.status;
    }

    public int getWebSipStatus() {
        return mWebSipStatus;
    }
}
