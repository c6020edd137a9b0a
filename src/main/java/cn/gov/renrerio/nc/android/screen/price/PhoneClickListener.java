/*
 * Handles taps on the phone row of the market details. The view's tag holds the number, and a
 * non-empty number opens a confirmation wired to PhoneCallConfirmListener and PhoneCancelListener,
 * plus a negative button that only closes it.
 */
package cn.gov.renrerio.nc.android.screen.price;

import android.app.AlertDialog;
import android.view.View;

final class PhoneClickListener implements View.OnClickListener {
	final MarketDetailsActivity activity;

	PhoneClickListener(MarketDetailsActivity marketDetailsActivity) {
		activity = marketDetailsActivity;
	}

	@Override
	public final void onClick(View v) {
		// The tag is set by addSingleRecord together with this listener, so it is the raw
		// like_wise string.
		final String phoneNumber = (String) v.getTag();
		if (!phoneNumber.equals("")) {
			new AlertDialog.Builder(activity.activity).setTitle("提示")
					.setMessage("是否确认呼叫该号码？")
					.setOnCancelListener(new PhoneCancelListener(this))
					.setPositiveButton("确定", new PhoneCallConfirmListener(this, phoneNumber))
					.setNegativeButton("取消", null).show();
		}
	}
}
