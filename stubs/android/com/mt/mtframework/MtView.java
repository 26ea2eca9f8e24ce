/*
 * Stand-in for the MT framework, which no registry serves: a small working replacement with only
 * what this app calls. A screen: a vertical layout that a navigation controller shows.
 */
package com.mt.mtframework;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public abstract class MtView extends LinearLayout {
	/** Set by the controller that pushes this view. */
	public MtNavigationController mNavigationController;

	public MtView(Context context) {
		super(context);
	}

	public MtView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Called once, right after the view's layout is inflated. */
	public abstract void OnInflated();

	public abstract void viewWillAppear();

	public abstract void viewWillDisappear();
}
