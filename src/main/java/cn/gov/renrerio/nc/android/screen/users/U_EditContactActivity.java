/*
 * Edits seven contact values. initViews fills each input from the intent extra of the same key,
 * but only when that extra is present, so missing keys leave the layout defaults. These keys match
 * the ones U_EditActivity reads in its 1005 result branch. The done button hands the screen to
 * ContactSaveListener.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.content.Intent;
import android.widget.Button;

import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.screen.publics.AbstractActivity;
import cn.gov.renrerio.nc.android.view.InputView;

public class U_EditContactActivity extends AbstractActivity {
	@Override
	protected final int getLayoutId() {
		return R.layout.activity_u_edit_contact;
	}
	InputView landline;

	InputView phone;

	InputView fax;

	InputView postalCode;

	InputView web;
	InputView mail;

	InputView im;
	Button doneButton;
	@Override
	public final void addJsonValue(String requestCode, Object values) {

	}
	Intent intent;

	@Override
	protected final void initViews() {
		setTitleBar("编辑资料", null, null);
		// The intent is kept in a field, so it stays available after initViews finishes.
		intent = getIntent();
		this.landline = (InputView) findViewById(R.id.u_contact_landline);
		if (intent.hasExtra("landline_key")) {
			this.landline.setText(intent.getStringExtra("landline_key"));
		}
		this.phone = (InputView) findViewById(R.id.u_contact_phone);
		if (intent.hasExtra("phone_key")) {
			this.phone.setText(intent.getStringExtra("phone_key"));
		}
		this.fax = (InputView) findViewById(R.id.u_contact_fax);
		if (intent.hasExtra("fax_key")) {
			this.fax.setText(intent.getStringExtra("fax_key"));
		}
		this.postalCode = (InputView) findViewById(R.id.u_contact_postal_code);
		if (intent.hasExtra("postal_code_key")) {
			this.postalCode.setText(intent.getStringExtra("postal_code_key"));
		}
		this.web = (InputView) findViewById(R.id.u_contact_web);
		if (intent.hasExtra("web_key")) {
			this.web.setText(intent.getStringExtra("web_key"));
		}
		this.mail = (InputView) findViewById(R.id.u_contact_mail);
		if (intent.hasExtra("mail_key")) {
			this.mail.setText(intent.getStringExtra("mail_key"));
		}
		this.im = (InputView) findViewById(R.id.u_contact_im);
		if (intent.hasExtra("im_key")) {
			this.im.setText(intent.getStringExtra("im_key"));
		}
		this.doneButton = (Button) findViewById(R.id.done);
		this.doneButton.setOnClickListener(new ContactSaveListener(this));
	}
}
