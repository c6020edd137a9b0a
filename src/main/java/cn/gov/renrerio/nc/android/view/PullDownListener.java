package cn.gov.renrerio.nc.android.view;

/**
 * Called by PullDownListView: onRefresh once a pulled header settles at the top, onLoadMore when
 * the footer is tapped or the list is scrolled to its last row.
 */
public interface PullDownListener {

	void onRefresh();

	void onLoadMore();
}
