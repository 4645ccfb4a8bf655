package com.fenratia.zhumu;

/**
 * Receives the results of ZHUMUSdk.zmlogin, tryAutoLogin and zmlogout; 0 means success.
 */
public interface ZHUMUSdkAuthenticationListener {
    void onZhuMuSDKLoginResult(long result);

    /**
     * Signing out also ends SIP: the tests see a hang-up, unregistration and a stopped service
     * after zmlogout.
     */
    void onZhuMuSDKLogoutResult(long result);
}
