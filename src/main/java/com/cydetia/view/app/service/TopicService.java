/*
 * Contract for topic presets, the preset menus a person receives, and topics. Most methods return
 * nothing and hand their result to a DataCallbackHandler. updatePresetMenu and
 * loadPresetMenuInDBByID run directly instead: the first may throw AppException and the second
 * returns its row.
 */
package com.cydetia.view.app.service;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.mobile.android.framework.handler.DataCallbackHandler;
import com.cydetia.mobile.esn.model.topic.MPresetMenuConfig;
import com.cydetia.mobile.esn.model.topic.MTopic;
import com.cydetia.view.app.model.PresetMenu;
import com.cydetia.view.feed.model.TopicPreset;

import java.util.List;

/**
 * Topic presets, the preset menus a person receives, and topics.
 */
public interface TopicService {
	void publish(DataCallbackHandler<Void, Void, List<TopicPreset>> handler);

	void publish(String topicPresetID, DataCallbackHandler<Void, Void, TopicPreset> handler);

	/** Loads the menus from the server, merged with the stored ones, into the database and GlobalApplication. */
	void receive(String communityID, DataCallbackHandler<Void, Void, List<PresetMenu>> handler);

	void receive(String communityID, String menuID, DataCallbackHandler<Void, Void, PresetMenu> handler);

	/**
	 * Takes a communityID that TopicProvider.hot does not have; how it is used is up to the
	 * implementation.
	 */
	void hot(String communityID, String groupID, Integer count, DataCallbackHandler<Void, Void, List<MTopic>> handler);

	void search(String communityID, String groupID, String term, DataCallbackHandler<Void, Void, List<MTopic>> handler);

	/**
	 * Runs synchronously and reports failure by throwing AppException instead of through a
	 * handler.
	 */
	void updatePresetMenu(String communityID, PresetMenu presetMenu) throws AppException;

	/**
	 * Sits beside the database-only and server-only lookups below; which source it uses is up to
	 * the implementation.
	 */
	void loadPresetMenuByID(String communityID, String mID, DataCallbackHandler<Void, Void, PresetMenu> handler);

	/**
	 * Synchronous, declares no AppException, and returns the stored row directly.
	 */
	PresetMenu loadPresetMenuInDBByID(String communityID, String mID);

	void loadPresetMenuInServerByID(String communityID, String mID, DataCallbackHandler<Void, Void, PresetMenu> handler);

	void loadTopicConfig(String communityID, DataCallbackHandler<Void, Void, MPresetMenuConfig> handler);

	void getTopicPresetAll(String communityID, DataCallbackHandler<Void, Void, List<TopicPreset>> handler);
}
