/*
 * Stand-in for the MT framework, which no registry serves: a small working replacement with only
 * what this app calls.
 */
package com.mt.mtframework;

import android.view.LayoutInflater;

public class MtUtils {
	/** Inflates a layout whose root is an MtView, with the activity as its context. */
	public static MtView getViewFromXML(MtActivity activity, int layoutId) {
		MtView view = (MtView) LayoutInflater.from(activity).inflate(layoutId, null);
		view.OnInflated();
		return view;
	}
}
