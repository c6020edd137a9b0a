package cn.gov.renrerio.nc.android.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one question row's looked-up views, and whether TextWidthAdjuster has capped its title.
 */
final class AnswerViewHolder {

	final AnswerListAdapter adapter;
	public ImageView icon;
	public TextView title;
	public TextView desc;
	public TextView content;
	public TextView status;
	public TextView number;
	public TextView date;
	public TextView leftParenthesis;
	public TextView rightParenthesis;
	public boolean widthAdjusted;

	AnswerViewHolder(AnswerListAdapter answerListAdapter) {
		this.adapter = answerListAdapter;
	}
}
