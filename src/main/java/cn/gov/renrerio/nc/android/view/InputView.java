package cn.gov.renrerio.nc.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Text input declared in layouts; it behaves as a plain EditText.
 */
public class InputView extends EditText {

	public InputView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
