package cn.gov.renrerio.nc.android.screen.pic;

import cn.gov.renrerio.nc.android.adapter.ImageGridAdapter;

/**
 * Shows the number of chosen pictures on the done button.
 */
final class ImageSelectCallback implements ImageGridAdapter.SelectCallback {

	final ImageGridActivity activity;

	ImageSelectCallback(ImageGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onSelected(int count) {
		activity.button.setText("完成(" + count + ")");
	}
}
