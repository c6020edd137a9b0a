/*
 * Applies a filter choice from the popup. The tapped position indexes navigationItems, and that
 * map's "code" value becomes searchType before requestList is called. The list for the current
 * listType is then cleared if it exists, and the popup is hidden.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.view.View;
import android.widget.AdapterView;

import java.util.HashMap;

final class FilterItemSelectListener implements AdapterView.OnItemClickListener {
	final U_FavoritesListActivity activity;

	FilterItemSelectListener(U_FavoritesListActivity activity) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("rawtypes")
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		@SuppressWarnings("unchecked")
		HashMap<String, String> item = (HashMap<String, String>) activity.navigationItems
				.get(position);
		// A map without a "code" key sets searchType to null.
		activity.searchType = item.get("code");
		activity.requestList();
		if (activity.listType.equals("708")) {
			if (activity.newsList != null)
				activity.newsList.clear();
		} else if (activity.listType.equals("709")) {
			if (activity.purchaseList != null)
				activity.purchaseList.clear();
		} else if (activity.listType.equals("710")) {
			if (activity.askList != null)
				activity.askList.clear();
		} else if (activity.listType.equals("711")) {
			if (activity.enquiryList != null)
				activity.enquiryList.clear();
		}
		activity.hidePopup();
	}
}
