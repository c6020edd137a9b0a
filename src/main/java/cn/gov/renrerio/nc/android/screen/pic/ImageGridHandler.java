package cn.gov.renrerio.nc.android.screen.pic;

import android.os.Handler;
import android.os.Message;

/**
 * Told by the grid adapter when a picture beyond the limit was tapped.
 */
final class ImageGridHandler extends Handler {

	final ImageGridActivity activity;

	ImageGridHandler(ImageGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		activity.showToast("最多选择" + msg.arg1 + "张图片");
	}
}
