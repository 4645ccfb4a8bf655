/*
 * Immutable record of one device, copied field by field from the SDK's RoomSystemDevice in
 * MeetingHelper.getRoomDevices.
 */
package com.belrozo.videobox.ptapp;

/**
 * A room system (H.323 or SIP device) of the signed-in account, as MeetingHelper lists it.
 */
public class RoomDevice {
    private final String name;
    private final String ip;
    private final String e164num;
    /**
     * The type and encryption ints are kept as the SDK gave them, with no range check.
     */
    private final int deviceType;
    private final int encrypt;

    public RoomDevice(String name, String ip, String e164num, int deviceType, int encrypt) {
        this.name = name;
        this.ip = ip;
        this.e164num = e164num;
        this.deviceType = deviceType;
        this.encrypt = encrypt;
    }

    public String getName() {
        return name;
    }

    public String getIp() {
        return ip;
    }

    public String getE164num() {
        return e164num;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getEncrypt() {
        return encrypt;
    }
}
