/*
 * Done button of the image-removal screen. It reports RESULT_OK to the activity that started it
 * and then closes, setting the result before finish so the caller receives it.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.app.Activity;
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
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
