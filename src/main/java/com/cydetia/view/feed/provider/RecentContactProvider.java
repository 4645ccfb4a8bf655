package com.cydetia.view.feed.provider;

import com.cydetia.view.feed.dto.RecentContact;

import java.util.List;

/**
 * The signed-in user's recent contact sets in the current community.
 */
public interface RecentContactProvider {

    /** The stored set with exactly these comma-joined person IDs, or null. */
    RecentContact checkExist(String pIDs);

    boolean updateRecentContact(RecentContact recentContact);

    /**
     * Store pIDs sorted, or checkExist will not find this set again.
     */
    boolean insertRecentContact(RecentContact recentContact);

    /** The most recently used sets first, at most limit of them. */
    List<RecentContact> queryRecentContactList(int limit);

    /** Deletes the sets last used before lastUseTime. */
    void deleteRecentContactByLastUseTime(String lastUseTime);
}
