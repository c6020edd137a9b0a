/*
 * Shows questions in three tabs, each with its own list, error text, loaded flag and saved scroll
 * row, held in parallel arrays indexed 0 to 2. initViews builds the tabs, the list and the bottom
 * navigation, then calls selectTab and loadAllData, which requests all three lists at once.
 * Responses arrive through addJsonValue, which appends parsed items to a tab's list via
 * parseQuestions, or through removeValue, which records an error for a tab. Both end in
 * refreshList, which rebinds the adapter to the current tab. Pull-down refresh reloads the current
 * tab from the start, and load-more asks for the page after the last item's paging key.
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
import cn.gov.renrerio.nc.android.adapter.AnswerListAdapter;
import cn.gov.renrerio.nc.android.model.AskItem;
import cn.gov.renrerio.nc.android.screen.publics.AbstractActivity;
import cn.gov.renrerio.nc.android.view.PullDownListView;
import cn.gov.renrerio.nc.android.view.PullDownListener;
import cn.gov.renrerio.nc.util.ImageUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * My question page activity
 * 
 */
public class U_MyQuestionActivity extends AbstractActivity implements PullDownListener {

	View navigationView;
	Intent intent;
	ImageView userIcon;

	/**
	 * One raw ArrayList of AskItem per tab, indexed by tab number; allocated in initViews, cleared
	 * before each full reload, and handed to the adapter by refreshList.
	 */
	private ArrayList[] questionLists;
	private Button doneButton;

	private PullDownListView questionList;
	private AnswerListAdapter questionAdapter;
	private MyQuestionItemClickListener itemListener;

	private final int pageSize = 25;
	
	private LinearLayout tabLayout;
	TextView tab1;
	TextView tab2;
	TextView tab3;
	private final int firstTab = 0;
	private final int secondTab = 1;
	/**
	 * Index of the tab whose list is bound to the adapter; every per-tab array below is read at
	 * this index.
	 */
	int currentTab;
	private final int tabCount = 3;
	/**
	 * Per-tab flags: set to true when a request for the tab is sent, and back to false when its
	 * response is parsed or fails.
	 */
	private boolean[] loaded = new boolean[3];
	/**
	 * Per-tab error text. An empty string means nothing is pending; a non-empty one is toasted
	 * when the tab is selected, so an error for a hidden tab is still shown later.
	 */
	private String[] tabMessages = new String[] { "", "", "" };
	/**
	 * First visible row of each tab, saved when leaving the tab and restored on return.
	 */
	private int[] savedScrollPositions = new int[3];

	/**
	 * Add tap control panel item
	 */
	private void addNavigationItem(RadioGroup navigationGroup, int resId, final int maxWidth,
			View.OnClickListener onClickListener) {
		// Each item is inflated without a parent and gets maxWidth, computed in initViews, as its
		// minimum width.
		View view = LayoutInflater.from(this).inflate(R.layout.item_navigation, null);
		view.setMinimumWidth(maxWidth);
		view.setOnClickListener(onClickListener);
		ImageView imageView = (ImageView) view.findViewById(R.id.navigation_icon);
		imageView.setImageResource(resId);
		view.findViewById(R.id.navigation_point);
		ImageView line = new ImageView(this);
		line.setImageResource(R.drawable.navigation_lines);

		// If the button is not the first one, add the boundary between the
		// buttons
		if (navigationGroup.getChildCount() > 0) {
			navigationGroup.addView(line);
		}
		navigationGroup.addView(view);
	}

