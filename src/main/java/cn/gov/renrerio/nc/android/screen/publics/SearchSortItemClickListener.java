/*
 * Applies a category chosen in the popup. It recolours and relabels the button, maps position p to
 * sortIndex p + 1 (position 0 gives 1), closes the popup and reloads that category's history.
 */
package cn.gov.renrerio.nc.android.screen.publics;

import android.view.View;
import android.widget.AdapterView;

import cn.gov.renrerio.nc.android.R;

final class SearchSortItemClickListener implements AdapterView.OnItemClickListener {
	final SearchActivity activity;

	SearchSortItemClickListener(SearchActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.sortButton.setTextColor(activity.getResources().getColor(R.color.black));
		activity.sortButton.setText(activity.sortNames[position]);
		activity.sortIndex = position + 1;
		activity.hidePopup();
		activity.showHistory();
	}
}
