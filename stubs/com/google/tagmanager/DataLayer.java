/*
 * Stand-in for Google Tag Manager v3's DataLayer, which no registry here serves: pushed maps are
 * merged into its model in memory; nothing is sent anywhere.
 */
package com.google.tagmanager;

import java.util.HashMap;
import java.util.Map;

public class DataLayer {

	private final Map<String, Object> modelo = new HashMap<String, Object>();

	/** Builds a map from alternating keys and values. */
	public static Map<String, Object> mapOf(Object... keysAndValues) {
		Map<String, Object> map = new HashMap<String, Object>();
		for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
			map.put(String.valueOf(keysAndValues[i]), keysAndValues[i + 1]);
		}
		return map;
	}

	public void push(Map<String, Object> update) {
		modelo.putAll(update);
	}
}
