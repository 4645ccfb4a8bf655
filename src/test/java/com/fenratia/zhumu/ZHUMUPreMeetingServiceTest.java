/*
 * Exercises the pre-meeting service in two ways. The first test runs one account through a full
 * schedule, edit, list, join and delete cycle. The second checks how the service refuses invalid
 * items and calls made after logout. Synchronous return codes are checked at once, but listener
 * callbacks are recorded only after the main looper is idled, so each expect follows idle().
 * Meeting items are expected to belong to the account that scheduled them, and the service is
 * handed out only while an account is signed in.
 */
package com.fenratia.zhumu;

import org.junit.Test;

import us.zoom.sdk.*;
import us.zoom.sdk.PreMeetingService.ScheduleOrEditMeetingError;

import static org.junit.Assert.*;

public class ZHUMUPreMeetingServiceTest extends ZhumuTestBase {

    @Test
    public void scheduleEditListAndDeleteTheSignedInAccountsMeetings() {
        init();
        // Before any sign-in the SDK gives no pre-meeting service, so the service is fetched only
        // after signIn.
        assertNull(sdk().getPreMeetingService());
        signIn(HOST, HOST_PW);
        ZHUMUPreMeetingService service = sdk().getPreMeetingService();
        service.addListener(rec(ZHUMUPreMeetingServiceListener.class));
        MeetingItem item = service.createScheduleMeetingItem();
        item.setMeetingTopic("Planning");
        item.setPassword("1111");
        assertEquals(ScheduleOrEditMeetingError.SUCCESS, service.scheduleMeeting(item));
        idle();
        // The second recorded argument, 1, is the unique id that the lookups below use.
        expect("onScheduleMeeting 0 1");

        MeetingItem stored = service.getMeetingItemByUniqueId(1);
        assertEquals("Planning", stored.getMeetingTopic());
        stored.setMeetingTopic("Planning, moved");
        stored.setDurationInMinutes(30);
        assertEquals(ScheduleOrEditMeetingError.SUCCESS, service.editMeeting(stored));
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, service.listMeeting());
        idle();
        // Edit and list report in call order once idled; the list callback carries the ids of the
        // account's items, here just [1].
        expect("onUpdateMeeting 0 1", "onListMeeting 0 [1]");
        assertEquals(30, service.getMeetingItemByUniqueId(1).getDurationInMinutes());

        meetings().addListener(rec(ZHUMUMeetingServiceListener.class));
        // Joining by the stored number with the password set at scheduling shows that the edited
        // topic reaches the live meeting.
        meetings().joinMeeting(ctx, String.valueOf(stored.getMeetingNumber()), "Ann", "1111");
        idle();
        assertEquals("Planning, moved", sdk().getInMeetingService().getCurrentMeetingTopic());
        meetings().leaveCurrentMeeting(false);
        idle();
        // take() drops the meeting listener's events so the later expects see only pre-meeting
        // callbacks.
        take();

        // The guest keeps using the same service object, yet sees none of the host's items and may
        // not delete them.
        signIn(GUEST, GUEST_PW);
        assertNull(service.getMeetingItemByUniqueId(1));
        service.listMeeting();
        assertEquals(MobileRTCSDKError.SDKERR_INVALID_PARAMETER, service.deleteMeeting(1));
        idle();
        expect("onListMeeting 0 []");

        signIn(HOST, HOST_PW);
        // The host's item is expected to outlast the guest's session and be visible again after
        // the host signs back in.
        assertNotNull(service.getMeetingItemByUniqueId(1));
        assertEquals(MobileRTCSDKError.SDKERR_SUCCESS, service.deleteMeeting(1));
        idle();
        expect("onDeleteMeeting 0");
        assertNull(service.getMeetingItemByUniqueId(1));
    }

    @Test
    public void invalidItemsAreRefused() {
        init();
        signIn(HOST, HOST_PW);
        ZHUMUPreMeetingService service = sdk().getPreMeetingService();
        MeetingItem item = service.createScheduleMeetingItem();
        // A fresh item has no topic, and that alone makes it invalid.
        assertEquals(ScheduleOrEditMeetingError.INVALID_PARAMETER, service.scheduleMeeting(item));
        item.setMeetingTopic("Review");
        item.setDurationInMinutes(0);
        // A zero duration is refused even when a topic is set.
        assertEquals(ScheduleOrEditMeetingError.INVALID_PARAMETER, service.scheduleMeeting(item));
        item.setDurationInMinutes(45);
        // An item that was never scheduled cannot be edited, and an unknown unique id such as 7
        // cannot be deleted.
        assertEquals(ScheduleOrEditMeetingError.MEETING_NOT_EXIST, service.editMeeting(item));
        assertEquals(MobileRTCSDKError.SDKERR_INVALID_PARAMETER, service.deleteMeeting(7));

        sdk().zmlogout();
        idle();
        // After logout the getter gives null again, while the service fetched earlier still
        // answers with not-logged-in and no-permission codes.
        assertNull(sdk().getPreMeetingService());
        assertEquals(ScheduleOrEditMeetingError.NOT_LOGGED_IN, service.scheduleMeeting(item));
        assertEquals(MobileRTCSDKError.SDKERR_NO_PERMISSION, service.listMeeting());
    }
}
