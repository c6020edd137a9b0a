package cn.gov.renrerio.nc.android.view;

/**
 * Another version's name for PullDownListener, so its implementers can be handed to
 * PullDownListView.setRefreshListener.
 */
public interface OnRefreshListener extends PullDownListener {
}
