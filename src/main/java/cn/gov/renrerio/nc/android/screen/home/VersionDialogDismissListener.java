/*
 * Button handler for the one-button version dialog from showUpdateDialog; it does nothing beyond
 * the dialog closing on the click.
 */
package cn.gov.renrerio.nc.android.screen.home;

import android.content.DialogInterface;

final class VersionDialogDismissListener implements DialogInterface.OnClickListener {
	final HomeActivity activity;
	VersionDialogDismissListener(HomeActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
	}
}