	/**
	 * Parse the question list
	 * 
	 * @param array
	 *            JSON array
	 * @param index
	 *            tab index
	 */
	private void parseQuestions(JSONArray array, final int index) {
		try {
			// Parsed items are appended, never replacing what is there, so callers must clear the
			// list first. If a JSONException occurs partway, the items parsed before it stay in
			// the list and an error message is stored for the tab.
			loaded[index] = false;
			// Clearing the message first means a successful parse erases an error left by an
			// earlier failed request for this tab.
			tabMessages[index] = "";
			for (int i = 0; i < array.length(); i++) {
				JSONObject object;
				object = array.getJSONObject(i);
				AskItem askItem = new AskItem();
				// Every key is read with getString, so a missing key throws and stops the loop at
				// that item.
				askItem.setAskId(object.getString("ask_id"));
				askItem.setAskTitle(object.getString("ask_title"));
				askItem.setAskContent(object.getString("ask_content"));
				askItem.setAskType(object.getString("ask_type"));
				askItem.setDate(object.getString("date"));
				askItem.setSortDate(object.getString("s_date"));
				askItem.setNumber(object.getString("number"));
				askItem.setFlag(object.getString("flag"));
				questionLists[index].add(askItem);
			}
		} catch (JSONException e) {
			// The message is stored even for a hidden tab so selectTab can show it later; the
			// toast appears now only for the visible tab.
			tabMessages[index] = "请求数据错误";
			if (index == currentTab) {
				Toast.makeText(getApplicationContext(), tabMessages[index], Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/**
	 * Select a tab
	 * @param index tab index
	 */
	final void selectTab(final int index) {
		// The old tab's row is saved before currentTab changes. This reads questionList, so
		// initViews may call selectTab only after the list view is set up.
		savedScrollPositions[currentTab] = questionList.listView.getFirstVisiblePosition();
		currentTab = index;
		// All three tabs are reset to the default background first, then only the chosen one gets
		// the focus drawable.
		tab1.setBackgroundResource(R.drawable.news_tab_default);
		tab2.setBackgroundResource(R.drawable.news_tab_default);
		tab3.setBackgroundResource(R.drawable.news_tab_default);
		switch (index) {
		case firstTab:
			tab1.setBackgroundResource(R.drawable.news_tab_focus);
			break;
		case secondTab:
			tab2.setBackgroundResource(R.drawable.news_tab_focus);
			break;
		case 2:
			tab3.setBackgroundResource(R.drawable.news_tab_focus);
			break;
		}
		if (!tabMessages[index].equals("")) {
			Toast.makeText(getApplicationContext(), tabMessages[index], Toast.LENGTH_SHORT).show();
		}
		// refreshList binds the new tab's list before the saved row is restored, so setSelection
		// points into the right data.
		refreshList();
		questionList.listView.setSelection(savedScrollPositions[currentTab]);
	}
	
	/**
	 * Refresh the question list
	 */
	private void refreshList() {
		// Header and load-more state are reset on every call, so each finished refresh, page load
		// or error passes through here.
		questionList.resetHeader();
		questionList.endLoadMore();
		questionList.setLoadMoreEnabled(true);
		// The flag of the last item decides paging: "1" shows the footer and keeps load-more on,
		// and any other value hides the footer and turns load-more off. An empty list leaves the
		// footer untouched and load-more on.
		if (questionLists[currentTab].size() > 0) {
			if (((AskItem) questionLists[currentTab].get(questionLists[currentTab].size() - 1)).getFlag()
									.equals("1")) {
				questionList.showFooter(true);
				questionList.setLoadMoreEnabled(true);
			} else {
				questionList.showFooter(false);
				questionList.setLoadMoreEnabled(false);
			}
		}
		// The done button is offered only on the third tab (index 2), and only when that tab has
		// items.
		if (currentTab == 2 && questionLists[currentTab].size() > 0) {
			doneButton.setVisibility(View.VISIBLE);
		} else {
			doneButton.setVisibility(View.GONE);
		}
		questionAdapter.setItems(questionLists[currentTab]);
		questionAdapter.notifyDataSetChanged();
		// Pull-down is turned back on here after onLoadMore disabled it.
		questionList.setPullDownEnabled(true);
	}
	
	/**
	 * Request data
	 */
	private void loadAllData() {
		showDialog(100);
		dataManager.queryInfoStat("1", ImageUtils.getDefaultLimitText(), "");
		dataManager.queryInfoStat("2", ImageUtils.getDefaultLimitText(), "");
		dataManager.queryInfoStat("3", ImageUtils.getDefaultLimitText(), "");
		// The lists are cleared so that the pages parsed from these responses fill them from
		// empty, since parseQuestions only appends.
		for (int i = 0; i < 3; i++) {
			loaded[i] = true;
			if (questionLists[i] != null) {
				questionLists[i].clear();
			}
		}
		questionList.showLoading();
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_u_myquestion;
	}

	@Override
	public final void addJsonValue(String tag, Object obj) {
		try {
			JSONObject jsonObject = (JSONObject) obj;
			// Tags 7161, 7162 and 7163 carry the lists for tabs 0, 1 and 2. Any other tag skips
			// parsing but still refreshes the list.
			if (tag.equals("7161")) {
				parseQuestions(jsonObject.getJSONArray("jsonlist"), firstTab);
			} else if (tag.equals("7162")) {
				parseQuestions(jsonObject.getJSONArray("jsonlist"), secondTab);
			} else if (tag.equals("7163")) {
				parseQuestions(jsonObject.getJSONArray("jsonlist"), 2);
			}
			refreshList();
		} catch (JSONException e) {
			// A missing "jsonlist" key is handled like a failed request, and removeValue stores
			// the default error for that tab.
			removeValue(tag, null);
		}
		// Dialog 100, shown by loadAllData, is hidden whether parsing succeeded or not.
		hideDialog(100);
	}

	@Override
	protected final void initViews() {
		intent = getIntent();
		setTitleBar("我的提问", null, null);

		tabLayout = (LinearLayout) findViewById(R.id.layout_tab);
		tab1 = (TextView) tabLayout.findViewById(R.id.u_myquestion_tab1);
		tab1.setTag(firstTab);
		tab1.setOnClickListener(new MyQuestionTabClickListener(this));
		tab2 = (TextView) tabLayout.findViewById(R.id.u_myquestion_tab2);
		tab2.setTag(secondTab);
		tab2.setOnClickListener(new MyQuestionTabClickListener(this));
		tab3 = (TextView) tabLayout.findViewById(R.id.u_myquestion_tab3);
		tab3.setTag(2);
		tab3.setOnClickListener(new MyQuestionTabClickListener(this));
		// The lists must exist before selectTab below, because refreshList reads
		// questionLists[currentTab].
		questionLists = new ArrayList[tabCount];
		for (int i = 0; i < tabCount; i++) {
			questionLists[i] = new ArrayList();
		}
		itemListener = new MyQuestionItemClickListener(this);
		
		// Init PullListView
		questionList = (PullDownListView) findViewById(R.id.sreach_list);
		questionList.setRefreshListener(this);
		questionAdapter = new AnswerListAdapter(activity);
		questionList.showFooter(false);
		questionList.setLoadMoreEnabled(true);
		questionList.listView.setAdapter(questionAdapter);
		questionList.listView.setOnItemClickListener(itemListener);
		doneButton = (Button) findViewById(R.id.done);
		doneButton.setOnClickListener(new MyQuestionRefreshListener(this));
		doneButton.setVisibility(View.GONE);
		
		// selectTab runs first so that tab 0 is highlighted and its empty list is bound.
		// loadAllData then sends the three requests.
		currentTab = 0;
		selectTab(currentTab);
		loadAllData();
		
		// Control panel
		navigationView = findViewById(R.id.navigation_layout);
		userIcon = (ImageView) navigationView.findViewById(R.id.navigation_user);
		// The user icon switches to its focus image only when the stored settings pass
		// checkUserCode.
		if (NcApplication.getInstance().getSettings().checkUserCode()) {
			userIcon.setImageResource(R.drawable.n_user_focus);
		}
		userIcon.setOnClickListener(new MyQuestionHomeListener(this));
		ImageView arrowLeft = (ImageView) navigationView.findViewById(R.id.arrow_left);
		ImageView arrowRight = (ImageView) navigationView.findViewById(R.id.arrow_right);
		HorizontalScrollView bottomBar = (HorizontalScrollView) navigationView
				.findViewById(R.id.bottomBar);
		RadioGroup bottomMenu = (RadioGroup) navigationView.findViewById(R.id.bottomMenu);

		// Hide the scroll bar in tap control panel
		bottomBar.setHorizontalScrollBarEnabled(false);
		bottomBar.setOnTouchListener(new MyQuestionScrollTouchListener(this, bottomBar, arrowLeft, bottomMenu,
				arrowRight));
		final int navigationUserWidth = getResources().getDimensionPixelSize(R.dimen.navigation_width);
		// Three items share the width left after the user icon. For example, a 480-pixel screen
		// and a 60-pixel icon give (480 - 60 - 7) / 3 = 413 / 3 = 137 pixels with integer
		// division.
		final int maxWidth = (NcApplication.getInstance().getDataManager().getScreenWidth() - navigationUserWidth - 7) / 3;

		// Home Button on control panel
		addNavigationItem(bottomMenu, R.drawable.n_home_default, maxWidth, new MyQuestionHomeButtonListener(this));

		// Ask Button on control panel
		addNavigationItem(bottomMenu, R.drawable.n_question_default, maxWidth, new MyQuestionAskListener(this));

		// Message Button on control panel
		addNavigationItem(bottomMenu, R.drawable.n_message_default, maxWidth, new MyQuestionMessageListener(this));

		// Show the right arrow if the menu has more than five children
		if (bottomMenu.getChildCount() > 5) {
			arrowRight.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public final void removeValue(String tag, String warningMessage) {
		boolean showMessage = true;
		// Tag 723 clears the current tab's list and hides the done button. It and any unknown tag
		// always toast, while the per-tab tags toast only when their tab is visible.
		if (tag.equals("723")) {
			doneButton.setVisibility(View.GONE);
			questionLists[currentTab].clear();
		} else if (tag.equals("7161")) {
			showMessage = currentTab == firstTab;
			loaded[firstTab] = false;
			// A null warning falls back to the default error text, both in the stored message and
			// in the toast.
			tabMessages[firstTab] = (warningMessage == null ? "请求数据错误" : warningMessage);
		} else if (tag.equals("7162")) {
			showMessage = currentTab == secondTab;
			loaded[secondTab] = false;
			tabMessages[secondTab] = (warningMessage == null ? "请求数据错误" : warningMessage);
		} else if (tag.equals("7163")) {
			showMessage = currentTab == 2;
			loaded[2] = false;
			tabMessages[2] = (warningMessage == null ? "请求数据错误" : warningMessage);
		}
		if (showMessage) {
			Toast toast;
			if (warningMessage == null) {
				toast = Toast.makeText(getApplicationContext(), "请求数据错误",
						Toast.LENGTH_SHORT);
			} else {
				toast = Toast.makeText(getApplicationContext(), warningMessage,
						Toast.LENGTH_SHORT);
			}
			if (toast != null) toast.show();
		}
		refreshList();
		hideDialog(100);
	}

	@Override
	public final void onRefresh() {
		// A refresh requests the first page of the current tab with an empty paging key; tabs 0, 1
		// and 2 map to query types "1", "2" and "3".
		switch (currentTab) {
		case firstTab:
			dataManager.queryInfoStat("1", ImageUtils.getDefaultLimitText(), "");
			break;
		case secondTab:
			dataManager.queryInfoStat("2", ImageUtils.getDefaultLimitText(), "");
			break;
		case 2:
			dataManager.queryInfoStat("3", ImageUtils.getDefaultLimitText(), "");
			break;
		}
		if (!loaded[currentTab]) loaded[currentTab] = true;
		// The list is cleared so the response replaces its items instead of being appended to
		// them.
		if (questionLists[currentTab] != null) {
			questionLists[currentTab].clear();
		}
	}

	@Override
	public final void onLoadMore() {
		// With no items there is no last item to page from, so load-more ends at once and stays
		// enabled.
		if (questionLists == null || questionLists[currentTab] == null || questionLists[currentTab].size() <= 0) {
			questionList.endLoadMore();
			questionList.showFooter(false);
			questionList.setLoadMoreEnabled(true);
		} else {
			// The last item's paging key tells the query where the next page starts.
			AskItem askItem = ((AskItem) questionLists[currentTab].get(questionLists[currentTab]
					.size() - 1));
			// Pull-down stays off while a page loads; refreshList turns it back on when the
			// response or error arrives.
			questionList.setPullDownEnabled(false);
			switch (currentTab) {
			case firstTab:
				dataManager.queryInfoStat("1", ImageUtils.getDefaultLimitText(),
						askItem.getPagingKey());
				break;
			case secondTab:
				dataManager.queryInfoStat("2", ImageUtils.getDefaultLimitText(),
						askItem.getPagingKey());
				break;
			case 2:
				dataManager.queryInfoStat("3", ImageUtils.getDefaultLimitText(), askItem
						.getPagingKey());
				break;
			}
			if (!loaded[currentTab]) loaded[currentTab] = true;
		}
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		// Id 0 asks the user to log in and id 1 reports a missing merchant profile. Any other id,
		// such as the 100 passed to showDialog above, goes to the superclass.
		switch (id) {
			case 0:
				dialog = new AlertDialog.Builder(this).setTitle("提示")
						.setMessage("当前未登录，是否登录？")
						.setPositiveButton(R.string.login_str,
								new MyQuestionLoginDialogListener(this))
						.setNegativeButton(R.string.cancel,
								new MyQuestionCancelDialogListener(this)).create();
				break;
			case 1:
				dialog = new AlertDialog.Builder(this).setTitle("提示")
						.setMessage("您还没有商户资料，请建立商户资料后才能进行此操作！")
						.setPositiveButton(R.string.ok,
								new MyQuestionEditDialogListener(this)).setNegativeButton(
								R.string.cancel, new MyQuestionDialogCancelListener(this))
						.create();
				break;
			default:
				dialog = super.onCreateDialog(id);
		}
		return dialog;
	}
}
