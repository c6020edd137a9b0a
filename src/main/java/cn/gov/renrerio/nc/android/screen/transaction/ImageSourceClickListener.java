/*
 * Acts on the item chosen in the picture source dialog of the purchase form.
 */
package cn.gov.renrerio.nc.android.screen.transaction;

import android.content.DialogInterface;

/**
 * The picture source chosen: 0 the camera, 1 the gallery.
 */
final class ImageSourceClickListener implements DialogInterface.OnClickListener {
	final EditDemandActivity activity;

	ImageSourceClickListener(EditDemandActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Closes the dialog before the camera or gallery screen opens.
		dialog.dismiss();
		// which is the item's index; any index other than 0 goes to the gallery.
		if (which == 0) {
			activity.openCamera();
		} else {
			activity.openGallery();
		}
	}
}
