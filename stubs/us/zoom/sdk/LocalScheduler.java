/*
 * Stand-in for the meeting SDK's scheduling service (PreMeetingService): it keeps the meetings each account
 * scheduled (across sign-outs, for the life of the SDK) and finds meetings by number for start and join,
 * together with the accounts' personal meeting numbers.
 */
package us.zoom.sdk;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

class LocalScheduler implements PreMeetingService {
    private final ZoomSDK sdk;
    private final Map<Long, MeetingItem> meetings = new LinkedHashMap<>();
    private final List<PreMeetingServiceListener> listeners = new ArrayList<>();
    private long lastId;

    LocalScheduler(ZoomSDK sdk) {
        this.sdk = sdk;
    }

    @Override
    public MeetingItem createScheduleMeetingItem() {
        MeetingItem item = new MeetingItem();
        item.setStartTime(System.currentTimeMillis() + 3600000L);
        item.setDurationInMinutes(60);
        item.setTimeZoneId(TimeZone.getDefault().getID());
        return item;
    }

    private static boolean isValid(MeetingItem item) {
        return item != null && item.getMeetingTopic() != null && item.getMeetingTopic().trim().length() > 0
                && item.getDurationInMinutes() > 0;
    }

    /** The signed-in account's meeting with this id, or null. */
    private MeetingItem mine(long uniqueId) {
        MeetingItem item = meetings.get(uniqueId);
        ZoomAccount account = sdk.getSignedInAccount();
        return item != null && account != null && item.hostEmail.equalsIgnoreCase(account.getEmail()) ? item : null;
    }

    @Override
    public ScheduleOrEditMeetingError scheduleMeeting(MeetingItem meetingItem) {
        ZoomAccount account = sdk.getSignedInAccount();
        if (account == null) {
            return ScheduleOrEditMeetingError.NOT_LOGGED_IN;
        }
        if (!isValid(meetingItem)) {
            return ScheduleOrEditMeetingError.INVALID_PARAMETER;
        }
        final MeetingItem item = meetingItem.copy();
        item.meetingUniqueId = ++lastId;
        item.meetingNumber = 9100000000L + lastId;
        item.hostEmail = account.getEmail();
        meetings.put(item.meetingUniqueId, item);
        ZoomSDK.post(() -> {
            for (PreMeetingServiceListener l : new ArrayList<>(listeners)) {
                l.onScheduleMeeting(ZoomError.SUCCESS, item.meetingUniqueId);
            }
        });
        return ScheduleOrEditMeetingError.SUCCESS;
    }

    @Override
    public ScheduleOrEditMeetingError editMeeting(MeetingItem meetingItem) {
        if (sdk.getSignedInAccount() == null) {
            return ScheduleOrEditMeetingError.NOT_LOGGED_IN;
        }
        final MeetingItem old = meetingItem == null ? null : mine(meetingItem.meetingUniqueId);
        if (old == null) {
            return ScheduleOrEditMeetingError.MEETING_NOT_EXIST;
        }
        if (!isValid(meetingItem)) {
            return ScheduleOrEditMeetingError.INVALID_PARAMETER;
        }
        MeetingItem item = meetingItem.copy();
        item.meetingNumber = old.meetingNumber;
        item.hostEmail = old.hostEmail;
        meetings.put(item.meetingUniqueId, item);
        ZoomSDK.post(() -> {
            for (PreMeetingServiceListener l : new ArrayList<>(listeners)) {
                l.onUpdateMeeting(ZoomError.SUCCESS, old.meetingUniqueId);
            }
        });
        return ScheduleOrEditMeetingError.SUCCESS;
    }

    @Override
    public MobileRTCSDKError deleteMeeting(long meetingUniqueId) {
        if (sdk.getSignedInAccount() == null) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }
        if (mine(meetingUniqueId) == null) {
            return MobileRTCSDKError.SDKERR_INVALID_PARAMETER;
        }
        meetings.remove(meetingUniqueId);
        ZoomSDK.post(() -> {
            for (PreMeetingServiceListener l : new ArrayList<>(listeners)) {
                l.onDeleteMeeting(ZoomError.SUCCESS);
            }
        });
        return MobileRTCSDKError.SDKERR_SUCCESS;
    }

    @Override
    public MobileRTCSDKError listMeeting() {
        if (sdk.getSignedInAccount() == null) {
            return MobileRTCSDKError.SDKERR_NO_PERMISSION;
        }
        final List<Long> ids = new ArrayList<>();
        for (Long id : meetings.keySet()) {
            if (mine(id) != null) {
                ids.add(id);
            }
        }
        ZoomSDK.post(() -> {
            for (PreMeetingServiceListener l : new ArrayList<>(listeners)) {
                l.onListMeeting(ZoomError.SUCCESS, ids);
            }
        });
        return MobileRTCSDKError.SDKERR_SUCCESS;
    }

    @Override
    public MeetingItem getMeetingItemByUniqueId(long meetingUniqueId) {
        MeetingItem item = mine(meetingUniqueId);
        return item == null ? null : item.copy();
    }

    @Override
    public void addListener(PreMeetingServiceListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(PreMeetingServiceListener listener) {
        listeners.remove(listener);
    }

    /** The scheduled meeting or personal meeting room with this number, or null. */
    MeetingItem findByNumber(long number) {
        for (MeetingItem item : meetings.values()) {
            if (item.meetingNumber == number) {
                return item;
            }
        }
        for (ZoomAccount account : ZoomAccount.all()) {
            if (account.getPersonalMeetingNumber() == number) {
                MeetingItem item = new MeetingItem();
                item.setMeetingTopic(account.getDisplayName() + "'s personal meeting room");
                item.setPassword(account.get("pmi.password"));
                item.meetingNumber = number;
                item.hostEmail = account.getEmail();
                return item;
            }
        }
        return null;
    }
}
