package com.belrozo.videobox.ptapp;

import java.util.List;

import us.zoom.sdk.InviteRoomSystemHelper;
import us.zoom.sdk.MeetingService;
import us.zoom.sdk.RoomSystemDevice;
import us.zoom.sdk.ZoomAccount;
import us.zoom.sdk.ZoomSDK;

/**
 * The signed-in account's room devices, and calling them into the current meeting.
 */
public class MeetingHelper {

    /**
     * Adds the signed-in account's room devices to out; false when no one is signed in.
     */
    public boolean getRoomDevices(List<RoomDevice> out) {
        ZoomAccount account = ZoomSDK.getInstance().getSignedInAccount();
        if (account == null || out == null) {
            return false;
        }
        for (RoomSystemDevice device : account.getRoomDevices()) {
            out.add(new RoomDevice(device.getName(), device.getIp(), device.getE164num(), device.getDeviceType(),
                    device.getEncrypt()));
        }
        return true;
    }

    public boolean callOutRoomSystem(String address, int deviceType, int encrypt) {
        InviteRoomSystemHelper helper = getInviteRoomSystemHelper();
        return helper != null && helper.callOutRoomSystem(address, deviceType, encrypt);
    }

    public boolean cancelRoomDevice() {
        InviteRoomSystemHelper helper = getInviteRoomSystemHelper();
        return helper != null && helper.cancelCallOutRoomSystem();
    }

    private InviteRoomSystemHelper getInviteRoomSystemHelper() {
        MeetingService meetingService = ZoomSDK.getInstance().getMeetingService();
        return meetingService == null ? null : meetingService.getInviteRoomSystemHelper();
    }
}
