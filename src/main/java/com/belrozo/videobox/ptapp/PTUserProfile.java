package com.belrozo.videobox.ptapp;

/**
 * The signed-in user's profile: the display name and, when the account has a SIP phone, its
 * settings.
 */
public class PTUserProfile {
    private final String mUserName;
    private final PTAppProtos.SipPhoneIntegration mSipPhone;

    /**
     * Both values are kept as given; sipPhone may be null.
     */
    public PTUserProfile(String userName, PTAppProtos.SipPhoneIntegration sipPhone) {
        mUserName = userName;
        mSipPhone = sipPhone;
    }

    public String getUserName() {
        return mUserName;
    }

    /**
     * Null when the account has no SIP phone. isSipPhoneEnabled tests exactly this.
     */
    public PTAppProtos.SipPhoneIntegration getSipPhoneIntegration() {
        return mSipPhone;
    }
}
