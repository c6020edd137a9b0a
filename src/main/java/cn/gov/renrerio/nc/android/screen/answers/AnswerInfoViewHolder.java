/*
 * Caches the name, date, body and reply-count text views of one list row, so they are looked up
 * once per row view.
 */
package cn.gov.renrerio.nc.android.screen.answers;

import android.widget.TextView;

final class AnswerInfoViewHolder {

	final AnswerInfoActivity activity;

	AnswerInfoViewHolder(AnswerInfoActivity activity) {
		this.activity = activity;
	}

	/**
	 * The byte parameter is ignored; this constructor only delegates.
	 */
	AnswerInfoViewHolder(AnswerInfoActivity activity, byte unused) {
		this(activity);
	}

	public TextView nameView;
	public TextView dateView;
	public TextView bodyView;
	public TextView replyCountView;
}
