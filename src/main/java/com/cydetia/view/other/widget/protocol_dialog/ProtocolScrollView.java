/*
 * A ScrollView that reports reading progress to one listener on every scroll change: onReadStarted
 * at the top until reading is complete, onReadCompleted when the end of the first child is shown,
 * and onReading otherwise. It keeps the completed flag for callers to query.
 */
package com.cydetia.view.other.widget.protocol_dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * <p>阅读监控的滚动View.</p>
 */

public class ProtocolScrollView extends ScrollView {

    /**
     * Set once the end is reached and never cleared here, so a later return to the top reports
     * onReading instead of onReadStarted.
     */
    private boolean isReadCompleted;

    private OnReadingProcessListener readingProcessListener;

    public ProtocolScrollView(Context context) {
        super(context);
    }

    public ProtocolScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProtocolScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setReadingProcessListener(OnReadingProcessListener readingProcessListener) {
        this.readingProcessListener = readingProcessListener;
    }

    public boolean isReadCompleted() {
        return isReadCompleted;
    }

    /**
     * Called by the view system when the scroll position of this view changes.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Without a listener nothing is reported and the flag is never set.
        if (readingProcessListener != null) {
            if (getScrollY() == 0 && !isReadCompleted) {
                readingProcessListener.onReadStarted();
            } else {
                // Bottom edge of the visible content in child coordinates. Example: scrollY 700,
                // height 520, padding 10 and 10 give 1200, which equals a 1200-pixel child, so
                // reading is complete. The match must be exact, and a child must exist.
                int scrollHeight = getScrollY() + getHeight() - getPaddingTop() - getPaddingBottom();
                if (scrollHeight == getChildAt(0).getHeight()) {
                    isReadCompleted = true;
                    readingProcessListener.onReadCompleted();
                } else {
                    readingProcessListener.onReading();
                }
            }
        }
    }

    public interface OnReadingProcessListener {
        void onReadStarted();

        void onReading();

        void onReadCompleted();
    }
}
