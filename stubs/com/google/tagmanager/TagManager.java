/*
 * Stand-in for Google Tag Manager v3's TagManager, which no registry here serves: it hands out
 * the one data layer; nothing is sent anywhere.
 */
package com.google.tagmanager;

import android.content.Context;

public class TagManager {

	private static final TagManager instancia = new TagManager();

	private final DataLayer dataLayer = new DataLayer();

	public static TagManager getInstance(Context context) {
		return instancia;
	}

	public DataLayer getDataLayer() {
		return dataLayer;
	}
}
