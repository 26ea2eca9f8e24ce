/*
 * Collects a name, email, phone number and question from a form, checks them, and sends them as a
 * URL-encoded POST to StaticStringURLs.sendMailUrl. viewWillAppear wires the trimming watchers and
 * two submit images that both call postData. postData runs getAndCheckData, which fills the shared
 * m* fields and shows a toast for the first failing check. It then shows a spinner and hands a
 * request function and a UI function to MtThread. The UI function reads the shared response field,
 * reports success or failure and clears the form on success.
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

public class RequestInfoView extends MtView {

	public static final int VIEW_RESOURCE_ID = R.layout.request_info_view;
	/**
	 * Filled by getAndCheckData and read by postData when building the form body; mToEmail is the
	 * recipient address.
	 */
	private String mInfoMail,mFromName, mFromEmail,mfromPhone, mRequestInfo, mToEmail;
	/**
	 * Assigned only in getAndCheckData and clearFields, so it stays null until the first submit;
	 * postData uses its window token to hide the keyboard.
	 */
	EditText phone;
	/**
	 * Set true only when every check in getAndCheckData passes, and false when the phone number is
	 * too short.
	 */
	boolean phnmbr_check=false;
	 
	/**
	 * Written by the request function and read by the UI function, so it carries the result
	 * between the two.
	 */
	private HttpResponse response;
	private ProgressDialog mLoading;
	/**
	 * Holds the result of the last check; the UI function tests it again before reading the
	 * response.
	 */
	private boolean check;
    
	
	public RequestInfoView(Context context) {
		super(context);
		
	}

	public RequestInfoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	@Override
	public void viewWillAppear()
	{
		final EditText name = (EditText)findViewById(R.id.req_info_name);
		
		// Each input field drops leading spaces as the user types
		name.addTextChangedListener(new TextWatcher() {
   	     public void onTextChanged(CharSequence s, int start, int before,int count)
   	     {
   	           
   	     }                           
   	     public void beforeTextChanged(CharSequence s, int start, int count,int after) 
   	     {
   	            
   	     }
   	     public void afterTextChanged(Editable s) 
   	     {
   	         if (name.getText().toString().length() > 0)   
   	         {
   	             // Only a leading space triggers this. trim also drops trailing spaces, so " ab "
   	             // becomes "ab". setText fires this watcher again, but the new text no longer
   	             // starts with a space, so it stops there.
   	             if (s.charAt(0) == ' ')
   	             {
   	                 String trimmed = s.toString().trim();
   	                 name.setText(trimmed);
   	                 name.setSelection(trimmed.length());
   	               
   	             }
   	         }
   	     }
        });
		
	
		final EditText fMail = (EditText)findViewById(R.id.req_info_e_mail);
		fMail.addTextChangedListener(new TextWatcher() {
   	     public void onTextChanged(CharSequence s, int start, int before,int count)
   	     {
   	            
   	     }                           
   	     public void beforeTextChanged(CharSequence s, int start, int count,int after) 
   	     {
   	         
   	     }
   	     public void afterTextChanged(Editable s) 
   	     {
   	    	 
   	         if (fMail.getText().toString().length() > 0)  
   	         {
   	             if (s.charAt(0) == ' ')
   	             {
   	                 String trimmed = s.toString().trim();
   	                 fMail.setText(trimmed);
   	                fMail.setSelection(trimmed.length());
   	                        
   	             }
   	         }
   	     }
        });
		
		final EditText ques = (EditText)findViewById(R.id.req_info_question);
		ques.addTextChangedListener(new TextWatcher() {
   	     public void onTextChanged(CharSequence s, int start, int before,int count)
   	     {
   	            
   	     }                           
   	     public void beforeTextChanged(CharSequence s, int start, int count,int after) 
   	     {
   	         
   	     }
   	     public void afterTextChanged(Editable s) 
   	     {
   	    	 
   	         if (ques.getText().toString().length() > 0)  
   	         {
   	             if (s.charAt(0) == ' ')
   	             {
   	                 String trimmed = s.toString().trim();
   	                 ques.setText(trimmed);
   	                ques.setSelection(trimmed.length());
   	             }
   	         }
   	     }
        });
                                 
		
		// Both this image and the done button below run the same postData path.
		ImageView submit = (ImageView) findViewById(R.id.req_info_done);
		submit.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View arg0) {
				postData();
			}
		});
		
		ImageView done = (ImageView)findViewById(R.id.req_info_done_button);
		done.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				postData();
			}	
		});
	
 		
	}

	@Override
	public void OnInflated() {
		TextView text = (TextView)findViewById(R.id.req_info_header_text);
		// Asks for the "georgia" family in bold italic; setTypeface falls back to a default face
		// when that family is not on the device.
		text.setTypeface(Typeface.create("georgia",Typeface.BOLD_ITALIC),Typeface.BOLD_ITALIC);
		text.setTextColor(Color.DKGRAY);
	
		
	}

	@Override
	public void viewWillDisappear() {
		
	}
	protected void postData() 
    {
		check=getAndCheckData();
		if(check){ 
    	  final HttpClient httpclient = new DefaultHttpClient();
  		final HttpPost httppost = new HttpPost(StaticStringURLs.sendMailUrl);
  		// getAndCheckData already returns false without a network, so this repeats that guard at
  		// the moment the request is built.
  		if(DOCMain.isNetwork){
  		try
  		{
  			// These parameter names, with the values read by getAndCheckData, make up the POST
  			// body.
  			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(2);
  			nameValuePairs.add(new BasicNameValuePair("fromname",mFromName));
  			nameValuePairs.add(new BasicNameValuePair("fromemail",mFromEmail));
  			nameValuePairs.add(new BasicNameValuePair("fromphone",mfromPhone));
  			nameValuePairs.add(new BasicNameValuePair("information",mRequestInfo));
  			nameValuePairs.add(new BasicNameValuePair("toemail",mToEmail));
  			httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
  
  			mLoading = new ProgressDialog(getContext());  
  			mLoading.setMessage("Processing Request ..."); 
  			mLoading.setProgressStyle(ProgressDialog.STYLE_SPINNER);  
  			// The spinner cannot be dismissed by the user; only the UI function below cancels it
  			// once the request has finished.
  			mLoading.setCancelable(false);  
  			mLoading.show(); 
  			
  			// Sends the request in the background, then reports the result on the UI thread
  			VoidFunction threadFunc = new VoidFunction()
		     	{
        		 	@Override
        		 	public void Function() 
        		 	{
        		 		// Reset before each request so a request that throws leaves null rather
        		 		// than the previous reply.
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
        	 
        	 	VoidFunction uiFunc = new VoidFunction()
		 	{
		 		@Override
		 		public void Function() 
		 		{
		 			try{
		 				mLoading.cancel();
		 				mLoading = null;
		 				if(check)   
		 				{
		 					// Only a reply of "1" counts as success. Any other value shows the
		 					// failure toast, and any exception is caught and printed below.
		 					if(HttpHelper.request(response).equals("1"))
		 					{ 
		 						HashMap<String, String> parameters = new HashMap<String, String>();
				 				parameters.put("Appeared ","Contact Us:Request Information:Requested some Information");
				 				FlurryAgent.logEvent("CONTACT US",parameters) ;
			 			  
				 				Utilities.sendGoogleAnalytics(getContext(), "CONTACT US","CONTACT US","Appeared:  ","Contact Us:Request Information:Requested some Information");
							Toast.makeText(getContext(),StaticData.reqInfoSucc,Toast.LENGTH_SHORT).show();
							clearFields();
		 					}
		 					else if(!HttpHelper.request(response).equals("1"))
		 					{	
		 						Toast.makeText(getContext(),StaticData.reqInfoFailed,Toast.LENGTH_SHORT).show(); 
		 					}
		 				}
		 			}catch (Exception e) {
		 				e.printStackTrace();
		 			}
		 			// Runs after the try/catch, so the client's connection manager is shut down
		 			// whether or not the reply was handled.
		 			httpclient.getConnectionManager().shutdown();
		 		}
		 	};
		     
  			// threadFunc does the network call and uiFunc handles the result, in that order.
  			new MtThread().execute(threadFunc, uiFunc); 
  		}
  		catch (IOException ioe) { }
  		}
  		// Runs only after a passed check, when phone has been looked up. Any failure to hide the
  		// keyboard is ignored.
  		try{
  			InputMethodManager imm = (InputMethodManager)getContext().getSystemService(
  		    Context.INPUT_METHOD_SERVICE);
  			 imm.hideSoftInputFromWindow(phone.getWindowToken(),0);
  			}
  			catch(Exception ex){}
	}
	 
    }
    /**
     * Looks the views up again and reassigns phone, so the keyboard code can still use it
     * afterwards.
     */
    protected void clearFields() 
    {
		EditText name = (EditText)findViewById(R.id.req_info_name);
		EditText fMail = (EditText)findViewById(R.id.req_info_e_mail);
		phone = (EditText)findViewById(R.id.req_info_phone);
		EditText ques = (EditText)findViewById(R.id.req_info_question);
		
		name.setText("");
		fMail.setText("");
		phone.setText("");
		ques.setText("");

	}
    private boolean getAndCheckData() 
    {
    	// Needs at least one entry in DOCAppMain.mMailData. An empty mReqInfoMail there sends the
    	// request to DOCAppMain.mDefaultMail instead.
    	mInfoMail = DOCAppMain.mMailData.get(0).mReqInfoMail;
    	if(mInfoMail.equals(""))
    	{
    		mToEmail = DOCAppMain.mDefaultMail;
    	}
    	else
    	{
    		mToEmail = mInfoMail;
    	}
		EditText name = (EditText) findViewById(R.id.req_info_name);
		EditText fMail = (EditText) findViewById(R.id.req_info_e_mail);
		phone = (EditText)findViewById(R.id.req_info_phone);
		EditText ques = (EditText)findViewById(R.id.req_info_question);
		
		mFromName = name.getEditableText().toString();
		mFromEmail = fMail.getEditableText().toString();
		mfromPhone = phone.getEditableText().toString();
		mRequestInfo = ques.getEditableText().toString();
		 
		Pattern pattern = Pattern.compile(".+@.+\\.[a-zA-Z]+");
        Matcher matcher = pattern.matcher(mFromEmail); 
        boolean matchFound = matcher.matches();
		
    	// Checks run in this order: network, question, name, empty email, email format, empty
    	// phone, phone length. Only the first failure shows its toast and gets focus.
    	if(!DOCMain.isNetwork)
    	{
    		Toast.makeText(getContext(),StaticData.reqInfoNoNetwork,Toast.LENGTH_SHORT).show();
    		return false;
    	}
    	else if(mRequestInfo.equals(""))
    	{
    		Toast.makeText(getContext(),StaticData.checkReqInfo,Toast.LENGTH_SHORT).show();
    		ques.requestFocus();
	
    		return false;
    	}
    	
    	else if(mFromName.equals(""))
	    {
    		Toast.makeText(getContext(),StaticData.enterName,Toast.LENGTH_SHORT).show();
    		name.requestFocus();
			return false;
		}
	
	else if(mFromEmail.equals(""))
	{
  		Toast.makeText(getContext(),StaticData.enterEmail,Toast.LENGTH_SHORT).show();
  		fMail.requestFocus();
			return false;
	}
	
	 else if(!matchFound)
	    {
	    	Toast.makeText(getContext(),StaticData.invalidEmailId,Toast.LENGTH_SHORT).show();
			fMail.requestFocus();
	    	return false;
	    }
	 else if(mfromPhone.equals(""))
     {
 	    Toast.makeText(getContext(),StaticData.enterPhone,Toast.LENGTH_SHORT).show();
 	    phone.requestFocus();
 		return false;
     } 
	  else if(mfromPhone.length()<10)
	    {
	    Toast.makeText(getContext(),StaticData.invalidPhoneNumber,Toast.LENGTH_SHORT).show();
	    phnmbr_check =false;
		phone.requestFocus();
	    return false;
		
	    }
	    else
	    {
	    	phnmbr_check=true;
	    }
		 
		return true;
		
	}
	   
}
