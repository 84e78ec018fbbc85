/*
 * Adapts a list of QuestionInfo to rows of the daily question layout. getView inflates a row only
 * when no recycled view is given, keeps its two TextViews in a ViewHolder set as the row's tag,
 * and on every bind writes both texts from the item at that position.
 */
package com.pelrerex.xyd.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.bean.QuestionInfo;

import java.util.ArrayList;

/**
 * Rows of the common questions list: each shows a question and its answer. It reads the
 * activity's list itself, so notifyDataSetChanged shows pages added to it.
 */
public class DailyQuestionAdapter extends BaseAdapter {

	private final LayoutInflater inflater;
	private final ArrayList<QuestionInfo> questions;

	public DailyQuestionAdapter(Context context, ArrayList<QuestionInfo> questions) {
		this.inflater = LayoutInflater.from(context);
		this.questions = questions;
	}

	@Override
	public int getCount() {
		return questions.size();
	}

	@Override
	public Object getItem(int position) {
		return questions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.adapter_daily_question_list_item, parent, false);
			holder = new ViewHolder();
			holder.questionText = (TextView) convertView.findViewById(R.id.daily_question);
			holder.answerText = (TextView) convertView.findViewById(R.id.daily_answer);
			// Each inflated row gets its holder here, so the cast on a recycled row below always
			// finds a ViewHolder.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Both texts are rewritten on every bind, because a recycled row still shows the previous
		// position's question and answer.
		QuestionInfo info = questions.get(position);
		holder.questionText.setText(info.getQuestion());
		holder.answerText.setText(info.getAnswer());
		return convertView;
	}

	static class ViewHolder {
		TextView questionText;
		TextView answerText;
	}
}
