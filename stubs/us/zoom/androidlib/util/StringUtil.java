/*
 * Stand-in for the meeting SDK's helper library (us.zoom.androidlib.util.StringUtil): string checks.
 */
package us.zoom.androidlib.util;

public class StringUtil {
    public static boolean isEmptyOrNull(String s) {
        return s == null || s.length() == 0;
    }

    /** Null and the empty string count as the same. */
    public static boolean isSameString(String a, String b) {
        return isEmptyOrNull(a) ? isEmptyOrNull(b) : a.equals(b);
    }
}
