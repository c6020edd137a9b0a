/*
 * Lists market prices in a pull-down list with paging, filtered by city, crop, market, date range
 * and a sort popup. Every query goes through dataManager.searchPrice with the current filter
 * fields. A "401" reply appends ListItems to records, and refreshList pushes records to the
 * adapter and uses the last item's flag to decide whether more pages can load. resetSearch and
 * onRefresh query the first page and empty records. onLoadMore passes the last item's price id and
 * rnum to get the next page. onActivityResult applies a filter chosen in another screen, then
 * calls reload.
 */
package cn.gov.renrerio.nc.android.screen.price;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.renrerio.nc.android.NcApplication;
import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.adapter.PriceListAdapter;
import cn.gov.renrerio.nc.android.model.ListItem;
import cn.gov.renrerio.nc.android.screen.publics.AbstractActivity;
import cn.gov.renrerio.nc.android.view.PullDownListView;
import cn.gov.renrerio.nc.android.view.PullDownListener;
import cn.gov.renrerio.nc.util.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PriceHomeActivity extends AbstractActivity implements
		PullDownListener {
	private final int pageSize = 25;
	private ProgressBar progressBar;
	private ImageView refreshButton;

	/**
	 * Parallel to sortValues: high-to-low maps to "1", low-to-high to "2", and no limit to an
	 * empty string.
	 */
	final String[] sortNames = { "由高到低", "由低到高", "不  限" };
	final String[] sortValues = { "1", "2", "" };

	/**
	 * One map per sort name, under the key "name", given to the popup list.
	 */
	private ArrayList sortItems;

	private PullDownListView listView;
	private PriceListAdapter adapter;
	private MarketItemClickListener itemClickListener;

	private EditText searchInput;
	/**
	 * ListItems gathered across pages. Each "401" reply appends to it, and a new search or refresh
	 * empties it.
	 */
	private ArrayList records;

	String searchText = "";
	private String craftIndex = "";
	private String eudIdFilter = "";
	/**
	 * Starts as "1", but resetSearch, called from initViews, sets it to empty before the first
	 * query is sent.
	 */
	String sortOrder = "1";
	private String dateRange = "1";
	/**
	 * Set before each query and cleared by refreshList. setLoading mirrors it in the title bar.
	 */
	private boolean loading = false;

	String cityCode;
	private String cityName;
	private TextView cityText, craftText, marketText, dateText,
			showTimeText;
	TextView priceText;
	private ImageView upArrow;

	/**
	 * Package-visible so the listeners can reach them; ListTouchListener resets tab3's background.
	 */
	View tab1, tab2, tab3, tab4;

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_price_home;
	}

	/**
	 * Swaps the refresh button for the progress bar while loading. It does nothing until initViews
	 * has found both views.
	 */
	private void setLoading(boolean isLoading) {
		if ((refreshButton != null) && (progressBar != null)) {
			if (isLoading) {
				refreshButton.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
			} else {
				refreshButton.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Ends any pull or load-more state, then checks the last record. A flag of "1" keeps the
	 * footer and load-more on; any other flag hides them, marking the final page. With no records,
	 * load-more is left enabled and the footer as it was.
	 */
	private void refreshList() {
		loading = false;
		setLoading(loading);

		listView.resetHeader();
		listView.endLoadMore();
		listView.setLoadMoreEnabled(true);

		if (records.size() > 0) {
			ListItem item = (ListItem) records.get(records.size() - 1);
			if (item.getFlag().equals("1")) {
				listView.showFooter(true);
				listView.setLoadMoreEnabled(true);
			} else {
				listView.showFooter(false);
				listView.setLoadMoreEnabled(false);
			}
		}
		adapter.setItems(records);
		adapter.notifyDataSetChanged();
		listView.setPullDownEnabled(true);
	}

	/**
	 * 重新加载数据
	 */
	final void reload() {
		showDialog(100);
		this.onRefresh();
		refreshList();
		loading = true;
		setLoading(loading);
	}

	@Override
	public final void addJsonValue(final String requestCode, final Object json) {
		try {
			JSONObject jsonObject = (JSONObject) json;
			// Only "401" replies add rows, and every parsed reply ends with refreshList and hides
			// dialog 100. A bad entry stops the loop and keeps the items already added.
			if (requestCode.equals("401")) {
				ListItem item;
				JSONArray jsonList = jsonObject.getJSONArray("jsonlist");
				try {
					for (int i = 0; i < jsonList.length(); i++) {
						JSONObject info = jsonList.getJSONObject(i);
						item = new ListItem();

						item.setPriceId(info.getString("price_id"));
						item.setCraftIndex(info.getString("craft_index"));
						item.setCraftName(info.getString("craft_name"));
						item.setEudId(info.getString("eud_id"));
						item.setEudName(info.getString("eud_name"));
						item.setPrice(info.getString("price"));
						item.setPriceDate(info.getString("price_date"));
						item.setFlag(info.getString("flag"));
						item.setRnum(info.getString("rnum"));
						records.add(item);
					}
				} catch (JSONException logex) {
					logex.getMessage();
				}
			}
			refreshList();
			hideDialog(100);
		} catch (JSONException logex) {
			// A reply without "jsonlist" is reported like a failed request: a toast, a redraw of
			// the list and dialog 100 hidden.
			addValue(requestCode, null);
		}
	}

	@Override
	public final void addValue(final String requestCode, final String result) {
		Toast toast = null;
		if (result == null) {
			toast = Toast.makeText(getApplicationContext(), "请求数据错误", Toast.LENGTH_SHORT);
		} else {
			toast = Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT);
		}
		if (toast != null) {
			toast.show();
		}
		refreshList();
		hideDialog(100);
	}

	@Override
	protected final void initViews() {
		((ImageView) findViewById(R.id.title_back))
				.setOnClickListener(new FinishClickListener(this));
		((TextView) findViewById(R.id.title_name)).setText("价格行情");

		// Wraps each sort name in a map under "name" so the popup list can show it.
		sortItems = new ArrayList();
		for (int i = 0; i < sortNames.length; i++) {
			HashMap map = new HashMap();
			map.put("name", sortNames[i]);
			sortItems.add(map);
		}
		showPopupList(sortItems);
		popList.setOnTouchListener(new ListTouchListener(this));
		popList.setOnKeyListener(new BackKeyListener(this));
		popList.setOnItemClickListener(new PopupItemClickListener(this));

		// The starting city comes from the stored settings. A result carrying "index" replaces it
		// later.
		cityCode = NcApplication.getInstance().getSettings().getCityIndex();
		cityName = NcApplication.getInstance().getSettings().getCityName();

		progressBar = (ProgressBar) findViewById(R.id.title_progressBar);
		refreshButton = (ImageView) findViewById(R.id.title_refresh);
		refreshButton.setOnClickListener(new ActionClickListener(this));

		cityText = (TextView) findViewById(R.id.title_city);
		cityText.setText(cityName);
		cityText.setOnClickListener(new ProvinceClickListener(this));
		cityText.setVisibility(View.VISIBLE);

		showTimeText = (TextView) findViewById(R.id.price_show_time);

		tab1 = findViewById(R.id.price_tab1);
		tab1.setOnClickListener(new TabClickListener(this));
		craftText = (TextView) tab1.findViewById(R.id.price_tab_text1);

		tab2 = findViewById(R.id.price_tab2);
		tab2.setOnClickListener(new TabClickListener(this));
		marketText = (TextView) tab2.findViewById(R.id.price_tab_text2);

		tab3 = findViewById(R.id.price_tab3);
		tab3.setOnClickListener(new TabClickListener(this));
		priceText = (TextView) tab3.findViewById(R.id.price_tab_text3);

		tab4 = findViewById(R.id.price_tab4);
		tab4.setOnClickListener(new TabClickListener(this));
		dateText = (TextView) tab4.findViewById(R.id.price_tab_text4);

		upArrow = (ImageView) findViewById(R.id.price_tab_up);

		records = new ArrayList();
		itemClickListener = new MarketItemClickListener(this);

		listView = (PullDownListView) findViewById(R.id.sreach_list);
		listView.setRefreshListener(this);

		// The adapter is bound to the inner list of the pull-down view, which also gets the item
		// click listener.
		adapter = new PriceListAdapter(activity, listView.listView);
		// The footer stays hidden until a reply's last flag shows whether more pages exist.
		listView.showFooter(false);
		listView.setLoadMoreEnabled(true);
		listView.listView.setAdapter(adapter);
		listView.listView.setOnItemClickListener(itemClickListener);

		searchInput = (EditText) findViewById(R.id.title_input);
		searchInput.setOnClickListener(new SearchClickListener(this));

		Intent intent = getIntent();
		// A "price_search" extra seeds the search text, so the first query already uses it.
		if (intent.hasExtra("price_search")) {
			searchText = intent.getStringExtra("price_search");
			searchInput.setText(searchText);
		}

		resetSearch();
		showDialog(100);
	}

	/**
	 * Clears every filter except search text and city, restores the tab labels, then queries the
	 * first page. dateRange goes back to "1", and sortOrder becomes empty, which is the no-limit
	 * sort value.
	 */
	final void resetSearch() {
		loading = true;
		setLoading(loading);

		eudIdFilter = "";
		craftIndex = "";
		sortOrder = "";
		dateRange = "1";
		craftText.setText(R.string.price_pz);
		marketText.setText(R.string.price_sc);
		priceText.setText(R.string.price_jg);
		dateText.setText(R.string.price_sj);
		upArrow.setVisibility(View.GONE);
		showTimeText.setText("");

		String limitText = ImageUtils.getDefaultLimitText();

		// The last two arguments are empty for a first page. onLoadMore fills them with the last
		// item's price id and rnum.
		dataManager.searchPrice(limitText, searchText, eudIdFilter, craftIndex,
				sortOrder, dateRange, cityCode, "", "");
		if (records != null) {
			records.clear();
		}
	}

	@Override
	public final void onRefresh() {
		loading = true;
		setLoading(loading);

		String limitText = ImageUtils.getDefaultLimitText();
		dataManager.searchPrice(limitText, searchText, eudIdFilter, craftIndex,
				sortOrder, dateRange, cityCode, "", "");

		if (records != null) {
			records.clear();
		}
	}

	@Override
	public final void removeValue(final String requestCode, final String result) {
		addValue(requestCode, result);
	}

	@Override
	public final void onLoadMore() {
		if ((records != null) && (records.size() > 0)) {
			listView.setPullDownEnabled(false);
			ListItem item = (ListItem) records.get(records.size() - 1);
			String limitText = ImageUtils.getDefaultLimitText();
			dataManager.searchPrice(limitText, searchText, eudIdFilter, craftIndex,
					sortOrder, dateRange, cityCode, item.getPriceId(),
					item.getRnum());
			loading = true;
			setLoading(loading);
		} else {
			listView.endLoadMore();
			listView.showFooter(false);
			listView.setLoadMoreEnabled(true);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			// This local shadows the field, so the field is assigned through this.searchText.
			String searchText;
			switch (requestCode) {
			case 1000:
				searchText = data.getStringExtra("search_text");
				searchInput.setText(searchText);
				this.searchText = searchText;
				break;
			}
			// A new city clears the market filter and its tab label, while the crop and date
			// filters stay.
			if (data.hasExtra("index")) {
				cityCode = data.getStringExtra("index");
				cityName = data.getStringExtra("name");
				cityText.setText(cityName);

				marketText.setText(R.string.price_sc);
				eudIdFilter = "";
			} else if (data.hasExtra("craft_index")) {
				craftIndex = data.getStringExtra("craft_index");
				craftText.setText(data.getStringExtra("craft_name"));
			} else if (data.hasExtra("eud_id")) {
				eudIdFilter = data.getStringExtra("eud_id");
				marketText.setText(data.getStringExtra("eud_name"));
			} else if (data.hasExtra("week")) {
				dateRange = data.getStringExtra("week");
				dateText.setText("本周");
				upArrow.setVisibility(View.GONE);
				showTimeText.setText("");
			} else if (data.hasExtra("month")) {
				dateRange = data.getStringExtra("month");
				dateText.setText("本月");
				upArrow.setVisibility(View.GONE);
				showTimeText.setText("");
			} else if (data.hasExtra("date_range")) {
				dateRange = data.getStringExtra("date_range");
				dateText.setText("时间");
				upArrow.setVisibility(View.VISIBLE);
				showTimeText.setText(dateRange);
			}
			reload();
		}
	}
}
