/*
 * Prints each child of the home screen's root as text under a heading that shows the network flag;
 * it asserts nothing and starts no mail server, so it only shows what the layout yields.
 */
package com.dorronia.docapp;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its host does and prints what the home screen shows. Not part of the plain
 * test run: mvn test -Dtest=HomeScreenExample
 */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenExample {
	@Test
	public void printHomeScreen() {
		// Same start as AppTestBase.open, without a mail server, so nothing here may send.
		DOCMain main = Robolectric.buildActivity(DOCMain.class).setup().get();
		ViewGroup home = main.mNavigationController.getTopView();
		System.out.println("Home screen (network " + (DOCMain.isNetwork ? "on" : "off") + "):");
		for (int i = 0; i < home.getChildCount(); i++) {
			View entry = home.getChildAt(i);
			// Assumes every direct child of the home root is a TextView; any other child fails
			// here with a ClassCastException.
			System.out.println("  " + ((TextView) entry).getText());
		}
	}
}
