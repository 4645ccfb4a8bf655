/*
 * Stand-in for the meeting SDK's Android library (us.zoom.androidlib): the marker type of the
 * listeners kept in a ListenerList.
 */
package us.zoom.androidlib.util;

public interface IListener {
}
