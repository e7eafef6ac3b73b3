/*
 * Stand-in for Google Tag Manager v3's DataLayer, which no registry here serves: mapOf builds the
 * map it is asked for; push sends nothing anywhere.
 */
package com.google.tagmanager;

import java.util.HashMap;
import java.util.Map;

public class DataLayer {

	/** Builds a map from alternating keys and values. */
	public static Map<String, Object> mapOf(Object... keysAndValues) {
		Map<String, Object> map = new HashMap<String, Object>();
		// An odd trailing argument is dropped here; the real mapOf throws.
		for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
			map.put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
		}
		return map;
	}

	public void push(Map<String, Object> update) {
	}
}
