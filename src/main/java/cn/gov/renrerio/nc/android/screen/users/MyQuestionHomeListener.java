/*
 * Asks the application to finish all activities except HomeActivity, then starts U_HomeActivity
 * from the my-questions screen. The finishing runs before the start, so U_HomeActivity opens on
 * top of whatever remains.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.content.Intent;
import android.view.View;

import cn.gov.renrerio.nc.android.NcApplication;
import cn.gov.renrerio.nc.android.screen.home.HomeActivity;

/**
 * “返回首页”按钮的监听事件
 */
final class MyQuestionHomeListener implements View.OnClickListener {
	final U_MyQuestionActivity activity;

	MyQuestionHomeListener(U_MyQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 关闭Activity栈中的多余Activity
		NcApplication.getInstance().finishAllExcept(HomeActivity.class);

		// 跳转页面
		Intent intent = new Intent(this.activity.activity, U_HomeActivity.class);
		this.activity.startActivity(intent);
	}
}
