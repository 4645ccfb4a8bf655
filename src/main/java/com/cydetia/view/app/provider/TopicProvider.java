package com.cydetia.view.app.provider;

import com.cydetia.android.base.exception.AppException;
import com.cydetia.mobile.esn.model.topic.MPresetMenuConfig;
import com.cydetia.mobile.esn.model.topic.MPresetMenuMini;
import com.cydetia.mobile.esn.model.topic.MTopic;
import com.cydetia.view.app.model.PresetMenu;
import com.cydetia.view.feed.model.TopicPreset;

import java.util.List;

/**
 * Server calls of topic presets, preset menus and topics; calls without a community act in the
 * signed-in one.
 */
public interface TopicProvider {
	/** The topic presets the signed-in person may publish under. */
	List<TopicPreset> publish() throws AppException;

	/**
	 * Returns the one topic preset with this ID, in the signed-in community.
	 */
	TopicPreset publish(String topicPresetID) throws AppException;

	/** The preset menus the signed-in person receives, in their order. */
	List<MPresetMenuMini> receive() throws AppException;

	/**
	 * Returns one preset menu of the given community, not the signed-in one.
	 */
	PresetMenu receive(String communityID, String menuID) throws AppException;

	/** The groupID's topics with the most feeds, at most count. */
	List<MTopic> hot(String groupID, Integer count) throws AppException;

	/**
	 * Returns the groupID's topics that match term.
	 */
	List<MTopic> search(String groupID, String term) throws AppException;

	/**
	 * Reads from the server. TopicReceiveProvider's method of the same name reads the local
	 * database.
	 */
	PresetMenu loadPresetMenuByID(String communityID, String mID) throws AppException;

	MPresetMenuConfig getReceiveTopicPresetConfig(String communityID) throws AppException;

	/**
	 * Returns every topic preset of the given community.
	 */
	List<TopicPreset> getTopicPresetAll(String communityID) throws AppException;
}
