/*
 * Registered on ZHUMUInviteRoomSystemHelper; reports call-out status changes and pairing results
 * using the SDK's own enum types.
 */
package com.fenratia.zhumu;

import us.zoom.sdk.InviteRoomSystemHelper;

public interface ZHUMUInviteRoomSystemListener {
    void onCallOutRoomSystemStatusChanged(InviteRoomSystemHelper.CallOutRoomSystemStatus status);

    void onParingRoomSystemResult(InviteRoomSystemHelper.PairingRoomSystemResult result, long meetingNumber);
}
