/*
 * Builds a vertical row in code from two full-width TextViews, the question above the answer. The
 * constructor fills both texts and applies the starting state. Later calls can swap either text or
 * toggle the answer without rebuilding the row.
 */
package cn.gov.renrerio.nc.android.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * One FAQ row: the question, with its answer below it shown only while the row is expanded.
 */
public class FaqItemView extends LinearLayout {

	private TextView titleText;
	private TextView answerText;

	public FaqItemView(Context context, String title, String answer, boolean expanded) {
		super(context);
		setOrientation(VERTICAL);
		// Ten density-independent pixels turned into real pixels and truncated by the cast, e.g.
		// density 1.5 gives 15.
		int padding = (int) (10 * getResources().getDisplayMetrics().density);

		titleText = new TextView(context);
		titleText.setPadding(padding, padding, padding, padding);
		titleText.setText(title);
		addView(titleText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		answerText = new TextView(context);
		// No top padding, so the answer sits right under the question's own bottom padding.
		answerText.setPadding(padding, 0, padding, padding);
		answerText.setText(answer);
		addView(answerText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		setExpanded(expanded);
	}

	public final void setTitle(String title) {
		titleText.setText(title);
	}

	public final void setAnswer(String answer) {
		answerText.setText(answer);
	}

	public final void setExpanded(boolean expanded) {
		// GONE rather than INVISIBLE, so a collapsed row takes only the question's height.
		answerText.setVisibility(expanded ? View.VISIBLE : View.GONE);
	}
}
