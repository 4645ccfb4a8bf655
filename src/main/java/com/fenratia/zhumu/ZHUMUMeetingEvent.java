/*
 * Declares no constants, so null is the only value this type can hold.
 */
package com.fenratia.zhumu;

public enum ZHUMUMeetingEvent {
    ;
}
