/*
 * Opens the tapped album's pictures in the grid. The position indexes the activity's imageList,
 * whose map holds the album's pictures under "images".
 */
package cn.gov.renrerio.nc.android.screen.pic;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Opens an album's pictures in the grid.
 */
final class MultiselectItemClickListener implements AdapterView.OnItemClickListener {

	final MultiselectListActivity activity;

	MultiselectItemClickListener(MultiselectListActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		HashMap album = (HashMap) activity.imageList.get(position);
		Intent intent = new Intent(activity, ImageGridActivity.class);
		// The cast fails at run time if the stored list is not Serializable.
		intent.putExtra("imagelist", (Serializable) album.get("images"));
		// Request code 0; the grid returns RESULT_OK after adding its picks.
		activity.startActivityForResult(intent, 0);
	}
}
