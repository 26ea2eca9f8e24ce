/*
 * Runs on each activity creation: it samples the active network into the static isNetwork, fills
 * DOCAppMain's static addresses, then pushes the home screen. Taps on home entries reach
 * openScreen, which picks a layout and pushes it. isNetwork is written nowhere else, so a
 * connection lost or gained later goes unnoticed until the activity is created again.
 */
package com.dorronia.docapp;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;

import com.dorronia.docapp.addon.DOCAppMain;
import com.cloudninedevelopmentllc.MichaelDavidson_125.R;
import com.mt.mtframework.MtActivity;
import com.mt.mtframework.MtUtils;

/**
 * The launcher activity: notes whether the device is online, loads the office's mail addresses
 * and shows the home screen, whose entries open the app's screens.
 */
public class DOCMain extends MtActivity {
	/** Whether the device was connected when the app started; every form checks it. */
	public static boolean isNetwork;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		// No active network gives null, which counts as offline.
		isNetwork = network != null && network.isConnected();
		DOCAppMain.loadMail(getResources());
		// Pushed without animation as the first view, so every later screen stacks above it.
		mNavigationController.pushView(MtUtils.getViewFromXML(this, R.layout.home_view), false);
	}

	/** The home entries' onClick: opens the entry's screen above the home. */
	public void openScreen(View entry) {
		int layoutId;
		switch (entry.getId()) {
		case R.id.home_appointment:
			layoutId = RequestMCAppointmentView.VIEW_RESOURCE_ID;
			break;
		case R.id.home_refer_friend:
			layoutId = RequestReferFriendView.VIEW_RESOURCE_ID;
			break;
		case R.id.home_info:
			layoutId = RequestInfoView.VIEW_RESOURCE_ID;
			break;
		case R.id.home_records:
			layoutId = RequestRecordsView.VIEW_RESOURCE_ID;
			break;
		// Any other id, home_questionaire included, opens the questionnaire.
		default:
			layoutId = RequestQuestionaireView.VIEW_RESOURCE_ID;
			break;
		}
		mNavigationController.pushView(MtUtils.getViewFromXML(this, layoutId), true);
	}
}
