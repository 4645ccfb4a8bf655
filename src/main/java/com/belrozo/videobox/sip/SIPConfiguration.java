/*
 * Plain public fields with no checks. ZoomMessengerUI.notifyWebSipStatus reads only status from an
 * instance.
 */
package com.belrozo.videobox.sip;

/**
 * The SIP phone account in use and its registration state, as published to the web.
 */
public class SIPConfiguration {
    public String userName;
    public String regServerAddress;
    public String userPassword;
    public String userDisplayName;
    public String domain;
    public String proxy;
    public String authName;
    public int registrationExpiry;
    public int protocol;
    public int status;
    public int respCode;
    public String respDescription;

    /**
     * Every field goes back to its Java default, null text and 0 numbers, so the published status
     * reads 0 afterwards.
     */
    public void resetAll() {
        userName = null;
        regServerAddress = null;
        userPassword = null;
        userDisplayName = null;
        domain = null;
        proxy = null;
        authName = null;
        registrationExpiry = 0;
        protocol = 0;
        status = 0;
        respCode = 0;
        respDescription = null;
    }
}
