/*
 * Shows up to two paged lists of matching buy offers, one per saved customize condition, side by
 * side in a ViewPager with a tab and a sliding cursor above them. initViews reads the conditions,
 * initPages builds one pull-down list and adapter per page, showTab switches the label and cursor,
 * and loadData asks dataManager for each page's first batch. Replies come back through
 * addJsonValue, or handleError on failure; both append to or mark the page's data and then call
 * refreshCurrentPage. The per-page arrays are all indexed by page (0 or 1) and must be built by
 * initPages before any other method touches them.
 */
package cn.gov.renrerio.nc.android.screen.customize;

import android.content.Context;
import android.graphics.Matrix;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.renrerio.nc.android.NcApplication;
import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.adapter.CmpbuyListAdapter;
import cn.gov.renrerio.nc.android.adapter.CmpbuyPicAdapter;
import cn.gov.renrerio.nc.android.adapter.ListPagerAdapter;
import cn.gov.renrerio.nc.android.datamodels.CmpBuyItem;
import cn.gov.renrerio.nc.android.datamodels.CustomizeCondition;
import cn.gov.renrerio.nc.android.screen.publics.AbstractActivity;
import cn.gov.renrerio.nc.android.view.PullDownListener;
import cn.gov.renrerio.nc.android.view.PullDownListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：定制信息列表页面
 * 
 */
