/*
 * Confirm button of the update dialog: starts the download, which shows a progress dialog and runs
 * DownloadThread.
 */
package cn.gov.renrerio.nc.android.screen.home;

import android.content.DialogInterface;

final class UpdateConfirmListener implements DialogInterface.OnClickListener {
	final HomeActivity activity;
	UpdateConfirmListener(HomeActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		activity.startDownload();
	}
}
