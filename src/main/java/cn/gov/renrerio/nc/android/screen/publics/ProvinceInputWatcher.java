/*
 * Text watcher that reveals the province screen's search button as soon as characters are typed
 * into the watched field; only onTextChanged does anything.
 */
package cn.gov.renrerio.nc.android.screen.publics;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class ProvinceInputWatcher implements TextWatcher {
	final ProvinceActivity activity;

	ProvinceInputWatcher(ProvinceActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void afterTextChanged(Editable arg0) {		
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {		
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// count is the number of characters just inserted, so pure deletions (count 0) leave the
		// button's visibility unchanged here.
		if(count > 0) {
			if(activity.searchButton.getVisibility() != View.VISIBLE) {
				activity.searchButton.setVisibility(View.VISIBLE);
			}
		}
	}

}
