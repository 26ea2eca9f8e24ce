/*
 * Checks navigation for each of the five home entries: it starts the app, checks the network flag
 * and the class of the opened screen, then presses back and checks that home is on top and visible
 * again and that the closed screen has left its container.
 */
package com.dorronia.docapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.cloudninedevelopmentllc.MichaelDavidson_125.R;
import com.mt.mtframework.MtView;

import org.junit.Test;

public class DOCMainTest extends AppTestBase {

	@Test
	public void homeOpensEachScreenAndBackReturnsHome() {
		int[] entries = {R.id.home_appointment, R.id.home_refer_friend, R.id.home_info, R.id.home_records, R.id.home_questionaire};
		// 0 marks the questionnaire, which has no done image to check.
		int[] doneIds = {R.id.req_app_done, R.id.req_refer_friend_done, R.id.req_info_done, R.id.req_record_done, 0};
		Class<?>[] screens = {RequestMCAppointmentView.class, RequestReferFriendView.class, RequestInfoView.class,
				RequestRecordsView.class, RequestQuestionaireView.class};
		for (int i = 0; i < entries.length; i++) {
			MtView screen = open(entries[i]);
			// Robolectric reports a connected network by default, so DOCMain sets the flag true.
			assertTrue(DOCMain.isNetwork);
			assertEquals(screens[i], screen.getClass());
			if (doneIds[i] != 0) {
				// viewWillAppear ran: the done image has its listener.
				assertTrue(screen.findViewById(doneIds[i]).hasOnClickListeners());
			}
			// Two screens are stacked, so back pops the form rather than finishing the activity.
			main.onBackPressed();
			MtView home = main.mNavigationController.getTopView();
			assertEquals(HomeView.class, home.getClass());
			assertEquals(View.VISIBLE, home.getVisibility());
			assertNull(screen.getParent());
		}
	}
}
