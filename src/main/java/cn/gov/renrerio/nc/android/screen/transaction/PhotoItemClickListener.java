package cn.gov.renrerio.nc.android.screen.transaction;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.gov.renrerio.nc.android.datamodels.CraftHistoryCache;
import cn.gov.renrerio.nc.android.screen.pic.PhotoActivity;

/**
 * A cell of the photo grid: the add cell after the photos asks for a source; a photo opens the
 * photo pager on it (request 1004).
 */
final class PhotoItemClickListener implements AdapterView.OnItemClickListener {
	final EditSupplyActivity activity;

	PhotoItemClickListener(EditSupplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (position == CraftHistoryCache.bitmaps.size()) {
			EditSupplyActivity.showPhotoSourceDialog(activity);
		} else {
			Intent intent = new Intent(activity, PhotoActivity.class);
			intent.putExtra("ID", position);
			activity.startActivityForResult(intent, 1004);
		}
	}
}
