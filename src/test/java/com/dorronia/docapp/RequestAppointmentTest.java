/*
 * Covers the appointment form. Three radio buttons pick a new, reschedule or cancel request, which
 * switches the comment fields and the four schedule-within boxes; the boxes act as one choice.
 * Reschedule and cancel require their comment. A successful send posts the mail and replaces the
 * form with a fresh one, and the offline and unreachable-server cases show their own toasts.
 */
package com.dorronia.docapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.cloudninedevelopmentllc.MichaelDavidson_125.R;
import com.mt.mtframework.MtView;

import java.util.Arrays;

import org.junit.Test;

public class RequestAppointmentTest extends AppTestBase {

	/**
	 * Contact values that pass every check, including the ten-digit phone.
	 */
	private static void fillContact(MtView form) {
		type(form, R.id.req_app_name, "Ann Lee");
		type(form, R.id.req_app_e_mail, "ann@example.org");
		type(form, R.id.req_app_phone, "5551234567");
	}

	/**
	 * Checked states in the order one week, two weeks, one month, three months.
	 */
	private static boolean[] boxes(MtView form) {
		int[] ids = {R.id.req_one_week, R.id.req_two_week, R.id.req_one_month, R.id.req_three_month};
		boolean[] checked = new boolean[ids.length];
		for (int i = 0; i < ids.length; i++) {
			checked[i] = ((CheckBox) form.findViewById(ids[i])).isChecked();
		}
		return checked;
	}

	@Test
	public void newAppointmentIsPostedAndAFreshFormShown() throws Exception {
		MtView form = open(R.id.home_appointment);
		fillContact(form);
		form.findViewById(R.id.req_three_month).performClick();

		// Both req_app_done_button and req_app_done send; the tests use each.
		assertEquals(StaticData.appointSucc, clickForToast(form, R.id.req_app_done_button));
		String mail = sentMails();
		// New appointments go to the appointment address; type 1 posts the chosen box's label and
		// an empty comments field.
		assertTrue(mail, mail.contains("To: appointments@example.com\n"));
		assertTrue(mail, mail.contains("appointmenttype: 1\nschedulewithin: Three Month\ncomments: \n"));
		// A new object on top means the sent form was replaced rather than cleared.
		MtView fresh = main.mNavigationController.getTopView();
		assertNotSame(form, fresh);
		assertEquals("", ((EditText) fresh.findViewById(R.id.req_app_name)).getText().toString());
		// A fresh form starts with the first box, one week, checked.
		assertTrue(boxes(fresh)[0]);
		// The done image's listener is attached when the screen appears, so the fresh form can
		// send at once.
		assertTrue(fresh.findViewById(R.id.req_app_done).hasOnClickListeners());
	}

	@Test
	public void radioButtonsSwitchCommentsAndBoxes() {
		MtView form = open(R.id.home_appointment);
		// Reschedule shows its comment, keeps its lock hidden and hides the cancel comment.
		form.findViewById(R.id.req_app_radio2).performClick();
		assertEquals(View.VISIBLE, form.findViewById(R.id.req_app_reschedule).getVisibility());
		assertEquals(View.INVISIBLE, form.findViewById(R.id.req_app_reschedule_lock).getVisibility());
		assertEquals(View.INVISIBLE, form.findViewById(R.id.req_app_cancel).getVisibility());

		// Cancel shows its comment and the reschedule lock, then clears and disables every box.
		form.findViewById(R.id.req_app_radio3).performClick();
		assertEquals(View.VISIBLE, form.findViewById(R.id.req_app_cancel).getVisibility());
		assertEquals(View.VISIBLE, form.findViewById(R.id.req_app_reschedule_lock).getVisibility());
		assertEquals("[false, false, false, false]", Arrays.toString(boxes(form)));
		assertFalse(form.findViewById(R.id.req_one_week).isEnabled());

		// Back to a new appointment: the cancel comment is hidden and locked, and one week is
		// checked and enabled again.
		form.findViewById(R.id.req_app_radio1).performClick();
		assertEquals(View.INVISIBLE, form.findViewById(R.id.req_app_cancel).getVisibility());
		assertEquals(View.VISIBLE, form.findViewById(R.id.req_app_cancel_lock).getVisibility());
		assertEquals("[true, false, false, false]", Arrays.toString(boxes(form)));
		assertTrue(form.findViewById(R.id.req_one_week).isEnabled());
	}

	@Test
	public void boxesActAsOneChoice() {
		MtView form = open(R.id.home_appointment);
		// Checking one box unchecks the others.
		form.findViewById(R.id.req_one_month).performClick();
		assertEquals("[false, false, true, false]", Arrays.toString(boxes(form)));
		// A second click on the checked box leaves it checked rather than leaving none.
		form.findViewById(R.id.req_one_month).performClick();
		assertEquals("[false, false, true, false]", Arrays.toString(boxes(form)));
	}

	@Test
	public void rescheduleAndCancelNeedACommentAndPostItUnderTheirKey() throws Exception {
		MtView form = open(R.id.home_appointment);
		fillContact(form);
		form.findViewById(R.id.req_app_radio2).performClick();
		// With reschedule picked and its comment empty, the form stops before sending.
		assertEquals(StaticData.enterReqInfo, clickForToast(form, R.id.req_app_done));
		assertEquals("", sentMails());
		type(form, R.id.req_app_reschedule, "Tuesday is better");
		assertEquals(StaticData.appointSucc, clickForToast(form, R.id.req_app_done));
		// Reschedule posts type 2 with the default One Week and its text under reschedulecomment.
		assertTrue(sentMails(), sentMails().contains("appointmenttype: 2\nschedulewithin: One Week\nreschedulecomment: Tuesday is better\n"));

		// The successful send replaced the form, so the next request is filled in on the new top
		// view.
		MtView fresh = main.mNavigationController.getTopView();
		fillContact(fresh);
		fresh.findViewById(R.id.req_app_radio3).performClick();
		type(fresh, R.id.req_app_cancel, "Feeling better");
		assertEquals(StaticData.appointSucc, clickForToast(fresh, R.id.req_app_done));
		// Cancel posts type 3 with an empty schedulewithin, since cancelling cleared every box.
		assertTrue(sentMails(), sentMails().contains("appointmenttype: 3\nschedulewithin: \ncancelcomment: Feeling better\n"));
	}

	@Test
	public void withoutNetworkNothingIsSent() throws Exception {
		// Must come before open, since the flag is read when the activity is created.
		disconnect();
		MtView form = open(R.id.home_appointment);
		fillContact(form);
		assertEquals(StaticData.appointNoNetwork, clickForToast(form, R.id.req_app_done));
		assertEquals("", sentMails());
	}

	@Test
	public void unreachableServerShowsTheFailureToast() throws Exception {
		// Stopped before the send, so the post cannot connect and the form shows its failure
		// toast.
		server.stop();
		MtView form = open(R.id.home_appointment);
		fillContact(form);
		assertEquals(StaticData.appointFailed, clickForToast(form, R.id.req_app_done));
	}
}
