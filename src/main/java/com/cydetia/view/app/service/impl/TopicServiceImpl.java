/*
 * Implements topic and preset-menu operations. Most methods wrap one TopicProvider or
 * TopicReceiveProvider call in an MAsyncTask and pass its result to a handler, while
 * updatePresetMenu and loadPresetMenuInDBByID run on the caller's thread. The refresh paths
 * receive(communityID) and loadTopicConfig share one merge: server menus become local PresetMenu
 * objects, keep the unread count, new flag and unread time of any stored menu with the same mID,
 * then replace the in-memory list and stored rows for that community. Lookup by ID reads the
 * database first and can fall back to the server.
 */
package com.cydetia.view.app.service.impl;

import android.content.Context;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.android.base.util.DateUtil;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.base.cache.CacheAppData;
import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.android.framework.handler.MAsyncTask;
import com.cydetia.mobile.android.framework.service.BaseService;
import com.cydetia.mobile.esn.model.topic.MPresetMenuConfig;
import com.cydetia.mobile.esn.model.topic.MPresetMenuMini;
import com.cydetia.mobile.esn.model.topic.MTopic;
import com.cydetia.view.app.model.PresetMenu;
import com.cydetia.view.app.provider.TopicProvider;
import com.cydetia.view.app.provider.TopicReceiveProvider;
import com.cydetia.view.app.service.TopicService;
import com.cydetia.view.feed.model.TopicPreset;
import com.cydetia.view.main.provider.ProviderFactory;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.context.GlobalApplication;
import com.cydetia.view.other.util.AvatarUtil;
import com.cydetia.view.other.util.ObjUtil;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class TopicServiceImpl extends BaseService implements TopicService {

    public TopicServiceImpl(Context mContext) {
        super(mContext);
    }

    @Override
    public void publish(DataCallbackHandler<Void, Void, List<TopicPreset>> handler) {
        // Fetches every publishable topic preset from the provider; no community is passed.
        new MAsyncTask<Void, Void, List<TopicPreset>>(handler) {
            @Override
            protected List<TopicPreset> doBackground(Void... params) {
                TopicProvider provider = ProviderFactory.getTopicProvider(mContext);
                return provider.publish();
            }
        }.execute();
    }

    @Override
    public void publish(final String topicPresetID, DataCallbackHandler<Void, Void, TopicPreset> handler) {
        new MAsyncTask<Void, Void, TopicPreset>(handler) {
            @Override
            protected TopicPreset doBackground(Void... params) {
                TopicProvider provider = ProviderFactory.getTopicProvider(mContext);
                // Returns the provider's single preset for that ID without touching local storage.
                return provider.publish(topicPresetID);
            }
        }.execute();
    }

    @Override
    public void receive(final String communityID, DataCallbackHandler<Void, Void, List<PresetMenu>> handler) {
        new MAsyncTask<Void, Void, List<PresetMenu>>(handler) {
            @Override
            protected List<PresetMenu> doBackground(Void... params) {

                // The stored menus are read before deleteAndSave below replaces those rows,
                // because the merge needs their old unread state.
                TopicReceiveProvider topicReceiverProvider = ProviderFactory.getTopicReceiveProviderDB(mContext);
                // Get old topic presets
                List<PresetMenu> oldPresetMenuList = topicReceiverProvider.list(communityID);
                TopicProvider provider = ProviderFactory.getTopicProvider(mContext);
                List<MPresetMenuMini> receive = provider.receive();
                List<PresetMenu> insertPresetMenu = new ArrayList<PresetMenu>();
                // When the server list is empty the loop is skipped, but an empty list is still
                // pushed to memory and passed to deleteAndSave.
                if (!StringUtil.isEmpty(receive)) {
                    // The device clock is shifted by the cached diffTime offset in milliseconds, 0
                    // when absent, so with diffTime 5000 a device time of 12:00:00 yields
                    // 12:00:05. It is computed once, so every menu in the batch shares it.
                    String now = DateUtil.timeStampToString(new Timestamp(DateUtil.currentTimestamp().getTime()
                            + CacheAppData.readLong(mContext, "diffTime", 0L)));
                    for (MPresetMenuMini presetMenuMini : receive) {
                        // Conversion runs first; the setters below then overwrite user, community
                        // and unread fields, so these defaults apply whatever the conversion
                        // filled in.
                        PresetMenu newPresetMenu = ObjUtil.convertPresetMenuMiniToLocal(presetMenuMini);
                        // The owner is the person ID read from DJCacheUtil, which ties stored rows
                        // to the current user.
                        newPresetMenu.setUserID(DJCacheUtil.readPersonID());
                        newPresetMenu.setCommunityID(communityID);
                        // These are the defaults for a menu with no stored match: zero unread,
                        // flagged new, and unread time set to now.
                        newPresetMenu.setUnReadNum(0);
                        newPresetMenu.setIsNew(1);
                        newPresetMenu.setUnreadUpdateTime(now);
                        newPresetMenu.setStatus(presetMenuMini.getStatus());
                        // No old presets: nothing is flagged as new
                        if (StringUtil.isEmpty(oldPresetMenuList)) {
                            // Only the first sync for a community clears the flag; later syncs
                            // leave unmatched menus at isNew 1.
                            newPresetMenu.setIsNew(0);
                        }
                        else {
                            // If old preset exist, Matching
                            for (PresetMenu presetMenu : oldPresetMenuList) {
                                // Matching is by mID. If several stored menus share an mID the
                                // last one wins, and a stored menu with a null mID is skipped.
                                // Example: stored a (unread 3, isNew 0) with fetched a and b gives
                                // a unread 3, isNew 0, and b unread 0, isNew 1.
                                if (presetMenu.getmID() != null && presetMenu.getmID().equals(presetMenuMini.getmID())) {
                                    // Copy unreadNum, isNew...
                                    newPresetMenu.setIsNew(presetMenu.getIsNew());
                                    newPresetMenu.setUnReadNum(presetMenu.getUnReadNum());
                                    // An empty stored unread time is not copied, which leaves the
                                    // batch timestamp in place.
                                    if (StringUtil.isNotEmpty(presetMenu.getUnreadUpdateTime())) {
                                        newPresetMenu.setUnreadUpdateTime(presetMenu.getUnreadUpdateTime());
                                    }
                                }
                            }
                        }
                        insertPresetMenu.add(newPresetMenu);
                    }
                }
                // Save into the memory
                ((GlobalApplication) GlobalApplication.getContext()).addPresetMenuList(insertPresetMenu);
                // Save into DB
                topicReceiverProvider.deleteAndSave(communityID, insertPresetMenu);

                // The handler gets the same merged list that was just put into memory and the
                // database.
                return insertPresetMenu;
            }
        }.execute();
    }

    @Override
    public void receive(final String communityID, final String menuID, DataCallbackHandler<Void, Void, PresetMenu> handler) {
        new MAsyncTask<Void, Void, PresetMenu>(handler) {
            @Override
            protected PresetMenu doBackground(Void... params) {
                TopicProvider provider = ProviderFactory.getTopicProvider(mContext);
                // Fetches one menu straight from the server; the local database is neither read
                // nor updated here.
                return provider.receive(communityID, menuID);
            }
        }.execute();
    }

    @Override
    public void hot(final String communityID, final String groupID, final Integer count,
            DataCallbackHandler<Void, Void, List<MTopic>> handler) {
        new MAsyncTask<Void, Void, List<MTopic>>(handler) {
            @Override
            protected List<MTopic> doBackground(Void... params) {
                TopicProvider provider = ProviderFactory.getTopicProvider(mContext);
                return provider.hot(groupID, count);
            }
        }.execute();
    }

    @Override
    public void search(String communityID, final String groupID, final String term,
            DataCallbackHandler<Void, Void, List<MTopic>> handler) {
        new MAsyncTask<Void, Void, List<MTopic>>(handler) {
            @Override
            protected List<MTopic> doBackground(Void... params) {
                TopicProvider provider = ProviderFactory.getTopicProvider(mContext);
                return provider.search(groupID, term);
            }
        }.execute();
    }

    @Override
    public void updatePresetMenu(String communityID, PresetMenu presetMenu) throws AppException {
        // Runs synchronously on the caller's thread and lets the provider's AppException
        // propagate, so a caller on the UI thread blocks until the provider returns.
        TopicReceiveProvider receiverProvider = ProviderFactory.getTopicReceiveProviderDB(mContext);
        receiverProvider.update(communityID, presetMenu);
    }

    @Override
    public void loadPresetMenuByID(final String communityID, final String mID, DataCallbackHandler<Void, Void, PresetMenu> handler) {
        new MAsyncTask<Void, Void, PresetMenu>(handler) {
            @Override
            protected PresetMenu doBackground(Void... params) {
                PresetMenu presetMenu = ProviderFactory.getTopicReceiveProviderDB(mContext).loadPresetMenuByID(communityID, mID);

                // Falls back to the server when nothing is stored, or when the stored menu has no
                // topic preset and its sub-main-page company ID is non-empty and equal to
                // communityID. Because && binds tighter than ||, a null result alone triggers the
                // fallback, and a stored menu with a topic preset is returned as is.
                if (presetMenu == null
                        || (presetMenu != null && presetMenu.getTopicPreset() == null)
                        && (StringUtil.isNotEmpty(presetMenu.getSubMainPageCompanyID()) && presetMenu.getSubMainPageCompanyID().equals(communityID))) {
                    presetMenu = ProviderFactory.getTopicProvider(mContext).loadPresetMenuByID(communityID, mID);
                }
                // A result taken from the server is returned without being saved locally.
                return presetMenu;
            }
        }.execute();
    }

    @Override
    public PresetMenu loadPresetMenuInDBByID(final String communityID, final String mID) {
        // Synchronous database read on the caller's thread. It may return null, which the async
        // variant treats as a reason to ask the server.
        return ProviderFactory.getTopicReceiveProviderDB(mContext).loadPresetMenuByID(communityID, mID);
    }

    @Override
    public void loadPresetMenuInServerByID(final String communityID, final String mID, DataCallbackHandler<Void, Void, PresetMenu> handler) {
        new MAsyncTask<Void, Void, PresetMenu>(handler) {
            @Override
            protected PresetMenu doBackground(Void... params) {
                // Always asks the server, skipping the database lookup that loadPresetMenuByID
                // tries first.
                return ProviderFactory.getTopicProvider(mContext).loadPresetMenuByID(communityID, mID);
            }
        }.execute();
    }

    @Override
    public void loadTopicConfig(final String communityID, DataCallbackHandler<Void, Void, MPresetMenuConfig> handler) {
        new MAsyncTask<Void, Void, MPresetMenuConfig>(handler) {
            @Override
            protected MPresetMenuConfig doBackground(Void... params) {

                // Same stored-state read as in receive, taken before deleteAndSave replaces it.
                TopicReceiveProvider topicReceiverProvider = ProviderFactory.getTopicReceiveProviderDB(mContext);
                // Get old topic presets
                List<PresetMenu> oldPresetMenuList = topicReceiverProvider.list(communityID);
                TopicProvider provider = ProviderFactory.getTopicProvider(mContext);
                // A null config skips the whole merge and leaves memory and database untouched.
                MPresetMenuConfig topicPresetConfig = provider.getReceiveTopicPresetConfig(communityID);
                if (topicPresetConfig != null) {
                    // 更新头像、二维码图片
                    if (topicPresetConfig.getConfig() != null) {
                        String localLogo = null;
                        if (StringUtil.isNotBlank(localLogo)) {
                            if (!localLogo.equals(topicPresetConfig.getConfig().getcLogo())) {
                                AvatarUtil.deleteCommunityAvatar(mContext, communityID);
                                AvatarUtil.deleteCommunityQrCode(mContext, communityID);
                            }
                        }
                    }
                    // Merges as receive does: defaults first, isNew cleared on the first sync,
                    // then unread state copied from stored menus with the same mID.
                    List<PresetMenu> insertPresetMenu = new ArrayList<PresetMenu>();
                    if (!StringUtil.isEmpty(topicPresetConfig.getContent())) {
                        // Uses the same diffTime-adjusted timestamp, computed once per batch, as
                        // in receive.
                        String now = DateUtil.timeStampToString(new Timestamp(DateUtil.currentTimestamp().getTime()
                                + CacheAppData.readLong(mContext, "diffTime", 0L)));
                        for (MPresetMenuMini presetMenuMini : topicPresetConfig.getContent()) {
                            PresetMenu newPresetMenu = ObjUtil.convertPresetMenuMiniToLocal(presetMenuMini);
                            newPresetMenu.setUserID(DJCacheUtil.readPersonID());
                            newPresetMenu.setCommunityID(communityID);
                            newPresetMenu.setUnReadNum(0);
                            newPresetMenu.setIsNew(1);
                            newPresetMenu.setUnreadUpdateTime(now);
                            // No old presets: nothing is flagged as new
                            if (StringUtil.isEmpty(oldPresetMenuList)) {
                                newPresetMenu.setIsNew(0);
                            }
                            else {
                                // If old preset exist, Matching
                                for (PresetMenu presetMenu : oldPresetMenuList) {
                                    // As in receive, the last matching stored menu wins.
                                    if (presetMenu.getmID() != null && presetMenu.getmID().equals(presetMenuMini.getmID())) {
                                        // Copy unreadNum, isNew...
                                        newPresetMenu.setIsNew(presetMenu.getIsNew());
                                        newPresetMenu.setUnReadNum(presetMenu.getUnReadNum());
                                        if (StringUtil.isNotEmpty(presetMenu.getUnreadUpdateTime())) {
                                            newPresetMenu.setUnreadUpdateTime(presetMenu.getUnreadUpdateTime());
                                        }
                                    }
                                }
                            }
                            insertPresetMenu.add(newPresetMenu);
                        }
                    }
                    // Save into the memory
                    ((GlobalApplication) GlobalApplication.getContext()).addPresetMenuList(insertPresetMenu);
                    // Save into DB
                    topicReceiverProvider.deleteAndSave(communityID, insertPresetMenu);
                }

                // The handler always receives null; the refreshed menus reach callers only through
                // the in-memory list and the database.
                return null;
            }
        }.execute();
    }

    @Override
    public void getTopicPresetAll(final String communityID, DataCallbackHandler<Void, Void, List<TopicPreset>> handler) {
        new MAsyncTask<Void, Void, List<TopicPreset>>(handler) {
            @Override
            protected List<TopicPreset> doBackground(Void... params) {
                TopicProvider provider = ProviderFactory.getTopicProvider(mContext);
                // Passes the community to the provider and returns its preset list unchanged.
                return provider.getTopicPresetAll(communityID);
            }
        }.execute();
    }

}
