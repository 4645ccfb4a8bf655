/*
 * Adapts the SDK's room-system invitation helper and the PTApp meeting helper to this package's
 * interface. Each call looks up its helper again. If the SDK is not initialized or a helper is
 * absent, the method returns null or false instead of calling through. addEventListener stores one
 * package listener and registers this object with the SDK helper, and the two SDK callbacks pass
 * their arguments on to that stored listener. Device listing and call-out go through PTApp, while
 * the addresses, the password and pairing go through the SDK helper.
 */
package com.fenratia.zhumu;

import com.belrozo.videobox.ptapp.MeetingHelper;
import com.belrozo.videobox.ptapp.PTApp;
import com.belrozo.videobox.ptapp.RoomDevice;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import us.zoom.androidlib.util.StringUtil;
import us.zoom.sdk.InviteRoomSystemHelper;
import us.zoom.sdk.InviteRoomSystemListener;
import us.zoom.sdk.MeetingService;
import us.zoom.sdk.RoomSystemDevice;
import us.zoom.sdk.ZoomSDK;

public class ZHUMUInviteRoomSystemHelperImpl implements ZHUMUInviteRoomSystemHelper,InviteRoomSystemListener {

    /**
     * Only one listener is held. A later addEventListener replaces it, and both callbacks use
     * whichever listener is stored when the event arrives.
     */
    ZHUMUInviteRoomSystemListener zmInviteRoomSystemListener;

    /**
     * Returns null until ZoomSDK is initialized, and that makes each SDK-backed method below fall
     * back to null or false.
     */
    private MeetingService getMeetingService() {
        ZoomSDK zoomSDK = ZoomSDK.getInstance();
        return zoomSDK.isInitialized() ? zoomSDK.getMeetingService() : null;
    }

    private InviteRoomSystemHelper getInviteRoomSystemHelper() {
        MeetingService meetingService = getMeetingService();
        return meetingService == null ? null : meetingService.getInviteRoomSystemHelper();
    }

    @Override
    public void addEventListener(ZHUMUInviteRoomSystemListener zmInviteRoomSystemListener) {

        this.zmInviteRoomSystemListener = zmInviteRoomSystemListener;

        // If the SDK is not initialized yet, this object is not registered, so no callbacks arrive
        // even though the listener was stored.
        InviteRoomSystemHelper inviteRoomSystemHelper = getInviteRoomSystemHelper();
        if (inviteRoomSystemHelper != null) {
            inviteRoomSystemHelper.addEventListener(this);
        }

    }

    @Override
    public void removeEventListener(ZHUMUInviteRoomSystemListener zmInviteRoomSystemListener) {

        this.zmInviteRoomSystemListener = zmInviteRoomSystemListener;


        InviteRoomSystemHelper inviteRoomSystemHelper = getInviteRoomSystemHelper();
        if (inviteRoomSystemHelper != null) {
            inviteRoomSystemHelper.removeEventListener(this);
        }
    }

    @Override
    public String[] getH323Address() {
        InviteRoomSystemHelper inviteRoomSystemHelper = getInviteRoomSystemHelper();
        return inviteRoomSystemHelper != null ? inviteRoomSystemHelper.getH323Address() : null;
    }

    @Override
    public String getH323Password() {
        InviteRoomSystemHelper inviteRoomSystemHelper = getInviteRoomSystemHelper();
        return inviteRoomSystemHelper != null ? inviteRoomSystemHelper.getH323Password() : null;
    }

    @Override
    public List<RoomSystemDevice> getRoomDevices() {
            MeetingHelper helper = PTApp.getInstance().getMeetingHelper();
            if (helper == null) {
                return null;
            } else {
                List<RoomSystemDevice> rsdList = new ArrayList<>();
                List<RoomDevice> roomDeviceList = new ArrayList<>();
                // The helper fills roomDeviceList. A false result returns null, which keeps a
                // failure apart from an empty list.
                if (!helper.getRoomDevices(roomDeviceList)) {
                    return null;
                } else {
                    RoomDevice rd;
                    // Only devices reachable by IP or E.164 number are listed
                    for(Iterator<RoomDevice> iterator = roomDeviceList.iterator(); iterator.hasNext(); ) {
                        rd = iterator.next();
                        // For example, a device with an empty IP but an E.164 number passes, a
                        // device with both empty fails, and null entries are skipped before either
                        // field is read.
                        if (rd != null && (!StringUtil.isEmptyOrNull(rd.getIp()) || !StringUtil.isEmptyOrNull(rd.getE164num()))) {
                            rsdList.add(new RoomSystemDevice(rd.getName(), rd.getIp(), rd.getE164num(), rd.getDeviceType(), rd.getEncrypt()));
                        }
                    }

                    return rsdList;
                }
            }
    }

    /**
     * The pairing code is forwarded when the helper exists, and the helper's result is returned;
     * false when there is no helper.
     */
    @Override
    public boolean sendMeetingPairingCode(long meetingNumber, String pairingCode) {
        InviteRoomSystemHelper inviteRoomSystemHelper = getInviteRoomSystemHelper();
        if (inviteRoomSystemHelper != null) {
            return inviteRoomSystemHelper.sendMeetingPairingCode(meetingNumber, pairingCode);
        }
        return false;
    }

    @Override
    public boolean callOutRoomSystem(RoomSystemDevice device) {
        MeetingHelper helper = PTApp.getInstance().getMeetingHelper();
        // Returns false when the helper or the device is missing. Otherwise it passes the device's
        // address, type and encrypt flag to the helper and returns the helper's result.
        return helper == null ? false : (device == null ? false : helper.callOutRoomSystem(device.getAddress(), device.getDeviceType(), device.getEncrypt()));
    }

    @Override
    public boolean cancelCallOutRoomSystem() {
        MeetingHelper helper = PTApp.getInstance().getMeetingHelper();
        return helper == null ? false : helper.cancelRoomDevice();
    }

    @Override
    public void onCallOutRoomSystemStatusChanged(InviteRoomSystemHelper.CallOutRoomSystemStatus callOutRoomSystemStatus) {
        // Passes the status straight to the stored listener, so addEventListener must have stored
        // one before the SDK reports a status change.
        zmInviteRoomSystemListener.onCallOutRoomSystemStatusChanged(callOutRoomSystemStatus);
    }

    @Override
    public void onParingRoomSystemResult(InviteRoomSystemHelper.PairingRoomSystemResult pairingRoomSystemResult, long meetingNumber) {
        zmInviteRoomSystemListener.onParingRoomSystemResult(pairingRoomSystemResult, meetingNumber);
    }
}
