/*
 * Background thread for the update download: it calls HomeActivity.downloadApk and waits three
 * seconds. Unless downloadCancelled is set, it then launches the installer and closes the dialog.
 * Any exception posts message 3 to the activity's handler.
 */
package cn.gov.renrerio.nc.android.screen.home;

import android.app.ProgressDialog;
import android.os.Message;

import java.io.File;

final class DownloadThread extends Thread {
	final HomeActivity activity;
	private final ProgressDialog progressDialog;

	DownloadThread(HomeActivity activity, ProgressDialog progressDialog) {
		this.activity = activity;
		this.progressDialog = progressDialog;
	}
	@Override
	public final void run() {
		try {
			File file = activity.downloadApk(activity.versionInfo.getUrl(), progressDialog);
			sleep(3000);
			if (!activity.downloadCancelled) {
				// A null file without a cancel throws here, and the catch reports the failure.
				file.getAbsolutePath();
				activity.installApk(file);
				progressDialog.dismiss();
			}
		} catch (Exception e) {
			Message msg = new Message();
			msg.what = 3;
			activity.handler.sendMessage(msg);
			progressDialog.dismiss();
			e.printStackTrace();
		}
	}
}
