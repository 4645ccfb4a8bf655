/*
 * Registered through ZHUMUMeetingService.addDialOutListener; gets each dial-out status change as
 * an int.
 */
package com.fenratia.zhumu;

public interface ZHUMUDialOutStatusListener {
    void onDialOutStatusChanged(int status);
}
