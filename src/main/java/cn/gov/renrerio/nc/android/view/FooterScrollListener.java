package cn.gov.renrerio.nc.android.view;

import android.widget.AbsListView;

/**
 * Set at inflation: when a scroll comes to rest with the last row (the footer) in sight, the next
 * page is loaded, unless a refresh or load is already running.
 */
class FooterScrollListener implements AbsListView.OnScrollListener {

	final PullDownListView view;

	FooterScrollListener(PullDownListView view) {
		this.view = view;
	}

	@Override
	public final void onScroll(AbsListView list, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public final void onScrollStateChanged(AbsListView list, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE
				&& list.getLastVisiblePosition() == list.getCount() - 1
				&& view.state != PullDownListView.STATE_REFRESHING) {
			view.beginLoadMore();
		}
	}
}
