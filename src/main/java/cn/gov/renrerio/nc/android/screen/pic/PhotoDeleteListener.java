package cn.gov.renrerio.nc.android.screen.pic;

import android.view.View;

/**
 * Removes the photo on screen; its file is deleted when the viewer is left. The viewer closes
 * when no photo is left.
 */
final class PhotoDeleteListener implements View.OnClickListener {

	final PhotoActivity activity;

	PhotoDeleteListener(PhotoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		int index = activity.viewPager.getCurrentItem();
		if (index >= activity.bitmaps.size()) {
			return;
		}
		// The app's copy of a photo is named after its file, without the extension.
		String path = (String) activity.names.get(index);
		activity.filePaths.add(path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf(".")));
		activity.bitmaps.remove(index);
		activity.names.remove(index);
		activity.extras.remove(index);
		activity.pageViews.remove(index);
		activity.pagerAdapter.notifyDataSetChanged();
		if (activity.bitmaps.isEmpty()) {
			activity.onBackPressed();
		}
	}
}
