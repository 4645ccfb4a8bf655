package com.belrozo.videobox;

import android.os.RemoteException;

/**
 * The running meeting's side of SIP: it is told each SIP call event and whether a SIP call holds
 * the audio.
 */
public interface IConfService {
    /**
     * Both calls throw RemoteException, so a caller must handle a failed binder call.
     */
    void onSipCallEvent(int event, String callID) throws RemoteException;

    void onSipStatusEvent(boolean isAvailable) throws RemoteException;
}
