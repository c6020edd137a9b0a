/*
 * Applies a choice from the sort popup: shows the picked label from sortNames on sortButton in
 * black and resets the search input's focus settings. It also keeps the search button hidden and
 * closes the popup.
 */
package cn.gov.renrerio.nc.android.screen.home;

import android.view.View;
import android.widget.AdapterView;

import cn.gov.renrerio.nc.android.R;

final class SortItemClickListener implements AdapterView.OnItemClickListener  {
	final HomeActivity activity;
	SortItemClickListener(HomeActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onItemClick(AdapterView<?> adapter, final View view, final int position, final long id) {
		activity.sortButton.setTextColor(activity.getResources().getColor(R.color.black));
		// position indexes sortNames, so popup rows must match its three entries.
		activity.sortButton.setText(activity.sortNames[position]);
		activity.searchInput.setFocusableInTouchMode(false);
		activity.searchInput.setFocusable(true);
		activity.searchButton.setVisibility(View.GONE);
		activity.hidePopup();
	}
}
