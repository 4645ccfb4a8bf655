/*
 * Immutable contact record built by PTApp from a contact.N entry; its phone is empty, not null,
 * when the entry has no phone field.
 */
package com.belrozo.videobox.ptapp.mm;

/**
 * A contact of the signed-in user.
 */
public class ZoomBuddy {
    private final String mScreenName;
    private final String mSipPhone;

    public ZoomBuddy(String screenName, String sipPhone) {
        mScreenName = screenName;
        mSipPhone = sipPhone;
    }

    public String getScreenName() {
        return mScreenName;
    }

    public String getSipPhone() {
        return mSipPhone;
    }
}
