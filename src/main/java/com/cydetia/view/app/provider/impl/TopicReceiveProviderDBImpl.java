/*
 * Stores each user's menu of preset topics in a local table through the inherited DAO helpers.
 * Every query, delete and update is scoped by the given communityID and the person ID read from
 * DJCacheUtil, so one device holds separate menus per user and community. Rows come back as maps,
 * and string values in numeric columns are parsed, with a missing value defaulting to 0.
 * deleteAndSave and updateUnreadCount both lock on MainActivity.class, so a full menu replacement
 * and an unread-count change never interleave.
 */
package com.cydetia.view.app.provider.impl;

import android.content.ContentValues;
import android.content.Context;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.android.base.util.UUIDUtil;
import com.cydetia.mobile.android.framework.provider.BaseDaoProvider;
import com.cydetia.mobile.esn.model.topic.MTopicPresetMini;
import com.cydetia.view.app.model.PresetMenu;
import com.cydetia.view.app.provider.TopicReceiveProvider;
import com.cydetia.view.main.ui.MainActivity;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class TopicReceiveProviderDBImpl extends BaseDaoProvider<PresetMenu> implements TopicReceiveProvider {
    private static final String table = PresetMenu.TABLE;
    /**
     * list() sorts rows by the PresetMenu.COLUMN_MORDER column, ascending, while
     * loadPresetMenuByID passes no ordering.
     */
    private static final String orderBy = PresetMenu.COLUMN_MORDER + " ASC";

    /**
     * One Gson instance is reused for every row parsed in list().
     */
    private Gson gson = new Gson();

    public TopicReceiveProviderDBImpl(Context context) {
        super(context, table);
    }

    /**
     * Returns null when the query yields null, and an empty list when it yields no rows, so
     * callers must handle both.
     */
    @Override
    public List<PresetMenu> list(String communityID) throws AppException {
        // t carries only the current user and the community as values for the query.
        PresetMenu t = new PresetMenu();
        t.setUserID(DJCacheUtil.readPersonID());
        t.setCommunityID(communityID);

        List<Map<String, Object>> rows = super.query(t, orderBy);

        List<PresetMenu> list = null;

        if (rows != null) {

            list = new ArrayList<PresetMenu>();

            Iterator<Map<String, Object>> it = rows.iterator();
            while (it.hasNext()) {
                Map<String, Object> p = it.next();
                PresetMenu presetMenu = new PresetMenu();
                presetMenu.setTopicPreset(JSONUtil.parseJSON((String) p.get(PresetMenu.COLUMN_TOPICPRESET),
                        MTopicPresetMini.class));

                presetMenu.setCode((String) p.get(PresetMenu.COLUMN_CODE));
                presetMenu.setContent((String) p.get(PresetMenu.COLUMN_CONTENT));
                presetMenu.setIcon((String) p.get(PresetMenu.COLUMN_ICON));
                // Numeric columns are cast to String before parsing. A missing value becomes 0,
                // but a non-numeric string makes Integer.valueOf throw NumberFormatException,
                // which ends the whole listing.
                Object isNew = p.get(PresetMenu.COLUMN_ISNEW);
                if (isNew != null) {
                    presetMenu.setIsNew(Integer.valueOf((String) isNew));
                } else {
                    presetMenu.setIsNew(0);
                }
                Object unReadNum = p.get(PresetMenu.COLUMN_UNREADNUM);
                if (unReadNum != null) {
                    presetMenu.setUnReadNum(Integer.valueOf((String) unReadNum));
                } else {
                    presetMenu.setUnReadNum(0);
                }
                presetMenu.setUnreadUpdateTime((String) p.get(PresetMenu.COLUMN_UNREAD_UPDATETIME));
                presetMenu.setmID((String) p.get(PresetMenu.COLUMN_MID));
                presetMenu.setmName((String) p.get(PresetMenu.COLUMN_MNAME));

                presetMenu.setTopicPreset(gson.fromJson((String) p.get(PresetMenu.COLUMN_TOPICPRESET), MTopicPresetMini.class));
                presetMenu.setOpenType((String) p.get(PresetMenu.COLUMN_OPENTYPE));
                Object accessControlType = p.get(PresetMenu.COLUMN_ACCESSCONTROLTYPE);
                if (accessControlType != null) {
                    presetMenu.setAccessControlType(Integer.valueOf((String) accessControlType));
                } else {
                    presetMenu.setAccessControlType(0);
                }
                presetMenu.setDefaultEnter((String) p.get(PresetMenu.COLUMN_DEFAULTENTER));
                presetMenu.setSubMainPageCompanyID((String) p.get(PresetMenu.COLUMN_SUBMAINPAGECOMPANYID));
                Object showReddot = p.get(PresetMenu.COLUMN_SHOWREDDOT);
                if (showReddot != null) {
                    presetMenu.setShowRedDot(Integer.valueOf((String) showReddot));
                } else {
                    presetMenu.setShowRedDot(0);
                }
                list.add(presetMenu);
            }
        }
        return list;
    }

    /**
     * Changes the passed menu object. A blank _id gets a new LongUUID, and the community and user
     * are overwritten with the current values before the inherited save.
     */
    @Override
    public boolean save(String communityID, PresetMenu topic) throws AppException {
        if (StringUtil.isBlank(topic.get_id())) {
            topic.set_id(UUIDUtil.LongUUID());
        }
        topic.setCommunityID(communityID);
        topic.setUserID(DJCacheUtil.readPersonID());
        return super.save(topic);
    }

    /**
     * Replaces the whole menu for this user and community in one transaction. The empty mID passed
     * to delete removes every matching row, then each item is saved and successful saves are
     * counted. If the delete or any save throws, setTransactionSuccessful is skipped before
     * endTransaction runs in finally. A save that only returns false is still committed, so five
     * items with one failed save return 4.
     */
    @Override
    public Integer deleteAndSave(String communityID, List<PresetMenu> topicList) throws AppException {
        synchronized (MainActivity.class) {
            int i = 0;
            super.beginTransaction();
            try {
                delete(communityID, "");
                for (PresetMenu presetMenu : topicList) {
                    boolean success = save(communityID, presetMenu);
                    if (success) {
                        i++;
                    }
                }
                super.setTransactionSuccessful();
            } finally {
                super.endTransaction();
            }
            return i;
        }
    }

    /**
     * A blank mID leaves the mID field unset, so every menu row of this user in the community is
     * deleted; otherwise only the row with that mID is deleted.
     */
    @Override
    public Integer delete(String communityID, String mID) throws AppException {
        PresetMenu t = new PresetMenu();
        t.setCommunityID(communityID);
        t.setUserID(DJCacheUtil.readPersonID());
        if (StringUtil.isNotBlank(mID)) {
            t.setmID(mID);
        }
        return delete(t);
    }

    /**
     * Stamps the current user and community on each item, then calls the inherited one-argument
     * update, not the two-argument overload below. Returns how many items reported success. It
     * runs in one transaction but without the MainActivity.class lock.
     */
    @Override
    public Integer update(String communityID, List<PresetMenu> topicList) throws AppException {
        int i = 0;
        super.beginTransaction();
        try {
            for (PresetMenu presetMenu : topicList) {
                presetMenu.setUserID(DJCacheUtil.readPersonID());
                presetMenu.setCommunityID(communityID);
                Boolean isUpdateOK = update(presetMenu);
                if (isUpdateOK) {
                    i++;
                }
            }
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
        return i;

    }

    /**
     * Changes only the isNew column of the row matched by community, user and mID. The result is
     * true only when exactly one row changed, so zero matches or several give false.
     */
    @Override
    public boolean update(String communityID, PresetMenu presetMenu) throws AppException {
        Map<String, String> params = new HashMap<String, String>();
        params.put(PresetMenu.COLUMN_COMMUNITYID, communityID);
        params.put(PresetMenu.COLUMN_USERID, DJCacheUtil.readPersonID());
        params.put(PresetMenu.COLUMN_MID, presetMenu.getmID());

        ContentValues values = new ContentValues();
        values.put(PresetMenu.COLUMN_ISNEW, presetMenu.getIsNew());

        int i = super.update(table, values, params);
        if (i == 1) {
            return true;
        }
        return false;
    }

    /**
     * Holds the same lock as deleteAndSave, so a count update cannot land between its delete and
     * its re-inserts. An empty unreadUpdateTime keeps the stored time and changes only the count.
     */
    @Override
    public boolean updateUnreadCount(String communityID, String mID, Integer unReadNum, String unreadUpdateTime) throws AppException {
        synchronized (MainActivity.class) {
            Map<String, String> params = new HashMap<String, String>();
            params.put(PresetMenu.COLUMN_COMMUNITYID, communityID);
            params.put(PresetMenu.COLUMN_USERID, DJCacheUtil.readPersonID());
            params.put(PresetMenu.COLUMN_MID, mID);

            ContentValues values = new ContentValues();
            values.put(PresetMenu.COLUMN_UNREADNUM, unReadNum);
            if (StringUtil.isNotEmpty(unreadUpdateTime)) {
                values.put(PresetMenu.COLUMN_UNREAD_UPDATETIME, unreadUpdateTime);
            }
            int i = super.update(table, values, params);
            if (i == 1) {
                return true;
            }
            return false;
        }
    }

    /**
     * Because no mID is matched, this sets the time and resets the unread count to 0 on every menu
     * row of this user in the community. The result is true only if exactly one row changed: with
     * three menu rows, all three are updated but false is returned.
     */
    @Override
    public boolean updateUnreadTime(String communityID, String unreadUpdateTime) throws AppException {
        Map<String, String> params = new HashMap<String, String>();
        params.put(PresetMenu.COLUMN_COMMUNITYID, communityID);
        params.put(PresetMenu.COLUMN_USERID, DJCacheUtil.readPersonID());

        ContentValues values = new ContentValues();
        values.put(PresetMenu.COLUMN_UNREAD_UPDATETIME, unreadUpdateTime);
        values.put(PresetMenu.COLUMN_UNREADNUM, 0);

        int i = super.update(table, values, params);
        if (i == 1) {
            return true;
        }
        return false;
    }

    /**
     * Reads the first row matching community, user and mID, or returns null when there is none.
     * Unlike list(), it also reads the status column and leaves status unset rather than 0 when it
     * is absent. It parses the topic preset with JSONUtil only.
     */
    @Override
    public PresetMenu loadPresetMenuByID(String communityID, String mID) throws AppException {
        PresetMenu t = new PresetMenu();
        t.setUserID(DJCacheUtil.readPersonID());
        t.setCommunityID(communityID);
        t.setmID(mID);

        List<Map<String, Object>> list = super.query(t);

        PresetMenu p = null;
        if (list != null && list.size() > 0) {
            Map<String, Object> map = list.get(0);
            p = new PresetMenu();
            p.setTopicPreset(JSONUtil.parseJSON((String) map.get(PresetMenu.COLUMN_TOPICPRESET),
                    MTopicPresetMini.class));
            p.setCode((String) map.get(PresetMenu.COLUMN_CODE));
            p.setContent((String) map.get(PresetMenu.COLUMN_CONTENT));
            p.setIcon((String) map.get(PresetMenu.COLUMN_ICON));
            Object status = map.get(PresetMenu.COLUMN_STATUS);
            if (status != null) {
                p.setStatus(Integer.valueOf((String) status));
            }
            Object isNew = map.get(PresetMenu.COLUMN_ISNEW);
            if (isNew != null) {
                p.setIsNew(Integer.valueOf((String) isNew));
            } else {
                p.setIsNew(0);
            }

            Object unReadNum = map.get(PresetMenu.COLUMN_UNREADNUM);
            if (unReadNum != null) {
                p.setUnReadNum(Integer.valueOf((String) unReadNum));
            } else {
                p.setUnReadNum(0);
            }
            p.setUnreadUpdateTime((String) map.get(PresetMenu.COLUMN_UNREAD_UPDATETIME));
            p.setmID((String) map.get(PresetMenu.COLUMN_MID));
            p.setmName((String) map.get(PresetMenu.COLUMN_MNAME));
            p.setOpenType((String) map.get(PresetMenu.COLUMN_OPENTYPE));
            Object accessControlType = map.get(PresetMenu.COLUMN_ACCESSCONTROLTYPE);
            if (accessControlType != null) {
                p.setAccessControlType(Integer.valueOf((String) accessControlType));
            } else {
                p.setAccessControlType(0);
            }
            p.setDefaultEnter((String) map.get(PresetMenu.COLUMN_DEFAULTENTER));
            p.setSubMainPageCompanyID((String) map.get(PresetMenu.COLUMN_SUBMAINPAGECOMPANYID));
            Object showReddot = map.get(PresetMenu.COLUMN_SHOWREDDOT);
            if (showReddot != null) {
                p.setShowRedDot(Integer.valueOf((String) showReddot));
            } else {
                p.setShowRedDot(0);
            }
        }
        return p;
    }

}
