package com.belrozo.videobox.util;

/**
 * The session key (and its initialisation vector) of one component of an end-to-end encrypted meeting.
 */
public class E2EMeetingExternalSessionKey {
    private final byte[] sessionKey;
    private final byte[] iv;

    public E2EMeetingExternalSessionKey(byte[] sessionKey, byte[] iv) {
        this.sessionKey = sessionKey;
        this.iv = iv;
    }

    public byte[] getSessionKey() {
        return sessionKey;
    }

    public byte[] getIv() {
        return iv;
    }
}
