/*
 * Lists the user's published offers in four tabs that share one pull-down list and one adapter.
 * initViews reads cmpbuy_type, builds the tabs, selects tab 0 and requests all four lists at once.
 * Replies tagged 7141 to 7144 reach addJsonValue and fill tabs 0 to 3. Failures reach removeValue
 * and are stored per tab, so the toast can appear later when that tab is opened. Pull-down clears
 * and requeries the current tab, and load-more pages on the last row's sort date. Edit mode makes
 * rows checkable for deletion.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.renrerio.nc.android.NcApplication;
import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.adapter.SupplyDemandAdapter;
import cn.gov.renrerio.nc.android.model.ShopProfile;
import cn.gov.renrerio.nc.android.screen.publics.AbstractActivity;
import cn.gov.renrerio.nc.android.view.PullDownListView;
import cn.gov.renrerio.nc.android.view.PullDownListener;
import cn.gov.renrerio.nc.util.ImageUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class U_SupplyDemandActivity extends AbstractActivity implements PullDownListener {
	
	/**
	 * Single pull-down list shared by all tabs; selectTab and refreshList swap its contents and
	 * scroll position.
	 */
	private PullDownListView listView;

	private final int pageSize = 25;

	/**
	 * Sizes every per-tab array and must match the four tab views and the four query types "1" to
	 * "4".
	 */
	private final int tabCount = 4;
	
	private final int initialTab = 0;//初始显示的频道
	/**
	 * Index 0 to 3 of the visible tab, or -1 before the first selectTab so that call passes its
	 * changed-tab check.
	 */
	int currentTab;//当前显示的频道
	
	/**
	 * One ShopProfile list per tab, indexed like currentTab; created once in initViews, then
	 * cleared and refilled, never replaced.
	 */
	ArrayList[] tabLists;//四个频道列表
	TextView tab1,tab2,tab3,tab4;//频道卡

	/**
	 * Set true when a query for a tab is sent, and false once its reply is parsed or reported as
	 * failed.
	 */
	private boolean[] needsRefresh = new boolean[tabCount];//频道需要刷新
	/**
	 * Last error text per tab; set on failure, cleared when the tab's data parses, and toasted
	 * when the tab is selected while non-empty.
	 */
	private String[] tabErrorMessages = {"","","",""};
	/**
	 * First visible row of each tab, saved when leaving the tab and restored when returning to it.
	 */
	private int[] tabScrollPositions = new int[tabCount];
	
	/**
	 * Comes from the launching intent: "1" titles the screen 已发供应 and "2" titles it 已发求购. It is
	 * also passed to every query.
	 */
	private String cmpbuyType;
	private LinearLayout tabLayout;
	private SupplyDemandAdapter adapter;
	private SupplyDemandItemClickListener itemClickListener;
	Intent intent;
	private String typeLabel = "";
	/**
	 * True while rows are checkable for deletion; the back key leaves this mode before it finishes
	 * the screen.
	 */
	private boolean inEditMode;

	View navigationLayout;
	ImageView userButton;
	//创建导航项
	private void addNavigationItem(RadioGroup menu,int icon,int width,View.OnClickListener listener){
		// Inflates one bottom navigation item, at least width pixels wide, with the given icon and
		// click handler. A divider image goes before every item except the first child, so n items
		// added to an empty menu make 2n-1 children.
		View layout = LayoutInflater.from(this).inflate(R.layout.item_navigation, null);
		layout.setMinimumWidth(width);
		layout.setOnClickListener(listener);
		ImageView imageView = (ImageView)layout.findViewById(R.id.navigation_icon);
		imageView.setImageResource(icon);
		layout.findViewById(R.id.navigation_point);
		ImageView line = new ImageView(this);
		line.setImageResource(R.drawable.navigation_lines);
		if(menu.getChildCount()>0){
			menu.addView(line);
		}
		menu.addView(layout);
	}

	//解析供求信息列表
	private void parseItems(JSONArray jArray,int page){
		// Appends each entry of one tab's reply to tabLists[page] without clearing, so callers
		// empty the list first for a fresh page but not for load-more. Every field is read as a
		// required string, and tab index 2 also needs audit_idea. A missing field stops the loop,
		// keeps the rows already added and stores the error, which is toasted only if page is the
		// visible tab.
		try {
			// Reset before parsing so an old error is dropped as soon as a reply arrives; the
			// catch sets the error again if this reply is bad too.
			needsRefresh[page] = false;
			tabErrorMessages[page] = "";
			for(int i=0;i<jArray.length();i++){
				JSONObject json = jArray.getJSONObject(i);
				ShopProfile shop = new ShopProfile();
				shop.setListingId(json.getString("cmpbuy_id"));				// id
				shop.setTitle(json.getString("cmpbuy_title"));		// 供应标题
				shop.setInfoType(json.getString("info_type"));				// 信息类别
				shop.setPrice(json.getString("cmpbuy_price"));			// 价格
				shop.setQuantity(json.getString("quan_heaf"));			// 数量单位
				shop.setDate(json.getString("date"));					// 发布时间
				shop.setSortDate(json.getString("cmpbuy_date_s"));			// 分页游标
				shop.setFlag(json.getString("flag"));					// 是否更多
				if(page==2){
					shop.setAuditIdea(json.getString("audit_idea"));		//审核意见
				}

				tabLists[page].add(shop);
			}
		} catch (JSONException e) {
			tabErrorMessages[page] = "请求数据错误";
			if (page == currentTab) {
				Toast.makeText(getApplicationContext(), tabErrorMessages[page], Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Turns row checkboxes on or off and redraws the list; edit mode adds a 删除 title button wired
	 * to SubmitSelectedClickListener, and leaving edit mode removes it.
	 */
	private void setEditMode(boolean edit) {
		inEditMode = edit;
		adapter.setCheckable(inEditMode);
		adapter.notifyDataSetChanged();
		if (inEditMode) {
			setTitleBar(typeLabel, "删除", new SubmitSelectedClickListener(this));
		} else {
			setTitleBar(typeLabel, null, null);
		}
	}
	
	/**
	 * Does nothing when index is already current. Otherwise it saves the old tab's scroll row,
	 * restyles all four tab views so only the chosen one looks focused, leaves edit mode, and
	 * shows the chosen tab's stored list at its saved row.
	 */
	final void selectTab(int index) {
		if (currentTab != index) {
			// Only -1 on the first call from initViews, when there is no previous tab whose
			// position needs saving.
			if (currentTab != -1) {
				tabScrollPositions[currentTab] = listView.listView.getFirstVisiblePosition();
			}
			currentTab = index;
			//$C设置TAB样式
			tab1.setBackgroundResource(R.drawable.news_tab_default);
			tab2.setBackgroundResource(R.drawable.news_tab_default);
			tab3.setBackgroundResource(R.drawable.news_tab_default);
			tab4.setBackgroundResource(R.drawable.news_tab_default);
			//$C重置编辑状态
			setTitleBar(typeLabel, null, null);
			adapter.setRefreshMode(false, null);
			inEditMode = false;
			adapter.setCheckable(inEditMode);
			listView.listView.setOnItemClickListener(itemClickListener);
			//$C显示当前选中TAB
			switch (index) {
			case 0:
				// Only tab 0 gets the adapter's refresh mode with a RemoveItemClickListener; the
				// other tabs keep it off from the reset above.
				adapter.setRefreshMode(true, new RemoveItemClickListener(this));
				tab1.setBackgroundResource(R.drawable.news_tab_focus);
				break;
			case 1:
				tab2.setBackgroundResource(R.drawable.news_tab_focus);
				break;
			case 2:
				tab3.setBackgroundResource(R.drawable.news_tab_focus);
				break;
			case 3:
				tab4.setBackgroundResource(R.drawable.news_tab_focus);
			default:
				break;
			}
			//$C显示错误消息
			if (!tabErrorMessages[index].equals("")) {
				Toast.makeText(getApplicationContext(), tabErrorMessages[index], Toast.LENGTH_SHORT).show();
			}
			//$C显示列表
			refreshList();
			// Done after refreshList has bound the new tab's rows, since the saved row index
			// refers to that tab's list.
			listView.listView.setSelection(tabScrollPositions[currentTab]);
		}
	}
	
	/**
	 * Binds the adapter to the current tab's list and sets the footer from the last row's flag:
	 * "1" shows the footer and keeps load-more on, while any other value hides the footer and
	 * turns load-more off. An empty list leaves load-more on and the footer unchanged.
	 */
	private void refreshList() {
		listView.resetHeader();
		listView.endLoadMore();
		listView.setLoadMoreEnabled(true);
		if (tabLists[currentTab].size() > 0) {
			ShopProfile shop = (ShopProfile) tabLists[currentTab].get(tabLists[currentTab].size() - 1);
			if (shop.getFlag().equals("1")) {
				listView.showFooter(true);
				listView.setLoadMoreEnabled(true);
			} else {
				listView.showFooter(false);
				listView.setLoadMoreEnabled(false);
			}
		}
		adapter.setItems(tabLists[currentTab]);
		adapter.notifyDataSetChanged();
		listView.setPullDownEnabled(true);
	}

	private void reloadAllTabs() {
		// Sends first-page queries with an empty cursor for types "1" to "4", which onRefresh
		// pairs with tabs 0 to 3. It then marks every tab pending and empties its list. Dialog 100
		// stays open until addJsonValue or removeValue hides it.
		showDialog(100);
		dataManager.queryCmpbuy(ImageUtils.getDefaultLimitText(), cmpbuyType, "1", "");
		dataManager.queryCmpbuy(ImageUtils.getDefaultLimitText(), cmpbuyType, "2", "");
		dataManager.queryCmpbuy(ImageUtils.getDefaultLimitText(), cmpbuyType, "3", "");
		dataManager.queryCmpbuy(ImageUtils.getDefaultLimitText(), cmpbuyType, "4", "");
		for (int i = 0; i < tabCount; i++) {
			needsRefresh[i] = true;
			if (tabLists[i] != null) {
				tabLists[i].clear();
			}
		}
		listView.showLoading();
	}

	//进入编辑模式
	static void startEditMode(U_SupplyDemandActivity activity) {
		// Lets code outside the class reach the private setEditMode to turn on checkable rows.
		activity.setEditMode(true);
	}
	
	/**
	 * 获取Activity对应的layout布局的id
	 * @return layout布局的id
	 */
	@Override
	protected final int getLayoutId() {
		return R.layout.activity_u_supply_demand;
	}
	
	/**
	 * 回调函数,解析服务器应答数据
	 * @param tag 服务器返回标识
	 * @param obj 从服务器中获取到的业务数据对象(JSONObject or JSONArray)
	 */
	@Override
	public final void addJsonValue(String tag, Object obj) {
		// Tags 7141 to 7144 fill tabs 0 to 3 from the jsonlist array. Every tag, known or not,
		// then redraws the current tab and hides dialog 100. A reply without jsonlist goes to
		// removeValue with a null message, which gives the generic error text.
		try {
			JSONObject json = (JSONObject) obj;
			if (tag.equals("7141")) {
				parseItems(json.getJSONArray("jsonlist"), 0);
			} else if (tag.equals("7142")) {
				parseItems(json.getJSONArray("jsonlist"), 1);
			} else if (tag.equals("7143")) {
				parseItems(json.getJSONArray("jsonlist"), 2);
			} else if (tag.equals("7144")) {
				parseItems(json.getJSONArray("jsonlist"), 3);
			}
			refreshList();
			hideDialog(100);
		} catch (JSONException e) {
			removeValue(tag, null);
		}
	}
	
	/**
	 * 初始化Activity主要UI组件
	 */
	@Override
	protected final void initViews() {
		
		// Wires the tabs, creates the lists before selectTab reads them, selects tab 0 and loads
		// every tab. It then builds the bottom navigation bar.
		intent = getIntent();
		cmpbuyType = intent.getStringExtra("cmpbuy_type");
		// cmpbuy_type must be in the intent because equals is called on it; any value other than
		// "1" or "2" leaves the title empty.
		if (cmpbuyType.equals("1")) {
			typeLabel = "已发供应";
		} else if (cmpbuyType.equals("2")) {
			typeLabel = "已发求购";
		}
		setTitleBar(typeLabel, null, null);
		tabLayout = (LinearLayout) findViewById(R.id.layout_tab);
		tab1 = (TextView) tabLayout.findViewById(R.id.u_supple_demand_tab1);
		// Each tab view's tag is its index 0 to 3, the value selectTab takes.
		tab1.setTag(0);
		tab1.setOnClickListener(new TabClickListener(this));
		tab2 = (TextView) tabLayout.findViewById(R.id.u_supple_demand_tab2);
		tab2.setTag(1);
		tab2.setOnClickListener(new TabClickListener(this));
		tab3 = (TextView) tabLayout.findViewById(R.id.u_supple_demand_tab3);
		tab3.setTag(2);
		tab3.setOnClickListener(new TabClickListener(this));
		tab4 = (TextView) tabLayout.findViewById(R.id.u_supple_demand_tab4);
		tab4.setTag(3);
		tab4.setOnClickListener(new TabClickListener(this));
		// Lists must exist before selectTab, whose refreshList reads the current one.
		tabLists = new ArrayList[tabCount];
		for (int i = 0; i < tabCount; i++) {
			tabLists[i] = new ArrayList();
		}
		itemClickListener = new SupplyDemandItemClickListener(this);
		listView = (PullDownListView) findViewById(R.id.sreach_list);
		listView.setRefreshListener(this);
		adapter = new SupplyDemandAdapter(activity,listView.listView);
		//底部更多
		listView.showFooter(false);
		listView.setLoadMoreEnabled(true);
		
		listView.listView.setAdapter(adapter);
		//$C选择默认显示频道
		currentTab = -1;
		selectTab(initialTab);
		reloadAllTabs();

		//底部导航
		navigationLayout = findViewById(R.id.navigation_layout);
		userButton = (ImageView) navigationLayout.findViewById(R.id.navigation_user);
		// The user icon is shown focused when checkUserCode returns true.
		if(NcApplication.getInstance().getSettings().checkUserCode()){
			userButton.setImageResource(R.drawable.n_user_focus);
		}
		userButton.setOnClickListener(new HomeNavigationListener(this));
		ImageView arrowLeft = (ImageView) navigationLayout.findViewById(R.id.arrow_left);
		ImageView arrowRight = (ImageView) navigationLayout.findViewById(R.id.arrow_right);
		HorizontalScrollView scrollView = (HorizontalScrollView) navigationLayout.findViewById(R.id.bottomBar);
		RadioGroup menu = (RadioGroup) navigationLayout.findViewById(R.id.bottomMenu);
		scrollView.setHorizontalScrollBarEnabled(false);
		scrollView.setOnTouchListener(new ScrollArrowTouchListener(this,scrollView,arrowLeft,menu,arrowRight));
		// Each of the three items gets a third of the width left after the navigation_width
		// dimension and 7 more pixels; for example, (1080 - 180 - 7) / 3 gives 297 pixels after
		// integer division.
		int menuWidth = (NcApplication.getInstance().getDataManager().getScreenWidth()
				-getResources().getDimensionPixelSize(R.dimen.navigation_width)-7)/3;
		addNavigationItem(menu, R.drawable.n_home_default, menuWidth, new ExitToHomeListener(this));
		addNavigationItem(menu, R.drawable.n_delete_default, menuWidth, new LoginCheckClickListener(this));
		addNavigationItem(menu,R.drawable.n_message_default,menuWidth,new MessageListClickListener(this));
		// The three items and their two dividers make exactly five children in an empty menu; the
		// right arrow shows only when the menu holds more than five.
		if(menu.getChildCount()>5){
			arrowRight.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 删除及请求失败回调函数
	 * @param tag 服务器标识 
	 * @param message 错误信息
	 */
	@Override
	public final void removeValue(String tag, String message) {
		// Handles delete confirmations and request failures. Tag 715 drops selected rows from the
		// current tab, leaves edit mode and reloads every tab. Any other tag stores its error on
		// the matching tab for 7141 to 7144. It toasts when that tab is visible or when the tag is
		// not a tab tag. Then tag 722 requeries the current tab, and every other tag redraws the
		// list and hides dialog 100.
		boolean notify = true;
		if (tag.equals("715")) {
			ArrayList list = tabLists[currentTab];
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < list.size(); i++) {
				ShopProfile shop = (ShopProfile) list.get(i);
				if (shop.isSelected()) {
					tabLists[currentTab].remove(i);
				}
			}
			setEditMode(false);
			reloadAllTabs();
		} else {
			if (tag.equals("7141")) {
				notify = currentTab == 0 ? true : false;
				needsRefresh[0] = false;
				// A null message, as sent by addJsonValue on a parse failure, falls back to the
				// generic text.
				tabErrorMessages[0] = message == null?"请求数据错误":message;
			} else if (tag.equals("7142")) {
				notify = currentTab == 1 ? true : false;
				needsRefresh[1] = false;
				tabErrorMessages[1] = message == null?"请求数据错误":message;
			} else if (tag.equals("7143")) {
				notify = currentTab == 2 ? true : false;
				needsRefresh[2] = false;
				tabErrorMessages[2] = message == null?"请求数据错误":message;
			} else if (tag.equals("7144")) {
				notify = currentTab == 3 ? true : false;
				needsRefresh[3] = false;
				tabErrorMessages[3] = message == null?"请求数据错误":message;
			}
			if (notify) {
				Toast requestErrorToast;
				if (message == null) {// 请求数据异常
					requestErrorToast = Toast.makeText(getApplicationContext(), "请求数据错误", Toast.LENGTH_SHORT);
				} else {
					requestErrorToast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
				}
				if (requestErrorToast != null) {
					requestErrorToast.show();
				}
			}
			// For tag 722 the current tab is queried again instead of only being redrawn.
			if (tag.equals("722")) {
				onRefresh();
			} else {
				refreshList();
				hideDialog(100);
			}
		}
	}
	
	/**
	 * Pull-down handler: it requests the current tab's first page with an empty cursor and marks
	 * the tab pending. It then clears the list, because parseItems appends to whatever the list
	 * already holds.
	 */
	@Override
	public final void onRefresh() {
		switch (currentTab) {
		case 0:
			dataManager.queryCmpbuy(ImageUtils.getDefaultLimitText(), cmpbuyType, "1", "");
			break;
		case 1:
			dataManager.queryCmpbuy(ImageUtils.getDefaultLimitText(), cmpbuyType, "2", "");
			break;
		case 2:
			dataManager.queryCmpbuy(ImageUtils.getDefaultLimitText(), cmpbuyType, "3", "");
			break;
		case 3:
			dataManager.queryCmpbuy(ImageUtils.getDefaultLimitText(), cmpbuyType, "4", "");
		default:
			break;
		}
		if (!needsRefresh[currentTab]) {
			needsRefresh[currentTab] = true;
		}
		if (tabLists[currentTab] != null) {
			tabLists[currentTab].clear();
		}
	}
	
	//$C加载更多
	@Override
	public final void onLoadMore() {
		// The last item's sort date is sent as the paging cursor. An empty list has no
		// cursor, so only the load-more UI is reset.
		if (tabLists != null && tabLists[currentTab] != null && tabLists[currentTab].size() > 0) {
			// For example, with 25 rows loaded, row 24's sort date goes out as the cursor for the
			// tab's query type, and parseItems appends the reply to the existing rows.
			ShopProfile shop = (ShopProfile) tabLists[currentTab].get(tabLists[currentTab].size() - 1);
			listView.setPullDownEnabled(false);//$C上拉时禁止下拉
			switch (currentTab) {
			case 0:
				dataManager.queryCmpbuy(ImageUtils.getDefaultLimitText(), cmpbuyType, "1", shop.getSortDate());
				break;
			case 1:
				dataManager.queryCmpbuy(ImageUtils.getDefaultLimitText(), cmpbuyType, "2", shop.getSortDate());
				break;
			case 2:
				dataManager.queryCmpbuy(ImageUtils.getDefaultLimitText(), cmpbuyType, "3", shop.getSortDate());
				break;
			case 3:
				dataManager.queryCmpbuy(ImageUtils.getDefaultLimitText(), cmpbuyType, "4", shop.getSortDate());
			default:
				break;
			}		
			if (!needsRefresh[currentTab]) {
				needsRefresh[currentTab] = true;
			}
		} else {
			listView.endLoadMore();
			listView.showFooter(false);
			listView.setLoadMoreEnabled(true);
		}
	}
	
	/**
	 * 返回处理消息提示框回调函数
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// Dialog 0 asks whether to log in, with LoginRedirectListener on the login button and
		// DismissDialogListener2 on cancel; every other id is left to the superclass.
		Dialog dialog = null;
		AlertDialog.Builder builder;
		switch (id) {
		case 0:
			builder = new AlertDialog.Builder(this);
			builder.setTitle("提示");
			builder.setMessage("当前未登录，是否登录？");
			builder.setPositiveButton(R.string.login_str, new LoginRedirectListener(this));
			builder.setNegativeButton(R.string.cancel, new DismissDialogListener2(this));
			dialog = builder.create();
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}
	//退出监听
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first leaves edit mode and consumes the key; a second back finishes the screen.
		// Every path other than leaving edit mode returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (inEditMode) {
				setEditMode(false);
				return true;
			}
			finish();
		}
		return false;
	}
	
}
