/*
 * Opens the contact editor with the current phone text and the stored landline, fax, postal code,
 * web, mail and IM values. The edited values return to the edit activity under request code 1005.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.content.Intent;
import android.view.View;

/**
 * 跳转至联系方式界面
 */
final class ContactLauncherListener implements View.OnClickListener {
	/** 包围类 */
	final U_EditActivity activity;

	ContactLauncherListener(final U_EditActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(final View v) {
		Intent intent = new Intent(activity.activity,
				U_EditContactActivity.class);
		// The phone is read live from its text field, while the others come from fields set
		// earlier on the activity.
		intent.putExtra("phone_key", activity.telephone.getText().toString());
		intent.putExtra("landline_key", activity.landline);
		intent.putExtra("fax_key", activity.fax);
		intent.putExtra("postal_code_key", activity.postalCode);
		intent.putExtra("web_key", activity.web);
		intent.putExtra("mail_key", activity.mail);
		intent.putExtra("im_key", activity.im);
		activity.startActivityForResult(intent, 1005);
	}
}
