/*
 * Before drawing, caps the title view's maximum width so the title and subtitle fit the target
 * view's inner width. This is done once per holder.
 */
package cn.gov.renrerio.nc.android.screen.answers;

import android.view.View;
import android.view.ViewTreeObserver;

final class AnswerInfoWidthPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

	final AnswerInfoActivity activity;
	private final AnswerInfoTextHolder holder;
	private final View targetView;

	AnswerInfoWidthPreDrawListener(AnswerInfoActivity activity, AnswerInfoTextHolder holder, View targetView) {
		this.activity = activity;
		this.holder = holder;
		this.targetView = targetView;
	}

	@Override
	public final boolean onPreDraw() {
		if (!holder.widthAdjusted) {
			// The inner width excludes horizontal padding, because the two text views share only
			// the content area.
			final int containerWidth = targetView.getMeasuredWidth() - targetView.getPaddingLeft() - targetView.getPaddingRight();
			final int name1Width = holder.titleView.getMeasuredWidth();
			// Subtitle width is estimated as text size times character count, not measured.
			// Example: 14 px text with 5 characters gives 70.
			final int name2Width = (int) (holder.subtitleView.getTextSize() * holder.subtitleView.getText().toString().length());
			// Example: container 300, subtitle 70, title 260. Since 300 - 70 = 230 < 260, the
			// title is capped at 230. A title 200 wide is left alone.
			if (containerWidth - name2Width < name1Width) {
				holder.titleView.setMaxWidth(containerWidth - name2Width);
			}
			// This is set even when no cap was needed, so later passes skip the work.
			holder.widthAdjusted = true;
		}
		// Returning true lets the current draw go ahead.
		return true;
	}
}
