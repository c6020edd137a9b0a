package cn.gov.renrerio.nc.android.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Each message moves the ViewFlow on by one item, from the last item back to the first.
 */
final class SlideHandler extends Handler {

	final ViewFlow flow;

	SlideHandler(ViewFlow flow, Looper looper) {
		super(looper);
		this.flow = flow;
	}

	@Override
	public final void handleMessage(Message msg) {
		int count = flow.getCount();
		if (count > 0) {
			flow.setSelection((flow.getSelectedItemPosition() + 1) % count);
		}
	}
}
