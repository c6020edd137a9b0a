/*
 * Password-change screen: it shows the signed-in user code from the application settings, binds
 * the old, new and confirm password inputs, and passes submission to PasswordChangeListener.
 * Server replies arrive in addValue, which hides progress dialog 100 and toasts either the reply
 * text or a fixed error message. removeValue lets the base class handle its reply first and then
 * closes the screen.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.renrerio.nc.android.NcApplication;
import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.screen.publics.AbstractActivity;
import cn.gov.renrerio.nc.android.view.InputView;

/**
 * 密码修改界面
 */
public class U_EditPasswordActivity extends AbstractActivity {
	private TextView userName;
	InputView oldPassword;
	InputView newPassword;
	InputView confirmPassword;
	private Button submitButton;
	@Override
	protected final int getLayoutId() {
		return R.layout.activity_u_edit_password;
	}

	@Override
	public final void addJsonValue(String requestCode, Object json) {

	}

	@Override
	public final void addValue(String requestCode, String value) {
		// Dialog 100 is hidden before the toast for every reply; a null value toasts the fixed
		// request-error text instead of the reply.
		hideDialog(100);
		Toast toast;
		if (value == null) {
			toast = Toast.makeText(getApplicationContext(), "请求数据错误", Toast.LENGTH_LONG);
		} else {
			toast = Toast.makeText(getApplicationContext(), value, Toast.LENGTH_LONG);
		}

		if (toast != null) {
			toast.show();
		}
	}

	@Override
	protected final void initViews() {
		this.setTitleBar("密码修改", null, null);
		
		this.userName = (TextView) this.findViewById(R.id.reg_user);
		// The user code label is filled once here and is not refreshed while the screen stays
		// open.
		this.userName.setText(NcApplication.getInstance().getSettings().getUserCode());
		
		oldPassword = (InputView)findViewById(R.id.editpwd_old);
		newPassword = (InputView)findViewById(R.id.editpwd_new);
		confirmPassword = (InputView)findViewById(R.id.editpwd_new_again);
		
		submitButton = (Button)findViewById(R.id.submit);
		submitButton.setOnClickListener(new PasswordChangeListener(this));
	}

	@Override
	public final void removeValue(String requestCode, String value) {
		super.removeValue(requestCode, value);
		finish();
	}
	

}
