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
    private static final String orderBy = PresetMenu.COLUMN_MORDER + " ASC";

    private Gson gson = new Gson();

    public TopicReceiveProviderDBImpl(Context context) {
        super(context, table);
    }

    @Override
    public List<PresetMenu> list(String communityID) throws AppException {
        PresetMenu t = new PresetMenu();
        t.setUserID(DJCacheUtil.readPersonID());
        t.setCommunityID(communityID);

        List<Map<String, Object>> temp = super.query(t, orderBy);

        List<PresetMenu> list = null;

        if (temp != null) {

            list = new ArrayList<PresetMenu>();

            Iterator<Map<String, Object>> it = temp.iterator();
            while (it.hasNext()) {
                Map<String, Object> p = it.next();
                PresetMenu relationTopic = new PresetMenu();
                relationTopic.setTopicPreset((MTopicPresetMini) JSONUtil.parseJSON((String) p.get(PresetMenu.COLUMN_TOPICPRESET),
                        MTopicPresetMini.class));

                relationTopic.setCode((String) p.get(PresetMenu.COLUMN_CODE));
                relationTopic.setContent((String) p.get(PresetMenu.COLUMN_CONTENT));
                relationTopic.setIcon((String) p.get(PresetMenu.COLUMN_ICON));
                Object isNew = p.get(PresetMenu.COLUMN_ISNEW);
                if (isNew != null) {
                    relationTopic.setIsNew(Integer.valueOf((String) isNew));
                } else {
                    relationTopic.setIsNew(0);
                }
                Object unReadNum = p.get(PresetMenu.COLUMN_UNREADNUM);
                if (unReadNum != null) {
                    relationTopic.setUnReadNum(Integer.valueOf((String) unReadNum));
                } else {
                    relationTopic.setUnReadNum(0);
                }
                relationTopic.setUnreadUpdateTime((String) p.get(PresetMenu.COLUMN_UNREAD_UPDATETIME));
                relationTopic.setmID((String) p.get(PresetMenu.COLUMN_MID));
                relationTopic.setmName((String) p.get(PresetMenu.COLUMN_MNAME));

                relationTopic.setTopicPreset(gson.fromJson((String) p.get(PresetMenu.COLUMN_TOPICPRESET), MTopicPresetMini.class));
                relationTopic.setOpenType((String) p.get(PresetMenu.COLUMN_OPENTYPE));
                Object accessControlType = p.get(PresetMenu.COLUMN_ACCESSCONTROLTYPE);
                if (accessControlType != null) {
                    relationTopic.setAccessControlType(Integer.valueOf((String) accessControlType));
                } else {
                    relationTopic.setAccessControlType(0);
                }
                relationTopic.setDefaultEnter((String) p.get(PresetMenu.COLUMN_DEFAULTENTER));
                relationTopic.setSubMainPageCompanyID((String) p.get(PresetMenu.COLUMN_SUBMAINPAGECOMPANYID));
                Object showReddot = p.get(PresetMenu.COLUMN_SHOWREDDOT);
                if (showReddot != null) {
                    relationTopic.setShowRedDot(Integer.valueOf((String) showReddot));
                } else {
                    relationTopic.setShowRedDot(0);
                }
                list.add(relationTopic);
            }
        }
        return list;
    }

    @Override
    public boolean save(String communityID, PresetMenu topic) throws AppException {
        if (StringUtil.isBlank(topic.get_id())) {
            topic.set_id(UUIDUtil.LongUUID());
        }
        topic.setCommunityID(communityID);
        topic.setUserID(DJCacheUtil.readPersonID());
        return super.save(topic);
    }

    @Override
    public Integer deleteAndSave(String communityID, List<PresetMenu> topicList) throws AppException {
        synchronized (MainActivity.class) {
            int i = 0;
            super.beginTransaction();
            try {
                delete(communityID, "");
                for (PresetMenu information : topicList) {
                    boolean success = save(communityID, information);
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

    @Override
    public Integer delete(String communityID, String publicationID) throws AppException {
        PresetMenu t = new PresetMenu();
        t.setCommunityID(communityID);
        t.setUserID(DJCacheUtil.readPersonID());
        if (StringUtil.isNotBlank(publicationID)) {
            t.setmID(publicationID);
        }
        return delete(t);
    }

    @Override
    public Integer update(String communityID, List<PresetMenu> topicList) throws AppException {
        int i = 0;
        super.beginTransaction();
        try {
            for (PresetMenu information : topicList) {
                information.setUserID(DJCacheUtil.readPersonID());
                information.setCommunityID(communityID);
                Boolean isUpdateOK = update(information);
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

    @Override
    public boolean update(String communityID, PresetMenu notice) throws AppException {
        Map<String, String> params = new HashMap<String, String>();
        params.put(PresetMenu.COLUMN_COMMUNITYID, communityID);
        params.put(PresetMenu.COLUMN_USERID, DJCacheUtil.readPersonID());
        params.put(PresetMenu.COLUMN_MID, notice.getmID());

        ContentValues values = new ContentValues();
        values.put(PresetMenu.COLUMN_ISNEW, notice.getIsNew());

        int i = super.update(table, values, params);
        if (i == 1) {
            return true;
        }
        return false;
    }

    @Override
    public boolean updateUnreadCount(String communityID, String mID, Integer unReadNum, String unreadUpdataTime) throws AppException {
        synchronized (MainActivity.class) {
            Map<String, String> params = new HashMap<String, String>();
            params.put(PresetMenu.COLUMN_COMMUNITYID, communityID);
            params.put(PresetMenu.COLUMN_USERID, DJCacheUtil.readPersonID());
            params.put(PresetMenu.COLUMN_MID, mID);

            ContentValues values = new ContentValues();
            values.put(PresetMenu.COLUMN_UNREADNUM, unReadNum);
            if (StringUtil.isNotEmpty(unreadUpdataTime)) {
                values.put(PresetMenu.COLUMN_UNREAD_UPDATETIME, unreadUpdataTime);
            }
            int i = super.update(table, values, params);
            if (i == 1) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean updateUnreadTime(String communityID, String unreadUpdataTime) throws AppException {
        Map<String, String> params = new HashMap<String, String>();
        params.put(PresetMenu.COLUMN_COMMUNITYID, communityID);
        params.put(PresetMenu.COLUMN_USERID, DJCacheUtil.readPersonID());

        ContentValues values = new ContentValues();
        values.put(PresetMenu.COLUMN_UNREAD_UPDATETIME, unreadUpdataTime);
        values.put(PresetMenu.COLUMN_UNREADNUM, 0);

        int i = super.update(table, values, params);
        if (i == 1) {
            return true;
        }
        return false;
    }

    @Override
    public PresetMenu loadPresetMenuByID(String communityID, String relationTopicID) throws AppException {
        PresetMenu t = new PresetMenu();
        t.setUserID(DJCacheUtil.readPersonID());
        t.setCommunityID(communityID);
        t.setmID(relationTopicID);

        List<Map<String, Object>> list = super.query(t);

        PresetMenu p = null;
        if (list != null && list.size() > 0) {
            Map<String, Object> map = list.get(0);
            p = new PresetMenu();
            p.setTopicPreset((MTopicPresetMini) JSONUtil.parseJSON((String) map.get(PresetMenu.COLUMN_TOPICPRESET),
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
