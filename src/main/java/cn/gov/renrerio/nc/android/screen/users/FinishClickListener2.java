/*
 * Cancel button of the type chooser. It finishes the screen without calling setResult, so the
 * caller receives the default RESULT_CANCELED.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.view.View;

/**
 * 取消并且返回
 */
final class FinishClickListener2 implements View.OnClickListener {
	/** 包围类 */
	final U_TypeChooseActivity activity;

	FinishClickListener2(final U_TypeChooseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(final View v) {
		activity.finish();
	}
}
