/*
 * Opens SearchActivity with its category choice shown and preset to 0, for request 1000.
 * HomeActivity.onActivityResult reads search_sort and search_text from the reply to pick the
 * screen.
 */
package cn.gov.renrerio.nc.android.screen.home;

import android.content.Intent;
import android.view.View;

import cn.gov.renrerio.nc.android.screen.publics.SearchActivity;

final class SearchClickListener implements View.OnClickListener {
	final HomeActivity activity;
	SearchClickListener(HomeActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(final View v) {
		Intent intent = new Intent(activity.activity, SearchActivity.class);
		intent.putExtra("search_show_sort", true);
		intent.putExtra("search_sort", 0);
		activity.startActivityForResult(intent, 1000);
	}
}
