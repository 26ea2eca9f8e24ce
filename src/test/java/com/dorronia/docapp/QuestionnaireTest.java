/*
 * Exercises the questionnaire list. Rows show the questions in order, and a Yes or No tap is
 * recorded twice: in RequestQuestionaireListRow.answers as "<number>-yes," or "<number>-no," by
 * position, and in the matching PatientDataHolder. A row view handed back to the adapter for
 * another position then shows and records that position's choice.
 */
package com.dorronia.docapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cloudninedevelopmentllc.MichaelDavidson_125.R;
import com.mt.mtframework.MtView;

import org.junit.Test;

public class QuestionnaireTest extends AppTestBase {

	@Test
	public void choicesAreRecordedAndShownAgainOnARecycledRow() {
		MtView screen = open(R.id.home_questionaire);
		ListView list = (ListView) screen.findViewById(R.id.questionaire_list);
		String[] questions = screen.getResources().getStringArray(R.array.questions);
		// Lets the list lay out its rows before its children are counted.
		shadowOf(Looper.getMainLooper()).idle();
		// getCount is every question in the adapter, unlike getChildCount, which counts only the
		// rows laid out.
		assertEquals(questions.length, list.getCount());
		// The rows that fit on the screen show the questions in order.
		assertTrue(list.getChildCount() > 2);
		for (int i = 0; i < list.getChildCount(); i++) {
			assertEquals(questions[i], ((TextView) list.getChildAt(i).findViewById(R.id.question)).getText().toString());
		}
		View first = list.getChildAt(0);
		View third = list.getChildAt(2);

		// Yes on question 1.
		first.findViewById(R.id.mRadio1).performClick();
		// The third row gets Yes, then No; the last tap wins, giving "3-no," and a false flag.
		third.findViewById(R.id.mRadio1).performClick();
		third.findViewById(R.id.mRadio2).performClick();
		// answers is indexed from 0 while its text carries the 1-based question number.
		assertEquals("1-yes,", RequestQuestionaireListRow.answers[0]);
		assertEquals("3-no,", RequestQuestionaireListRow.answers[2]);
		assertTrue(RequestQuestionaireView.mSource.get(0).isFirstChecked());
		assertFalse(RequestQuestionaireView.mSource.get(2).isFirstChecked());

		// The third row's view is recycled for the first question: it shows Yes again.
		View recycled = list.getAdapter().getView(0, third, list);
		assertTrue(((RadioButton) recycled.findViewById(R.id.mRadio1)).isChecked());
		assertFalse(((RadioButton) recycled.findViewById(R.id.mRadio2)).isChecked());
		// Rebinding a row to a question shows the stored choice without changing the recorded
		// answer.
		assertEquals("1-yes,", RequestQuestionaireListRow.answers[0]);

		// Scrolling on, the fourth row's view, already on No, is recycled for the fifth question,
		// which no row has shown yet: its answer is recorded too.
		assertEquals(4, list.getChildCount());
		list.getAdapter().getView(4, list.getChildAt(3), list);
		assertEquals("5-no,", RequestQuestionaireListRow.answers[4]);
	}
}
