/*
 * Finishes the picture grid: each chosen picture is appended to the shared CraftHistoryCache
 * lists, then RESULT_OK is returned.
 */
package cn.gov.renrerio.nc.android.screen.pic;

import android.app.Activity;
import android.view.View;

import cn.gov.renrerio.nc.android.datamodels.CraftHistoryCache;

import java.util.List;

/**
 * Adds the chosen pictures to the photo cache and returns RESULT_OK.
 */
final class ImageGridExitListener implements View.OnClickListener {

	final ImageGridActivity activity;

	ImageGridExitListener(ImageGridActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		List chosen = activity.adapter.getSelected();
		for (int i = 0; i < chosen.size(); i++) {
			CraftHistoryCache.names.add(chosen.get(i));
			// An empty extra is added for each picture, so names and extras stay the same length,
			// index for index.
			CraftHistoryCache.extras.add("");
		}
		// Refresh runs once, after all the additions.
		CraftHistoryCache.refresh();
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
