/*
 * Stand-in for the meeting SDK's dial-out listener (us.zoom.sdk): the progress of a phone call out of the meeting.
 */
package us.zoom.sdk;

public interface DialOutStatusListener {
    int DIALOUT_STATUS_CALLING = 1;
    int DIALOUT_STATUS_RINGING = 2;
    int DIALOUT_STATUS_ACCEPTED = 3;
    int DIALOUT_STATUS_CANCELED = 4;

    void onDialOutStatusChanged(int status);
}
