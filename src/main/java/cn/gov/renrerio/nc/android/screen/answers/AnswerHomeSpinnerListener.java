/*
 * Records the spinner's selected position per tab in spinnerPositions. The search click listener
 * uses that position to pick the tab's request id from askIds or encyclopediaIds.
 */
package cn.gov.renrerio.nc.android.screen.answers;

import android.view.View;
import android.widget.AdapterView;

final class AnswerHomeSpinnerListener implements AdapterView.OnItemSelectedListener {

	final AnswerHomeActivity activity;

	AnswerHomeSpinnerListener(AnswerHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The entry is keyed by currentTab at the time of selection, so the current tab must be
		// set before the spinner reports a change.
		activity.spinnerPositions[activity.currentTab] = position;
	}

	@Override
	public final void onNothingSelected(AdapterView<?> parent) {}
}
