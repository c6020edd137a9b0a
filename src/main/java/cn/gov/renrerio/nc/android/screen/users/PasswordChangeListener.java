package cn.gov.renrerio.nc.android.screen.users;

import android.view.View;
import android.widget.Toast;

/**
 * “提交”按钮的监听事件：检查三个密码输入后提交修改
 */
final class PasswordChangeListener implements View.OnClickListener {
	final U_EditPasswordActivity activity;

	PasswordChangeListener(U_EditPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		String oldPassword = activity.oldPassword.getText().toString();
		String newPassword = activity.newPassword.getText().toString();
		// Checks run in order and only the first failure is shown; the new password follows the
		// registration rule of at least 6 characters.
		if (oldPassword.length() == 0) {
			activity.showToast("请输入原密码!", Toast.LENGTH_LONG);
		} else if (newPassword.length() < 6) {
			activity.showToast("密码长度不足!", Toast.LENGTH_LONG);
		} else if (!newPassword.equals(activity.confirmPassword.getText().toString())) {
			activity.showToast("两次密码不一致!", Toast.LENGTH_LONG);
		} else {
			// Both passwords are encoded inside changePassword.
			activity.showDialog(100);
			activity.dataManager.changePassword(oldPassword, newPassword);
		}
	}
}
