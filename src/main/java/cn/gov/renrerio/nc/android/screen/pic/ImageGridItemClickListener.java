/*
 * Passes each tap on a grid cell to the adapter as a toggle of that position; the adapter holds
 * the selection state.
 */
package cn.gov.renrerio.nc.android.screen.pic;

import android.view.View;
import android.widget.AdapterView;

final class ImageGridItemClickListener implements AdapterView.OnItemClickListener {

	final ImageGridActivity activity;

	ImageGridItemClickListener(ImageGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		activity.adapter.toggle(position);
	}
}
