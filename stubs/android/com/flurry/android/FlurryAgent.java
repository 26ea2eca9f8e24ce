/*
 * Stand-in for the Flurry analytics SDK, which no registry here serves: it writes each event and
 * its parameters to the Android log.
 */
package com.flurry.android;

import android.util.Log;

import java.util.Map;

public class FlurryAgent {
	public static void logEvent(String eventId, Map<String, String> parameters) {
		Log.i("FlurryAgent", eventId + " " + parameters);
	}
}
