// Stand-in for the Google Play Services analytics Tracker: a(String) sets the screen name ("&cd"),
// send records each hit with the tracker's fields in hits (read by tests).
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
	private final Map<String, String> fields = new HashMap<String, String>();
	public final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

	Tracker() {
	}

	/** Advertising id collection on or off. */
	public void a(boolean enabled) {
		fields.put("&ate", enabled ? "1" : "0");
	}

	public void a(String screenName) {
		fields.put("&cd", screenName);
	}

	public void send(Map<String, String> params) {
		Map<String, String> hit = new HashMap<String, String>(fields);
		hit.putAll(params);
		hits.add(hit);
	}
}
