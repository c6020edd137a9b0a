/*
 * Copies the search box text into searchTexts for whichever tab is current on every change, so
 * each tab keeps its own query.
 */
package cn.gov.renrerio.nc.android.screen.answers;

import android.text.Editable;
import android.text.TextWatcher;

final class AnswerHomeSearchTextWatcher implements TextWatcher {

	final AnswerHomeActivity activity;

	AnswerHomeSearchTextWatcher(AnswerHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable editable) {}

	@Override
	public final void beforeTextChanged(CharSequence text, int start, int count, int after) {}

	@Override
	public final void onTextChanged(CharSequence text, int start, int before, int count) {
		// A null sequence is stored as an empty string, so this watcher never puts null into
		// searchTexts.
		if (text == null) {
			activity.searchTexts[activity.currentTab] = "";
		}
		else {
			activity.searchTexts[activity.currentTab] = text.toString();
		}
	}
}
