/*
 * Base for the Robolectric tests. Before each test it starts a SendMailServer on a free port,
 * which writes every composed mail into the mails buffer, and points StaticStringURLs.sendMailUrl
 * at it; after each test it stops the server. A test then calls open to start DOCMain and tap a
 * home entry, fills fields with type, presses a button through clickForToast, and reads what the
 * server received with sentMails.
 */
package com.dorronia.docapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.mt.mtframework.MtView;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import sendmail.SendMailServer;

/** Starts the send-mail stand-in on a free port and DOCMain as the app starts. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected SendMailServer server;
	protected final ByteArrayOutputStream mails = new ByteArrayOutputStream();
	protected DOCMain main;

	@Before
	public void startServer() throws Exception {
		// Port 0 asks the system for a free port; the stream autoflushes in UTF-8, the charset
		// sentMails decodes with.
		server = new SendMailServer(0, new PrintStream(mails, true, "UTF-8"));
		// Set before any test opens a screen, so every send in the test reaches this server.
		StaticStringURLs.sendMailUrl = "http://localhost:" + server.getPort() + "/sendmail";
	}

	@After
	public void stopServer() {
		server.stop();
	}

	protected String sentMails() throws Exception {
		return mails.toString("UTF-8");
	}

	/** Leaves the device with no active network for the app's next start. */
	protected static void disconnect() {
		// With a null active network, the next DOCMain.onCreate sets isNetwork false; call this
		// before open, since the flag is read only at creation.
		shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
	}

	/** Starts the app and taps the home entry, returning the screen it opens. */
	protected MtView open(int homeEntryId) {
		// setup drives the activity through create, start and resume, so onCreate has already
		// pushed the home screen; every call builds a new activity and re-reads the network and
		// addresses.
		main = Robolectric.buildActivity(DOCMain.class).setup().get();
		// The home screen is on top at this point; the click runs its onClick, DOCMain.openScreen,
		// which pushes the chosen screen.
		main.mNavigationController.getTopView().findViewById(homeEntryId).performClick();
		return main.mNavigationController.getTopView();
	}

	protected static EditText type(View screen, int id, String text) {
		EditText field = (EditText) screen.findViewById(id);
		// setText fires the field's text watchers, as the name trimming that RequestFormsTest
		// checks relies on.
		field.setText(text);
		return field;
	}

	/** Clicks and returns the next toast's text, waiting for the server's reply where one is sent. */
	protected static String clickForToast(View view, int id) throws InterruptedException {
		// Counting toasts first tells a new toast apart from one left by an earlier click.
		int before = ShadowToast.shownToastCount();
		view.findViewById(id).performClick();
		// Waits up to 500 rounds of 10 ms, about five seconds, idling the main looper each round
		// so a reply posted from the sending thread gets to run and show its toast.
		for (int i = 0; i < 500 && ShadowToast.shownToastCount() == before; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// If no new toast came within the limit, this is whatever toast was latest before, which
		// makes the caller's comparison fail.
		return ShadowToast.getTextOfLatestToast();
	}
}
