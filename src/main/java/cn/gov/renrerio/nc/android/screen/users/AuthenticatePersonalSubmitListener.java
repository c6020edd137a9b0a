/*
 * Finishes the personal authentication screen once its input passes validation. It returns the
 * entered ethnic group, ID card number, guarantor name and phone, plus an image path when a bitmap
 * is held, to the caller as a RESULT_OK result carried in the activity's own intent.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.app.Activity;
import android.view.View;

/**
 * “提交审核”按钮的监听事件
 */
final class AuthenticatePersonalSubmitListener implements View.OnClickListener {
	final U_AuthenticatePersonalActivity activity;
	
	AuthenticatePersonalSubmitListener(U_AuthenticatePersonalActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onClick(View v) {
		// When the check fails, this listener does nothing and the screen stays open.
		if(U_AuthenticatePersonalActivity.validateInput(this.activity)) {
			this.activity.intent.putExtra("ethnic", this.activity.ethnicInput.getText().toString())
							.putExtra("id_card", this.activity.cardInput.getText().toString())
							.putExtra("zm_person", this.activity.guarantorInput.getText().toString())
							.putExtra("zm_tel", this.activity.telInput.getText().toString());
			if(this.activity.bitmap != null) {
				this.activity.intent.putExtra("image_key", this.activity.imagePath);
			}
			else {
				// Removing the key keeps any image_key already in the intent out of the result
				// when no bitmap is held now.
				if(this.activity.intent.hasExtra("image_key")) {
					this.activity.intent.removeExtra("image_key");
				}
			}
			this.activity.setResult(Activity.RESULT_OK, this.activity.intent);
			this.activity.finish();
		}
	}
}
