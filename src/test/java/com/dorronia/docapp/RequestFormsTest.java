/*
 * Covers the information, records and refer-someone forms against the local mail server. On
 * success each form posts to its own address and clears its inputs. A "0" reply keeps the input
 * and shows the failure toast. The checks run in a fixed order and focus the failing field, and
 * with no network nothing is sent.
 */
package com.dorronia.docapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.cloudninedevelopmentllc.MichaelDavidson_125.R;
import com.dorronia.docapp.addon.DOCAppMain;
import com.mt.mtframework.MtView;

import org.junit.Test;

/** The request-information, records and refer-someone forms. */
public class RequestFormsTest extends AppTestBase {

	@Test
	public void requestInfoPostsToDefaultAddressAndClears() throws Exception {
		MtView form = open(R.id.home_info);
		// Leading spaces are typed on purpose.
		EditText name = type(form, R.id.req_info_name, "  Ann Lee");
		type(form, R.id.req_info_e_mail, "ann@example.org");
		type(form, R.id.req_info_phone, "5551234567");
		type(form, R.id.req_info_question, "Are you open on Saturdays?");
		// The name field trims as text is set: "  Ann Lee" reads back as "Ann Lee".
		assertEquals("Ann Lee", name.getText().toString());

		assertEquals(StaticData.reqInfoSucc, clickForToast(form, R.id.req_info_done_button));
		String mail = sentMails();
		// The information form posts to the default address, and the From line is built from the
		// name and e-mail.
		assertTrue(mail, mail.contains("To: office@example.com\nFrom: Ann Lee <ann@example.org>"));
		// The phone goes under fromphone and the question under information.
		assertTrue(mail, mail.contains("fromphone: 5551234567\ninformation: Are you open on Saturdays?"));
		// Inputs are cleared only after a success.
		assertEquals("", name.getText().toString());
		assertEquals("", ((EditText) form.findViewById(R.id.req_info_question)).getText().toString());
	}

	@Test
	public void requestRecordsPostsToItsAddress() throws Exception {
		MtView form = open(R.id.home_records);
		type(form, R.id.req_record_name, "Ann Lee");
		type(form, R.id.req_record_e_mail, "ann@example.org");
		type(form, R.id.req_record_phone, "5551234567");
		EditText comment = type(form, R.id.req_record_comment, "Blood tests of 2025");

		assertEquals(StaticData.recordSucc, clickForToast(form, R.id.req_record_done));
		String mail = sentMails();
		// Records requests go to their own address.
		assertTrue(mail, mail.contains("To: records@example.com\n"));
		assertTrue(mail, mail.contains("medicalrecordcomment: Blood tests of 2025"));
		// The comment is cleared after the send.
		assertEquals("", comment.getText().toString());
	}

	@Test
	public void referSomeonePostsToItsAddress() throws Exception {
		MtView form = open(R.id.home_refer_friend);
		type(form, R.id.req_refer_friend_name, "Ann Lee");
		type(form, R.id.req_refer_friend_e_mail, "ann@example.org");
		type(form, R.id.req_refer_friend_phone, "5551234567");
		EditText comment = type(form, R.id.req_refer_friend_comment, "My brother Tom, 555 765 4321");

		assertEquals(StaticData.refFriendSucc, clickForToast(form, R.id.req_refer_friend_done_button));
		String mail = sentMails();
		// Referrals go to their own address, with the comment under referafriendcomment.
		assertTrue(mail, mail.contains("To: referrals@example.com\n"));
		assertTrue(mail, mail.contains("referafriendcomment: My brother Tom, 555 765 4321"));
		assertEquals("", comment.getText().toString());
	}

	@Test
	public void failedReplyKeepsInput() throws Exception {
		MtView form = open(R.id.home_info);
		// With no address at all the server sends nothing and answers "0".
		DOCAppMain.mDefaultMail = "";
		EditText name = type(form, R.id.req_info_name, "Ann Lee");
		type(form, R.id.req_info_e_mail, "ann@example.org");
		type(form, R.id.req_info_phone, "5551234567");
		type(form, R.id.req_info_question, "Are you open on Saturdays?");

		// The reply is "0", not "1", so the failure toast shows.
		assertEquals(StaticData.reqInfoFailed, clickForToast(form, R.id.req_info_done));
		assertEquals("", sentMails());
		// A failed send keeps the input for another try.
		assertEquals("Ann Lee", name.getText().toString());
	}

	@Test
	public void checksRunInOrderAndFocusTheFieldAtFault() throws Exception {
		MtView form = open(R.id.home_info);
		// With everything empty, the question is checked first and gets the focus.
		assertEquals(StaticData.checkReqInfo, clickForToast(form, R.id.req_info_done));
		assertTrue(form.findViewById(R.id.req_info_question).isFocused());
		type(form, R.id.req_info_question, "Are you open on Saturdays?");
		assertEquals(StaticData.enterName, clickForToast(form, R.id.req_info_done));
		assertTrue(form.findViewById(R.id.req_info_name).isFocused());
		type(form, R.id.req_info_name, "Ann Lee");
		assertEquals(StaticData.enterEmail, clickForToast(form, R.id.req_info_done));
		// A missing name passed, so the e-mail is next; this address is rejected.
		type(form, R.id.req_info_e_mail, "ann@example");
		assertEquals(StaticData.invalidEmailId, clickForToast(form, R.id.req_info_done));
		assertTrue(form.findViewById(R.id.req_info_e_mail).isFocused());
		type(form, R.id.req_info_e_mail, "ann@example.org");
		assertEquals(StaticData.enterPhone, clickForToast(form, R.id.req_info_done));
		// Nine digits, one short of the minimum.
		type(form, R.id.req_info_phone, "555123456");
		assertEquals(StaticData.invalidPhoneNumber, clickForToast(form, R.id.req_info_done));
		assertTrue(form.findViewById(R.id.req_info_phone).isFocused());

		// A new activity; with every contact field valid, the empty records comment still blocks
		// the send.
		MtView records = open(R.id.home_records);
		type(records, R.id.req_record_name, "Ann Lee");
		type(records, R.id.req_record_e_mail, "ann@example.org");
		type(records, R.id.req_record_phone, "5551234567");
		assertEquals(StaticData.checkRecordComment, clickForToast(records, R.id.req_record_done));
		assertTrue(records.findViewById(R.id.req_record_comment).isFocused());
		// None of the failed checks sent anything.
		assertEquals("", sentMails());
	}

	@Test
	public void withoutNetworkNothingIsSent() throws Exception {
		// Must come before open, since the flag is read at creation.
		disconnect();
		MtView form = open(R.id.home_refer_friend);
		type(form, R.id.req_refer_friend_name, "Ann Lee");
		type(form, R.id.req_refer_friend_e_mail, "ann@example.org");
		type(form, R.id.req_refer_friend_phone, "5551234567");
		type(form, R.id.req_refer_friend_comment, "My brother Tom");

		assertEquals(StaticData.referNoNetwork, clickForToast(form, R.id.req_refer_friend_done));
		assertEquals("", sentMails());
	}
}
