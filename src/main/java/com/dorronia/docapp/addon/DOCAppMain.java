/*
 * Static address book filled by loadMail when DOCMain is created: mMailData holds a single
 * MailData with each form's own address, and mDefaultMail holds the fallback. Each activity
 * creation reloads both, so a value a test writes lasts only until the next start.
 */
package com.dorronia.docapp.addon;

import android.content.res.Resources;

import com.cloudninedevelopmentllc.MichaelDavidson_125.R;

import java.util.ArrayList;

/**
 * The office's mail addresses, which the forms send to. An empty form address means the default.
 */
public class DOCAppMain {
	public static ArrayList<MailData> mMailData = new ArrayList<MailData>();
	public static String mDefaultMail;

	public static class MailData {
		public String mReqInfoMail;
		public String mAppointMail;
		public String mReqRecordMail;
		public String mReferFriendMail;
	}

	/** Loads the addresses from res/values/mail.xml. */
	public static void loadMail(Resources res) {
		MailData mail = new MailData();
		mail.mReqInfoMail = res.getString(R.string.req_info_mail);
		mail.mAppointMail = res.getString(R.string.appoint_mail);
		mail.mReqRecordMail = res.getString(R.string.req_record_mail);
		mail.mReferFriendMail = res.getString(R.string.refer_friend_mail);
		mDefaultMail = res.getString(R.string.default_mail);
		// Cleared before adding, so repeated starts leave exactly one entry at index 0 instead of
		// stacking copies.
		mMailData.clear();
		mMailData.add(mail);
	}
}
