package cn.gov.renrerio.nc.android.screen.transaction;

import android.view.View;

import cn.gov.renrerio.nc.util.ImageUtils;

/**
 * The submit button of the purchase form: once the fields pass, uploads a new picture first (its
 * reply "7021" submits), or submits at once.
 */
final class DeleteClickListener implements View.OnClickListener {
	final EditDemandActivity activity;

	DeleteClickListener(EditDemandActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.validateInput()) {
			activity.showDialog(100);
			if (activity.thumbnail != null) {
				activity.dataManager.uploadPic(ImageUtils.readFileEncoded(EditDemandActivity.imageCacheDir + "/1009.jpg"), "1");
			} else {
				activity.submitToServer();
			}
		}
	}
}
