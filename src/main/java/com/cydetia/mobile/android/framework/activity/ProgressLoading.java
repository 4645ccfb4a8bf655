/*
 * Shows and hides modal loading dialogs, keeping each one in one of four static slots, so any code
 * can reach it without holding a reference. Each show method fills its slot, and the matching hide
 * method dismisses that slot's dialog and sets it back to null. The primary progressShow builds a
 * dialog only while its slot is empty, so repeat calls keep the first dialog. The other three show
 * methods first hide whatever their slot holds and then build a new one. Once a dialog is shown, a
 * window focus change starts the frame animation on its loading bar.
 */
package com.cydetia.mobile.android.framework.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.framework.R;

public class ProgressLoading extends Dialog {

    /**
     * Each slot is written only by its own show and hide pair, and null means nothing from that
     * pair is showing; setMessage and getProgressDialog also read this one.
     */
    public static ProgressLoading progressDialog = null;
    public static ProgressLoading progressWXDialog = null;
    public static ProgressLoading progressImDialog = null;
    public static ProgressLoading progresssSmallDialog = null;

    /**
     * Filled by every show method after setContentView; it stays null on a dialog built any other
     * way, and onWindowFocusChanged then returns at once.
     */
    public ProgressBar loading;
    /**
     * Only progressShow assigns this, so on the other three slots' dialogs it stays null and
     * setMessage does nothing.
     */
    public TextView tvMsg;

    public ProgressLoading(Context context, int theme) {
        super(context, theme);
    }


    /**
     * Runs on both gaining and losing focus, since hasFocus is not read; the cast expects the
     * layout to give the bar an AnimationDrawable background.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
        if (loading == null) {
            return;
        }
        AnimationDrawable animationDrawable = (AnimationDrawable) loading.getBackground();

        if (animationDrawable != null) {
            animationDrawable.start();
        }
    }


    /**
     * Checks the primary slot, not this instance: on a dialog other than the primary one this
     * sets text only while the primary is showing.
     */
    public void setMessage(String strMessage) {
        if (progressDialog == null || tvMsg == null) {
            return;
        }
        tvMsg.setText(strMessage);
    }

    /**
     * Shows the dialog as not cancelable.
     */
    public static void progressShow(Context context, String message) {
        progressShow(context, message, false);
    }


    /**
     * When the slot already holds a dialog, nothing changes, neither text nor cancelable flag;
     * call progressHide first to show new text.
     */
    public static void progressShow(Context context, String message, boolean isCancelable) {
        if (progressDialog == null) {
            progressDialog = new ProgressLoading(context, R.style.CustomProgressDialog);
            progressDialog.setContentView(R.layout.fr_progress_loading);
            progressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;

            progressDialog.setCancelable(isCancelable);

            // Must be assigned before setMessage below, because setMessage returns early while
            // tvMsg is null.
            progressDialog.tvMsg = (TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg);
            // When StringUtil reports the message empty, the text view is removed from layout
            // instead of leaving a blank line under the spinner.
            if (StringUtil.isEmpty(message) && progressDialog.tvMsg != null) {
                progressDialog.tvMsg.setVisibility(View.GONE);
            }
            progressDialog.loading = (ProgressBar) progressDialog.findViewById(R.id.loading);
            // Passes setMessage's check, since the slot was assigned above.
            progressDialog.setMessage(message);
            progressDialog.show();
        }

    }

    /**
     * Hides any previous dialog in this slot first, so repeated calls leave one dialog showing;
     * the text view is kept only in a local, so setMessage cannot change it later.
     */
    public static void progressWXShow(Context context, String message, boolean isCancelable) {
        progressWXHide();
        progressWXDialog = new ProgressLoading(context, R.style.CustomProgressDialog);
        progressWXDialog.setContentView(R.layout.fr_progress_loading);
        progressWXDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        progressWXDialog.setCancelable(isCancelable);

        TextView msg = (TextView) progressWXDialog.findViewById(R.id.id_tv_loadingmsg);
        if (StringUtil.isEmpty(message) && msg != null) {
            msg.setVisibility(View.GONE);
        }
        progressWXDialog.loading = (ProgressBar) progressWXDialog.findViewById(R.id.loading);
        msg.setText(message);
        progressWXDialog.show();
    }


    /**
     * Same steps as progressWXShow, but uses the layout without a background and the
     * progressImDialog slot.
     */
    public static void progressNoneBgShow(Context context, String message, boolean isCancelable) {
        progressNoneBgHide();
        progressImDialog = new ProgressLoading(context, R.style.CustomProgressDialog);
        progressImDialog.setContentView(R.layout.fr_none_bg_progress_loading);
        progressImDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        progressImDialog.setCancelable(isCancelable);

        TextView msg = (TextView) progressImDialog.findViewById(R.id.id_tv_loadingmsg);
        if (StringUtil.isEmpty(message) && msg != null) {
            msg.setVisibility(View.GONE);
        }
        progressImDialog.loading = (ProgressBar) progressImDialog.findViewById(R.id.loading);
        msg.setText(message);
        progressImDialog.show();
    }

    /**
     * Same steps with the small-background layout; its hide method is spelled with three s.
     */
    public static void progressSmallBgShow(Context context, String message, boolean isCancelable) {
        progresssSmallBgHide();
        progresssSmallDialog = new ProgressLoading(context, R.style.CustomProgressDialog);
        progresssSmallDialog.setContentView(R.layout.fr_small_bg_progress_loading);
        progresssSmallDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        progresssSmallDialog.setCancelable(isCancelable);

        TextView msg = (TextView) progresssSmallDialog.findViewById(R.id.id_tv_loadingmsg);
        if (StringUtil.isEmpty(message) && msg != null) {
            msg.setVisibility(View.GONE);
        }
        progresssSmallDialog.loading = (ProgressBar) progresssSmallDialog.findViewById(R.id.loading);
        msg.setText(message);
        progresssSmallDialog.show();
    }

    /**
     * Dismisses the dialog and clears the slot, so the next progressShow builds a new one; calling
     * with nothing shown is a no-op.
     */
    public static void progressHide() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Dismisses and clears the WX slot, doing nothing when it is empty; progressWXShow calls it
     * first.
     */
    public static void progressWXHide() {
        if (progressWXDialog != null) {
            progressWXDialog.dismiss();
            progressWXDialog = null;
        }
    }

    /**
     * Clears the progressImDialog slot the same way, as used by progressNoneBgShow.
     */
    public static void progressNoneBgHide() {
        if (progressImDialog != null) {
            progressImDialog.dismiss();
            progressImDialog = null;
        }
    }

    public static void progresssSmallBgHide() {
        if (progresssSmallDialog != null) {
            progresssSmallDialog.dismiss();
            progresssSmallDialog = null;
        }
    }

    /**
     * Null when progressShow has not run since the last progressHide.
     */
    public static ProgressLoading getProgressDialog() {
        return progressDialog;
    }
}
