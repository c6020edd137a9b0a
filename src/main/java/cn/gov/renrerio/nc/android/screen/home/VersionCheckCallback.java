/*
 * Receives the version check reply from ApiRequester. A reply with flag 1 fills
 * HomeActivity.versionInfo and opens the update confirm dialog, and any parse error shows a
 * failure dialog. removeValue and addValue show the given message, or a default error toast when
 * it is null. Each of the three methods clears checkingVersion at the end so another check can
 * start.
 */
package cn.gov.renrerio.nc.android.screen.home;

import android.widget.Toast;

import cn.gov.renrerio.nc.android.model.ShareInfo;
import cn.gov.renrerio.nc.app.callback.JsBridge;

import org.json.JSONException;
import org.json.JSONObject;

final class VersionCheckCallback implements JsBridge {
	final HomeActivity activity;
	VersionCheckCallback(HomeActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void addJsonValue(String requestCode, Object reply) {
		try {
			JSONObject jsonObject = ((JSONObject) reply).getJSONObject("jsonobject");
			// A flag other than 1, or an empty object, means no update, and nothing is shown.
			if (jsonObject != null && jsonObject.length() > 0 && jsonObject.getString("flag").equals("1")) {
				activity.versionInfo = new ShareInfo();
				activity.versionInfo.setUrl(jsonObject.getString("url"));
				activity.versionInfo.setTitle(jsonObject.getString("flag"));
				activity.versionInfo.setContent(jsonObject.getString("message"));
				activity.showUpdateConfirm();
			}
		} catch (JSONException e) {
			activity.showUpdateDialog("版本检测失败！");
			e.printStackTrace();
		} catch (Exception e) {
			activity.showUpdateDialog("版本检测失败！");
			e.printStackTrace();
		}
		HomeActivity.checkingVersion = false;
	}

	@Override
	public final void removeValue(String requestCode, String message) {
		if (message == null) {
			activity.toast = Toast.makeText(activity.getApplicationContext(), "请求数据错误", Toast.LENGTH_LONG);
		} else {
			activity.toast = Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG);
		}
		activity.toast.show();
		HomeActivity.checkingVersion = false;
	}
	@Override
	public final void addValue(String requestCode, String message) {
		if (message == null) {
			activity.toast = Toast.makeText(activity.getApplicationContext(), "请求数据错误", Toast.LENGTH_LONG);
		} else {
			activity.toast = Toast.makeText(activity.getApplicationContext(), message, Toast.LENGTH_LONG);
		}
		activity.toast.show();
		HomeActivity.checkingVersion = false;
	}
}
