/*
 * Runs when the download progress dialog is cancelled, such as by the back key. It closes the
 * dialog and sets downloadCancelled, so the download loop returns null and nothing is installed.
 */
package cn.gov.renrerio.nc.android.screen.home;

import android.app.ProgressDialog;
import android.content.DialogInterface;

final class ProgressCancelListener implements DialogInterface.OnCancelListener {
	final HomeActivity activity;
	private final ProgressDialog progressDialog;
	ProgressCancelListener(HomeActivity activity, ProgressDialog progressDialog) {
		this.activity = activity;
		this.progressDialog = progressDialog;
	}
	@Override
	public final void onCancel(DialogInterface dialog) {
		progressDialog.hide();
		progressDialog.dismiss();
		activity.downloadCancelled = true;
	}
}
