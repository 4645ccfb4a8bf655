package com.belrozo.videobox.ptapp;

import com.belrozo.videobox.VideoBoxApplication;
import com.belrozo.videobox.ptapp.mm.ZoomBuddy;
import com.belrozo.videobox.ptapp.mm.ZoomMessenger;
import com.belrozo.videobox.sip.CallHistoryMgr;

import java.util.ArrayList;
import java.util.List;

import us.zoom.androidlib.util.NetworkUtil;
import us.zoom.sdk.MeetingService;
import us.zoom.sdk.MeetingStatus;
import us.zoom.sdk.MeetingAccount;
import us.zoom.sdk.ZoomSDK;

/**
 * The meeting app's state: whether the user is signed on (through the meeting SDK's sign-in) and its helpers.
 * The profile, SIP phone settings and contacts are the signed-in account's.
 */
public class PTApp {
    /** Meeting call status: no meeting, a meeting being joined or left, in a meeting. */
    public static final int CALL_STATUS_IDLE = 0;
    public static final int CALL_STATUS_CONNECTING = 1;
    public static final int CALL_STATUS_IN_MEETING = 2;

    private static PTApp instance;

    private final MeetingHelper meetingHelper = new MeetingHelper();
    private CallHistoryMgr callHistoryMgr;
    private String callHistoryOwner;

    /**
     * Created lazily; synchronized so that concurrent first calls share one instance.
     */
    public static synchronized PTApp getInstance() {
        if (instance == null) {
            instance = new PTApp();
        }
        return instance;
    }

    public boolean isWebSignedOn() {
        return ZoomSDK.getInstance().getSignedInAccount() != null;
    }

    public MeetingHelper getMeetingHelper() {
        return meetingHelper;
    }

    public int getCallStatus() {
        MeetingService meetings = ZoomSDK.getInstance().getMeetingService();
        // When there is no meeting service, the status counts as idle.
        MeetingStatus status = meetings == null ? MeetingStatus.MEETING_STATUS_IDLE : meetings.getMeetingStatus();
        switch (status) {
            case MEETING_STATUS_IDLE:
            // A failed or unknown meeting counts as no meeting, so isConfProcessRunning reports
            // false.
            case MEETING_STATUS_FAILED:
            case MEETING_STATUS_UNKNOWN:
                return CALL_STATUS_IDLE;
            case MEETING_STATUS_INMEETING:
                return CALL_STATUS_IN_MEETING;
            // Every other status counts as a meeting being joined or left.
            default:
                return CALL_STATUS_CONNECTING;
        }
    }

    /** The signed-in user's call history, or null when no one is signed in. */
    public synchronized CallHistoryMgr getCallHistoryMgr() {
        MeetingAccount account = ZoomSDK.getInstance().getSignedInAccount();
        if (account == null) {
            return null;
        }
        // A different email starts a new, empty history. Only the latest owner's history is kept,
        // so signing back in as an earlier user also starts empty.
        if (!account.getEmail().equals(callHistoryOwner)) {
            callHistoryOwner = account.getEmail();
            callHistoryMgr = new CallHistoryMgr();
        }
        return callHistoryMgr;
    }

    /** The account's SIP phone settings (sip.* keys) with the display name, or null when signed out. */
    public PTUserProfile getCurrentUserProfile() {
        MeetingAccount account = ZoomSDK.getInstance().getSignedInAccount();
        if (account == null) {
            return null;
        }
        PTAppProtos.SipPhoneIntegration sip = null;
        // An empty sip.user means the account has no SIP phone, and the profile's integration
        // stays null.
        if (account.get("sip.user").length() > 0) {
            String protocol = account.get("sip.protocol");
            sip = new PTAppProtos.SipPhoneIntegration(account.get("sip.user"), account.get("sip.domain"),
                    account.get("sip.password"), account.get("sip.auth"), account.get("sip.registrar"),
                    account.get("sip.proxy"), protocol.length() == 0 ? 0 : Integer.parseInt(protocol));
        }
        return new PTUserProfile(account.getDisplayName(), sip);
    }

    public boolean isSipPhoneEnabled() {
        PTUserProfile profile = getCurrentUserProfile();
        return profile != null && profile.getSipPhoneIntegration() != null;
    }

    /** The account's contacts (contact.1, contact.2 ...: name|SIP phone), or null when signed out. */
    public ZoomMessenger getZoomMessenger() {
        MeetingAccount account = ZoomSDK.getInstance().getSignedInAccount();
        if (account == null) {
            return null;
        }
        List<ZoomBuddy> buddies = new ArrayList<>();
        // Contacts are read from contact.1 up to the first empty key, so a gap ends the list. With
        // contact.1 and contact.3 set, only the first is read.
        for (int i = 1; account.get("contact." + i).length() > 0; i++) {
            // Limit -1 keeps trailing empty fields. "Ann|1001" gives name Ann and phone 1001;
            // "Ann" alone gives an empty phone.
            String[] f = account.get("contact." + i).split("\\|", -1);
            buddies.add(new ZoomBuddy(f[0], f.length > 1 ? f[1] : ""));
        }
        return new ZoomMessenger(buddies);
    }

    public String getMyLocalAddress() {
        return NetworkUtil.getNetworkIP(VideoBoxApplication.getGlobalContext());
    }
}
