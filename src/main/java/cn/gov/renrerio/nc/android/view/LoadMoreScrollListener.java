package cn.gov.renrerio.nc.android.view;

/**
 * Set by setLoadMoreEnabled(true): the same rule as the listener set at inflation.
 */
final class LoadMoreScrollListener extends FooterScrollListener {

	LoadMoreScrollListener(PullDownListView view) {
		super(view);
	}
}
