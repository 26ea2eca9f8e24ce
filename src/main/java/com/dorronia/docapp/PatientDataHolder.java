/*
 * Plain holder of a question's number, text and Yes flag; the flag starts false, so an untouched
 * question does not read as Yes.
 */
package com.dorronia.docapp;

/**
 * One question of the questionnaire and the row's choice: Yes when first checked.
 */
public class PatientDataHolder {
	public int mId;
	public String mQuestion;
	private boolean mFirstChecked;

	public PatientDataHolder(int id, String question) {
		mId = id;
		mQuestion = question;
	}

	public boolean isFirstChecked() {
		return mFirstChecked;
	}

	public void setFirstChecked(boolean firstChecked) {
		mFirstChecked = firstChecked;
	}
}
