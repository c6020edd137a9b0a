/*
 * Logs a user in and copies the server's account data into the shared LocationState. onClick
 * checks both inputs, shows progress dialog 100, encodes the password and calls dataManager.login.
 * The reply arrives either in addJsonValue under key "701" or as a message in addValue, and both
 * of them hide dialog 100. On success the counts, the name and the encoded password are written to
 * the DatabaseManager settings, and the activity finishes with RESULT_OK.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.Toast;

import cn.gov.renrerio.nc.android.NcApplication;
import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.model.LocationState;
import cn.gov.renrerio.nc.android.screen.publics.AbstractActivity;
import cn.gov.renrerio.nc.android.view.InputView;
import cn.gov.renrerio.nc.database.DatabaseManager;
import cn.gov.renrerio.nc.database.FileStorage;
import cn.gov.renrerio.nc.util.PasswordEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class U_LoginActivity extends AbstractActivity implements OnClickListener {

	private InputView nameInput;
	private InputView passwordInput;
	private Button loginButton;

	/**
	 * Kept from the click until the "701" reply, when they are saved as the un and up settings;
	 * password holds the encoded form.
	 */
	private String userName;
	private String password;

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_u_login;
	}
	
	/**
	 * Each getString call throws JSONException when its key is absent. A reply missing any
	 * required field therefore stops processing partway, before the settings table is written or
	 * the activity finishes. Only audit_message is optional.
	 */
	@Override
	public final void addJsonValue(String key, Object o) throws JSONException {
		JSONObject message = (JSONObject) o;
		if (key.equals("701")) {// 用户登录信息
			JSONObject object = message.getJSONObject("jsonobject");
			LocationState s = NcApplication.getInstance().getSettings();
			s.reset();
			s.setUserCode(object.getString("user_code"));
			s.setUserName(object.getString("user_name"));
			s.setCompanyImage(object.getString("cp_img"));
			s.setInfoPercent(object.getString("infor_percent"));
			s.setAskCount(object.getString("ask_count"));
			s.setAnswerCount(object.getString("answer_count"));
			s.setUserType(object.getString("user_type"));
			s.setCraftIndex(object.getString("craft_index"));
			s.setMainVarieties(object.getString("m_merch"));
			s.setProvinceIndex(object.getString("p_index"));
			s.setLandline(object.getString("cp_tel"));
			s.setMobile(object.getString("tel"));
			s.setPostcode(object.getString("cp_postcode"));
			s.setEmail(object.getString("cp_email"));
			s.setWebsite(object.getString("cp_url"));
			s.setQqMsn(object.getString("link_user_qqmsn"));
			s.setFax(object.getString("fax"));
			s.setContactName(object.getString("lm_name"));
			s.setSex(object.getString("sex"));
			s.setAddress(object.getString("cp_addr"));
			s.setNation(object.getString("nation"));
			s.setProveBookUrl(object.getString("prove_book_url"));
			s.setCardTypeQy(object.getString("card_type_qy"));
			s.setContent(object.getString("content"));
			s.setInfoState(object.getString("info_state"));
			String label = s.getUserType();
			// A user type starting with "5" or "1" reads the qy_card and prove_man fields; any
			// other type reads id_card, zm_person and zm_tel.
			if (label.indexOf("5") == 0 || label.indexOf("1") == 0) {				
				s.setQyCard(object.getString("qy_card"));
				s.setProveMan(object.getString("prove_man"));
				s.setProveManSex(object.getString("prove_man_sex"));
				s.setProveManId(object.getString("prove_man_id"));
			} else {
				s.setIdCard(object.getString("id_card"));
				s.setZmPerson(object.getString("zm_person"));
				s.setZmTel(object.getString("zm_tel"));
			}
			if (object.has("audit_message")) {
				s.setAuditMessage(object.getString("audit_message"));
			}
	
			// 判断计数是否有更新
			if (DatabaseManager.getInstance()
					.getSetting("ask_count") == null) {
				DatabaseManager.getInstance()
						.insertSetting("ask_count", s.getAskCount());
			} else {
				if (s.getAskCount().equals(
						DatabaseManager.getInstance()
								.getSetting("ask_count"))) {
					// 当前登录用户的提问数量保持不变时,在本地首页不显示通知
					s.setAskCount("0");
				} else {
					// 当前登录用户的提问数量有变,更新数据库
					DatabaseManager.getInstance()
							.updateSetting("ask_count", s.getAskCount());
				}
			}
	
			// Same baseline logic as above, applied to the answer count.
			if (DatabaseManager.getInstance()
					.getSetting("answer_count") == null) {
				DatabaseManager.getInstance()
						.insertSetting("answer_count", s.getAnswerCount());
			} else {
				if (s.getAnswerCount().equals(
						DatabaseManager.getInstance()
								.getSetting("answer_count"))) {
					// 当前登录用户的回答数量保持不变时,在本地首页不显示通知
					s.setAnswerCount("0");
				} else {
					// 当前登录用户的回答数量有变,更新数据库
					DatabaseManager.getInstance()
							.updateSetting("answer_count", s.getAnswerCount());
				}
			}
	
			// Each setting is inserted the first time and updated after that, so later logins
			// overwrite the saved name and encoded password.
			String un = userName, up = password;
			if (DatabaseManager.getInstance()
					.getSetting("un") == null) {
				DatabaseManager.getInstance()
						.insertSetting("un", un);
			} else {
				DatabaseManager.getInstance()
						.updateSetting("un", un);
			}
			if (DatabaseManager.getInstance()
					.getSetting("up") == null) {
				DatabaseManager.getInstance()
						.insertSetting("up", up);
			} else {
				DatabaseManager.getInstance()
						.updateSetting("up", up);
			}
			hideDialog(100);
			// Returning RESULT_OK lets U_HomeActivity.onActivityResult refresh its panels.
			setResult(RESULT_OK, getIntent());
			finish();
		}
	}

	/**
	 * Error path: the progress dialog closes and the server message is toasted, or 请求数据错误 (request
	 * data error) when the message is null.
	 */
	@Override
	public final void addValue(String key, String message) {
		hideDialog(100);
		Toast toast = null;
		if (message == null) {
			toast = Toast.makeText(getApplicationContext(), "请求数据错误",
					Toast.LENGTH_LONG);
		} else {
			toast = Toast
					.makeText(getApplicationContext(), message, Toast.LENGTH_LONG);
		}
		if (toast != null) {
			toast.show();
		}
	}

	/**
	 * Deletes the icon file shared with U_HomeActivity and tmp_business.jpg each time the screen
	 * is set up.
	 */
	@Override
	protected final void initViews() {
		FileStorage.getInstance().deleteFile(U_HomeActivity.TMP_ICON_FILE);
		FileStorage.getInstance().deleteFile("tmp_business.jpg");
		setTitleBar("登录", "注册", new LoginRegisterListener(this));
		
		nameInput = (InputView) findViewById(R.id.u_name_input);
		passwordInput = (InputView) findViewById(R.id.u_password_input);

		loginButton = (Button) findViewById(R.id.u_login_button);
		loginButton.setOnClickListener(this);
	}
	
	/**
	 * Any activity started from here that returns RESULT_OK ends this screen too and passes its
	 * data back unchanged.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		if (v.equals(loginButton)) {
			// If either field is empty, nothing happens and no message is shown.
			if (nameInput.getText().toString().length() > 0
					&& passwordInput.getText().toString().length() > 0) {
				showDialog(100);
				userName = nameInput.getText().toString();
				password = PasswordEncoder.encode(passwordInput.getText()
						.toString());
				dataManager.login(userName, password);
			}
		}
	}
}
