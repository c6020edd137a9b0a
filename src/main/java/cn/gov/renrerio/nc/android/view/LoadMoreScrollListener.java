package cn.gov.renrerio.nc.android.view;

import android.widget.AbsListView;

/**
 * Set by setLoadMoreEnabled(true): when a scroll comes to rest with the last row (the footer) in
 * sight, the next page is loaded, unless a refresh or load is already running.
 */
final class LoadMoreScrollListener implements AbsListView.OnScrollListener {

	final PullDownListView view;

	LoadMoreScrollListener(PullDownListView view) {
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
