/*
 * Shows a consent dialog with scrollable agreement text, a read-state icon and an agree button.
 * The setters, including the read mode, must be called before show(), because onCreate reads them
 * once to fill the views and decide whether to watch scrolling. Tapping the icon toggles
 * haveReadProtocol, which enables the agree button; in force mode the toggle is refused until
 * ProtocolScrollView reports the end was reached. Agreeing sets isAgreeProtocol and passes the
 * dialog to the signing listener. Back presses show a tip, and a second press within two seconds
 * calls the application's exitApp.
 */
package com.cydetia.view.other.widget.protocol_dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.tools.ToastUtil;
import com.cydetia.view.jnej.R;
import com.cydetia.view.other.context.GlobalApplication;
import com.cydetia.view.other.util.DJToastUtil;
import com.cydetia.view.other.util.PhoneUtil;

/**
 * <p>协议弹框.</p>
 */

public class WCYProtocolDialog extends Dialog implements View.OnClickListener {
    /** 自由读完之后就可以签署协议的模式 **/
    public static final int READ_MODE_FREE = 101;
    /** 必须读完了才将阅读状态用图标变为已读状态的模式 **/
    public static final int READ_MODE_FORCE = 102;

    // region - 视图

    private ImageView readStateIv;
    private Button agreeProtocolBtn;

    private TextView protocolContentTv;
    private TextView protocolTitleTv;
    private TextView readStateTv;

    private ProtocolScrollView scrollView;

    // endregion

    // region - handler, listeners

    private OnProtocolSigningListener protocolSigningListener;

    // endregion

    // region - 变量

    /**
     * 按两次退出首页Activity的状态.
     */
    private long exitTime;

    /**
     * Caller-supplied texts, used only in onCreate; blank title, read text and button label fall
     * back to string resources, but the content has no fallback.
     */
    private String protocolContent;
    private String protocolTitle;
    private String protocolReadText;
    private String agreeBtnText;
    /**
     * Toggled only by changeReadState; the agree click is ignored while it is false.
     */
    protected boolean haveReadProtocol;
    /**
     * Set only when agree is clicked with haveReadProtocol true and a listener present; it
     * switches which tip the back key shows.
     */
    protected boolean isAgreeProtocol;
    protected boolean canScrollTop;

    /**
     * Free mode unless setReadMode is called.
     */
    private int readMode = READ_MODE_FREE;

    // endregion

    public WCYProtocolDialog(@NonNull Context context) {
        super(context);
    }

    public WCYProtocolDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected WCYProtocolDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setProtocolSigningListener(OnProtocolSigningListener protocolSigningListener) {
        this.protocolSigningListener = protocolSigningListener;
    }

    public void setProtocolContent(String protocolContent) {
        this.protocolContent = protocolContent;
    }

    public void setProtocolTitle(String protocolTitle) {
        this.protocolTitle = protocolTitle;
    }

    public void setProtocolReadText(String protocolReadText) {
        this.protocolReadText = protocolReadText;
    }

    public void setAgreeBtnText(String agreeBtnText) {
        this.agreeBtnText = agreeBtnText;
    }

    /**
     * 设置是否可以支持点击标题滑动至顶端.
     *
     * @param canScrollTop 是否可以支持点击标题滑动至顶端.
     */
    public void setCanScrollTop(boolean canScrollTop) {
        this.canScrollTop = canScrollTop;
    }

