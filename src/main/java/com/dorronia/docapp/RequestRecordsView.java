/*
 * Runs a records-request form. viewWillAppear strips leading spaces from the name, e-mail and
 * comment inputs and wires both submit images to postData. postData calls getAndCheckData, which
 * picks the recipient address and validates the inputs in a fixed order, then form-encodes the
 * values into a POST to StaticStringURLs.sendMailUrl. A spinner blocks the screen while threadFunc
 * fills the shared response field, and uiFunc closes the spinner, toasts the outcome and, on
 * success, logs analytics and clears the form. The comment, check and response fields carry state
 * between these steps.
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

public class RequestRecordsView extends MtView {

	public static int VIEW_RESOURCE_ID = R.layout.request_records_view;

	/**
	 * Recipient address sent as toemail: the configured record-request address, or the default
	 * mail when that address is empty.
	 */
	private String mToEmail;
	private String mRecordMail;
	private String mFromName;
	private String mFromEmail;
	private String mfromPhone;
	private String mRecordComments;

	/**
	 * Created for each submission in postData, and set back to null by uiFunc once it has been
	 * cancelled.
	 */
	private ProgressDialog mLoading;

	/**
	 * Set by getAndCheckData and clearFields, and read by hideKeypad for its window token; it is
	 * null until one of those two has run.
	 */
	EditText comment;
	boolean phnmbr_check = false;

	public RequestRecordsView(Context context) {
		super(context);
	}

	public RequestRecordsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void OnInflated() {

		TextView text = (TextView) findViewById(R.id.req_record_header_text);
		text.setTypeface(Typeface.create("georgia", Typeface.BOLD_ITALIC), Typeface.BOLD_ITALIC);
		text.setTextColor(Color.DKGRAY);
		text.setText(R.string.requestrecords);

	}

	@Override
	public void viewWillAppear() {

		final EditText name = (EditText) findViewById(R.id.req_record_name);

		// When the text begins with a space, the whole text is trimmed and the cursor is moved to
		// the end, so " Ann " becomes "Ann" while "Ann " is left alone. The setText call runs this
		// watcher again, but the new first character is not a space, so it stops after one pass.
		// The length test keeps charAt(0) off empty text, including "   " trimmed to "".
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

		final EditText fMail = (EditText) findViewById(R.id.req_record_e_mail);

		// Same leading-space trim as the name input.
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

		final EditText comment = (EditText) findViewById(R.id.req_record_comment);
		// Same leading-space trim as the name input.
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

		ImageView submit = (ImageView) findViewById(R.id.req_record_done);
		// The on-screen submit image and the keypad done image both call postData, so they share
		// the same validation and sending path.
		submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				postData();
			}
		});
		
		/****************Done button on the Keypad ********************/
		ImageView done = (ImageView)findViewById(R.id.req_record_done_button);
		done.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				postData();
			}
		});
	}
	/**
	 * Result of the latest getAndCheckData call; postData sets it before building uiFunc, and
	 * uiFunc tests it again.
	 */
	private boolean check;

	/**
	 * Nothing is sent unless validation passes. A failed check leaves only its toast and focus
	 * change, and the keypad stays open because hideKeypad runs only inside the passing branch.
	 */
	protected void postData() {
		check=getAndCheckData();
		if (check) {
			final HttpClient httpclient = new DefaultHttpClient();
			final HttpPost httppost = new HttpPost(StaticStringURLs.sendMailUrl);
			
			if(DOCMain.isNetwork) {
			try {
				
				// Five form fields named as the server reads them; the values come from the fields
				// that getAndCheckData has just filled.
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
				nameValuePairs.add(new BasicNameValuePair("fromname", mFromName));
				nameValuePairs.add(new BasicNameValuePair("fromemail", mFromEmail));
				nameValuePairs.add(new BasicNameValuePair("fromphone", mfromPhone));
				nameValuePairs.add(new BasicNameValuePair("medicalrecordcomment", mRecordComments));
				nameValuePairs.add(new BasicNameValuePair("toemail", mToEmail));

				// Building the entity can throw an IOException. That happens before the dialog is
				// shown and before the thread starts, so the catch below only has to show the
				// failure toast.
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

				mLoading = new ProgressDialog(this.getContext());
				mLoading.setMessage("Processing Request ...");
				mLoading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				// The dialog is not cancelable, so the user cannot submit again while waiting.
				// uiFunc dismisses it.
				mLoading.setCancelable(false);
				mLoading.show();

				// Performs the POST. On a protocol or I/O failure it prints the stack trace and
				// leaves response null instead of throwing.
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
								// failure toast. The response field carries the result from
								// threadFunc into this function.
								if (check && HttpHelper.request(response).equals("1")) {
									final HashMap<String, String> parameters = new HashMap<String, String>();
									parameters.put("Appeared ", "Contact Us:Request Records:Requested for Records");
									FlurryAgent.logEvent("CONTACT US", parameters);
									
									Utilities.sendGoogleAnalytics(getContext(),"CONTACT US", 
											"CONTACT US", 
											"Appeared:  ", 
											"Contact Us:Request Records:Requested for Records" );
									
									Toast.makeText(getContext(), StaticData.recordSucc, Toast.LENGTH_SHORT).show();
									clearFields();
								}else if(check && !HttpHelper.request(response).equals("1")){
									Toast.makeText(getContext(), StaticData.recordFailed, Toast.LENGTH_SHORT).show();
								}

						} catch (Exception e) {
							e.printStackTrace();
						}
						// This sits outside the try, so the connection manager is shut down even
						// when handling the reply throws.
						httpclient.getConnectionManager().shutdown();
					}

				};
				// Both steps go to MtThread together, and uiFunc reads the response that
				// threadFunc stored.
				new MtThread().execute(threadFunc, uiFunc);
			} catch (IOException e) {
				Toast.makeText(getContext(), StaticData.recordFailed, Toast.LENGTH_SHORT).show();
			}
			}
			hideKeypad();
		}
	}

	/*----------Hides the keypad----------*/
	private void hideKeypad() {
		try{
		// Hides the keypad using the comment field's window token with no flags; any exception is
		// ignored, so this step cannot stop a submission.
		InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	    imm.hideSoftInputFromWindow(comment.getWindowToken(), 0);
	}catch (Exception e) {
	}
	}
	/**
	 * Written by threadFunc and read by uiFunc. It is reset to null at the start of each request,
	 * so a failed request never leaves an earlier reply in place.
	 */
	private HttpResponse	response;

	/*----------this method clear all the data in editText----------*/
	protected void clearFields() {
		final EditText name = (EditText) findViewById(R.id.req_record_name);
		final EditText fMail = (EditText) findViewById(R.id.req_record_e_mail);
		final EditText phone = (EditText) findViewById(R.id.req_record_phone);
		comment = (EditText) findViewById(R.id.req_record_comment);

		name.setText("");
		fMail.setText("");
		phone.setText("");
		comment.setText("");
	}

	/*----------this method is to get and check all the data in the editText's----------*/
	private boolean getAndCheckData() {
		// Requires mMailData to hold at least one entry whose mReqRecordMail is not null. The
		// get(0) and equals calls run before any other check, even when there is no network.
		mRecordMail = DOCAppMain.mMailData.get(0).mReqRecordMail;
		if (mRecordMail.equals("")) {
			mToEmail = DOCAppMain.mDefaultMail;
		} else {
			mToEmail = mRecordMail;
		}

		final EditText name = (EditText) findViewById(R.id.req_record_name);
		final EditText fMail = (EditText) findViewById(R.id.req_record_e_mail);
		final EditText phone = (EditText) findViewById(R.id.req_record_phone);
		// This sets the field, not the local of the same name in viewWillAppear. hideKeypad then has
		// a view whose window token can hide the keypad.
		comment = (EditText) findViewById(R.id.req_record_comment);

		mFromName = name.getEditableText().toString();
		mFromEmail = fMail.getEditableText().toString();
		mfromPhone = phone.getEditableText().toString();
		mRecordComments = comment.getEditableText().toString();

		Pattern p = Pattern.compile(".+@.+\\.[a-zA-Z]+");
		Matcher m = p.matcher(mFromEmail);
		boolean matchFound = m.matches();

		// The checks run in this order and stop at the first failure, which shows one toast and
		// focuses that input. The network test comes first, so with no network only that message
		// appears.
		if (!DOCMain.isNetwork) {
			Toast.makeText(getContext(), StaticData.recordsNoNetwork, Toast.LENGTH_SHORT).show();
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
		} else if (mRecordComments.equals("")) {
			Toast.makeText(getContext(), StaticData.checkRecordComment, Toast.LENGTH_SHORT).show();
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
