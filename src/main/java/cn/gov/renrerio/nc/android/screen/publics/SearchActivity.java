/*
 * Search screen that takes a query plus an optional category and hands both back to its caller as
 * the activity result. Launch extras decide whether the category button is shown and which
 * category starts selected. A popup built from sortNames lets the user change the category, and
 * the saved history for the selected category is listed under the input. Listener classes in the
 * same package read and write the package-visible fields (sortIndex, historyItems, intent,
 * searchInput, sortButton, resultList), so those fields are the state shared between this activity
 * and its listeners.
 */
package cn.gov.renrerio.nc.android.screen.publics;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.adapter.PopTextAdapter;
import cn.gov.renrerio.nc.android.view.InputView;
import cn.gov.renrerio.nc.database.DatabaseManager;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchActivity extends AbstractActivity {
	
	/**
	 * Set from the "search_show_sort" extra. When false the category button is hidden and
	 * sortIndex defaults to -1.
	 */
	private boolean showSortOption = false;
	
	/**
	 * History entries for the current sortIndex, in the reverse of the order getSearchHistory
	 * returns. When null, the search button inserts new text without a duplicate check.
	 */
	ArrayList historyItems;

	ListView resultList;
	
	/**
	 * Labels for categories 1 to 5: sortIndex n shows sortNames[n - 1], and popup position p
	 * becomes sortIndex p + 1.
	 */
	final String[] sortNames = new String[] {"价格", "新闻", "买卖", "问答", "百科"};
	private ArrayList sortItems;
	
	Intent intent;
	
	InputView searchInput;
	Button sortButton;
	private Button searchButton;
	
	// 0.channel, 1.price, 2.news, 3.market, 4.qa, 5.wiki
	int sortIndex = -1;
	
	/**
	 * Reloads the history for the current sortIndex and shows it in resultList with a
	 * clear-history footer. If the database returns null, the list is hidden instead.
	 */
	final void showHistory() {
		historyItems = DatabaseManager.getInstance().getSearchHistory(String.valueOf(sortIndex));
		if(historyItems != null) {
			ArrayList ary = new ArrayList();
    		// Walks backwards to reverse the list, so [a, b, c] becomes [c, b, a].
    		for (int i = historyItems.size() - 1; i >= 0; i--) {
    			ary.add(historyItems.get(i));
			}
    		historyItems = ary;
			resultList.setVisibility(View.VISIBLE);
			LinearLayout layout = (LinearLayout) View.inflate(this, R.layout.item_button, null);
			Button footerButton = (Button)layout.findViewById(R.id.item_buttion);
			footerButton.setTag(String.valueOf(sortIndex));
			// The footer is added only when the list has none yet, so repeated calls after
			// category changes do not stack footers.
			if(resultList.getFooterViewsCount()==0) resultList.addFooterView(layout);
			PopTextAdapter adapter = new PopTextAdapter(activity);
			adapter.setItems(historyItems);
			resultList.setAdapter(adapter);
			footerButton.setOnClickListener(new SearchHistoryClearListener(SearchActivity.this, footerButton));
			adapter.notifyDataSetChanged();
		} else {
			resultList.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected final int getLayoutId() {
		return R.layout.activity_search;
	}

	@Override
	protected final void initViews() {
		intent = getIntent();
		if(intent.hasExtra("search_show_sort")) showSortOption = intent.getBooleanExtra("search_show_sort", false);
		// An explicit "search_sort" extra wins. Otherwise the category is 0 when the button is
		// shown and -1 when it is hidden.
		if(intent.hasExtra("search_sort")) {
			sortIndex = intent.getIntExtra("search_sort", 0);
		} else {
			sortIndex = showSortOption ? 0 : -1;
		}
		sortItems = new ArrayList();
		for (int i = 0; i < sortNames.length; i++) {
			HashMap map = new HashMap();
			map.put("name", sortNames[i]);
			sortItems.add(map);
		}
		// The popup is given one name map per category here, and the touch, key and item listeners
		// are then attached to popList.
		showPopupList(sortItems);
		popList.setOnTouchListener(new SearchPopupTouchListener(SearchActivity.this));
		popList.setOnKeyListener(new SearchPopupKeyListener(SearchActivity.this));
		popList.setOnItemClickListener(new SearchSortItemClickListener(SearchActivity.this));
		sortButton = (Button) findViewById(R.id.search_sort_button);
		searchButton = (Button) findViewById(R.id.search_button);
		resultList = (ListView)findViewById(R.id.search_list);
		searchInput = (InputView) findViewById(R.id.search_input);
		if(intent.hasExtra("search_text")) searchInput.setText(intent.getStringExtra("search_text"));
		
		if(showSortOption) {
			sortButton.setVisibility(View.VISIBLE);
			// Category 0 shows the channel string resource; 1 to 5 show sortNames[sortIndex - 1],
			// so sortIndex 3 shows sortNames[2]. Any other value leaves the button text as it is.
			switch (sortIndex) {
			case 0:
				sortButton.setText(R.string.channel_text);
				break;
			case 1:
				sortButton.setText(sortNames[sortIndex - 1]);
				break;
			case 2:
				sortButton.setText(sortNames[sortIndex - 1]);
				break;
			case 3:
				sortButton.setText(sortNames[sortIndex - 1]);
				break;
			case 4:
				sortButton.setText(sortNames[sortIndex - 1]);
				break;
			case 5:
				sortButton.setText(sortNames[sortIndex - 1]);
				break;
			}
			// Tapping the input opens the category popup only while the button still shows the
			// channel text; see SearchInputClickListener.
			searchInput.setOnClickListener(new SearchInputClickListener(SearchActivity.this));
		} else {
			sortButton.setVisibility(View.GONE);
		}
		sortButton.setOnClickListener(new SearchSortButtonClickListener(SearchActivity.this));
		searchButton.setOnClickListener(new SearchButtonClickListener(SearchActivity.this));
		// Category 0 shows no history, while -1 and 1 to 5 load it.
		if(sortIndex!=0) showHistory();
	}

	@Override
	public final void addJsonValue(String key, Object json) {
	}
}
