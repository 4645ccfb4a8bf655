/*
 * Stand-in for the meeting SDK's room-system helper (us.zoom.sdk): inviting room systems into the current meeting. callOutRoomSystem and cancelCallOutRoomSystem are what the app's MeetingHelper calls.
 */
package us.zoom.sdk;

public interface InviteRoomSystemHelper {
    enum CallOutRoomSystemStatus {
        CALLING,
        ACCEPTED,
        FAILED,
        CANCELED
    }

    enum PairingRoomSystemResult {
        SUCCESS,
        MEETING_NOT_EXIST,
        WRONG_CODE
    }

    void addEventListener(InviteRoomSystemListener listener);

    void removeEventListener(InviteRoomSystemListener listener);

    /** The addresses room systems dial to reach the current meeting; null outside a meeting. */
    String[] getH323Address();

    String getH323Password();

    boolean sendMeetingPairingCode(long meetingNumber, String pairingCode);

    boolean callOutRoomSystem(String address, int deviceType, int encrypt);

    boolean cancelCallOutRoomSystem();
}
