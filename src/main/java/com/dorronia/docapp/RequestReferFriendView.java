/*
 * Runs a refer-someone form. It trims leading spaces from the name, e-mail and comment inputs as
 * they are typed, and both submit images call postData. getAndCheckData picks the recipient from
 * the first mail entry's refer address, falling back to the default mail, and validates the
 * inputs, stopping at the first problem. postData then form-encodes five values into a POST to
 * StaticStringURLs.sendMailUrl while a spinner blocks the screen. threadFunc stores the reply in
 * the response field, and uiFunc closes the spinner, toasts the outcome and, on success, logs
 * analytics and empties the form.
 */
package com.dorronia.docapp;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorronia.docapp.addon.DOCAppMain;
import com.dorronia.docapp.addon.Utilities;
import com.cloudninedevelopmentllc.MichaelDavidson_125.R;
import com.flurry.android.FlurryAgent;
import com.mt.mtframework.MtThread;
import com.mt.mtframework.MtView;
import com.mt.mtframework.VoidFunction;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

public class RequestReferFriendView extends MtView {

	public static final int VIEW_RESOURCE_ID = R.layout.request_refer_friend_view;

	/**
	 * Sent as toemail: the refer-someone address from the first mail entry, or the default mail
	 * when that address is empty.
	 */
	private String mToEmail;
	private String mRefFriendMail;
	private String mFromName;
	private String mFromEmail;
	private String mfromPhone;
	private String mReferFriendComments;

	/**
	 * A new dialog is made on each submission in postData; uiFunc cancels it and clears this
	 * reference.
	 */
	private ProgressDialog mLoading;

	/**
	 * Assigned in getAndCheckData and clearFields; hideKeypad takes this field's window token, and
	 * the field is null before either method runs.
	 */
	EditText comment;
	boolean phnmbr_check = false;

	public RequestReferFriendView(Context context) {
		super(context);
	}

	public RequestReferFriendView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void OnInflated() {

		TextView text = (TextView) findViewById(R.id.req_refer_friend_header_text);
		text.setTypeface(Typeface.create("georgia", Typeface.BOLD_ITALIC), Typeface.BOLD_ITALIC);
		text.setTextColor(Color.DKGRAY);
		text.setText(R.string.refersomeone);
	}

