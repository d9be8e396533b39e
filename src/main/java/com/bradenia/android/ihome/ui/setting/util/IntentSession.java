/*
 * Keeps one process-wide map from string keys to objects, so one activity can put an object and
 * another can fetch it by the same key.
 */
package com.bradenia.android.ihome.ui.setting.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 在Activity之间传递对象（不经过Intent extras）
 */
public class IntentSession {

	public static final String INTENT_DEVICEIFFO = "intent_deviceinfo";
	public static final String INTENT_ROOMIFFO = "intent_roominfo";

	private static IntentSession intentSession;
	private final Map<String, Object> map = new HashMap<String, Object>();

	private IntentSession() {
	}

	public static synchronized IntentSession getIntentSession() {
		if (intentSession == null) {
			intentSession = new IntentSession();
		}
		return intentSession;
	}

	public void put(String key, Object value) {
		map.put(key, value);
	}

	/**
	 * Returns null for a key never put or already removed; entries stay until they are removed or
	 * overwritten.
	 */
	public Object get(String key) {
		return map.get(key);
	}

	public void remove(String key) {
		map.remove(key);
	}
}
