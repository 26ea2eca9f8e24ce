/*
 * Runs an appointment request form with name, email and phone fields, a new, reschedule or cancel
 * choice, four "schedule within" checkboxes kept to one choice, and per-choice comment boxes.
 * viewWillAppear stores the widgets in fields and routes every button to onClick, so it must run
 * before any submit can happen. On submit, postData calls getAndCheckData, which copies the inputs
 * into the m-fields and toasts the first rule that fails. It then posts those fields as a form
 * under a spinner dialog. A reply callback reads the result and, on "1", replaces the screen with
 * a fresh copy to clear it.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.dorronia.docapp.addon.DOCAppMain;
import com.dorronia.docapp.addon.Utilities;
import com.cloudninedevelopmentllc.MichaelDavidson_125.R;
import com.flurry.android.FlurryAgent;
import com.mt.mtframework.MtActivity;
import com.mt.mtframework.MtThread;
import com.mt.mtframework.MtUtils;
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

public class RequestMCAppointmentView extends MtView implements View.OnClickListener{
	private String mFromName;
	private String mFromEmail;
	private String mfromPhone;
	/**
	 * Sent as "appointmenttype": 1 new, 2 reschedule, 3 cancel. It is only written when one of
	 * those radios is checked, so otherwise it keeps its last value, 0 at first.
	 */
	private int mAppointmentType;
	private String mSchedule;
	private String mComments;
	/**
	 * Form key under which mComments is posted. getAndCheckData switches it to "reschedulecomment"
	 * or "cancelcomment", and the empty-comment rule tests this key to know whether a comment is
	 * required.
	 */
	private String mComm = "comments";
	private ProgressDialog mLoading; 
	/**
	 * Written by the request callback and read by the reply callback in postData, so it carries
	 * the server reply between the two.
	 */
	private HttpResponse response;
    public  String mToEmail, mDefaultMail, mAppoMail;
	/**
	 * Last validation result. postData sets it, and the reply callback tests it again before
	 * choosing a toast.
	 */
	private boolean check;
	/**
	 * Set true only when every validation rule passes, and false when the phone-length rule fails.
	 */
	boolean phnmbr_check = false;
	
	RadioButton makeNew,reschedule,cancelApp;
	CheckBox oneWeek,twoWeek,oneMonth,threeMonth;
	EditText resComment,canComment,phone;
	
	/**
	 * Also used by clearFields to inflate a brand-new copy of this same screen.
	 */
	public static final int VIEW_RESOURCE_ID = R.layout.requset_mc_appointment_view; //unique resource identifier for this screen
	
	// Required Constructors
	public RequestMCAppointmentView(Context context) {
        super(context);
    }
    public RequestMCAppointmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
	
    /**
     * Styles the header text once the layout is inflated.
     */
    @Override
    public void OnInflated() {
    	TextView text = (TextView) findViewById(R.id.req_app_header_text);
		text.setTypeface(Typeface.create("georgia", Typeface.BOLD_ITALIC), Typeface.BOLD_ITALIC);
		text.setTextColor(Color.DKGRAY);							
     }
    
    /**
     * Called right before the view appears on screen.
     */
    @Override
    public void viewWillAppear() {
    	
    	final EditText name=(EditText)findViewById(R.id.req_app_name);
        // Trims the name as the user types. When the first character is a space, the whole text is
        // trimmed (both ends), written back, and the cursor moved to the end. For example, " ann "
        // becomes "ann". The setText call fires this watcher again, but the new first character is
        // no longer a space, so it stops there. The length check keeps charAt(0) from running on
        // empty text.
        name.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
				if(name.getText().toString().length() > 0)
				{
					if(s.charAt(0) == ' ')
					{
						
						String str = (s.toString()).trim();
						name.setText(str);
						name.setSelection(str.length());
					}
				}
			}
		});
        
        final EditText fMail=(EditText)findViewById(R.id.req_app_e_mail);
        // Same leading-space trimming as the name field, applied to the email field.
        fMail.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
				if(fMail.getText().toString().length() > 0)
				{
					if(s.charAt(0) == ' ')
					{
						
						String str = (s.toString()).trim();
						fMail.setText(str);
						fMail.setSelection(str.length());
					}
				}
			}
		});
 
    	// These fields are read by getAndCheckData on submit. Submit is wired only below, so they
    	// are always set before they are used.
    	oneMonth = (CheckBox) findViewById(R.id.req_one_month);
    	threeMonth = (CheckBox) findViewById(R.id.req_three_month);
    	makeNew=(RadioButton)findViewById(R.id.req_app_radio1);
    	reschedule=(RadioButton)findViewById(R.id.req_app_radio2);
    	cancelApp=(RadioButton)findViewById(R.id.req_app_radio3);
    	resComment=(EditText)findViewById(R.id.req_app_reschedule);
    	canComment=(EditText)findViewById(R.id.req_app_cancel);
    	//set the checkbox style
    	oneWeek = (CheckBox) findViewById(R.id.req_one_week);
		oneWeek.setButtonDrawable(R.drawable.style_checkbox);
		oneWeek.setOnClickListener(this);
		twoWeek = (CheckBox) findViewById(R.id.req_two_week);
		twoWeek.setButtonDrawable(R.drawable.style_checkbox);
		twoWeek.setOnClickListener(this);
		CheckBox oneMon = (CheckBox) findViewById(R.id.req_one_month);
		oneMon.setButtonDrawable(R.drawable.style_checkbox);
		oneMon.setOnClickListener(this);
		CheckBox threeMon = (CheckBox) findViewById(R.id.req_three_month);
		threeMon.setButtonDrawable(R.drawable.style_checkbox);
		threeMon.setOnClickListener(this);
		RadioButton radio1 = (RadioButton) findViewById(R.id.req_app_radio1);
		radio1.setButtonDrawable(R.drawable.style_radio);
		radio1.setOnClickListener(this);
		RadioButton radio2 = (RadioButton) findViewById(R.id.req_app_radio2);
		radio2.setButtonDrawable(R.drawable.style_radio);
		radio2.setOnClickListener(this);
		RadioButton radio3 = (RadioButton) findViewById(R.id.req_app_radio3);
		radio3.setButtonDrawable(R.drawable.style_radio);
		radio3.setOnClickListener(this);
		ImageView submit = (ImageView) findViewById(R.id.req_app_done);
		submit.setOnClickListener(this);
		// Both submit images share the same handler case.
		ImageView done = (ImageView) findViewById(R.id.req_app_done_button);
		done.setOnClickListener(this);
    }
    
    /**
     * Called right before the view disappears from screen.
     */
    @Override
    public void viewWillDisappear() {
   }
    @Override
	public void onClick(View v) {

		// Submit logs the analytics events and posts. The radio cases swap the editable comment
		// boxes with their "_lock" twins and reset the period checkboxes. Each checkbox case
		// checks itself and unchecks the other three.
		switch (v.getId()) {
		case R.id.req_app_done_button:
		case R.id.req_app_done:
			HashMap<String, String> parameters = new HashMap<String, String>();
	        parameters.put("Clicked ", "Home:Request Appointment:Appointment submitted");
	        FlurryAgent.logEvent("REQUEST APPOINTMENT-APPOINTMENT", parameters);
	        Utilities.sendGoogleAnalytics(getContext(), "REQUEST APPOINTMENT-APPOINTMENT","REQUEST APPOINTMENT-APPOINTMENT","Clicked:  ", "Home:Request Appointment:Appointment submitted");
			postData();
			break;
		// New appointment hides both editable comment boxes, shows the locked ones, and resets the
		// period to one week with all boxes enabled.
		case R.id.req_app_radio1:
			((EditText) findViewById(R.id.req_app_reschedule_lock)).setVisibility(View.VISIBLE);
			((EditText) findViewById(R.id.req_app_cancel_lock)).setVisibility(View.VISIBLE);
			((EditText) findViewById(R.id.req_app_reschedule)).setVisibility(View.INVISIBLE);
			((EditText) findViewById(R.id.req_app_cancel)).setVisibility(View.INVISIBLE);
			CheckBox oneWeek = (CheckBox) findViewById(R.id.req_one_week);
			oneWeek.setChecked(true);
			oneWeek.setEnabled(true);
			CheckBox twoWeek = (CheckBox) findViewById(R.id.req_two_week);
			twoWeek.setChecked(false);
			twoWeek.setEnabled(true);
			CheckBox oneMon = (CheckBox) findViewById(R.id.req_one_month);
			oneMon.setChecked(false);
			oneMon.setEnabled(true);
			CheckBox threeMon = (CheckBox) findViewById(R.id.req_three_month);
			threeMon.setChecked(false);
			threeMon.setEnabled(true);
			((RadioButton) findViewById(R.id.req_app_radio1)).setSelected(true);
			((RadioButton) findViewById(R.id.req_app_radio2)).setSelected(false);
			((RadioButton) findViewById(R.id.req_app_radio3)).setSelected(false);
			break;
		case R.id.req_one_week:
			((CheckBox) findViewById(R.id.req_one_week)).setChecked(true);
			((CheckBox) findViewById(R.id.req_two_week)).setChecked(false);
			((CheckBox) findViewById(R.id.req_one_month)).setChecked(false);
			((CheckBox) findViewById(R.id.req_three_month)).setChecked(false);
			break;
		case R.id.req_two_week:
			((CheckBox) findViewById(R.id.req_one_week)).setChecked(false);
			((CheckBox) findViewById(R.id.req_two_week)).setChecked(true);
			((CheckBox) findViewById(R.id.req_one_month)).setChecked(false);
			((CheckBox) findViewById(R.id.req_three_month)).setChecked(false);
			break;
		case R.id.req_one_month:
			((CheckBox) findViewById(R.id.req_one_week)).setChecked(false);
			((CheckBox) findViewById(R.id.req_two_week)).setChecked(false);
			((CheckBox) findViewById(R.id.req_one_month)).setChecked(true);
			((CheckBox) findViewById(R.id.req_three_month)).setChecked(false);
			break;
		case R.id.req_three_month:
			((CheckBox) findViewById(R.id.req_one_week)).setChecked(false);
			((CheckBox) findViewById(R.id.req_two_week)).setChecked(false);
			((CheckBox) findViewById(R.id.req_one_month)).setChecked(false);
			((CheckBox) findViewById(R.id.req_three_month)).setChecked(true);
			break;
		// Reschedule shows only the reschedule comment box and resets the period to one week.
		case R.id.req_app_radio2:
			((EditText) findViewById(R.id.req_app_reschedule)).setVisibility(View.VISIBLE);
			((EditText) findViewById(R.id.req_app_cancel)).setVisibility(View.INVISIBLE);
			((EditText) findViewById(R.id.req_app_reschedule_lock)).setVisibility(View.INVISIBLE);
			((EditText) findViewById(R.id.req_app_cancel_lock)).setVisibility(View.VISIBLE);
			CheckBox oneWeek1 = (CheckBox) findViewById(R.id.req_one_week);
			oneWeek1.setChecked(true);
			oneWeek1.setEnabled(true);
			CheckBox twoWeek1 = (CheckBox) findViewById(R.id.req_two_week);
			twoWeek1.setChecked(false);
			twoWeek1.setEnabled(true);
			CheckBox oneMon1 = (CheckBox) findViewById(R.id.req_one_month);
			oneMon1.setChecked(false);
			oneMon1.setEnabled(true);
			CheckBox threeMon1 = (CheckBox) findViewById(R.id.req_three_month);
			threeMon1.setChecked(false);
			threeMon1.setEnabled(true);
			((RadioButton) findViewById(R.id.req_app_radio1)).setSelected(false);
			((RadioButton) findViewById(R.id.req_app_radio2)).setSelected(true);
			((RadioButton) findViewById(R.id.req_app_radio3)).setSelected(false);
			break;
		// Cancel shows only the cancel comment box, and unchecks and disables every period box, so
		// no period is chosen.
		case R.id.req_app_radio3:
			((EditText) findViewById(R.id.req_app_reschedule)).setVisibility(View.INVISIBLE);
			((EditText) findViewById(R.id.req_app_cancel)).setVisibility(View.VISIBLE);
			((EditText) findViewById(R.id.req_app_reschedule_lock)).setVisibility(View.VISIBLE);
			((EditText) findViewById(R.id.req_app_cancel_lock)).setVisibility(View.INVISIBLE);
			CheckBox oneWeek2 = (CheckBox) findViewById(R.id.req_one_week);
			oneWeek2.setChecked(false);
			oneWeek2.setEnabled(false);
			CheckBox twoWeek2 = (CheckBox) findViewById(R.id.req_two_week);
			twoWeek2.setChecked(false);
			twoWeek2.setEnabled(false);
			CheckBox oneMon2= (CheckBox) findViewById(R.id.req_one_month);
			oneMon2.setChecked(false);
			oneMon2.setEnabled(false);
			CheckBox threeMon2 = (CheckBox) findViewById(R.id.req_three_month);
			threeMon2.setChecked(false);
			threeMon2.setEnabled(false);
			((RadioButton) findViewById(R.id.req_app_radio1)).setSelected(false);
			((RadioButton) findViewById(R.id.req_app_radio2)).setSelected(false);
			((RadioButton) findViewById(R.id.req_app_radio3)).setSelected(true);
			break;
		default:
			break;
		}
	}

	/**
	 * Validation runs first, even without network, so getAndCheckData can toast the no-network
	 * message and assign phone, which is used below to hide the keyboard. If validation fails,
	 * nothing is sent.
	 */
	private void postData() {
		HttpClient httpclient = new DefaultHttpClient();
		HttpPost httppost = new HttpPost(StaticStringURLs.sendMailUrl);
		check = getAndCheckData();
		if (DOCMain.isNetwork) {
			try {
				
				if (check) {
					// The capacity of 2 is only a starting size. The list grows to the seven form
					// fields added below.
					List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(
							2);
					nameValuePairs.add(new BasicNameValuePair("fromname",
							mFromName));
					nameValuePairs.add(new BasicNameValuePair("fromemail",
							mFromEmail));
					nameValuePairs.add(new BasicNameValuePair("fromphone",
							mfromPhone));
					nameValuePairs.add(new BasicNameValuePair(
							"appointmenttype",
							String.valueOf(mAppointmentType)));
					nameValuePairs
							.add(new BasicNameValuePair("schedulewithin",mSchedule));
					// The comment's form key depends on the chosen action, for example
					// "cancelcomment" when cancelling.
					nameValuePairs.add(new BasicNameValuePair(mComm,mComments));
					// The recipient is chosen by getAndCheckData: the appointment mail, or the
					// default mail when that is empty.
					nameValuePairs.add(new BasicNameValuePair("toemail", mToEmail));
					httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
					mLoading = new ProgressDialog(getContext());
					mLoading.setMessage("Processing Request ...");
					mLoading.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					// Not cancelable, so the user cannot leave it while the request is in flight.
					// uiFunc dismisses it.
					mLoading.setCancelable(false);
					mLoading.show();
					// Performs the blocking POST and stores the reply in the response field for
					// uiFunc.
					VoidFunction threadFunc = new VoidFunction() {
						@Override
						public void Function() {
							// If execute throws, response stays null, and uiFunc shows the failure
							// toast.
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
					// Dismisses the spinner and then shows success and rebuilds the screen when
					// HttpHelper.request(response) yields "1", or shows the failure toast
					// otherwise. Any exception is printed. The connection manager is shut down
					// afterwards in every case.
					VoidFunction uiFunc = new VoidFunction() {
						@Override
						public void Function() {
							try {
								mLoading.cancel();
								mLoading = null;
								if (check&& HttpHelper.request(response).equals("1")) {
									Toast.makeText(getContext(),StaticData.appointSucc,Toast.LENGTH_SHORT).show();
									clearFields();
								} else if (check&& !HttpHelper.request(response).equals("1")) {
									Toast.makeText(getContext(),StaticData.appointFailed,Toast.LENGTH_SHORT).show();
								}
							}
							catch (Exception e) {
								e.printStackTrace();
							}
							httpclient.getConnectionManager().shutdown();
						}
					};
					// MtThread receives the request function and the reply function as a pair.
					new MtThread().execute(threadFunc, uiFunc);
				}
			} catch (IOException e) {
			}
		}
		// The keyboard is hidden even when validation fails; any exception is swallowed.
		try {
			// The window token comes from the phone field, which getAndCheckData always assigns
			// before this point.
			InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(phone.getWindowToken(), 0);
		} catch (Exception e) {
		}

	}
	/**
	 * code for clearing the submitted fields text and text view if comments,also reset checkbox to default
	 */
	protected void clearFields() 
	{
		// Clearing works by replacing the screen. The current view is popped and a newly inflated
		// copy of the same layout is pushed, so every field, radio and checkbox returns to its
		// layout defaults.
		this.mNavigationController.popView(false);  // remove current view
		this.mNavigationController.pushView(MtUtils.getViewFromXML((MtActivity) getContext(), VIEW_RESOURCE_ID), true);
	}
	/**
	 * Copies the form into the m-fields, picks the recipient, and returns true only when every
	 * rule passes. For example, the mail data entry has an appointment mail of "" means mToEmail
	 * falls back to DOCAppMain.mDefaultMail. This indexes entry 0 of mMailData, so that list must
	 * not be empty.
	 */
	private boolean getAndCheckData() {
		mAppoMail = DOCAppMain.mMailData.get(0).mAppointMail;
		if (mAppoMail.equals("")) {
			mToEmail = DOCAppMain.mDefaultMail;
		} else {
			mToEmail = mAppoMail;
		}
		boolean result = true;
		EditText name = (EditText) findViewById(R.id.req_app_name);
		EditText fMail = (EditText) findViewById(R.id.req_app_e_mail);
		phone = (EditText) findViewById(R.id.req_app_phone);

		mFromName = name.getEditableText().toString();
		mFromEmail = fMail.getEditableText().toString();
		mfromPhone = phone.getEditableText().toString();
		// New appointment has no comment. It falls through to the last branch below, which resets
		// the key to "comments" and the text to "".
		if (makeNew.isChecked()) {
			mAppointmentType = 1;
		}
		if (reschedule.isChecked()) {
			mAppointmentType = 2;
			mComm = "reschedulecomment";
			mComments = resComment.getEditableText().toString();
		} else if (cancelApp.isChecked()) {
			mAppointmentType = 3;
			mComm = "cancelcomment";
			mComments = canComment.getEditableText().toString();
		} else {
			mComm = "comments";
			mComments = "";
		}
		// The checks run in order, so a later checked box would win. When none is checked, as
		// after choosing cancel, mSchedule keeps its previous value, which is null at first.
		if (oneWeek.isChecked()) {
			mSchedule = "One Week";
		}
		if (twoWeek.isChecked()) {
			mSchedule = "Two Week";
		}
		if (oneMonth.isChecked()) {
			mSchedule = "One Month";
		}
		if (threeMonth.isChecked()) {
			mSchedule = "Three Month";
		}

		// String check for EditText entered
		Pattern pattern = Pattern.compile(".+@.+\\.[a-zA-Z]+");
		Matcher matcher = pattern.matcher(mFromEmail);
		boolean matchFound = matcher.matches();

		// The rules are tried in this order, and only the first failure is toasted: network, name,
		// email present, email format, phone present, required comment for reschedule or cancel,
		// then phone length.
		if (!DOCMain.isNetwork) {
			Toast.makeText(getContext(), StaticData.appointNoNetwork,Toast.LENGTH_SHORT).show();
			result = false;
		} else if (mFromName.equals("")) {
			Toast.makeText(getContext(), StaticData.enterName,Toast.LENGTH_SHORT).show();
			result = false;
		} else if (mFromEmail.equals("")) {
			Toast.makeText(getContext(), StaticData.enterEmail,Toast.LENGTH_SHORT).show();
			result = false;
		} else if (!matchFound) {
			Toast.makeText(getContext(), StaticData.invalidEmailId,Toast.LENGTH_SHORT).show();
			result = false;
		} else if (mfromPhone.equals("")) {
			Toast.makeText(getContext(), StaticData.enterPhone,Toast.LENGTH_SHORT).show();
			result = false;
		} else if ((mComments.equals("") && mComm.equals("reschedulecomment"))|| (mComments.equals("")&& mComm.equals("cancelcomment"))) {
			Toast.makeText(getContext(), StaticData.enterReqInfo,Toast.LENGTH_SHORT).show();
			result = false;
		} else if (mfromPhone.length() < 10) {
			// The length counts characters, not digits. For example, "555-1234" (8 characters) is
			// rejected, while "555-123-4567" (12 characters) passes.
			Toast.makeText(getContext(), StaticData.invalidPhoneNumber,Toast.LENGTH_SHORT).show();
			phnmbr_check = false;
			result = false;
		} else {
			phnmbr_check = true;
			result = true;
		}
		return result;
	}

}
