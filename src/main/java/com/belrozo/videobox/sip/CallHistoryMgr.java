package com.belrozo.videobox.sip;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's call history, newest entry last. An entry without a call id is no call
 * and is not kept.
 */
public class CallHistoryMgr {
    /**
     * Oldest entry first, newest last.
     */
    private final List<CallHistory> mHistory = new ArrayList<CallHistory>();

    public synchronized boolean addCallHistory(CallHistory ch) {
        if (ch == null || ch.getId() == null || ch.getId().length() == 0) {
            return false;
        }
        mHistory.add(ch);
        return true;
    }

    /** Updates the latest entry of the same call id, or adds the entry when there is none. */
    public synchronized boolean addOrUpdateCallHistory(CallHistory ch) {
        // An empty id finds no match, because none is ever stored, and addCallHistory then rejects
        // it.
        if (ch == null || ch.getId() == null) {
            return false;
        }
        // Searches newest first, so a reused id updates the latest entry.
        for (int i = mHistory.size() - 1; i >= 0; i--) {
            if (ch.getId().equals(mHistory.get(i).getId())) {
                mHistory.get(i).update(ch);
                return true;
            }
        }
        return addCallHistory(ch);
    }

    public synchronized List<CallHistory> getAllCallHistory() {
        // The list is copied but the entries are shared, so changing a returned entry changes the
        // history.
        return new ArrayList<CallHistory>(mHistory);
    }
}
