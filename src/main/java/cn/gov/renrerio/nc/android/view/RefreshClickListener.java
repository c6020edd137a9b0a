/*
 * Every tap calls beginLoadMore with no check of its own; LoadMoreClickListener inherits this
 * unchanged.
 */
package cn.gov.renrerio.nc.android.view;

import android.view.View;

/**
 * Footer tap: loads the next page.
 */
class RefreshClickListener implements View.OnClickListener {

	final PullDownListView view;

	RefreshClickListener(PullDownListView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		view.beginLoadMore();
	}
}
