package com.cydetia.view.other.util;

import com.cydetia.mobile.esn.model.topic.MPresetMenuMini;
import com.cydetia.view.app.model.PresetMenu;

/**
 * Converts server models to the local ones.
 */
public class ObjUtil {

	/** The server menu's own fields as a local PresetMenu; the caller sets user, community, status and the unread state. */
	public static PresetMenu convertPresetMenuMiniToLocal(MPresetMenuMini mini) {
		// mini must not be null. Only the fields below are copied, so a new server field needs its
		// own line here.
		PresetMenu menu = new PresetMenu();
		menu.setmID(mini.getmID());
		menu.setmName(mini.getmName());
		menu.setCode(mini.getCode());
		menu.setContent(mini.getContent());
		menu.setIcon(mini.getIcon());
		menu.setMorder(mini.getMorder());
		menu.setOpenType(mini.getOpenType());
		menu.setAccessControlType(mini.getAccessControlType());
		menu.setDefaultEnter(mini.getDefaultEnter());
		menu.setSubMainPageCompanyID(mini.getSubMainPageCompanyID());
		// The server's red-dot flag is copied as is; the caller still sets the unread state.
		menu.setShowRedDot(mini.getShowRedDot());
		menu.setTopicPreset(mini.getTopicPreset());
		return menu;
	}
}
