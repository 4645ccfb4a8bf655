package com.fenratia.zhumu;

/**
 * Receives the result of ZHUMUSdk.initSDK; errorCode 0 means the SDK is ready.
 */
public interface ZHUMUSdkInitializeListener {
    /**
     * Check errorCode before using the meeting or scheduling services.
     */
    void onZHUMUSdkInitializeResult(int errorCode, int internalErrorCode);
}
