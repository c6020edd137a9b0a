package cn.gov.renrerio.nc.android.view;

import android.view.View;

/**
 * Footer tap while loading on scroll is off: loads the next page.
 */
final class LoadMoreClickListener implements View.OnClickListener {

	final PullDownListView view;

	LoadMoreClickListener(PullDownListView view) {
		this.view = view;
	}

	@Override
	public final void onClick(View v) {
		view.beginLoadMore();
	}
}
