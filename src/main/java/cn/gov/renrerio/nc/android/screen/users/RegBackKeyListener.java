/*
 * Makes the on-screen back button act like the hardware back key by calling U_RegActivity's
 * onKeyDown with KEYCODE_BACK and a null event, so that method must not read the event.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.view.KeyEvent;
import android.view.View;

/**
 * 返回事件的按钮监听
 */
final class RegBackKeyListener implements View.OnClickListener {
	final U_RegActivity activity;

	RegBackKeyListener(U_RegActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// 模拟返回键
		this.activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
	}
}
