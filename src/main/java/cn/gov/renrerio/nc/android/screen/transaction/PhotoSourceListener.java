/*
 * Acts on the item chosen in the photo source dialog of the supply form.
 */
package cn.gov.renrerio.nc.android.screen.transaction;

import android.content.DialogInterface;
import android.content.Intent;

import cn.gov.renrerio.nc.android.screen.pic.MultiselectListActivity;

/**
 * The photo source chosen: 0 the camera, 1 the albums (request 1003).
 */
final class PhotoSourceListener implements DialogInterface.OnClickListener {
	final EditSupplyActivity activity;

	PhotoSourceListener(EditSupplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Closes the dialog before the camera or album screen opens.
		dialog.dismiss();
		if (which == 0) {
			activity.takePhoto();
		} else {
			// Any index other than 0 opens the album picker. Its result comes back to
			// EditSupplyActivity.onActivityResult under 1003.
			activity.startActivityForResult(new Intent(activity, MultiselectListActivity.class), 1003);
		}
	}
}
