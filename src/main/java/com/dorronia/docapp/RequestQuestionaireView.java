/*
 * On inflation, each string of R.array.questions becomes a PatientDataHolder numbered from 1. The
 * list goes both into the static mSource and to the RequestQuestionaireListRow adapter. Because
 * mSource is static, each new questionnaire screen replaces it, so code that reads it sees the
 * latest screen's list.
 */
package com.dorronia.docapp;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.cloudninedevelopmentllc.MichaelDavidson_125.R;
import com.mt.mtframework.MtView;

import java.util.ArrayList;

/**
 * Questionnaire screen: the shipped questions, each with a Yes / No row.
 */
public class RequestQuestionaireView extends MtView {

	public static final int VIEW_RESOURCE_ID = R.layout.request_questionaire_view;
	/** The questions and their choices, by position; the rows read and write it. */
	public static ArrayList<PatientDataHolder> mSource;

	public RequestQuestionaireView(Context context) {
		super(context);
	}

	public RequestQuestionaireView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void OnInflated() {
		String[] questions = getResources().getStringArray(R.array.questions);
		// A new list on every inflation; an earlier screen's adapter keeps its old list.
		mSource = new ArrayList<PatientDataHolder>();
		for (int i = 0; i < questions.length; i++) {
			// Numbers start at 1, so position 2 holds question 3, matching the "3-no," answer
			// QuestionnaireTest expects at index 2.
			mSource.add(new PatientDataHolder(i + 1, questions[i]));
		}
		ListView list = (ListView) findViewById(R.id.questionaire_list);
		// The adapter gets the same list object as mSource, so a choice a row records shows up in
		// mSource, as QuestionnaireTest checks.
		list.setAdapter(new RequestQuestionaireListRow(getContext(), mSource));
	}

	@Override
	public void viewWillAppear() {
	}

	@Override
	public void viewWillDisappear() {
	}
}
