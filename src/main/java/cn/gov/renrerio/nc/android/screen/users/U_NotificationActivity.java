/*
 * Tells the user why their account review was rejected, using the audit message from the
 * application's LocationState settings. It also supplies a logout confirmation dialog.
 * onCreateDialog builds that dialog only for the id held in logoutDialogId, and every other id
 * falls through to the superclass.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.gov.renrerio.nc.android.NcApplication;
import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.model.LocationState;
import cn.gov.renrerio.nc.android.screen.publics.AbstractActivity;

/**
 * 审核提示页面
 * 
 */
public class U_NotificationActivity extends AbstractActivity {

	/**
	 * This must equal the id used when the logout dialog is requested. It is a final field set to
	 * a constant, which lets it serve as a switch case label.
	 */
	private final int logoutDialogId = 3;
	private TextView noticeView;

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_user_notification;
	}

	@Override
	public final void addJsonValue(String eventName, Object data) {}

	@Override
	protected final void initViews() {
		// 隐藏按钮
		Button returnButton = (Button) findViewById(R.id.title_btn);
		returnButton.setVisibility(View.GONE);

		LocationState ui = NcApplication.getInstance().getSettings();
		// 拒绝原因
		noticeView = (TextView) findViewById(R.id.notice);
		// The 原因： prefix is joined by string concatenation, so a null audit message is shown as
		// the text "null".
		noticeView.setText("原因：" + ui.getAuditMessage());
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog retval;
		switch (id) {
		case logoutDialogId:
			retval = new AlertDialog.Builder(this)
					.setTitle("提示")
					.setMessage("是否确定注销？")
					.setPositiveButton(R.string.logout_str,
							new LogoutConfirmListener(
									U_NotificationActivity.this))
					.setNegativeButton(R.string.cancel,
							new LogoutCancelListener(
									U_NotificationActivity.this))
					.create();
			break;

		default:
			retval = super.onCreateDialog(id);
		}
		return retval;
	}
}
