/*
 * Stand-in for the meeting SDK's component type (us.zoom.sdk): the media parts of a meeting session.
 */
package us.zoom.sdk;

public enum EnumComponentType {
    AUDIO,
    VIDEO,
    SHARE
}
