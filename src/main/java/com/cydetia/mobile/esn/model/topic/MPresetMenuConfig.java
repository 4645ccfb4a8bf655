package com.cydetia.mobile.esn.model.topic;

import java.util.List;

/**
 * A community's menu configuration: its own settings (config) and its preset menus (content).
 */
public class MPresetMenuConfig {
	private Config config;
	/**
	 * content may be null when the community has no preset menus.
	 */
	private List<MPresetMenuMini> content;

	public Config getConfig() {
		return config;
	}

	public List<MPresetMenuMini> getContent() {
		return content;
	}

	/** The community's settings, such as its logo. */
	public static class Config {
		/**
		 * cName has no getter. Only cLogo is read.
		 */
		private String cName;
		private String cLogo;

		public String getcLogo() {
			return cLogo;
		}
	}
}
