/*
 * Clear-history footer handler: it asks DatabaseManager to delete the "search_history" table, then
 * removes the footer and hides the result list.
 */
package cn.gov.renrerio.nc.android.screen.publics;

import android.view.View;
import android.widget.Button;

import cn.gov.renrerio.nc.database.DatabaseManager;

final class SearchHistoryClearListener implements View.OnClickListener {
	final SearchActivity activity;
	
	private final Button footerButton;
	
	SearchHistoryClearListener(SearchActivity activity, Button footerButton) {
		this.activity = activity;
		this.footerButton = footerButton;
	}
	@Override
	public final void onClick(View v) {
		// Only the table name is passed, with no category argument, unlike the per-category reads
		// and inserts.
		DatabaseManager.getInstance().deleteTable("search_history");
		activity.resultList.removeFooterView(footerButton);
		activity.resultList.setVisibility(View.GONE);
	}

}