    /**
     * 设置协议阅读以及隐私协议阅读的模式，分为：
     *
     * 直接点击右侧图标标记是否已读，完全不用隐私协议阅读的模式:@{link READ_MODE_FREE};
     * 隐私协议读完之后标记才变成已读转态的模式:@{link READ_MODE_FORCE}.
     *
     * @param readMode 模式标识.
     */
    public void setReadMode(int readMode) {
        // Read in setListeners and onClick; a change after show() does not attach or remove the
        // scroll listener.
        this.readMode = readMode;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.protocol);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params;
            View decorView = window.getDecorView();
            // Zero alpha makes the decor background transparent, so the 32dp side and 64dp top and
            // bottom padding show as a margin around the content in the full-screen window.
            decorView.setBackgroundColor(0x00ffffff);
            int paddingLeftRight = PhoneUtil.dip2px(getContext(), 32f);
            int paddingTop = PhoneUtil.dip2px(getContext(), 64f);
            decorView.setPadding(paddingLeftRight, paddingTop, paddingLeftRight, paddingTop);
            params = window.getAttributes();
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }

        // Views must be looked up first, because the following steps dereference them.
        findViews();
        configure();
        fillData();
        setListeners();
    }

    private void findViews() {
        readStateIv = (ImageView) findViewById(R.id.protocol_read_state_iv);
        agreeProtocolBtn = (Button) findViewById(R.id.protocol_agree);
        protocolContentTv = (TextView) findViewById(R.id.protocol_content);
        protocolTitleTv = (TextView) findViewById(R.id.protocol_title);
        readStateTv = (TextView) findViewById(R.id.protocol_read_state_tv);
        scrollView = (ProtocolScrollView) findViewById(R.id.protocol_sv);
    }

    private void configure() {
        setCanceledOnTouchOutside(false);
    }

    private void fillData() {
        if (StringUtil.isBlank(protocolTitle)) {
            protocolTitle = getStringById(R.string.text_protocol_title_weichongyi);
        }
        if (StringUtil.isBlank(protocolReadText)) {
            protocolReadText = getStringById(R.string.text_protocol_read);
        }
        if (StringUtil.isBlank(agreeBtnText)) {
            agreeBtnText = getStringById(R.string.btn_agree);
        }
        protocolTitleTv.setText(protocolTitle);
        protocolContentTv.setText(protocolContent);
        readStateTv.setText(protocolReadText);
        agreeProtocolBtn.setText(agreeBtnText);
    }

    private void setListeners() {
        readStateIv.setOnClickListener(this);
        agreeProtocolBtn.setOnClickListener(this);
        protocolTitleTv.setOnClickListener(this);
        scrollView.setOnClickListener(this);
        // Only force mode attaches the scroll listener, so in free mode the scroll view never
        // marks reading complete.
        if  (readMode == READ_MODE_FORCE) {
            scrollView.setReadingProcessListener(new ProtocolScrollView.OnReadingProcessListener() {
                @Override
                public void onReadStarted() {

                }

                @Override
                public void onReading() {

                }

                @Override
                public void onReadCompleted() {
                    // Only the completion event has an effect: it enables the read-state icon.
                    if (readMode == READ_MODE_FORCE) {
                        readStateIv.setEnabled(true);
                    }
                }
            });
        }
    }

    private void backKeyPressedOnHomePage(String toastText) {
        // exitTime starts at 0, so the first press always shows the tip. Example: a press at
        // t=10000 records 10000; a press at 11500 is 1500 ms later, which is not over 2000, so the
        // app exits; a press at 12500 would show the tip again.
        if (System.currentTimeMillis() - exitTime > 2000) {
            if (!StringUtil.isBlank(toastText)) {
                DJToastUtil.showMessage(GlobalApplication.getContext(), toastText);
            }
            exitTime = System.currentTimeMillis();
        } else {
            ((GlobalApplication) GlobalApplication.getContext()).exitApp(null);
        }
    }

    protected String getStringById(@StringRes int stringId) {
        return getContext().getString(stringId);
    }

    @Override
    public void onBackPressed() {
        // Both branches share the double-press logic, so two quick back presses exit whether or
        // not the user agreed; only the tip text differs.
        if (!isAgreeProtocol) {
            userRefuseToSignProtocol();
        } else {
            backKeyPressedOnHomePage(getContext().getString(R.string.tips_exit_again));
        }
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.protocol_agree:
                // With no listener set, agreeing does nothing and isAgreeProtocol stays false. The
                // dialog does not dismiss itself, so closing it is left to the listener.
                if (haveReadProtocol) {
                    if (protocolSigningListener != null) {
                        isAgreeProtocol = true;
                        protocolSigningListener.onAgree(this);
                    }
                }
                break;
            case R.id.protocol_read_state_iv:
                // Free mode toggles on every tap. Force mode toggles only after the scroll view
                // reached the end, and otherwise shows a toast. Any other mode value ignores the
                // tap.
                if (readMode == READ_MODE_FREE) {
                    changeReadState();
                } else if (readMode == READ_MODE_FORCE) {
                    if (scrollView.isReadCompleted()) {
                        readStateIv.setEnabled(true);
                        changeReadState();
                    } else {
                        refuseUserChangeReadState();
                    }
                }
                break;
            case R.id.protocol_title:
                if (canScrollTop) {
                    scrollView.smoothScrollTo(0, 0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 在没读完协议的情况下用户点击了已读.
     */
    protected void refuseUserChangeReadState() {
        ToastUtil.showMessage(getContext(), "您必须读完这份协议");
    }

    /**
     * 用户拒绝同意协议时所触发的响应方式.
     */
    protected void userRefuseToSignProtocol() {
        // The refusal tip is a fixed prefix plus the exit-again resource text.
        String tipsWhenUserRefused = "我们需要您同意这份协议，"
                + getContext().getString(R.string.tips_exit_again);
        backKeyPressedOnHomePage(tipsWhenUserRefused);
    }

    private void changeReadState() {
        // The button's enabled state, background and text colour follow haveReadProtocol: dark
        // text on the disabled background when unchecked, white text on the enabled background
        // when checked.
        if (haveReadProtocol) {
            haveReadProtocol = false;
            readStateIv.setImageResource(R.drawable.ic_uncheck);
            agreeProtocolBtn.setEnabled(false);
            agreeProtocolBtn.setBackgroundResource(R.drawable.bg_btn_protocol_agree_unable);
            agreeProtocolBtn.setTextColor(0xff333333);
        } else {
            haveReadProtocol = true;
            readStateIv.setImageResource(R.drawable.ic_checked);
            agreeProtocolBtn.setEnabled(true);
            agreeProtocolBtn.setBackgroundResource(R.drawable.bg_btn_protocol_agree_enable);
            agreeProtocolBtn.setTextColor(0xffffffff);
        }
    }

    public interface OnProtocolSigningListener {

        /**
         * Receives this dialog so that the caller can dismiss it.
         */
        void onAgree(Dialog dialog);
    }
}
