package com.fenratia.zhumu;

import java.util.List;

import us.zoom.sdk.RoomSystemDevice;

/**
 * Invites room systems (H.323/SIP devices of the signed-in account) into the current meeting.
 */
public interface ZHUMUInviteRoomSystemHelper {
    /**
     * Listeners receive call-out status changes and pairing results.
     */
    void addEventListener(ZHUMUInviteRoomSystemListener listener);

    void removeEventListener(ZHUMUInviteRoomSystemListener listener);

    String[] getH323Address();

    String getH323Password();

    List<RoomSystemDevice> getRoomDevices();

    boolean sendMeetingPairingCode(long meetingNumber, String pairingCode);

    boolean callOutRoomSystem(RoomSystemDevice device);

    /**
     * This takes no device, so it ends whichever call-out is in progress.
     */
    boolean cancelCallOutRoomSystem();
}
