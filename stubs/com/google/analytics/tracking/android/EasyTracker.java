/*
 * Stand-in for Google Analytics v3's EasyTracker, which no registry here serves. Nothing is sent
 * anywhere: the hits stay in memory, in the order they were sent.
 */
package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import android.app.Activity;
import android.content.Context;

public class EasyTracker {

	private static final EasyTracker instancia = new EasyTracker();

	public final List<Map<String, String>> enviados = new ArrayList<Map<String, String>>();

	public static EasyTracker getInstance(Context context) {
		return instancia;
	}

	public void send(Map<String, String> params) {
		enviados.add(params);
	}

	/**
	 * Empty here, unlike Google Analytics, where it begins activity tracking.
	 */
	public void activityStart(Activity activity) {
	}

	public void activityStop(Activity activity) {
	}
}
