package cn.gov.renrerio.nc.android.screen.users;

import android.view.View;

/**
 * 完成
 */
final class DelImageDoneListener implements View.OnClickListener {
	/** 包围类 */
	final U_DelImage activity;

	DelImageDoneListener(final U_DelImage activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View view) {
		// -1 equals Activity.RESULT_OK, so the caller treats this as done.
		activity.setResult(-1);
		activity.finish();
	}
}
