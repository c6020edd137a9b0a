/*
 * Shows two tabbed lists of supply-and-demand listings that share one pull-down list view and
 * adapter. Each tab keeps its own record list, pending flag, error message and saved scroll
 * position, all indexed by tab number. Requests go out through dataManager.searchInfo. Responses
 * come back through addJsonValue, where code "3011" fills tab 0 and "3012" fills tab 1, or through
 * addValue/removeValue on failure. Every path ends in refreshList, which binds the current tab's
 * list to the adapter and sets the footer. Filter changes arrive through onActivityResult or
 * clearFiltersAndReload, and each one empties both lists and reloads them.
 */
package cn.gov.renrerio.nc.android.screen.transaction;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.renrerio.nc.android.NcApplication;
import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.adapter.TransactionListAdapter;
import cn.gov.renrerio.nc.android.model.ShopProfile;
import cn.gov.renrerio.nc.android.screen.publics.AbstractActivity;
import cn.gov.renrerio.nc.android.view.PullDownListView;
import cn.gov.renrerio.nc.android.view.PullDownListener;
import cn.gov.renrerio.nc.util.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TransactionHomeActivity extends AbstractActivity implements PullDownListener {

	/**
	 * Index of the tab whose list is bound to the adapter; it is 0 or 1, since every per-tab array
	 * has two slots.
	 */
	private int currentTab;
	/**
	 * First visible row of each tab. selectTab saves it when leaving a tab and restores it on
	 * return.
	 */
	private int scrollPositions[] = new int[2];

	/**
	 * Labels for the popup filter list built in initViews, stored one map per label under the key
	 * "name".
	 */
	private final String menuNames[] = { "全部", "有图片", "农业协会", "涉农企业", "种养大户", "经纪人" };
	final String typeCodes[] = { "", "1", "3", "4", "5", "6" };
	private final int pageSize = 25;
	TextView tabFirst, tabSecond, tabThird, tabFourth;
	private final int firstTabIndex = 0;
	private final int secondTabIndex = 1;
	private final int tabCount = 2;
	
	PullDownListView listView;
	private LinearLayout tabLayout;
	private TransactionListAdapter adapter;
	private EditText searchInput;

	private ArrayList menuItems;
	private TextView cityText;
	private ImageView refreshButton;
	private ProgressBar progressBar;

	private TransactionHomeItemClickListener itemClickListener;

	/**
	 * One list of ShopProfile records per tab. Responses append to it, while refreshes and reloads
	 * clear it first, so pages accumulate only within one query.
	 */
	ArrayList resultLists[];
	/**
	 * Current filters sent with every searchInfo call; clearFiltersAndReload resets the area and
	 * craft values to empty.
	 */
	String searchKeyword = "", craftIndex = "", areaKey = "";

	View navigationLayout;
	ImageView userButton;
	/**
	 * True for a tab from the moment its request is sent until a success or failure for it
	 * arrives; refreshList keeps the spinner visible while the shown tab is pending.
	 */
	boolean pending[] = new boolean[tabCount];
	/**
	 * Last failure text per tab. An empty string means the last response succeeded; a non-empty
	 * one is toasted again whenever that tab is selected.
	 */
	private String errorMessages[] = { "", "" };

	/**
	 * 添加底部导航菜单
	 */
	private void addNavigationItem(RadioGroup bottomMenu, int iconDefault, int navWidth,
			View.OnClickListener onClickListener) {
		View itemView = LayoutInflater.from(this).inflate(R.layout.item_navigation, null);
		itemView.setMinimumWidth(navWidth);
		itemView.setOnClickListener(onClickListener);
		ImageView iconView = (ImageView) itemView.findViewById(R.id.navigation_icon);
		iconView.setImageResource(iconDefault);
		itemView.findViewById(R.id.navigation_point);

		ImageView line = new ImageView(this);
		line.setImageResource(R.drawable.navigation_lines);

		// A divider goes before every item except the first, so three items give five children:
		// item, divider, item, divider, item.
		if (bottomMenu.getChildCount() > 0) {
			bottomMenu.addView(line);
		}
		bottomMenu.addView(itemView);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_transaction_home;
	}

	@Override
	public void addJsonValue(String requestCode, Object object) {
		try {
			JSONObject json = (JSONObject) object;
			// Each response code fills its own tab whichever tab is showing; the list view is then
			// redrawn for the current tab only.
			if (requestCode.equals("3011")) {
				parseTransactionList(json.getJSONArray("jsonlist"), firstTabIndex);
			} else if (requestCode.equals("3012")) {
				parseTransactionList(json.getJSONArray("jsonlist"), secondTabIndex);
			}
			refreshList();
			hideDialog(100);
		} catch (JSONException e) {
			addValue(requestCode, null);
		}
	}

	/**
	 * 加载交易对象列表
	 */
	private void parseTransactionList(JSONArray list, int tab) {
		try {
			// Success clears the tab's pending flag and any earlier error before the records are
			// appended.
			pending[tab] = false;
			errorMessages[tab] = "";
			for (int i = 0; i < list.length(); i++) {
				JSONObject temp = list.getJSONObject(i);
				ShopProfile record = new ShopProfile();
				record.setListingId(temp.getString("cmpbuy_id"));
				record.setTitle(temp.getString("cmpbuy_title"));
				record.setInfoType(temp.getString("info_type"));
				record.setTimes(temp.getString("cmpbuy_times"));
				record.setPrice(temp.getString("cmpbuy_price"));
				record.setQuantity(temp.getString("quan_heaf"));
				record.setProvinceIndex(temp.getString("p_index"));
				record.setProvinceName(temp.getString("p_name"));
				record.setDate(temp.getString("cmpbuy_date"));
				// onLoadMore sends the last record's sort date back as the paging cursor.
				record.setSortDate(temp.getString("cmpbuy_date_s"));
				record.setPictureFlag(temp.getString("cmpbuy_picflag"));
				// The picture URL is read only when the picture flag is "1". Otherwise it stays
				// unset.
				if (record.getPictureFlag().equals("1")) {
					record.setPictureUrl(temp.getString("cmpbuy_picurl"));
				}
				// refreshList treats a flag of "1" on the last record as "more pages exist".
				record.setFlag(temp.getString("flag"));
				// Records are appended rather than replacing the list, so a load-more page follows
				// the earlier rows; onRefresh and reload clear the list before a first-page
				// request.
				resultLists[tab].add(record);
			}
		} catch (JSONException e) {
			e.getMessage();
		}
	}

	@Override
	public void addValue(String requestCode, String result) {
		boolean showErrorMessage = false;
		// The message is recorded for its tab either way, but it is toasted now only when that tab
		// is on screen; otherwise selectTab shows it when the user switches.
		if (requestCode.equals("3011")) {
			if (currentTab == firstTabIndex) {
				showErrorMessage = true;
			}
			
			pending[firstTabIndex] = false;
			errorMessages[firstTabIndex] = (result == null ? "请求数据错误" : result);
		} else if (requestCode.equals("3012")) {
			if (currentTab == secondTabIndex) {
				showErrorMessage = true;
			}
			
			pending[secondTabIndex] = false;
			errorMessages[secondTabIndex] = (result == null ? "请求数据错误" : result);
		}
		
		if (showErrorMessage) {
			Toast toast = null;
			if (result == null) {
				toast = Toast.makeText(getApplicationContext(), "请求数据错误", Toast.LENGTH_SHORT);
			} else {
				toast = Toast.makeText(getApplicationContext(), result, Toast.LENGTH_SHORT);
			}
			
			if (toast != null) {
				toast.show();
			}
		}
		
		// refreshList also resets the header and ends load-more, so a failed pull-down or page
		// load stops its animation.
		refreshList();
		hideDialog(100);
	}

	@Override
	protected void initViews() {
		ImageView backButton = (ImageView) findViewById(R.id.title_back);
		backButton.setOnClickListener(new FinishClickListener(this));

		TextView nameText = (TextView) findViewById(R.id.title_name);
		nameText.setText("买卖信息");

		menuItems = new ArrayList();
		for (int i = 0; i < menuNames.length; i++) {
			HashMap map = new HashMap();
			map.put("name", menuNames[i]);
			menuItems.add(map);
		}
		showPopupList(menuItems);
		// The popup built from menuNames gets touch, key and item-click listeners bound to this
		// activity.
		popList.setOnTouchListener(new TransactionHomeTouchListener(this));
		popList.setOnKeyListener(new TransactionHomeKeyListener(this));
		popList.setOnItemClickListener(new TransactionTabItemClickListener(this));
		
		progressBar = (ProgressBar) findViewById(R.id.title_progressBar);
		refreshButton = (ImageView) findViewById(R.id.title_refresh);
		refreshButton.setOnClickListener(new TransactionHomeActionClickListener(this));
		
		cityText = (TextView) findViewById(R.id.title_city);
		cityText.setText(NcApplication.getInstance().getSettings().getCityName());
		cityText.setOnClickListener(new ProvinceSelectClickListener(this));
		cityText.setVisibility(View.VISIBLE);

		tabLayout = (LinearLayout) findViewById(R.id.layout_tab);
		tabFirst = (TextView) tabLayout.findViewById(R.id.transaction_home_tab1);
		// Only the first two tabs carry an Integer tag holding their tab index; the third and
		// fourth have none.
		tabFirst.setTag(Integer.valueOf(0));
		tabFirst.setOnClickListener(new TransactionHomeClickListener(this));
		
		tabSecond = (TextView) tabLayout.findViewById(R.id.transaction_home_tab2);
		tabSecond.setTag(Integer.valueOf(1));
		tabSecond.setOnClickListener(new TransactionHomeClickListener(this));
		
		tabThird = (TextView) tabLayout.findViewById(R.id.transaction_home_tab3);
		tabThird.setOnClickListener(new TransactionHomeClickListener(this));
		
		tabFourth = (TextView) tabLayout.findViewById(R.id.transaction_home_tab4);
		tabFourth.setOnClickListener(new TransactionHomeClickListener(this));
		
		// The per-tab lists must exist before selectTab below, which reads resultLists[currentTab]
		// through refreshList.
		resultLists = new ArrayList[tabCount];
		for (int i = 0; i < tabCount; i++) {
			resultLists[i] = new ArrayList();
		}
		
		itemClickListener = new TransactionHomeItemClickListener(this);

		listView = (PullDownListView) findViewById(R.id.sreach_list);
		listView.setRefreshListener(this);
		
		// Load-more starts enabled with the footer hidden; refreshList shows the footer once a
		// page's last record reports more data.
		adapter = new TransactionListAdapter(activity, listView.listView);
		listView.showFooter(false);
		listView.setLoadMoreEnabled(true);
		listView.listView.setAdapter(adapter);
		listView.listView.setOnItemClickListener(itemClickListener);
		
		// selectTab reads the list position and rebinds the adapter, so listView and adapter must
		// already be set here.
		currentTab = firstTabIndex;
		selectTab(currentTab);
		

		searchInput = (EditText) findViewById(R.id.title_input);
		searchInput.setOnClickListener(new TransactionSearchClickListener(this));

		Intent intent = getIntent();
		// A keyword passed in by the launching screen becomes the initial search before the first
		// reload.
		if (intent.hasExtra("transaction_search")) {
			searchKeyword = intent.getStringExtra("transaction_search");
			searchInput.setText(searchKeyword);
		}

		navigationLayout = findViewById(R.id.navigation_layout);
		userButton = (ImageView) navigationLayout.findViewById(R.id.navigation_user);
		// The user icon switches to its focused image when checkUserCode returns true.
		if(NcApplication.getInstance().getSettings().checkUserCode()){
			userButton.setImageResource(R.drawable.n_user_focus);
		}
		userButton.setOnClickListener(new TransactionHomeBackHomeListener(this));
		
		ImageView leftArrow = (ImageView) navigationLayout.findViewById(R.id.arrow_left);
		ImageView rightArrow = (ImageView) navigationLayout.findViewById(R.id.arrow_right);
		HorizontalScrollView scrollView = (HorizontalScrollView) navigationLayout.findViewById(R.id.bottomBar);
		RadioGroup bottomMenu = (RadioGroup) navigationLayout.findViewById(R.id.bottomMenu);
		scrollView.setHorizontalScrollBarEnabled(false);
		scrollView.setOnTouchListener(new TransactionHomeScrollTouchListener(this, scrollView, leftArrow, bottomMenu, rightArrow));

		// 主页
		int width = (NcApplication.getInstance().getDataManager().getScreenWidth() - getResources().getDimensionPixelSize(R.dimen.navigation_width) - 7) / 3;
		// Each item gets a third of the screen width left after the fixed navigation width and 7
		// pixels. For example, a 480 px screen with a 60 px navigation width gives (480 - 60 - 7)
		// / 3 = 137 px.
		addNavigationItem(bottomMenu, R.drawable.n_home_default, width, new TransactionHomeBackListener(this));
		// 供求
		addNavigationItem(bottomMenu, R.drawable.n_trade_default, width, new TransactionHomeSupplyListener(this));
		// 消息
		addNavigationItem(bottomMenu, R.drawable.n_message_default, width, new TransactionHomeMessageListener(this));

		// The arrow appears only with more than five children, that is, more than three items with
		// their dividers; the three items added here make exactly five.
		if (bottomMenu.getChildCount() > 5) { // 超过一个页面
			rightArrow.setVisibility(View.VISIBLE);
		}

		// Starts the first load of both tabs once all views and listeners are bound.
		reload();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Id 0 offers to log in and id 1 asks for a merchant profile. Other ids, including the
		// loading dialog 100 shown by reload, go to the superclass.
		switch (id) {
		case 0:
			return new AlertDialog.Builder(this).setTitle("提示").setMessage("当前未登录，是否登录？")
					.setPositiveButton(R.string.login_str, new TransactionHomeLoginListener(this))
					.setNegativeButton(R.string.cancel, new TransactionHomeDismissListener(this)).create();
		case 1:
			return new AlertDialog.Builder(this).setTitle("提示").setMessage("您还没有商户资料，请建立商户资料后才能进行此操作！")
					.setPositiveButton(R.string.ok, new TransactionHomeEditListener(this))
					.setNegativeButton(R.string.cancel, new TransactionHomeEditCancelListener(this)).create();
		default:
			return super.onCreateDialog(id);
		}
	}

	final void selectTab(int tab) {
		// The outgoing tab's position is saved before currentTab changes, so each tab returns to
		// where the user left it.
		scrollPositions[currentTab] = listView.listView.getFirstVisiblePosition();
		
		currentTab = tab;

		// Both tab backgrounds are reset, and then only the selected one gets the focus drawable.
		tabFirst.setBackgroundResource(R.drawable.news_tab_default);
		tabSecond.setBackgroundResource(R.drawable.news_tab_default);

		switch (currentTab) {
		case firstTabIndex:
			tabFirst.setBackgroundResource(R.drawable.news_tab_focus);
			break;
		case secondTabIndex:
			tabSecond.setBackgroundResource(R.drawable.news_tab_focus);
			break;
		}
		
		// A stored failure for the tab is repeated each time the tab is selected, until a
		// successful response clears it.
		if (!errorMessages[tab].equals("")) {
			Toast.makeText(getApplicationContext(), errorMessages[tab], Toast.LENGTH_SHORT).show();
		}
		
		refreshList();
		// The position is restored after refreshList, so the adapter already holds the new tab's
		// rows.
		listView.listView.setSelection(scrollPositions[currentTab]);
	}

	private void setLoading(boolean loading) {
		// Returns quietly if the title views are not bound yet.
		if (refreshButton == null || progressBar == null) {
			return;
		}
		
		if (loading) {
			refreshButton.setVisibility(View.GONE);
			progressBar.setVisibility(View.VISIBLE);
		} else {
			refreshButton.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
		}
	}

	private void refreshList() {
		// The spinner stays while the shown tab still waits for its response, even when the other
		// tab's response triggered this call.
		if (!pending[currentTab]) {
			setLoading(false);
		}
		listView.resetHeader();
		listView.endLoadMore();
		listView.setLoadMoreEnabled(true);
		
		// The last record's flag decides paging. "1" shows the footer and keeps load-more on; any
		// other value hides it and turns load-more off. An empty list leaves load-more on and the
		// footer as it was.
		if (resultLists[currentTab].size() > 0) {
			if (((ShopProfile) resultLists[currentTab].get(resultLists[currentTab].size() - 1)).getFlag().equals("1")) {
				listView.showFooter(true);
				listView.setLoadMoreEnabled(true);
			} else {
				listView.showFooter(false);
				listView.setLoadMoreEnabled(false);
			}
		}

		adapter.setItems(resultLists[currentTab]);
		adapter.notifyDataSetChanged();
		// Pull-down, which onLoadMore turns off during paging, is turned back on here.
		listView.setPullDownEnabled(true);
	}

	@Override
	public void onRefresh() {
		// Pull-down always asks for the first page with an empty cursor, using type "1" for tab 0
		// and "2" for tab 1.
		switch (currentTab) {
		case firstTabIndex:
			dataManager.searchInfo("1", ImageUtils.getDefaultLimitText(), searchKeyword, areaKey, craftIndex,
				NcApplication.getInstance().getSettings().getCityIndex(), "");
			break;
		case secondTabIndex:
			dataManager.searchInfo("2", ImageUtils.getDefaultLimitText(), searchKeyword, areaKey, craftIndex,
				NcApplication.getInstance().getSettings().getCityIndex(), "");
			break;
		}
		
		// Marks the tab as waiting, so the spinner stays until its response or failure arrives.
		if (!pending[currentTab]) {
			pending[currentTab] = true;
		}
		
		setLoading(true);
		// The old rows are dropped so the incoming first page replaces them instead of being
		// appended.
		if (resultLists[currentTab] != null) {
			resultLists[currentTab].clear();
		}
		
	}

	@Override
	public void onLoadMore() {
		// With no records there is no cursor to page from, so load-more ends at once and stays
		// enabled for later.
		if (resultLists == null || resultLists[currentTab] == null || resultLists[currentTab].size() <= 0) {
			listView.endLoadMore();
			listView.showFooter(false);
			listView.setLoadMoreEnabled(true);
			return;
		}
		
		// Pull-down stays off until refreshList runs after the page or its failure arrives.
		listView.setPullDownEnabled(false);
		// The last record's sort date is the cursor for the next page, and the list is kept so the
		// new page is appended.
		ShopProfile profile = (ShopProfile) resultLists[currentTab].get(resultLists[currentTab].size() - 1);
		
		switch (currentTab) {
		case firstTabIndex:
			dataManager.searchInfo("1", ImageUtils.getDefaultLimitText(), searchKeyword, areaKey, craftIndex,
				NcApplication.getInstance().getSettings().getCityIndex(), profile.getSortDate());
			break;
		case secondTabIndex:
			dataManager.searchInfo("2", ImageUtils.getDefaultLimitText(), searchKeyword, areaKey, craftIndex,
				NcApplication.getInstance().getSettings().getCityIndex(), profile.getSortDate());
			break;
		}
		
		if (!pending[currentTab]) {
			pending[currentTab] = true;
		}
		
		setLoading(true);
	}

	@Override
	public void removeValue(String requestCode, String message) {
		// Removal notices are handled exactly like failures.
		addValue(requestCode, message);
	}
	
	private void reload() {
		// Both tabs are requested at once with an empty cursor behind the loading dialog; the
		// first response or failure to arrive hides the dialog.
		showDialog(100);
		dataManager.searchInfo("1", ImageUtils.getDefaultLimitText(), searchKeyword, areaKey, craftIndex,
				NcApplication.getInstance().getSettings().getCityIndex(), "");
		
		dataManager.searchInfo("2", ImageUtils.getDefaultLimitText(), searchKeyword, areaKey, craftIndex,
				NcApplication.getInstance().getSettings().getCityIndex(), "");
		
		// Both tabs become pending and lose their old rows, so each response starts a fresh list.
		for (int i = 0; i < tabCount; i++) {
			pending[i] = true;
			if (resultLists[i] != null) {
				resultLists[i].clear();
			}
		}

		setLoading(true);
	}

	/**
	 * 清除区域和品类筛选后重新加载两个列表
	 */
	static void clearFiltersAndReload(TransactionHomeActivity activity) {
		// Area and craft filters are dropped while the keyword and city stay. Unlike reload, no
		// dialog is shown; the list view's own loading indicator is used instead.
		activity.areaKey = "";
		activity.craftIndex = "";
		activity.dataManager.searchInfo("1", ImageUtils.getDefaultLimitText(), activity.searchKeyword,
				activity.areaKey, activity.craftIndex, NcApplication.getInstance().getSettings().getCityIndex(), "");
		activity.dataManager.searchInfo("2", ImageUtils.getDefaultLimitText(), activity.searchKeyword,
				activity.areaKey, activity.craftIndex, NcApplication.getInstance().getSettings().getCityIndex(), "");
		for (int i = 0; i < activity.tabCount; i++) {
			activity.pending[i] = true;
			if (activity.resultLists[i] != null) {
				activity.resultLists[i].clear();
			}
		}
		activity.setLoading(true);
		activity.listView.showLoading();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Cancelled results change nothing and skip the reload.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		
		switch (requestCode) {
		// Request 1000 is the search screen opened by TransactionSearchClickListener; its text
		// becomes the new keyword.
		case 1000:
			String text = intent.getStringExtra("search_text");
			searchInput.setText(text);
			searchKeyword = text;
			break;
		}
		
		// A result carrying a city index stores the city in the settings. Otherwise, a craft index
		// sets the craft filter and clears the third tab's highlight. Any OK result then reloads
		// both tabs.
		if (intent.hasExtra("index")) {
			NcApplication.getInstance().getSettings().setCityIndex(intent.getStringExtra("index"));
			NcApplication.getInstance().getSettings().setCityName(intent.getStringExtra("name"));
			cityText.setText(NcApplication.getInstance().getSettings().getCityName());
		} else if (intent.hasExtra("craft_index")) {
			tabThird.setBackgroundResource(R.drawable.news_tab_default);
			craftIndex = intent.getStringExtra("craft_index");
			
		}
		reload();
	}
}
