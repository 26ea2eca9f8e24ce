/*
 * Toast texts for the four forms. Each form has a sent, server-failed, offline and missing-comment
 * text, and the last group holds the contact checks they share. Tests compare toasts against these
 * constants, so rewording one changes what users see without breaking a test.
 */
package com.dorronia.docapp;

/**
 * Texts of the toasts that the forms show.
 */
public class StaticData {
	/**
	 * Request-information form; checkReqInfo is shown first when the question is empty, before any
	 * contact check.
	 */
	public static final String reqInfoSucc = "Your request for information has been sent.";
	public static final String reqInfoFailed = "Your request for information could not be sent. Please try again.";
	public static final String reqInfoNoNetwork = "No network connection. Please connect to send your request for information.";
	public static final String checkReqInfo = "Please enter your question.";
	/**
	 * Appointment form; RequestAppointmentTest shows enterReqInfo when a reschedule or cancel
	 * comment is empty.
	 */
	public static final String appointSucc = "Your appointment request has been sent.";
	public static final String appointFailed = "Your appointment request could not be sent. Please try again.";
	public static final String appointNoNetwork = "No network connection. Please connect to send your appointment request.";
	public static final String enterReqInfo = "Please enter a comment.";
	/**
	 * Records form; checkRecordComment blocks sending even when every contact field is valid.
	 */
	public static final String recordSucc = "Your request for records has been sent.";
	public static final String recordFailed = "Your request for records could not be sent. Please try again.";
	public static final String recordsNoNetwork = "No network connection. Please connect to send your request for records.";
	public static final String checkRecordComment = "Please enter which records you need.";
	/**
	 * Refer-someone form texts.
	 */
	public static final String refFriendSucc = "Your referral has been sent.";
	public static final String refFriendFailed = "Your referral could not be sent. Please try again.";
	public static final String referNoNetwork = "No network connection. Please connect to send your referral.";
	public static final String checkRefFriendComment = "Please enter a comment about the person you refer.";
	public static final String enterName = "Please enter your name.";
	public static final String enterEmail = "Please enter your e-mail address.";
	public static final String invalidEmailId = "Please enter a valid e-mail address.";
	public static final String enterPhone = "Please enter your phone number.";
	public static final String invalidPhoneNumber = "Please enter a phone number of at least 10 digits.";
}
