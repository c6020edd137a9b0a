/*
 * Routes a custom back button to the enclosing edit activity's own onKeyDown, so it acts like the
 * hardware back key, with a null event.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.view.KeyEvent;
import android.view.View;

/**
 * 自定义“返回”按钮实现
 */
final class BackKeyClickListener implements View.OnClickListener {
	/** 包围类 */
	final U_EditActivity activity;

	BackKeyClickListener(final U_EditActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		// build-in back key function
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
	}
}
