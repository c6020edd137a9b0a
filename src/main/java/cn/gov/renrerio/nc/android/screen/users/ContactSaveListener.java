package cn.gov.renrerio.nc.android.screen.users;

import android.app.Activity;
import android.view.View;

//保存联系方式监听器
final class ContactSaveListener implements View.OnClickListener {
	final U_EditContactActivity activity;

	ContactSaveListener(U_EditContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// The seven inputs go back on the launching intent under the keys they came in with, with
		// RESULT_OK, as U_EditActivity reads them for result 1005.
		activity.intent.putExtra("landline_key", activity.landline.getText().toString());
		activity.intent.putExtra("phone_key", activity.phone.getText().toString());
		activity.intent.putExtra("fax_key", activity.fax.getText().toString());
		activity.intent.putExtra("postal_code_key", activity.postalCode.getText().toString());
		activity.intent.putExtra("web_key", activity.web.getText().toString());
		activity.intent.putExtra("mail_key", activity.mail.getText().toString());
		activity.intent.putExtra("im_key", activity.im.getText().toString());
		activity.setResult(Activity.RESULT_OK, activity.intent);
		activity.finish();
	}
}
