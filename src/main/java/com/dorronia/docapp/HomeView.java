/*
 * A screen with nothing to prepare, show or hide, so all three MtView hooks are empty; taps on its
 * entries are handled by the activity, not here.
 */
package com.dorronia.docapp;

import android.content.Context;
import android.util.AttributeSet;

import com.mt.mtframework.MtView;

/**
 * The home screen: one entry per screen, each opened by DOCMain.openScreen.
 */
public class HomeView extends MtView {

	public HomeView(Context context) {
		super(context);
	}

	public HomeView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void OnInflated() {
	}

	@Override
	public void viewWillAppear() {
	}

	@Override
	public void viewWillDisappear() {
	}
}
