/*
 * A tap only finishes the reason screen: no input is checked and no result is set here.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.view.View;

/**
 * “返回”按钮的监听事件
 */
final class ReturnClickListener implements View.OnClickListener {
	final U_ReasonActivity activity;

	ReturnClickListener(U_ReasonActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
