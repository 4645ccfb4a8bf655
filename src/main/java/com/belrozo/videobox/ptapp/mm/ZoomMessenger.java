package com.belrozo.videobox.ptapp.mm;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's contacts.
 */
public class ZoomMessenger {
    private final List<ZoomBuddy> mBuddies;

    public ZoomMessenger(List<ZoomBuddy> buddies) {
        // Copied, so later changes to the caller's list leave the contacts unchanged.
        mBuddies = new ArrayList<ZoomBuddy>(buddies);
    }

    /** The contact whose SIP phone is the number, or null. */
    public ZoomBuddy getBuddyWithSipPhone(String phone) {
        // The first matching contact wins. A null phone never matches.
        for (ZoomBuddy buddy : mBuddies) {
            if (phone != null && phone.equals(buddy.getSipPhone())) {
                return buddy;
            }
        }
        return null;
    }
}
