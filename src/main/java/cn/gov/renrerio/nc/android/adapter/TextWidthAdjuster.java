/*
 * Runs as a pre-draw listener for an answer row. It measures the row's text view, icon, title and
 * description to decide whether the title needs a maximum width. Returning true lets drawing go
 * ahead.
 */
package cn.gov.renrerio.nc.android.adapter;

import android.view.View;
import android.view.ViewTreeObserver;

final class TextWidthAdjuster implements ViewTreeObserver.OnPreDrawListener {

	final AnswerListAdapter owner;
	private final AnswerViewHolder titleView;
	private final View textView;

	TextWidthAdjuster(AnswerListAdapter owner, AnswerViewHolder titleHolder, View textView) {
		this.owner = owner;
		this.titleView = titleHolder;
		this.textView = textView;
	}

	@Override
	public boolean onPreDraw() {
		// shrink the label once so the icon and the content text still fit
		if (!titleView.widthAdjusted) {
			int width = textView.getMeasuredWidth();
			width = width
					- textView.getPaddingLeft()
					- textView.getPaddingRight();
			int imageWidth = titleView.icon.getMeasuredWidth();
			int labelWidth = titleView.title.getMeasuredWidth();
			// The description width is estimated as text size times character count. For example,
			// 660 pixels after padding, a 60-pixel icon and 5 characters at size 30 leave 450, so
			// a 500-pixel label is capped at 450.
			int textWidth = (int) (titleView.desc.getTextSize() * titleView.desc
					.getText().toString().length());
			if (width - imageWidth - textWidth < labelWidth) {
				titleView.title.setMaxWidth(width - imageWidth - textWidth);
			}

			titleView.widthAdjusted = true;
		}
		return true;
	}

}
