/*
 * Opens the search screen from the title search field, prefilled with the current keyword and with
 * sorting hidden. Request code 1000 lets TransactionHomeActivity.onActivityResult read back
 * "search_text" as the new keyword and reload both tabs.
 */
package cn.gov.renrerio.nc.android.screen.transaction;

import android.content.Intent;
import android.view.View;

import cn.gov.renrerio.nc.android.screen.publics.SearchActivity;

final class TransactionSearchClickListener implements View.OnClickListener{
final TransactionHomeActivity activity;
	
	TransactionSearchClickListener(TransactionHomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(
				activity.activity, SearchActivity.class);
		intent.putExtra("search_show_sort", false);
		intent.putExtra("search_text", activity.searchKeyword);
		intent.putExtra("search_sort", 3);
		activity.startActivityForResult(intent, 1000);
	}
}
