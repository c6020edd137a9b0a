/*
 * Submits the search. Non-empty input is recorded in the current category's search history unless
 * it is already there. It is then returned to the caller as "search_text" and "search_sort" on the
 * received intent with RESULT_OK, and the screen closes.
 */
package cn.gov.renrerio.nc.android.screen.publics;

import android.app.Activity;
import android.view.View;

import cn.gov.renrerio.nc.database.DatabaseManager;

final class SearchButtonClickListener implements View.OnClickListener {
	final SearchActivity activity;

	SearchButtonClickListener(SearchActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View v) {
		String search = activity.searchInput.getText().toString();
		if(!search.equals("")) {
			// The duplicate check uses the loaded historyItems, which hold only the current
			// category. When they are null, for example in category 0 where no history is loaded,
			// the text is inserted unconditionally.
			if(activity.historyItems != null) {
				boolean isNew = true;
				for (Object historyItem : activity.historyItems) {
					if(((String) historyItem).equals(search)) {
						isNew = false;
						break;
					}
				}
				if(isNew) {
					DatabaseManager.getInstance().insertSearchHistory(String.valueOf(activity.sortIndex), search);
				}
			} else {
				DatabaseManager.getInstance().insertSearchHistory(String.valueOf(activity.sortIndex), search);
			}
			activity.intent.putExtra("search_text", search);
			activity.intent.putExtra("search_sort", activity.sortIndex);
			activity.setResult(Activity.RESULT_OK, activity.intent);
			activity.finish();
		}
	}

}
