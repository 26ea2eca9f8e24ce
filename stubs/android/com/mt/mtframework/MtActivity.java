/*
 * Stand-in for the MT framework, which no registry serves: a small working replacement with only
 * what this app calls. The activity that owns the navigation controller; back pops a screen while
 * more than one is stacked.
 */
package com.mt.mtframework;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class MtActivity extends Activity {
	public MtNavigationController mNavigationController;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout container = new FrameLayout(this);
		setContentView(container);
		mNavigationController = new MtNavigationController(container);
	}

	@Override
	public void onBackPressed() {
		if (mNavigationController.getViewCount() > 1) {
			mNavigationController.popView(true);
		} else {
			super.onBackPressed();
		}
	}
}
