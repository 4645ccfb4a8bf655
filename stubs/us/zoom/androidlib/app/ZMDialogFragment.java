/*
 * Stand-in for the meeting SDK's Android library (us.zoom.androidlib): the base dialog fragment.
 */
package us.zoom.androidlib.app;

import android.support.v4.app.DialogFragment;

public class ZMDialogFragment extends DialogFragment {
}
