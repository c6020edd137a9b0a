package cn.gov.renrerio.nc.android.screen.transaction;

import android.content.Intent;
import android.view.View;

import cn.gov.renrerio.nc.android.screen.users.U_DelImage;
import cn.gov.renrerio.nc.util.ImageUtils;

/**
 * The picture row of the purchase form: without a picture, asks for its source; with one, shows it
 * for removal (request 1010).
 */
final class DemandImageListener implements View.OnClickListener {
	final EditDemandActivity activity;

	DemandImageListener(EditDemandActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		if (activity.thumbnail == null) {
			EditDemandActivity.showImagePickDialog(activity);
		} else {
			Intent intent = new Intent(activity, U_DelImage.class);
			intent.putExtra("image_key", ImageUtils.bitmapToPngBytes(activity.thumbnail));
			activity.startActivityForResult(intent, 1010);
		}
	}
}
