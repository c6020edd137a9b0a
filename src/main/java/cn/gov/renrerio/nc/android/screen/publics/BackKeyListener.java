/*
 * Dialog key handler that closes the owning activity when Back is pressed on a dialog. It consumes
 * that key and returns false for every other key so they are handled normally.
 */
package cn.gov.renrerio.nc.android.screen.publics;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {
	final AbstractActivity activity;
	
	BackKeyListener(AbstractActivity activity) {
		this.activity = activity;
	}
	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			activity.finish();
			return true;
		} else {
			return false;
		}
	}
}