	@Override
	public void viewWillAppear() {

		final EditText name = (EditText) findViewById(R.id.req_refer_friend_name);
		// Text that starts with a space is trimmed at both ends and the cursor is put at the end,
		// so "  Bo " becomes "Bo" while "Bo  " is kept. Re-entry from setText stops at once
		// because the first character is no longer a space. The length test guards charAt(0) when
		// the text is empty.
		name.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
				if(name.getText().toString().length() > 0) {
					if (s.charAt(0) == ' ') {
						String string = s.toString().trim();
						name.setText(string);
						name.setSelection(string.length());
					}
				}
			}
		});

		final EditText fMail = (EditText) findViewById(R.id.req_refer_friend_e_mail);
		// Applies the same leading-space trim to the e-mail input.
		fMail.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
				if(fMail.getText().toString().length() > 0) {

					if (s.charAt(0) == ' ') {
						String string = s.toString().trim();
						fMail.setText(string);
						fMail.setSelection(string.length());
					}
				}
			}
		});

		final EditText comment = (EditText) findViewById(R.id.req_refer_friend_comment);
		// Applies the same leading-space trim to the comment input.
		comment.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
				if(comment.getText().toString().length() > 0) {
					if (s.charAt(0) == ' ') {
						String string = s.toString().trim();
						comment.setText(string);
						comment.setSelection(string.length());
					}
				}
			}
		});

		ImageView submit = (ImageView) findViewById(R.id.req_refer_friend_done);
		// Both the submit image and the keypad done image lead to postData, so each submission
		// path is validated the same way.
		submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				postData();
			}
		});
		
		/****************Done button on the Keypad ********************/
		ImageView done = (ImageView)findViewById(R.id.req_refer_friend_done_button);
		done.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				postData();
			}
		});
	}

	/**
	 * Holds the latest getAndCheckData result; it is assigned before uiFunc exists, and uiFunc
	 * checks it again.
	 */
	private boolean check;

	/**
	 * Sends only after validation passes. On failure the method does nothing beyond that check, so
	 * hideKeypad is not called and the keypad stays up.
	 */
	protected void postData() {
		check=getAndCheckData();
		if (check) {

			final HttpClient httpclient = new DefaultHttpClient();
			final HttpPost httppost = new HttpPost(StaticStringURLs.sendMailUrl);

			if(DOCMain.isNetwork) {
			try {

				// The comment goes under referafriendcomment, unlike the records form; the other
				// four names are the same.
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
				nameValuePairs.add(new BasicNameValuePair("fromname", mFromName));
				nameValuePairs.add(new BasicNameValuePair("fromemail", mFromEmail));
				nameValuePairs.add(new BasicNameValuePair("fromphone", mfromPhone));
				nameValuePairs.add(new BasicNameValuePair("referafriendcomment", mReferFriendComments));
				nameValuePairs.add(new BasicNameValuePair("toemail", mToEmail));

				// The entity is built before the spinner is shown, so an exception here leaves no
				// dialog on screen and starts no thread.
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

				mLoading = new ProgressDialog(this.getContext());
				mLoading.setMessage("Processing Request ...");
				mLoading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				// The dialog is not cancelable, to block repeat submits during the request.
				// uiFunc closes it.
				mLoading.setCancelable(false);
				mLoading.show();

				// Executes the POST and catches protocol and I/O errors, leaving response null in
				// those cases.
				VoidFunction threadFunc = new VoidFunction() {
					public void Function() {
						response = null;
						try {
							response = httpclient.execute(httppost);
						} catch (ClientProtocolException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				};

				VoidFunction uiFunc = new VoidFunction() {
					public void Function() {
						try {
							mLoading.cancel();
							mLoading = null;
								// Success means only the reply text "1". Any other reply shows the
								// failure toast. The response field is filled by threadFunc and
								// read here.
								if (check && HttpHelper.request(response).equals("1")) {
									// On success the toast is shown first, then the analytics
									// events, then clearFields empties the form.
									Toast.makeText(getContext(), StaticData.refFriendSucc, Toast.LENGTH_SHORT).show();
									final HashMap<String, String> parameters = new HashMap<String, String>();
									parameters.put("Clicked ", "Home:Request Appointment:Refer Someone:Submitted");
									FlurryAgent.logEvent("REQUEST APPOINTMENT-REFER SOMEONE", parameters);

									Utilities.sendGoogleAnalytics(getContext(),"REQUEST APPOINTMENT-REFER SOMEONE",
											"REQUEST APPOINTMENT-REFER SOMEONE",
											"Clicked:  ",
											"Home:Request Appointment:Refer Someone:Submitted" );

									clearFields();
								}else if(check && !HttpHelper.request(response).equals("1")) {
									Toast.makeText(getContext(), StaticData.refFriendFailed, Toast.LENGTH_SHORT).show();
								}

						} catch (Exception e) {
							e.printStackTrace();
						}
						// Placed after the try/catch, so the connection manager is always shut
						// down, whether or not handling the reply throws.
						httpclient.getConnectionManager().shutdown();
					}

				};
				// MtThread receives both steps, and uiFunc reads the response field that
				// threadFunc wrote.
				new MtThread().execute(threadFunc, uiFunc);

			} catch (IOException e) {
			}
			}
			hideKeypad();

		}
	}

	/*----------Hides the keypad----------*/
	private void hideKeypad() {
		try{
			// Asks the input method manager to hide the keypad for the comment field's window; any
			// exception is swallowed and the submission still goes ahead.
			InputMethodManager imm = (InputMethodManager) this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(comment.getWindowToken(), 0);
		} catch (Exception e) {
		}
	}

	/**
	 * Shared between threadFunc, which writes it, and uiFunc, which reads it; each request first
	 * sets it to null, so no earlier reply is left behind.
	 */
	private HttpResponse	response;

	/*----------this method clear all the data in editText----------*/
	protected void clearFields() {
		final EditText name = (EditText) findViewById(R.id.req_refer_friend_name);
		final EditText fMail = (EditText) findViewById(R.id.req_refer_friend_e_mail);
		final EditText phone = (EditText) findViewById(R.id.req_refer_friend_phone);
		comment = (EditText) findViewById(R.id.req_refer_friend_comment);

		name.setText("");
		fMail.setText("");
		phone.setText("");
		comment.setText("");
	}

	/*----------this method is to get and check all the data in the editText's----------*/
	private boolean getAndCheckData() {
		// Needs mMailData to have at least one entry with a non-null mReferFriendMail; this runs
		// before the network check.
		mRefFriendMail = DOCAppMain.mMailData.get(0).mReferFriendMail;
		if (mRefFriendMail.equals("")) {
			mToEmail = DOCAppMain.mDefaultMail;
		} else {
			mToEmail = mRefFriendMail;
		}

		final EditText name = (EditText) findViewById(R.id.req_refer_friend_name);
		final EditText fMail = (EditText) findViewById(R.id.req_refer_friend_e_mail);
		final EditText phone = (EditText) findViewById(R.id.req_refer_friend_phone);
		// This sets the field rather than the local in viewWillAppear. hideKeypad reads the field's
		// window token to hide the keypad.
		comment = (EditText) findViewById(R.id.req_refer_friend_comment);

		mFromName = name.getEditableText().toString();
		mFromEmail = fMail.getEditableText().toString();
		mfromPhone = phone.getEditableText().toString();
		mReferFriendComments = comment.getEditableText().toString();

		Pattern p = Pattern.compile(".+@.+\\.[a-zA-Z]+");
		Matcher m = p.matcher(mFromEmail);
		boolean matchFound = m.matches();

		// Only the first failing check is reported, with one toast and focus on that input; the
		// order is network, name, e-mail, e-mail format, phone, phone length, then comment.
		if (!DOCMain.isNetwork) {
			Toast.makeText(getContext(), StaticData.referNoNetwork, Toast.LENGTH_SHORT).show();
			return false;
		} else if (mFromName.equals("")) {
			Toast.makeText(getContext(), StaticData.enterName, Toast.LENGTH_SHORT).show();
			name.requestFocus();
			return false;
		} else if (mFromEmail.equals("")) {
			Toast.makeText(getContext(), StaticData.enterEmail, Toast.LENGTH_SHORT).show();
			fMail.requestFocus();
			return false;
		} else if (!matchFound) {
			Toast.makeText(getContext(), StaticData.invalidEmailId, Toast.LENGTH_SHORT).show();
			fMail.requestFocus();
			return false;
		} else if (mfromPhone.equals("")) {
			Toast.makeText(getContext(), StaticData.enterPhone, Toast.LENGTH_SHORT).show();
			phone.requestFocus();
			return false;
		} else if (mfromPhone.length() < 10) {
			Toast.makeText(getContext(), StaticData.invalidPhoneNumber, Toast.LENGTH_SHORT).show();
			phone.requestFocus();
			phnmbr_check = false;
			return false;
		} else if (mReferFriendComments.equals("")) {
			Toast.makeText(getContext(), StaticData.checkRefFriendComment, Toast.LENGTH_SHORT).show();
			comment.requestFocus();
			return false;
		} else {
			phnmbr_check = true;
		}

		return true;
	}

	@Override
	public void viewWillDisappear() {

	}

}
