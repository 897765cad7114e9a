// Stand-in for the Google Play Services analytics HitBuilders: a_2 builds a screen view hit,
// b_3 an event hit (a = category, b = action, c = label, a() = build).
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
	public static class a_2 {
		public Map<String, String> a() {
			Map<String, String> hit = new HashMap<String, String>();
			hit.put("&t", "screenview");
			return hit;
		}
	}

	public static class b_3 {
		private final Map<String, String> hit = new HashMap<String, String>();

		public b_3() {
			hit.put("&t", "event");
		}

		public b_3 a(String category) {
			hit.put("&ec", category);
			return this;
		}

		public b_3 b(String action) {
			hit.put("&ea", action);
			return this;
		}

		public b_3 c(String label) {
			hit.put("&el", label);
			return this;
		}

		public Map<String, String> a() {
			return new HashMap<String, String>(hit);
		}
	}
}
