package cn.gov.renrerio.nc.android.screen.pic;

import android.view.View;

/**
 * Leaves the viewer as Back does, keeping the deletions.
 */
final class PhotoExitListener implements View.OnClickListener {

	final PhotoActivity activity;

	PhotoExitListener(PhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		activity.onBackPressed();
	}
}
