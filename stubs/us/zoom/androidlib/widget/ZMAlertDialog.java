/*
 * Stand-in for the meeting SDK's Android library (us.zoom.androidlib): an alert dialog with a
 * title, a custom view and cancel/OK buttons, built by its Builder on android.app.AlertDialog.
 */
package us.zoom.androidlib.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class ZMAlertDialog extends AlertDialog {

    protected ZMAlertDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context mContext;
        private int mTitleId;
        private View mView;
        private int mNegativeTextId;
        private DialogInterface.OnClickListener mNegativeListener;
        private int mPositiveTextId;
        private DialogInterface.OnClickListener mPositiveListener;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setTitle(int titleId) {
            mTitleId = titleId;
            return this;
        }

        public Builder setView(View view) {
            mView = view;
            return this;
        }

        public Builder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
            mNegativeTextId = textId;
            mNegativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            mPositiveTextId = textId;
            mPositiveListener = listener;
            return this;
        }

        public ZMAlertDialog create() {
            ZMAlertDialog dialog = new ZMAlertDialog(mContext);
            if (mTitleId != 0) {
                dialog.setTitle(mTitleId);
            }
            if (mView != null) {
                dialog.setView(mView);
            }
            if (mNegativeTextId != 0) {
                dialog.setButton(BUTTON_NEGATIVE, mContext.getString(mNegativeTextId), mNegativeListener);
            }
            if (mPositiveTextId != 0) {
                dialog.setButton(BUTTON_POSITIVE, mContext.getString(mPositiveTextId), mPositiveListener);
            }
            return dialog;
        }
    }
}
