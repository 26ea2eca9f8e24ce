/*
 * Writes each analytics event as one info line tagged GoogleAnalytics: category "Form", action
 * "Send", label "Info" and a null value print as "Form | Send | Info | null".
 */
package com.dorronia.docapp.addon;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for Google Analytics, whose Android SDK no registry here serves: events go to the log.
 */
public class Utilities {
	public static void sendGoogleAnalytics(Context context, String category, String action, String label, String value) {
		Log.i("GoogleAnalytics", category + " | " + action + " | " + label + " | " + value);
	}
}