public class Customize_List_Activity extends AbstractActivity implements
		PullDownListener {

	private LinearLayout tabLayout; // 顶部tab

	private ImageView cursor; // 切换图片

	TextView tab1; // 第一个tab

	private TextView tab2; // 第二个tab

	private TextView labelText; // 文字

	ViewPager viewPager; // viewpager组件

	private List pageViews; // 页面列表

	private ArrayList conditions; // 定制条件列表

	private PullDownListView[] listViews;// 下拉列表

	private BaseAdapter[] adapters;// 列表适配器

	private ArrayList[] dataLists; // 消息数据列表

	private ItemClickListener itemClickListener; // 列表点击事件处理

	private final int pageSize = 25; // 每页记录数

	/**
	 * First visible row of each page, stored when the user leaves that page and restored by
	 * showTab on return.
	 */
	private int[] savedPositions = { 0, 0 }; // 下拉列表的位置记录

	/**
	 * True while a request for that page is outstanding. refreshCurrentPage uses it to hide the
	 * empty view during loading instead of showing "no results".
	 */
	private boolean[] loadedFlags = { false, false }; // 下拉列表数据的加载情况

	/**
	 * Last error per page. showTab shows it again as a toast when the user returns to that page,
	 * and an empty string means no error.
	 */
	private String[] errorMessages = { "", "" }; // 请求错误信息

	private int pageCount = 2; // 页面数

	private int currentIndex; // 当前页索引

	/**
	 * Page the cursor animation starts from. It is updated only when an animation actually runs.
	 */
	int lastTabIndex = 0;

	Toast toast = null;

	/**
	 * 供同包的监听器切换页面
	 */
	static void selectTab(Customize_List_Activity activity, int index) {
		// Package-level listeners have no access to the private showTab, so they switch pages
		// through this.
		activity.showTab(index);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_customize_list;
	}

	@Override
	public final void addJsonValue(String responseId, Object responseObj) {
		try {
			JSONObject jsonObj = (JSONObject) responseObj;
			JSONArray jsonArray = null;
			// Reply id "7291" always fills page 0. "7292" fills page 1, or page 0 when only one
			// condition exists. Any other id leaves jsonArray null, so nothing is parsed and the
			// page is only redrawn.
			int currentPage = 0;
			if (responseId.equals("7291")) {
				jsonArray = jsonObj.getJSONArray("jsonlist");
				currentPage = 0;
			} else if (responseId.equals("7292")) {
				jsonArray = jsonObj.getJSONArray("jsonlist");
				currentPage = pageCount == 1 ? 0 : 1;
			}

			if (jsonArray != null) {
				// A reply has arrived, so the page is no longer loading and any earlier error is
				// cleared.
				loadedFlags[currentPage] = false;
				errorMessages[currentPage] = "";
				try {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject item = jsonArray.getJSONObject(i);
						// 构造列表项对象
						CmpBuyItem model = new CmpBuyItem();
						// dz_flg "1" items read supply_child_type and take the picture URL only
						// when cmpbuy_picflag is "1". Other items read prod_name and pic_flg
						// instead.
						model.setDzFlag(item.getString("dz_flg"));
						if (model.getDzFlag().equals("1")) {
							model.setSupplyChildType(item.getString("supply_child_type"));
							model.setCmpbuyId(item.getString("cmpbuy_id"));
							model.setCmpbuyTitle(item.getString("cmpbuy_title"));
							model.setCmpbuyPrice(item.getString("cmpbuy_price"));
							model.setQuanHeft(item.getString("quan_heft"));
							model.setPIndex(item.getString("p_index"));
							model.setPName(item.getString("p_name"));
							model.setCmpbuyDate(item.getString("cmpbuy_date"));
							model.setCmpbuyDateS(item.getString("cmpbuy_date_s"));
							model.setPicFlag(item.getString("cmpbuy_picflag"));
							if (model.getPicFlag().equals("1")) {
								model.setPicUrl(item.getString("cmpbuy_picurl"));
							}
						} else {
							model.setCmpbuyId(item.getString("cmpbuy_id"));
							model.setCmpbuyTitle(item.getString("cmpbuy_title"));
							model.setCmpbuyPrice(item.getString("cmpbuy_price"));
							model.setQuanHeft(item.getString("quan_heft"));
							model.setPIndex(item.getString("p_index"));
							model.setPName(item.getString("p_name"));
							model.setProdName(item.getString("prod_name"));
							model.setCmpbuyDate(item.getString("cmpbuy_date"));
							model.setCmpbuyDateS(item.getString("cmpbuy_date_s"));
							model.setPicFlag(item.getString("pic_flg"));
						}
						// flag on the last item of a page tells refreshCurrentPage whether another
						// page can be loaded.
						model.setFlag(item.getString("flag"));
						// Items are appended, so a load-more reply extends the list. onRefresh and
						// loadData clear the list before their request so that a fresh reply
						// replaces it.
						dataLists[currentPage].add(model);
					}
				} catch (JSONException e) {
					e.getMessage();
				}
			}
			// Runs even when an item fails to parse midway, so items parsed before the bad one are
			// still shown.
			refreshCurrentPage();
			hideDialog(100);
		} catch (JSONException e) {
			e.getMessage();
			// Reached when "jsonlist" is missing. handleError then stores its default message for
			// the page.
			handleError(responseId, null);
		}
	}

	/**
	 * Records the failure against the page the reply id maps to (the same mapping as
	 * addJsonValue). A toast appears only if that page is on screen, and the stored message is
	 * shown later by showTab otherwise.
	 */
	public final void handleError(String responseId, String errorMsg) {
		boolean showToast = false;
		if (responseId.equals("7291")) {
			showToast = currentIndex == 0;
			loadedFlags[0] = false;
			errorMessages[0] = errorMsg == null ? "请求数据错误" : errorMsg;
		} else if (responseId.equals("7292")) {
			showToast = currentIndex == (pageCount == 1 ? 0 : 1);
			loadedFlags[(pageCount == 1 ? 0 : 1)] = false;
			errorMessages[(pageCount == 1 ? 0 : 1)] = errorMsg == null ? "请求数据错误"
					: errorMsg;
		}

		if (showToast) {
			if (errorMsg == null) {
				toast = Toast.makeText(getApplicationContext(),
						"请求数据错误", Toast.LENGTH_SHORT);
			} else {
				toast = Toast.makeText(getApplicationContext(), errorMsg,
						Toast.LENGTH_SHORT);
			}
			if (toast != null) {
				toast.show();
			}
		}

		refreshCurrentPage();
		hideDialog(100);
	}

	@Override
	public final void addValue(String responseId, final String errorMsg) {
		handleError(responseId, errorMsg);
	}

	@Override
	protected final void initViews() {
		((Button) this.findViewById(R.id.title_btn)).setVisibility(View.GONE);
		((ImageView) this.findViewById(R.id.title_back)).setOnClickListener(
				new TitleBackListener(this));//返回键监听
		setTitleBar(null, "定制",
				new TitleRightListener(this));
		tabLayout = (LinearLayout) findViewById(R.id.tab_Layout);
		cursor = (ImageView) findViewById(R.id.tab_cursor);
		// 设置显示位移动画起始点位置
		Matrix matrix = new Matrix();
		matrix.postTranslate(0, 0);
		cursor.setImageMatrix(matrix);

		// Each tab's tag holds the page index it stands for, 0 or 1.
		TextView t1 = (TextView) tabLayout
				.findViewById(R.id.customize_list_tab1);
		t1.setTag(0);
		t1.setOnClickListener(new TabClickListener(this));
		tab1 = t1;

		TextView t2 = (TextView) tabLayout
				.findViewById(R.id.customize_list_tab2);
		t2.setTag(1);
		t2.setOnClickListener(new TabClickListener(this));
		tab2 = t2;
		labelText = (TextView) this.findViewById(R.id.customize_lable);
		// Conditions come from the shared application object. initPages derives the page count
		// from them.
		conditions = NcApplication.getInstance().getCustomizeData().getOrders();
		initPages();
		currentIndex = 0;
		// showTab and loadData index the page arrays, so they run only when at least one page was
		// built.
		if (pageCount > 0) {
			showTab(currentIndex);

			loadData();
		}
	}

	private void showTab(int index) {

		// 保存当前列表位置
		savedPositions[currentIndex] = listViews[currentIndex].listView
				.getFirstVisiblePosition();
		// The scroll position was saved under the old index just above, so the index may change
		// only after that save.
		currentIndex = index;
		CustomizeCondition condition;
		// With one condition the page takes it by list position. With two, it is looked up by
		// order number "1" or "2", so page 0 matches "1" and page 1 matches "2".
		if (pageCount == 1) {
			condition = (CustomizeCondition) conditions.get(index);
		} else {
			condition = Customize_Details_Activity.findOrderByNum(conditions,
					String.valueOf(index + 1));
		}
		StringBuffer sb = new StringBuffer();
		sb.append("定制条件:");
		sb.append(condition.getPrimaryCondition()).append(";");
		sb.append(condition.getSecondaryCondition()).append(";");
		// Optional and extra conditions are added to the label only when they are non-empty.
		if (!condition.getOptionalCondition().equals("")) {
			sb.append(condition.getOptionalCondition()).append(";");
		}
		if (!condition.getExtraCondition().equals("")) {
			sb.append(condition.getExtraCondition()).append(";");
		}
		labelText.setText(sb.toString());

		// The cursor moves by one tab width per page. With width 180, going from page 0 to page 1
		// translates it from 0 to 180.
		int two_tab_width = 0;
		switch (index) {
		case 0:
			two_tab_width = tab1.getWidth();

			break;
		case 1:
			two_tab_width = tab2.getWidth();
			break;
		default:

			break;
		}
		// 如果只定制一条，隐藏游标
		if (pageCount == 1) {
			cursor.setVisibility(View.GONE);
		} else {
			cursor.setVisibility(View.VISIBLE);
			// A zero width means the tabs have not been laid out yet, so a pre-draw listener on
			// tab1 is registered instead of animating.
			if (two_tab_width == 0) {
				tab1.getViewTreeObserver().addOnPreDrawListener(
						new TabPreDrawListener(this));
			} else {
				// 根据不同tab，设置动画变化
				Animation tl = new TranslateAnimation(lastTabIndex
						* two_tab_width, index * two_tab_width, 0f, 0f);
				lastTabIndex = index;
				tl.setFillAfter(true);
				tl.setDuration(300);
				cursor.startAnimation(tl);
				setCursorWidth(two_tab_width);
			}
		}

		// Returning to a page that failed shows its stored error again. Otherwise any toast still
		// showing from another page is cancelled.
		if (!errorMessages[index].equals("")) {
			toast = Toast.makeText(getApplicationContext(),
					errorMessages[index], Toast.LENGTH_SHORT);
			toast.show();
		} else {
			if (toast != null)
				toast.cancel();
		}
		refreshCurrentPage();
		// The position is restored after refreshCurrentPage so that it applies to the list with
		// its data set.
		listViews[currentIndex].listView
				.setSelection(savedPositions[currentIndex]);
	}

	/**
	 * Changes the layout params only when the width really differs, which avoids a needless
	 * relayout.
	 */
	final void setCursorWidth(int tab1_width) {
		if (tab1_width != cursor.getWidth()) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) cursor
					.getLayoutParams();
			params.width = tab1_width;
			cursor.setLayoutParams(params);

		}
	}

	private void initPages() {

		// 页面数量
		if (conditions != null) {

			// At most two pages: 1 condition gives 1 page, and 3 or more give 2. If conditions is
			// null, pageCount keeps its earlier value.
			pageCount = conditions.size() <= 2 ? conditions.size() : 2;
		}

		dataLists = new ArrayList[pageCount];
		for (int i = 0; i < pageCount; i++) {
			dataLists[i] = new ArrayList();
		}
		pageViews = new ArrayList();
		itemClickListener = new ItemClickListener(this);
		listViews = new PullDownListView[pageCount];
		dataLists = new ArrayList[pageCount];
		adapters = new BaseAdapter[pageCount];

		// Both tabs start hidden, and each is shown only if some condition has its type ("1" for
		// tab1, "2" for tab2).
		tab1.setVisibility(View.GONE);
		tab2.setVisibility(View.GONE);

		for (int i = 0; i < pageCount; i++) {
			dataLists[i] = new ArrayList();
			listViews[i] = (PullDownListView) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.layout_pulldownlistview, null);

			CustomizeCondition condition;
			if (pageCount == 1) {
				condition = (CustomizeCondition) conditions.get(i);
			} else {
				condition = Customize_Details_Activity.findOrderByNum(
						conditions, String.valueOf(i + 1));
			}
			if (condition.getType().equals("1")) {
				tab1.setVisibility(View.VISIBLE);
			} else if (condition.getType().equals("2")) {
				tab2.setVisibility(View.VISIBLE);
			}

			// Display type "1" gets the picture adapter and anything else the list adapter.
			// refreshCurrentPage casts the adapter using the same test, so the two checks must
			// stay in step.
			if (condition.getDisplayType().equals("1")) {
				adapters[i] = new CmpbuyPicAdapter(activity, listViews[i].listView);
			} else {
				adapters[i] = new CmpbuyListAdapter(activity, listViews[i].listView);
			}
			listViews[i].setRefreshListener(this);
			listViews[i].showFooter(false);
			listViews[i].setLoadMoreEnabled(true);
			listViews[i].listView.setAdapter(adapters[i]);
			listViews[i].listView.setOnItemClickListener(itemClickListener);
			pageViews.add(listViews[i]);
		}

		viewPager = (ViewPager) findViewById(R.id.view_pager);
		viewPager.setAdapter(new ListPagerAdapter(pageViews));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new PageChangeListener(this));

		// Pages are rebuilt from scratch, so the index goes back to the first page.
		currentIndex = 0;
	}

	private void loadData() {
		showDialog(100);
		for (int i = 0; i < pageCount; i++) {
			CustomizeCondition condition;
			if (pageCount == 1) {
				condition = (CustomizeCondition) conditions.get(i);
			} else {
				condition = Customize_Details_Activity.findOrderByNum(
						conditions, String.valueOf(i + 1));
			}
			// An empty page key asks for the first batch of results.
			dataManager.requestCustomizeList(condition.getType(),
					"");
			// The page is marked as loading and its old items are dropped, so the reply fills an
			// empty list.
			loadedFlags[i] = true;
			if (dataLists[i] != null) {
				dataLists[i].clear();
			}
		}
	}

	/**
	 * 刷新当前页面
	 */
	private void refreshCurrentPage() {
		// Ends any pull or load-more animation before deciding from the data whether more can be
		// loaded.
		listViews[currentIndex].resetHeader();
		listViews[currentIndex].endLoadMore();
		listViews[currentIndex].setLoadMoreEnabled(true);

		if (dataLists[currentIndex].size() > 0) {
			// 结果集不为空
			listViews[currentIndex].hideEmptyView();

			// 判断是否还有下页
			CmpBuyItem model = (CmpBuyItem) dataLists[currentIndex]
					.get(dataLists[currentIndex].size() - 1);
			// A last item with flag "1" means more results exist. For example, a full batch whose
			// last flag is "1" shows the footer and enables load-more, while any other flag turns
			// both off.
			if (model.getFlag().equals("1")) {
				listViews[currentIndex].showFooter(true);
				listViews[currentIndex].setLoadMoreEnabled(true);
			} else {
				listViews[currentIndex].showFooter(false);
				listViews[currentIndex].setLoadMoreEnabled(false);
			}
		} else {
			// An empty list is shown as "no results" only when no request is pending. While
			// loading, the empty view stays hidden.
			if (!loadedFlags[currentIndex]) {

				LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(
						activity).inflate(
						R.layout.item_text, null);
				TextView tv = (TextView) linearLayout.findViewById(R.id.text);
				tv.setText("暂无符合条件的信息");
				tv.setGravity(Gravity.CENTER);
				listViews[currentIndex].setCustomEmptyView(linearLayout);
				listViews[currentIndex].showEmptyView();
			} else {
				listViews[currentIndex].hideEmptyView();
			}
		}

		// 更新控件数据
		CustomizeCondition condition;
		if (pageCount == 1) {
			condition = (CustomizeCondition) conditions.get(currentIndex);
		} else {
			condition = Customize_Details_Activity.findOrderByNum(conditions,
					String.valueOf(currentIndex + 1));
		}
		if (condition.getDisplayType().equals("1")) {
			((CmpbuyPicAdapter) adapters[currentIndex])
					.setData(dataLists[currentIndex]);
		} else {
			((CmpbuyListAdapter) adapters[currentIndex])
					.setData(dataLists[currentIndex]);
		}
		adapters[currentIndex].notifyDataSetChanged();
		// Re-enables pull-down, which onLoadMore turned off while its request was running.
		listViews[currentIndex].setPullDownEnabled(true);
	}

	////////////////////////////////////// 下拉刷新列表代码////////////////////////////////////////////
	@Override
	public final void onRefresh() { // 下拉刷新是将返回参数置为空
		// Page 0 uses its condition's type. Page 1 always requests type "2". An empty page key
		// with the cleared list makes the reply replace the page.
		switch (currentIndex) {
		case 0:
			CustomizeCondition condition;
			if (pageCount == 1) {
				condition = (CustomizeCondition) conditions.get(0);
			} else {
				condition = Customize_Details_Activity.findOrderByNum(
						conditions, String.valueOf(currentIndex + 1));
			}
			dataManager.requestCustomizeList(condition.getType(),
					"");
			break;
		case 1:

			dataManager.requestCustomizeList("2",
					"");
			break;
		default:
			break;
		}
		if (!loadedFlags[currentIndex]) {
			loadedFlags[currentIndex] = true;

		}
		if (dataLists[currentIndex] != null) {
			dataLists[currentIndex].clear();
		}
	}

	@Override
	public final void onLoadMore() {
		// 如果当前列表不为空进行数据加载
		if (dataLists == null || dataLists[currentIndex] == null
				|| dataLists[currentIndex].size() <= 0) {
			// Nothing loaded yet, so there is no last item to page from. The load-more state is
			// reset and no request is made.
			listViews[currentIndex].endLoadMore();
			listViews[currentIndex].showFooter(false);
			listViews[currentIndex].setLoadMoreEnabled(true);
			return;
		}
		// 列表项不为空时进行下一页数据加载
		listViews[currentIndex].setPullDownEnabled(false);
		// The last item's page key tells the server where the next batch starts. The reply is
		// appended by addJsonValue.
		CmpBuyItem bean = (CmpBuyItem) dataLists[currentIndex]
				.get(dataLists[currentIndex].size() - 1);
		switch (currentIndex) {
		case 0:
			CustomizeCondition condition;
			if (pageCount == 1) {
				condition = (CustomizeCondition) conditions.get(0);
			} else {
				condition = Customize_Details_Activity.findOrderByNum(
						conditions, String.valueOf(currentIndex + 1));
			}
			dataManager.requestCustomizeList(condition.getType(),
					bean.getPageKey());
			break;
		case 1:
			dataManager.requestCustomizeList("2",
					bean.getPageKey());
			break;
		default:
			break;
		}
		if (!loadedFlags[currentIndex]) {
			loadedFlags[currentIndex] = true;
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Conditions may have been edited while the screen was hidden, so the pages are rebuilt
		// and reloaded. If the list is now null, the old pages stay.
		conditions = NcApplication.getInstance().getCustomizeData().getOrders();
		if (conditions != null) {
			initPages();
			if (pageCount > 0) {
				showTab(currentIndex);
				loadData();
			}
		}
	}

}
