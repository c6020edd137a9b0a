/*
 * Returns toward the home page by asking the application to finish all activities except
 * HomeActivity. Unlike MyQuestionHomeListener, it starts no new activity afterwards.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.view.View;

import cn.gov.renrerio.nc.android.NcApplication;
import cn.gov.renrerio.nc.android.screen.home.HomeActivity;

/**
 * 回到首页的监听器
 */
final class MyQuestionHomeButtonListener implements View.OnClickListener {
	final U_MyQuestionActivity activity;
	
	MyQuestionHomeButtonListener(U_MyQuestionActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		// 关闭Activity栈中的多余Activity
		NcApplication.getInstance().finishAllExcept(HomeActivity.class);
	}
}
