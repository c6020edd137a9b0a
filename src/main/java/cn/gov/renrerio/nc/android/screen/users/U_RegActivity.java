/*
 * Collects registration details, checks them on submit and sends them through
 * dataManager.registerUser while dialog 100 shows. The area comes from ProvinceActivity, started
 * for a result and read back in onActivityResult, and onCheckedChanged tracks the gender. A "704"
 * response copies the new user's profile into the app-wide LocationState settings and finishes
 * with RESULT_OK. addValue hides the dialog and toasts the server's message, or a default error
 * when it is null.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.renrerio.nc.android.NcApplication;
import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.model.LocationState;
import cn.gov.renrerio.nc.android.screen.publics.AbstractActivity;
import cn.gov.renrerio.nc.android.screen.publics.ProvinceActivity;
import cn.gov.renrerio.nc.android.view.InputView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registration page activity
 * 
 */
public class U_RegActivity extends AbstractActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	// InputView
	InputView userInput;
	InputView passwordInput;
	InputView againPasswordInput;
	InputView nameInput;
	InputView phoneInput;
	InputView telInput;

	// Submit Button
	Button submitButton;

	// Gender radio buttons
	RadioGroup genderGroup;
	RadioButton maleButton;
	RadioButton femaleButton;

	// Area selecting panel
	View areaLayout;
	TextView areaLabel;
	TextView areaText;

	// User info
	String sex;
	/**
	 * Province index and name returned by ProvinceActivity; only the index is sent with the
	 * registration.
	 */
	String provinceIndex;
	String provinceName;

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_u_registration;
	}

	@Override
	public final void addJsonValue(String tag, Object obj) throws JSONException {
		JSONObject jsonObject = (JSONObject) obj;
		if (tag.equals("704")) {
			// Every field is read with getString, so a missing key throws partway through. The
			// setters already called stay applied and the activity stays open.
			JSONObject json = jsonObject.getJSONObject("jsonobject");
			LocationState state = NcApplication.getInstance().getSettings();
			state.setUserCode(json.getString("user_code"));
			// The user name is always cleared, because the response gives no value for it.
			state.setUserName("");
			state.setCompanyImage(json.getString("cp_img"));
			state.setInfoPercent(json.getString("infor_percent"));
			state.setAskCount(json.getString("ask_count"));
			state.setAnswerCount(json.getString("answer_count"));
			state.setContactName(json.getString("real_name"));
			state.setSex(json.getString("sex"));
			state.setMobile(json.getString("mobile"));
			state.setLandline(json.getString("tel"));
			state.setProvinceIndex(json.getString("p_index"));
			hideDialog(100);
			// RESULT_OK tells the caller that registration succeeded.
			setResult(RESULT_OK, getIntent());
			finish();
		}
	}

	@Override
	public final void addValue(String tag, String info) {
		hideDialog(100);
		Toast toast;
		if (info == null) {
			toast = Toast.makeText(getApplicationContext(), "请求数据错误",
					Toast.LENGTH_LONG);
		} else {
			toast = Toast.makeText(getApplicationContext(), info,
					Toast.LENGTH_LONG);
		}
		if (toast != null) toast.show();
	}

	@Override
	protected final void initViews() {
		setTitleBar("注册", null, null);
		setBackClickListener(new RegBackKeyListener(this));
		// InputView
		userInput = (InputView) findViewById(R.id.reg_user);
		passwordInput = (InputView) findViewById(R.id.reg_password);
		againPasswordInput = (InputView) findViewById(R.id.reg_again_password);
		nameInput = (InputView) findViewById(R.id.reg_name);
		phoneInput = (InputView) findViewById(R.id.reg_phone);
		telInput = (InputView) findViewById(R.id.reg_tel);

		// Select gender
		genderGroup = (RadioGroup) findViewById(R.id.radioGroup_select);
		// The listener is registered before maleButton is checked, so that check runs
		// onCheckedChanged and sex starts as "1".
		genderGroup.setOnCheckedChangeListener(this);
		maleButton = (RadioButton) genderGroup.findViewById(R.id.reg_radio_0);
		femaleButton = (RadioButton) genderGroup.findViewById(R.id.reg_radio_1);
		maleButton.setChecked(true);

		// Select location
		areaLayout = findViewById(R.id.reg_area_layout);
		areaLayout.setOnClickListener(this);
		areaLabel = (TextView) areaLayout.findViewById(R.id.reg_area_lable);
		areaText = (TextView) areaLayout.findViewById(R.id.reg_area_text);

		// Submit Button
		submitButton = (Button) findViewById(R.id.reg_submit);
		submitButton.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only one request code is used, so requestCode is not checked. A cancelled picker leaves
		// the previous area as it was.
		if (resultCode == RESULT_OK) {
			provinceIndex = data.getStringExtra("index");
			provinceName = data.getStringExtra("name");
			areaLabel.setText("所在地");
			areaText.setText(provinceName);
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, final int checkedId) {
		if (checkedId == maleButton.getId()) {
			sex = "1";
		} else if (checkedId == femaleButton.getId()) {
			sex = "2";
		}
	}

	@Override
	public void onClick(View view) {
		boolean valid = false;
		if (view.equals(submitButton)) {
			// The checks run in order and only the first failure is toasted. The user name and
			// password need at least 6 characters, the two passwords must match, and a name is
			// required. The mobile number must be exactly 11 characters and an area must be
			// picked; the landline is not checked.
			if (userInput.getText().toString().length() < 6) {
				Toast.makeText(getApplicationContext(), "用户名长度不足!",
						Toast.LENGTH_LONG).show();
			} else if (passwordInput.getText().toString().length() < 6) {
				Toast.makeText(getApplicationContext(), "密码长度不足!",
						Toast.LENGTH_LONG).show();
			} else if (!passwordInput.getText().toString().equals(
					againPasswordInput.getText().toString())) {
				Toast.makeText(getApplicationContext(), "两次密码不一致!",
						Toast.LENGTH_LONG).show();
			} else if (nameInput.getText().toString().length() == 0) {
				Toast.makeText(getApplicationContext(), "请输入姓名!",
						Toast.LENGTH_LONG).show();
			} else if (phoneInput.getText().toString().length() != 11) {
				Toast.makeText(getApplicationContext(), "手机号码位数不足!",
						Toast.LENGTH_LONG).show();
			} else if (areaText.getText().toString().equals("")) {
				Toast.makeText(getApplicationContext(), "请选择城市!",
						Toast.LENGTH_LONG).show();
			} else { 
				valid = true;
			}
			if (valid) {
				dataManager.registerUser(userInput.getText().toString(), passwordInput
						.getText().toString(), nameInput.getText().toString(),
						sex, phoneInput.getText().toString(), telInput
								.getText().toString(), provinceIndex);
				showDialog(100);
			}

		} else if (view.equals(areaLayout)) {
			Intent intent = new Intent(activity, ProvinceActivity.class);
			intent.putExtra("precision", true);
			startActivityForResult(intent, 0);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Key code 4 is KeyEvent.KEYCODE_BACK, which opens dialog 101. Every key returns false,
		// and the superclass handler is never called.
		final int KEYCODE_BACK = 4;
		if (keyCode == KEYCODE_BACK) {
			showDialog(101);
		}
		return false;
	}
}
