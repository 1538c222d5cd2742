/*
 * Keeps one process-wide map from SessionKey to any object, reached through getSession. That
 * method creates the single instance on first call via a holder class, whose loading the JVM makes
 * thread-safe. putAttribute ignores null values. getAttribute casts to whatever type the caller
 * assigns the result to, so a wrong type fails with ClassCastException at the caller. clear
 * empties everything.
 */
package cn.dalvotix.hyd.lib.utils.util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class YHSession {
	private Map<SessionKey, Object> attributes;

	private YHSession() {
		attributes = new ConcurrentHashMap<>();
	}

	private static class SingleInstanceHolder {
		static final YHSession INSTANCE = new YHSession();
	}

	@SuppressWarnings("unchecked")
	public static <T> T cast(Object object) {
		return (T) (object == null ? null : object);
	}

	public static YHSession getSession() {
		return SingleInstanceHolder.INSTANCE;
	}

	/**
	 * This method clears all the attributes of the session.
	 */
	public void clear() {
		attributes.clear();
	}

	@SuppressWarnings("unchecked")
	public <T> T getAttribute(SessionKey key) {
		Object result = attributes.get(key);
		return cast(result);
	}

	public boolean hasAttribute(SessionKey key) {
		return attributes.containsKey(key);
	}

	public void putAttribute(SessionKey key, Object object) {
		if (object == null) {
			return;
		}
		attributes.put(key, object);
		return;
	}

	public Object removeAttribute(SessionKey key) {
		return hasAttribute(key) ? attributes.remove(key) : null;
	}
}
