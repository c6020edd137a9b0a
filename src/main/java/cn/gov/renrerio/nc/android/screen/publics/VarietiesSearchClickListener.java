package cn.gov.renrerio.nc.android.screen.publics;

import android.view.View;

import cn.gov.renrerio.nc.util.ImageUtils;

final class VarietiesSearchClickListener implements View.OnClickListener {
	final VarietiesListActivity activity;

	VarietiesSearchClickListener(VarietiesListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// Empty input is ignored, and the current list stays as it is.
		if(activity.searchInput.getText().length() > 0) {
			activity.keyword = activity.searchInput.getText().toString();
			VarietiesListActivity.searchByName(activity, activity.keyword);
			ImageUtils.hideKeyboard(activity.searchInput);
		}
	}
}
