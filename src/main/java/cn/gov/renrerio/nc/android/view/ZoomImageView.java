package cn.gov.renrerio.nc.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Image view declared in the preview layout; it behaves as a plain ImageView.
 */
public class ZoomImageView extends ImageView {

	public ZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
