package cn.gov.renrerio.nc.android.screen.users;

import android.view.KeyEvent;
import android.view.View;

//返回按钮监听器
final class BackKeyListener implements View.OnClickListener {

	final U_EditSupplyDemandActivity activity;

	BackKeyListener(U_EditSupplyDemandActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Same as the Back key: the screen asks with dialog 101 before closing.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
	}

}
