package com.belrozo.videobox.util;

/**
 * The session key of one component of an end-to-end encrypted meeting.
 */
public class E2EMeetingExternalSessionKey {
    private final byte[] sessionKey;

    public E2EMeetingExternalSessionKey(byte[] sessionKey) {
        // The array is neither copied here nor by the getter, so changing it changes the key.
        this.sessionKey = sessionKey;
    }

    public byte[] getSessionKey() {
        return sessionKey;
    }
}
