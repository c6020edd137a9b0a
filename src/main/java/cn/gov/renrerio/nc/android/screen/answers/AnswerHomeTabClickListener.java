/*
 * Tab button click: reads the tab index stored in the view's tag and switches to that tab through
 * selectTab.
 */
package cn.gov.renrerio.nc.android.screen.answers;

import android.view.View;

final class AnswerHomeTabClickListener implements View.OnClickListener {

	final AnswerHomeActivity activity;

	AnswerHomeTabClickListener(AnswerHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Views without a tag are ignored. A tag that is not an Integer would throw
		// ClassCastException.
		if (view != null && view.getTag() != null) {
			final int index = (Integer) view.getTag();
			activity.selectTab(index);
		}
	}
}
