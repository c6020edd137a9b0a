/*
 * Shows answer items in three tabs, each backed by its own list that fills from paged JSON
 * responses. initViews builds the tabs, the pull-down list and the bottom navigation. It then
 * selects the starting tab (from the "tab_index" extra if present) and calls loadAnswers, which
 * sends one query per tab. Results arrive in addJsonValue and failures in removeValue; both map
 * the request type to a tab index, update that tab's list or stored error, and call refreshList to
 * redraw the current tab. Pull-to-refresh and load-more query only the current tab, and selectTab
 * saves and restores each tab's scroll position.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.renrerio.nc.android.NcApplication;
import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.adapter.MyAnswerListAdapter;
import cn.gov.renrerio.nc.android.model.AskItem;
import cn.gov.renrerio.nc.android.screen.publics.AbstractActivity;
import cn.gov.renrerio.nc.android.view.PullDownListView;
import cn.gov.renrerio.nc.android.view.PullDownListener;
import cn.gov.renrerio.nc.util.ImageUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class U_MyAnswerActivity extends AbstractActivity implements
		PullDownListener {
	private PullDownListView answerList;
	private MyAnswerListAdapter adapter;
	Intent intent;
	private LinearLayout tabLayout;
	private final int pageSize = 25;
	TextView tabFirst, tabSecond, tabThird;
	int currentTab;
	private final int tabCount = 3;
	/**
	 * Per-tab loading flag: set when a query for that tab is sent, cleared when its result or
	 * error comes back.
	 */
	private boolean[] tabLoaded = new boolean[tabCount];
	/**
	 * Last error message per tab, where an empty string means none; selectTab shows it as a toast
	 * on entering the tab, and parseAnswers resets it.
	 */
	private String[] tabErrors = { "", "", "" };
	/**
	 * One AskItem list per tab, indexed 0 to 2 like the tabs; created in initViews, and
	 * refreshList points the adapter at the current tab's list.
	 */
	private ArrayList[] answerLists;
	private Button doneButton;
	/**
	 * First visible row per tab, saved on leaving a tab and restored on returning to it.
	 */
	private int[] scrollPositions = new int[tabCount];
	View navigationLayout;
	ImageView navigationUser;
	private MyAnswerItemClickListener itemClickListener;
	private final int firstTabIndex = 0, secondTabIndex = 1;

	/**
	 * Request types "7181", "7182" and "7183" fill tabs 0, 1 and 2; any other type only redraws.
	 * hideDialog sits outside the try, so dialog 100 closes even when parsing throws.
	 */
	@Override
	public final void addJsonValue(String requestType, Object responseObject) {
		try {
			JSONObject jsonObject = (JSONObject) responseObject;
			if (requestType.equals("7181")) {
				parseAnswers(jsonObject.getJSONArray("jsonlist"), 0);
			} else if (requestType.equals("7182")) {
				parseAnswers(jsonObject.getJSONArray("jsonlist"), 1);
			} else if (requestType.equals("7183")) {
				parseAnswers(jsonObject.getJSONArray("jsonlist"), 2);
			}
			// Runs for every parsed response, so the current tab redraws even when the data
			// belonged to another tab.
			refreshList();
		} catch (JSONException ex) {
			ex.getMessage();
		}
		hideDialog(100);
	}

	/**
	 * Items are appended, not replaced, so load-more pages build up; clearing happens earlier in
	 * loadAnswers or onRefresh. A missing field makes getString throw, which ends the loop and
	 * keeps the items already added.
	 */
	private void parseAnswers(JSONArray jsonArray, int index) {
		int i = 0;
		JSONObject jsonItem;
		try {
			tabLoaded[index] = false;
			tabErrors[index] = "";
			for (i = 0; i < jsonArray.length(); i++) {
				jsonItem = jsonArray.getJSONObject(i);
				AskItem item = new AskItem();
				item.setAnswerId(jsonItem.getString("answer_id"));
				item.setAskId(jsonItem.getString("ask_id"));
				item.setAskTitle(jsonItem.getString("ask_title"));
				item.setAnswerContent(jsonItem.getString("answer_content"));
				item.setAskType(jsonItem.getString("ask_type"));
				item.setAskState(jsonItem.getString("ask_state"));
				item.setDate(jsonItem.getString("date"));
				item.setSortDate(jsonItem.getString("s_date"));
				item.setFlag(jsonItem.getString("flag"));
				answerLists[index].add(item);
			}
		} catch (JSONException ex) {
			ex.getMessage();
		}
	}

	/**
	 * For "723" the current tab's list is emptied and the done button hidden. For a tab's request
	 * type the error is stored on that tab, and a toast appears only if that tab is current. For
	 * example, a "7182" failure while tab 0 is shown is stored quietly and then shown when
	 * selectTab(1) runs. A null message becomes a fixed default text.
	 */
	@Override
	public final void removeValue(String requestType, String errorMsg) {
		boolean showToast = true;
		if (requestType.equals("723")) {
			showToast = true;
			doneButton.setVisibility(View.GONE);
			answerLists[currentTab].clear();
		} else if (requestType.equals("7181")) {
			showToast = (currentTab == 0);
			tabLoaded[0] = false;
			if (errorMsg == null) {
				tabErrors[0] = "请求数据错误";
			} else {
				tabErrors[0] = errorMsg;
			}
		} else if (requestType.equals("7182")) {
			showToast = (currentTab == 1);
			tabLoaded[1] = false;
			if (errorMsg == null) {
				tabErrors[1] = "请求数据错误";
			} else {
				tabErrors[1] = errorMsg;
			}
		} else if (requestType.equals("7183")) {
			showToast = (currentTab == 2);
			tabLoaded[2] = false;
			if (errorMsg == null) {
				tabErrors[2] = "请求数据错误";
			} else {
				tabErrors[2] = errorMsg;
			}
		}
		if (showToast) {
			Toast toast;
			if (errorMsg == null) {
				toast = Toast.makeText(getApplicationContext(), "请求数据错误",
						Toast.LENGTH_SHORT);
			} else {
				toast = Toast.makeText(getApplicationContext(), errorMsg,
						Toast.LENGTH_SHORT);
			}
			if (toast != null) {
				toast.show();
			}
		}
		refreshList();
		hideDialog(100);
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_u_myquestion;
	}

	/**
	 * Needs answerList and answerLists from initViews. On the first call from initViews,
	 * currentTab already equals tabIndex, so the saved position goes into the new tab's own slot.
	 */
	final void selectTab(int tabIndex) {
		int tmpCurrentTab;
		// Saved before currentTab changes, so the position belongs to the tab being left.
		scrollPositions[currentTab] = answerList.listView
				.getFirstVisiblePosition();
		tmpCurrentTab = tabIndex;
		currentTab = tabIndex;
		// All three tabs are reset first so that only the chosen one keeps the focus background.
		tabFirst.setBackgroundResource(R.drawable.news_tab_default);
		tabSecond.setBackgroundResource(R.drawable.news_tab_default);
		tabThird.setBackgroundResource(R.drawable.news_tab_default);
		switch (tabIndex) {
		case 0:
			tabFirst.setBackgroundResource(R.drawable.news_tab_focus);
			break;
		case 1:
			tabSecond.setBackgroundResource(R.drawable.news_tab_focus);
			break;
		case 2:
			tabThird.setBackgroundResource(R.drawable.news_tab_focus);
			break;
		}
		if (!tabErrors[tmpCurrentTab].equals("")) {
			Toast.makeText(getApplicationContext(), tabErrors[tmpCurrentTab],
					Toast.LENGTH_SHORT).show();
		}
		// The adapter must hold the new tab's rows before setSelection, or the restored position
		// would apply to the old list.
		refreshList();
		answerList.listView.setSelection(scrollPositions[currentTab]);
	}

	/**
	 * The footer follows the last item's flag: "1" shows the footer and keeps load-more on, while
	 * any other value hides it and turns load-more off. An empty list leaves load-more on and the
	 * footer untouched. The done button shows only on the third tab when it has items.
	 */
	private void refreshList() {
		answerList.resetHeader();
		answerList.endLoadMore();
		answerList.setLoadMoreEnabled(true);
		if (answerLists[currentTab].size() > 0) {
			// a flag of "1" on the last item means more pages are available
			if (((AskItem) answerLists[currentTab]
					.get(answerLists[currentTab].size() - 1)).getFlag()
					.equals("1")) {
				answerList.showFooter(true);
				answerList.setLoadMoreEnabled(true);
			} else {
				answerList.showFooter(false);
				answerList.setLoadMoreEnabled(false);
			}
		}
		if ((currentTab == 2) && (answerLists[currentTab].size() > 0)) {
			doneButton.setVisibility(View.VISIBLE);
		} else {
			doneButton.setVisibility(View.GONE);
		}
		adapter.setItems(answerLists[currentTab]);
		adapter.notifyDataSetChanged();
		answerList.setPullDownEnabled(true);
	}

	/**
	 * Queries all three tabs from the first page (empty paging key), marks each as loading and
	 * empties its list, then shows the list's loading state.
	 */
	private void loadAnswers() {
		int i;
		showDialog(100);
		dataManager.queryStatistics("1",
				ImageUtils.getDefaultLimitText(), "");
		dataManager.queryStatistics("2",
				ImageUtils.getDefaultLimitText(), "");
		dataManager.queryStatistics("3",
				ImageUtils.getDefaultLimitText(), "");
		for (i = 0; i < tabCount; i++) {
			tabLoaded[i] = true;
			if (answerLists[i] != null) {
				answerLists[i].clear();
			}
		}
		answerList.showLoading();
	}

	/**
	 * Re-queries only the current tab from the first page and empties its list, so the next result
	 * replaces the shown rows rather than adding to them.
	 */
	@Override
	public final void onRefresh() {
		switch (currentTab) {
		case 0:
			dataManager.queryStatistics("1",
					ImageUtils.getDefaultLimitText(), "");
			break;
		case 1:
			dataManager.queryStatistics("2",
					ImageUtils.getDefaultLimitText(), "");
			break;
		case 2:
			dataManager.queryStatistics("3",
					ImageUtils.getDefaultLimitText(), "");
			break;
		}
		if (!tabLoaded[currentTab]) {
			tabLoaded[currentTab] = true;
		}
		if (answerLists[currentTab] != null) {
			answerLists[currentTab].clear();
		}
	}

	/**
	 * Needs at least one item, because the next page is keyed by the last item. Pull-down stays
	 * off until refreshList turns it on again after the result; with no items the footer is hidden
	 * and the load-more state reset.
	 */
	@Override
	public final void onLoadMore() {
		if (answerLists != null && answerLists[currentTab] != null
				&& answerLists[currentTab].size() > 0) {
			// the next page is requested relative to the last loaded item
			AskItem p = (AskItem) answerLists[currentTab]
					.get(answerLists[currentTab].size() - 1);
			answerList.setPullDownEnabled(false);
			switch (currentTab) {
			case 0:
				dataManager.queryStatistics("1",
						ImageUtils.getDefaultLimitText(), p.getPagingKey());
				break;
			case 1:
				dataManager.queryStatistics("2",
						ImageUtils.getDefaultLimitText(), p.getPagingKey());
				break;
			case 2:
				dataManager.queryStatistics("3",
						ImageUtils.getDefaultLimitText(), p.getPagingKey());
				break;
			}
			if (!tabLoaded[currentTab]) {
				tabLoaded[currentTab] = true;
			}
		} else {
			answerList.endLoadMore();
			answerList.showFooter(false);
			answerList.setLoadMoreEnabled(true);
		}
	}

	/**
	 * Order matters: the lists, adapter and done button must exist before selectTab calls
	 * refreshList, and selectTab runs before loadAnswers clears the lists.
	 */
	@Override
	protected final void initViews() {
		intent = getIntent();
		setTitleBar("我的回答", null, null);
		tabLayout = (LinearLayout) findViewById(R.id.layout_tab);
		this.tabFirst = (TextView) tabLayout.findViewById(R.id.u_myquestion_tab1);
		tabFirst.setTag(0);
		tabFirst.setOnClickListener(new MyAnswerTabClickListener(
				this));
		this.tabSecond = (TextView) tabLayout.findViewById(R.id.u_myquestion_tab2);
		tabSecond.setTag(1);
		tabSecond.setOnClickListener(new MyAnswerTabClickListener(
				this));
		this.tabThird = (TextView) tabLayout.findViewById(R.id.u_myquestion_tab3);
		tabThird.setTag(2);
		tabThird.setOnClickListener(new MyAnswerTabClickListener(
				this));
		answerLists = new ArrayList[tabCount];
		for (int i = 0; i < tabCount; i++) {
			answerLists[i] = new ArrayList<AskItem>();
		}
		itemClickListener = new MyAnswerItemClickListener(this);
		answerList = (PullDownListView) findViewById(R.id.sreach_list);
		answerList.setRefreshListener(this);
		adapter = new MyAnswerListAdapter(
				activity);
		answerList.showFooter(false);
		answerList.setLoadMoreEnabled(true);
		answerList.listView.setAdapter(adapter);
		answerList.listView.setOnItemClickListener(itemClickListener);
		doneButton = (Button) findViewById(R.id.done);
		doneButton.setOnClickListener(new MyAnswerRefreshListener(
				this));
		doneButton.setVisibility(View.GONE);
		currentTab = 0;
		if (intent.hasExtra("tab_index")) {
			currentTab = intent.getIntExtra("tab_index", 0);
		}
		selectTab(currentTab);
		loadAnswers();
		this.navigationLayout = (View) this.findViewById(R.id.navigation_layout);
		this.navigationUser = (ImageView) this.navigationLayout
				.findViewById(R.id.navigation_user);
		if (NcApplication.getInstance().getSettings().checkUserCode()) {
			navigationUser.setImageResource(R.drawable.n_user_focus);
		}
		navigationUser.setOnClickListener(new MyAnswerHomeListener(
				this));
		ImageView arrowLeft = (ImageView) navigationLayout
				.findViewById(R.id.arrow_left);
		ImageView arrowRight = (ImageView) navigationLayout
				.findViewById(R.id.arrow_right);
		HorizontalScrollView bottomBar = (HorizontalScrollView) navigationLayout
				.findViewById(R.id.bottomBar);
		RadioGroup bottomMenu = (RadioGroup) navigationLayout
				.findViewById(R.id.bottomMenu);
		bottomBar.setHorizontalScrollBarEnabled(false);
		bottomBar.setOnTouchListener(new MyAnswerScrollTouchListener(
				this, bottomBar, arrowLeft, bottomMenu, arrowRight));
		int barWidth = NcApplication.getInstance().getDataManager()
				.getScreenWidth();
		int navigationWidth = getResources().getDimensionPixelSize(
				R.dimen.navigation_width);
		// Splits the space left beside the navigation area into three buttons; for example, a 1080
		// px screen with a 200 px navigation width gives (1080 - 200 - 7) / 3 = 291 px each.
		barWidth = (barWidth - navigationWidth - 7) / 3;
		addNavigationItem(bottomMenu, R.drawable.n_home_default, barWidth,
				new MyAnswerHomeButtonListener(this));
		addNavigationItem(bottomMenu, R.drawable.n_question_default, barWidth,
				new MyAnswerQuestionListener(this));
		addNavigationItem(bottomMenu, R.drawable.n_message_default, barWidth,
				new MyAnswerMessageListener(this));
		// The child count includes separator images, so three buttons plus two separators make 5,
		// which leaves the right arrow hidden.
		if (bottomMenu.getChildCount() > 5) {
			arrowRight.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * A separator image is added before every item except the first, so each item adds two
	 * children once the menu has one.
	 */
	private void addNavigationItem(final RadioGroup menu, int imgId,
			int buttonWidth, View.OnClickListener clickListener) {
		View button = LayoutInflater.from(this).inflate(
				R.layout.item_navigation, null);
		button.setMinimumWidth(buttonWidth);
		button.setOnClickListener(clickListener);
		ImageView icon = (ImageView) button.findViewById(R.id.navigation_icon);
		icon.setImageResource(imgId);
		button.findViewById(R.id.navigation_point);
		ImageView img = new ImageView(this);
		img.setImageResource(R.drawable.navigation_lines);
		if (menu.getChildCount() > 0) {
			menu.addView(img);
		}
		menu.addView(button);
	}

	/**
	 * Dialog 0 asks the user to log in, and dialog 1 says profile data is missing; other ids,
	 * including the 100 used for loading here, go to the superclass.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case 0:
			dialog = new AlertDialog.Builder(this)
					.setTitle("提示")
					.setMessage("当前未登录，是否登录？")
					.setPositiveButton(R.string.login_str,
							new MyAnswerLoginDialogListener(this))
							.setNegativeButton(R.string.cancel,
									new MyAnswerCancelDialogListener(this))
									.create();
			break;
		case 1:
			dialog = new AlertDialog.Builder(this)
					.setTitle("提示")
					.setMessage("您还没有商户资料，请建立商户资料后才能进行此操作！")
					.setPositiveButton(R.string.ok,
							new MyAnswerEditDialogListener(this))
							.setNegativeButton(R.string.cancel,
									new MyAnswerDialogCancelListener(this))
									.create();
			break;
		default:
			dialog = super.onCreateDialog(id);
		}
		return dialog;
	}
}
