// Stand-in for the web view runtime's preferences (org.xwalk.core.XWalkPreferences), which no
// registry serves: the values are kept in memory.
package org.xwalk.core;

import java.util.HashMap;
import java.util.Map;

public class XWalkPreferences {
	private static final Map<String, Boolean> VALUES = new HashMap<String, Boolean>();

	/**
	 * Any key is stored in this stub, unlike Crosswalk, which throws on a key it does not define.
	 */
	public static synchronized void setValue(String key, boolean enabled) {
		VALUES.put(key, enabled);
	}
}
