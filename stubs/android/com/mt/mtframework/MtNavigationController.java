/*
 * Stand-in for the MT framework, which no registry serves: a small working replacement with only
 * what this app calls. A stack of screens in one container: only the top one is shown. The
 * animated flags are taken and not used.
 */
package com.mt.mtframework;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class MtNavigationController {
	private final FrameLayout mContainer;
	private final ArrayList<MtView> mViews = new ArrayList<MtView>();

	public MtNavigationController(FrameLayout container) {
		mContainer = container;
	}

	public void pushView(MtView view, boolean animated) {
		if (!mViews.isEmpty()) {
			MtView top = getTopView();
			top.viewWillDisappear();
			top.setVisibility(View.GONE);
		}
		view.mNavigationController = this;
		mViews.add(view);
		mContainer.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		view.viewWillAppear();
	}

	public void popView(boolean animated) {
		MtView top = mViews.remove(mViews.size() - 1);
		top.viewWillDisappear();
		mContainer.removeView(top);
		if (!mViews.isEmpty()) {
			MtView below = getTopView();
			below.setVisibility(View.VISIBLE);
			below.viewWillAppear();
		}
	}

	public MtView getTopView() {
		return mViews.get(mViews.size() - 1);
	}

	public int getViewCount() {
		return mViews.size();
	}
}
