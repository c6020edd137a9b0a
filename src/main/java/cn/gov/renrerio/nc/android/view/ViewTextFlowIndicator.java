/*
 * TextView that shows the title of the selected gallery item, read from the ImageGalleryAdapter at
 * that position; any other adapter type fails the cast with ClassCastException. It fits
 * ViewFlow.setFlowIndicator, which calls it on every selection.
 */
package cn.gov.renrerio.nc.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.gov.renrerio.nc.android.adapter.ImageGalleryAdapter;
import cn.gov.renrerio.nc.android.listener.OnItemPicked;

public class ViewTextFlowIndicator extends TextView implements OnItemPicked {
	private String currentText;


	public ViewTextFlowIndicator(Context context) {
		super(context);
	}

	public ViewTextFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewTextFlowIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	public final void onItemSelected(AdapterView view, int position) {
		currentText = ((ImageGalleryAdapter) view.getAdapter()).getTitle(position);
		this.setText(currentText);
	}


}
