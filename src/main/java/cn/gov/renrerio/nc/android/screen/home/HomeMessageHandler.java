/*
 * Handler that turns message codes into UI on its own thread: 1 shows the update confirm dialog, 2
 * a toast that fetching update info failed, and 3 a toast that the download failed; other codes
 * are ignored.
 */
package cn.gov.renrerio.nc.android.screen.home;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class HomeMessageHandler extends Handler {
	final HomeActivity activity;
	HomeMessageHandler(HomeActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void handleMessage(final Message msg) {
		super.handleMessage(msg);

		switch (msg.what) {
		case 1: activity.showUpdateConfirm(); break;
		case 2: Toast.makeText(activity.getApplicationContext(), "获取服务器更新信息失败", Toast.LENGTH_LONG).show(); break;
		case 3: Toast.makeText(activity.getApplicationContext(), "下载新版本失败", Toast.LENGTH_LONG).show(); break;
		}
	}
}
