package cn.gov.renrerio.nc.android.view;

/**
 * Footer tap while loading on scroll is off: the same as the footer tap set at inflation.
 */
final class LoadMoreClickListener extends RefreshClickListener {

	LoadMoreClickListener(PullDownListView view) {
		super(view);
	}
}
