package com.dorronia.docapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.cloudninedevelopmentllc.MichaelDavidson_125.R;
import com.mt.mtframework.MtDrawableManager;

import java.util.ArrayList;
import java.util.List;

/**
 * List rows, each with a question and a yes/no pair. Answers collect in the static answers array
 * as "<id>-yes," or "<id>-no,"; for example, id 7 answered yes gives "7-yes,".
 */
public class RequestQuestionaireListRow extends ArrayAdapter<PatientDataHolder> {
	public static String[] answers;
	public static String finalAnswers;
	MtDrawableManager mDrawables;
	private LayoutInflater mInflater; 
	private String imageName;
	
	public RequestQuestionaireListRow(Context context, int textViewResourceId, List<PatientDataHolder> objects) {
		super(context, textViewResourceId, objects);
	}
	
	public RequestQuestionaireListRow(final Context context, ArrayList<PatientDataHolder> mSource)
	{
        super(context, R.layout.request_questionaire_list_row, mSource);
        mInflater = LayoutInflater.from(context);
        // Static, so a new adapter replaces the array for every reader. Positions never bound stay
        // null.
        answers = new String[mSource.size()];
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final PatientDataHolder data = getItem(position);
		ViewHolder holder;
		
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.request_questionaire_list_row, null);
			holder = new ViewHolder();
			holder.question = (TextView) convertView.findViewById(R.id.question);
			holder.rbGroup=(RadioGroup)convertView.findViewById(R.id.mRadioGroup);
			holder.btn1=(RadioButton)convertView.findViewById(R.id.mRadio1);
			holder.btn2=(RadioButton)convertView.findViewById(R.id.mRadio2);
			
			convertView.setTag(holder);
		} 
		else 
		{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.question.setText(data.mQuestion);
		// The group is cleared while a recycled row still has its old position's listener (clearing
		// reports that position's own choice again). The listener is then set before the check state
		// is restored below, so restoring that state always fires it: every displayed row writes an
		// answer, "no" unless marked otherwise, to this position rather than the one it held before.
		holder.rbGroup.clearCheck();
		holder.rbGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId)
			{
				switch (checkedId)
				{
					case R.id.mRadio1:
						// The choice is kept in RequestQuestionaireView.mSource by position, not
						// in the holder, so recycled rows can restore it. That list must line up
						// with this adapter's items.
						RequestQuestionaireView.mSource.get(position).setFirstChecked(true);
						
						answers[position] = data.mId + "-yes,";
						System.out.println("Selected:yes");
						break;
						
					case R.id.mRadio2:
						RequestQuestionaireView.mSource.get(position).setFirstChecked(false);
						
						answers[position] = data.mId + "-no,";
						System.out.println("Selected:no");
						break;
				}
			}
		});
		
		if (RequestQuestionaireView.mSource.get(position).isFirstChecked())
		{
			holder.btn1.setChecked(true);
			holder.btn2.setChecked(false);
		}
		else
		{
			holder.btn1.setChecked(false);
			holder.btn2.setChecked(true);
		}
		return convertView;
	}
	
	class ViewHolder {
		TextView question;
		RadioGroup rbGroup;
		RadioButton btn1,btn2;
	}
}
