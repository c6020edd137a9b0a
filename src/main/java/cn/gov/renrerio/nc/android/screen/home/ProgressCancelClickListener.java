/*
 * Cancel button of the download progress dialog: closes the dialog and sets downloadCancelled.
 * downloadApk checks that flag after each chunk, and DownloadThread checks it before installing.
 */
package cn.gov.renrerio.nc.android.screen.home;

import android.app.ProgressDialog;
import android.content.DialogInterface;

final class ProgressCancelClickListener implements DialogInterface.OnClickListener {
	final HomeActivity activity;
	private final ProgressDialog progressDialog;
	ProgressCancelClickListener(HomeActivity activity, ProgressDialog progressDialog) {
		this.activity = activity;
		this.progressDialog = progressDialog;
	}
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
		progressDialog.hide();
		progressDialog.dismiss();
		activity.downloadCancelled = true;
	}
}
