/*
 * Holds the title, subtitle and avatar views of one row. It also holds widthAdjusted, which
 * AnswerInfoWidthPreDrawListener sets once the title's maximum width has been fitted.
 */
package cn.gov.renrerio.nc.android.screen.answers;

import android.widget.ImageView;
import android.widget.TextView;

final class AnswerInfoTextHolder {

	final AnswerInfoActivity activity;

	AnswerInfoTextHolder(AnswerInfoActivity activity) {
		this.activity = activity;
		// Starts false, so the first pre-draw pass for this holder performs the width fit.
		widthAdjusted = false;
	}

	/**
	 * The byte parameter is ignored; this constructor only delegates.
	 */
	AnswerInfoTextHolder(AnswerInfoActivity activity, byte unused) {
		this(activity);
	}

	public TextView titleView;
	public TextView subtitleView;
	public ImageView avatarView;

	public boolean widthAdjusted;
}
