/*
 * Stand-in for the meeting SDK's room-system listener (us.zoom.sdk): call-out status and pairing results.
 */
package us.zoom.sdk;

public interface InviteRoomSystemListener {
    void onCallOutRoomSystemStatusChanged(InviteRoomSystemHelper.CallOutRoomSystemStatus status);

    void onParingRoomSystemResult(InviteRoomSystemHelper.PairingRoomSystemResult result, long meetingNumber);
}
