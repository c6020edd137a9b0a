/*
 * Shows two switchable lists, ask rows and encyclopedia rows, in one pull-down list view, with a
 * type spinner, a search box and a bottom navigation bar. Each tab keeps its own rows, scroll
 * position, spinner choice, search text, error message and in-flight flag in arrays indexed by
 * tabAsk and tabEncyclopedia. reloadTab and onLoadMore send queries through dataManager, and
 * replies come back tagged "801" for the ask tab or "802" for the encyclopedia tab. addJsonValue
 * appends rows, while addValue and removeValue record a failure. Every reply path ends in
 * refreshList, which rebinds the current tab's rows and uses the last row to decide whether more
 * pages can be loaded.
 */
package cn.gov.renrerio.nc.android.screen.answers;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.renrerio.nc.android.NcApplication;
import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.adapter.AnswerListAdapter;
import cn.gov.renrerio.nc.android.adapter.EncyclopediaAdapter;
import cn.gov.renrerio.nc.android.model.AskItem;
import cn.gov.renrerio.nc.android.model.NewsItem3;
import cn.gov.renrerio.nc.android.screen.publics.AbstractActivity;
import cn.gov.renrerio.nc.android.view.InputView;
import cn.gov.renrerio.nc.android.view.PullDownListView;
import cn.gov.renrerio.nc.android.view.PullDownListener;
import cn.gov.renrerio.nc.util.ImageUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AnswerHomeActivity extends AbstractActivity implements
		PullDownListener {

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_answer_home;
	}

	private final int pageSize = 25;

	/**
	 * Tab indices. Every per-tab array below is sized tabCount and indexed by these, so tab_index
	 * extras and tab tags must be 0 or 1.
	 */
	private final int tabAsk = 0;
	private final int tabEncyclopedia = 1;
	private final int tabCount = 2;

	String[] askIds;
	String[] encyclopediaIds;

	/**
	 * selectTab saves and restores scrollPositions. A loadedFlags entry is true while that tab's
	 * request is in flight and false once a reply arrives.
	 */
	private int[] scrollPositions = new int[tabCount];
	private boolean[] loadedFlags = new boolean[tabCount];
	/**
	 * These start as empty strings because they are used directly. A null error message would make
	 * the equals call in selectTab throw.
	 */
	private String[] errorMessages = new String[] { "", "" };
	String[] requestIds = new String[] { "", "" };
	String[] searchTexts = new String[] { "", "" };
	int[] spinnerPositions = new int[tabCount];

	private Spinner typeSpinner;
	private ArrayAdapter askTypeAdapter;
	private ArrayAdapter encyclopediaTypeAdapter;

	private Intent intent;
	private ImageView refreshButton;
	InputView searchInput;
	private Button searchButton;

	private TextView tabOneView;
	private TextView tabTwoView;

	View navigationLayout;
	ImageView userButton;

	private PullDownListView listView;
	private AnswerListAdapter askAdapter;
	private EncyclopediaAdapter encyclopediaAdapter;
	private AnswerHomeItemClickListener askItemListener;
	private AnswerHomeNewsItemClickListener encyclopediaItemListener;

	private ProgressBar progressBar;

	/**
	 * One row list per tab. Replies append to it, reloadTab empties it, and refreshList hands the
	 * current tab's list to its adapter.
	 */
	ArrayList[] tabLists;
	int currentTab;
	/**
	 * Kept so a later selectTab can cancel the last toast when the tab it switches to has no
	 * error.
	 */
	Toast toast = null;

	@Override
	protected final void initViews() {
		intent = getIntent();

		askIds = getResources().getStringArray(R.array.ask_id);
		encyclopediaIds = getResources().getStringArray(R.array.encyclopedia_id);

		ImageView titleBack = (ImageView) findViewById(R.id.title_back);
		titleBack.setOnClickListener(new FinishClickListener(this));

		TextView titleName = (TextView) findViewById(R.id.title_name);
		titleName.setText("\u4f60\u95ee\u6211\u7b54");

		progressBar = (ProgressBar) findViewById(R.id.title_progressBar);

		refreshButton = (ImageView) findViewById(R.id.title_refresh);
		refreshButton.setOnClickListener(new AnswerHomeClearClickListener(this));

		typeSpinner = (Spinner) findViewById(R.id.answer_choose);
		askTypeAdapter = ArrayAdapter.createFromResource(this,
				R.array.ask_type, android.R.layout.simple_spinner_item);
		askTypeAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		encyclopediaTypeAdapter = ArrayAdapter.createFromResource(this,
				R.array.encyclopedia_type, android.R.layout.simple_spinner_item);
		encyclopediaTypeAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		typeSpinner.setAdapter(askTypeAdapter);
		typeSpinner
				.setOnItemSelectedListener(new AnswerHomeSpinnerListener(this));

		searchInput = (InputView) findViewById(R.id.answer_search);
		searchInput.setOnKeyListener(new AnswerHomeSearchKeyListener(this));
		searchInput
				.addTextChangedListener(new AnswerHomeSearchTextWatcher(this));

		searchButton = (Button) findViewById(R.id.answer_button);
		searchButton
				.setOnClickListener(new AnswerHomeSearchClickListener(this));

		LinearLayout tabLayout = (LinearLayout) findViewById(R.id.layout_tab);

		tabOneView = (TextView) tabLayout.findViewById(R.id.answer_home_tab1);
		// The tag carries the tab index: 0 for tabAsk and 1 for tabEncyclopedia.
		tabOneView.setTag(0);
		tabOneView.setOnClickListener(new AnswerHomeTabClickListener(this));

		tabTwoView = (TextView) tabLayout.findViewById(R.id.answer_home_tab2);
		tabTwoView.setTag(1);
		tabTwoView.setOnClickListener(new AnswerHomeTabClickListener(this));

		// These must exist before selectTab runs below, because refreshList reads the current
		// tab's list.
		tabLists = new ArrayList[tabCount];
		for (int i = 0; i < tabCount; i++) {
			tabLists[i] = new ArrayList();
		}

		askItemListener = new AnswerHomeItemClickListener(this);
		encyclopediaItemListener = new AnswerHomeNewsItemClickListener(this);

		listView = (PullDownListView) findViewById(R.id.sreach_list);
		listView.setRefreshListener(this);
		askAdapter = new AnswerListAdapter(activity);
		encyclopediaAdapter = new EncyclopediaAdapter(activity);
		listView.showFooter(false);
		listView.setLoadMoreEnabled(true);

		// A search text from the intent is stored only for the given tab, and selectTab then
		// copies it into the search box. tab_index must be 0 or 1, or the per-tab arrays are
		// indexed past their end.
		if (intent.hasExtra("tab_index")) {
			int tabIndex = intent.getIntExtra("tab_index", 0);
			if (intent.hasExtra("search")) {
				String search = intent.getStringExtra("search");
				searchTexts[tabIndex] = search;
			}
			selectTab(tabIndex);
		} else {
			selectTab(0);
		}

		// Both tabs are queried at start, so the other tab already has rows when the user
		// switches. reloadTab shows the list's loading state only for the current tab.
		reloadTab(tabAsk);
		reloadTab(tabEncyclopedia);
		showLoading(true);
		// Dialog 100 stays up until a reply handler calls hideDialog(100).
		showDialog(100);

		navigationLayout = findViewById(R.id.navigation_layout);
		userButton = (ImageView) navigationLayout
				.findViewById(R.id.navigation_user);

		// Shows the focused user icon only when the stored user code is non-empty.
		if (NcApplication.getInstance().getSettings().checkUserCode()) {
			userButton.setImageResource(R.drawable.n_user_focus);
		}

		userButton.setOnClickListener(new AnswerHomeUserClickListener(this));

		ImageView arrowLeft = (ImageView) navigationLayout
				.findViewById(R.id.arrow_left);
		ImageView arrowRight = (ImageView) navigationLayout
				.findViewById(R.id.arrow_right);
		HorizontalScrollView scrollView = (HorizontalScrollView) navigationLayout
				.findViewById(R.id.bottomBar);
		RadioGroup radioGroup = (RadioGroup) navigationLayout
				.findViewById(R.id.bottomMenu);
		scrollView.setHorizontalScrollBarEnabled(false);
		scrollView.setOnTouchListener(new AnswerHomeScrollTouchListener(this,
				scrollView, arrowLeft, radioGroup, arrowRight));

		// Three items share the screen width minus the navigation_width dimension and 7 pixels.
		// Example: a 480-pixel screen with a 60-pixel dimension gives (480 - 60 - 7) / 3 = 137,
		// with integer division dropping the remainder.
		int navWidth = (NcApplication.getInstance().getDataManager().getScreenWidth() - getResources()
				.getDimensionPixelSize(R.dimen.navigation_width) - 7) / 3;
		addNavigationItem(radioGroup, R.drawable.n_home_default, navWidth,
				new AnswerHomeHomeClickListener(this));
		addNavigationItem(radioGroup, R.drawable.n_question_default, navWidth,
				new AnswerHomeAskClickListener(this));
		addNavigationItem(radioGroup, R.drawable.n_message_default, navWidth,
				new AnswerHomeMessageClickListener(this));
		// Starting from an empty group, the three calls above add three items and two dividers,
		// five children in all, so the right arrow shows only when the group already had children.
		if (radioGroup.getChildCount() > 5)
			arrowRight.setVisibility(View.VISIBLE);
	}

	private void addNavigationItem(RadioGroup group, int iconRes, int minWidth,
			View.OnClickListener listener) {
		View itemView = LayoutInflater.from(this).inflate(R.layout.item_navigation,
				null);
		itemView.setMinimumWidth(minWidth);
		itemView.setOnClickListener(listener);
		ImageView icon = (ImageView) itemView.findViewById(R.id.navigation_icon);
		icon.setImageResource(iconRes);
		itemView.findViewById(R.id.navigation_point);

		ImageView divider = new ImageView(this);
		divider.setImageResource(R.drawable.navigation_lines);

		// A divider is added only before an item that is not first, so dividers sit between items
		// and never lead the bar.
		if (group.getChildCount() > 0) {
			group.addView(divider);
		}
		group.addView(itemView);
	}

	private void showLoading(boolean val) {
		// Swaps the refresh button for the progress bar while loading. The null check makes the
		// call do nothing until both views have been found.
		if (refreshButton != null && progressBar != null) {
			if (val) {
				refreshButton.setVisibility(View.GONE);
				progressBar.setVisibility(View.VISIBLE);
			} else {
				refreshButton.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
			}
		}
	}

	final void selectTab(int index) {

		// Saved before currentTab changes, so the outgoing tab keeps its position. On the first
		// call currentTab is 0, so tab 0's position is the one stored.
		scrollPositions[currentTab] = listView.listView.getFirstVisiblePosition();

		currentTab = index;
		tabOneView.setBackgroundResource(R.drawable.news_tab_default);
		tabTwoView.setBackgroundResource(R.drawable.news_tab_default);
		switch (index) {
		case tabAsk:

			typeSpinner.setAdapter(askTypeAdapter);
			typeSpinner.setSelection(spinnerPositions[tabAsk]);
			searchInput.setText(searchTexts[tabAsk]);

			tabOneView.setBackgroundResource(R.drawable.news_tab_focus);
			listView.listView.setAdapter(askAdapter);
			listView.listView.setOnItemClickListener(askItemListener);
			break;
		case tabEncyclopedia:
			typeSpinner.setAdapter(encyclopediaTypeAdapter);
			typeSpinner.setSelection(spinnerPositions[tabEncyclopedia]);
			searchInput.setText(searchTexts[tabEncyclopedia]);

			tabTwoView.setBackgroundResource(R.drawable.news_tab_focus);
			listView.listView.setAdapter(encyclopediaAdapter);
			listView.listView.setOnItemClickListener(encyclopediaItemListener);
			break;
		}

		// A stored error for the tab is shown again on each switch to it. Otherwise any earlier
		// toast is cancelled so it does not linger over a tab without errors.
		if (!errorMessages[index].equals("")) {
			toast = Toast.makeText(getApplicationContext(), errorMessages[index],
					Toast.LENGTH_SHORT);
			toast.show();
		} else {
			if (toast != null)
				toast.cancel();
		}

		// Rows are bound before setSelection, so the saved position refers to the new adapter's
		// rows.
		refreshList();
		listView.listView.setSelection(scrollPositions[currentTab]);
	}

	final void reloadTab(int index) {
		switch (index) {
		case tabAsk:

			// An empty last argument asks for the first page; onLoadMore passes a sort date there
			// instead.
			dataManager.queryAskList(requestIds[index], ImageUtils.getDefaultLimitText(),
					searchTexts[index], "");
			break;
		case tabEncyclopedia:

			dataManager.queryAskByType(requestIds[index], ImageUtils.getDefaultLimitText(),
					searchTexts[index], "");
			break;
		}

		// Marks the tab as waiting for a reply; addValue and addJsonValue set it back to false.
		if (!loadedFlags[index]) {
			loadedFlags[index] = true;
		}
		if (currentTab == index) {
			showLoading(true);
			listView.showLoading();
		}

		// The list is emptied right away, so the coming reply's rows replace the old ones instead
		// of being appended after them.
		if (tabLists[index] != null) {
			tabLists[index].clear();
		}
	}

	private void refreshList() {
		// The progress bar is hidden only when the current tab has no request in flight, so a
		// reply for the other tab leaves it showing.
		if (!loadedFlags[currentTab]) {
			showLoading(false);
		}
		// Load-more starts enabled. With an empty list the checks below are skipped, so it stays
		// enabled and the footer is left as it was.
		listView.resetHeader();
		listView.endLoadMore();
		listView.setLoadMoreEnabled(true);

		switch (currentTab) {
		case tabAsk:

			// a last item flagged "1" means more pages can be loaded
			if (tabLists[currentTab].size() > 0) {
				AskItem lastItem = (AskItem) tabLists[currentTab]
						.get(tabLists[currentTab].size() - 1);
				// Example: a last row with flag "0" hides the footer and turns load-more off until
				// refreshList runs again with a different last row.
				if (lastItem.getFlag().equals("1")) {
					listView.showFooter(true);
					listView.setLoadMoreEnabled(true);
				} else {
					listView.showFooter(false);
					listView.setLoadMoreEnabled(false);
				}
			}

			askAdapter.setItems(tabLists[currentTab]);
			askAdapter.notifyDataSetChanged();
			break;
		case tabEncyclopedia:

			// Same last-row rule as the ask tab, applied to encyclopedia rows.
			if (tabLists[currentTab].size() > 0) {
				NewsItem3 temp = (NewsItem3) tabLists[currentTab]
						.get(tabLists[currentTab].size() - 1);
				if (temp.getFlag().equals("1")) {
					listView.showFooter(true);
					listView.setLoadMoreEnabled(true);
				} else {
					listView.showFooter(false);
					listView.setLoadMoreEnabled(false);
				}
			}

			encyclopediaAdapter.setItems(tabLists[currentTab]);
			encyclopediaAdapter.notifyDataSetChanged();
			break;
		}

		listView.setPullDownEnabled(true);
	}

	/**
	 * Failure path, also reached through removeValue and through addJsonValue when "jsonlist" is
	 * missing. Only "801" and "802" change state; any other type just refreshes the list and hides
	 * dialog 100.
	 */
	@Override
	public final void addValue(String type, String msg) {
		boolean isCurrentTab = false;
		if (type.equals("801")) {
			isCurrentTab = currentTab == tabAsk;

			// Clearing the in-flight flag lets refreshList hide the progress bar when this is the
			// current tab.
			loadedFlags[tabAsk] = false;

			if (msg == null) {
				// A null message is stored as a fixed default text, so selectTab can still show it
				// when the user switches to this tab.
				errorMessages[tabAsk] = "\u8bf7\u6c42\u6570\u636e\u9519\u8bef";
			} else {
				errorMessages[tabAsk] = msg;
			}
		} else if (type.equals("802")) {
			isCurrentTab = currentTab == tabEncyclopedia;

			loadedFlags[tabEncyclopedia] = false;

			if (msg == null) {
				errorMessages[tabEncyclopedia] = "\u8bf7\u6c42\u6570\u636e\u9519\u8bef";
			} else {
				errorMessages[tabEncyclopedia] = msg;
			}
		}

		// The toast appears at once only for the current tab. The other tab's error waits in
		// errorMessages.
		if (isCurrentTab) {
			if (msg == null) {
				toast = Toast.makeText(getApplicationContext(), "\u8bf7\u6c42\u6570\u636e\u9519\u8bef", Toast.LENGTH_SHORT);
				toast.show();
			} else {
				toast = Toast.makeText(getApplicationContext(), msg,
						Toast.LENGTH_SHORT);
				if (toast != null) {
					toast.show();
				}
			}
		}

		refreshList();

		hideDialog(100);
	}

	/**
	 * Success path. Rows from "jsonlist" are appended rather than replacing the list, so load-more
	 * pages extend it, and only reloadTab empties it. Each row needs every key read below. A
	 * missing key stops the loop and keeps the rows already added. If "jsonlist" itself is absent,
	 * the reply is handled like a failure.
	 */
	@Override
	public final void addJsonValue(String type, Object temp) {
		try {
			JSONObject ret = (JSONObject) temp;
			if (type.equals("801")) {
				// A missing "jsonlist" throws here, before any flag changes, and lands in the
				// outer catch.
				JSONArray array = ret.getJSONArray("jsonlist");

				try {
					// Cleared before parsing, so a reply whose rows fail partway still counts as
					// finished and error-free.
					loadedFlags[tabAsk] = false;
					errorMessages[tabAsk] = "";

					for (int i = 0; i < array.length(); i++) {
						JSONObject jb = array.getJSONObject(i);
						AskItem item = new AskItem();
						item.setId(jb.getString("ask_id"));
						item.setTitle(jb.getString("ask_title"));
						item.setContent(jb.getString("ask_content"));
						item.setType(jb.getString("ask_type"));
						item.setDate(jb.getString("date"));
						item.setSortDate(jb.getString("s_date"));
						item.setNumber(jb.getString("number"));
						// In refreshList, the flag of the last row parsed decides whether
						// load-more stays on. The sort date is the cursor for the next page.
						item.setFlag(jb.getString("flag"));
						tabLists[tabAsk].add(item);
					}
				} catch (JSONException e) {
					e.getMessage();
				}
			} else if (type.equals("802")) {
				JSONArray array = ret.getJSONArray("jsonlist");

				try {
					loadedFlags[tabEncyclopedia] = false;
					errorMessages[tabEncyclopedia] = "";

					for (int i = 0; i < array.length(); i++) {
						JSONObject jb = array.getJSONObject(i);
						NewsItem3 item = new NewsItem3();
						item.setId(jb.getString("news_id"));
						item.setTitle(jb.getString("news_title"));
						item.setDate(jb.getString("date"));
						item.setSortDate(jb.getString("s_date"));
						item.setFlag(jb.getString("flag"));

						tabLists[tabEncyclopedia].add(item);
					}
				} catch (JSONException e) {
					e.getMessage();
				}
			}

			refreshList();

			hideDialog(100);

		} catch (JSONException e) {
			// Reported with a null message, so the default error text is used.
			addValue(type, null);
		}
	}

	@Override
	public final void removeValue(String type, String msg) {
		addValue(type, msg);
	}

	@Override
	public final void onRefresh() {
		// Pull-down always restarts the current tab from its first page, keeping its search text
		// and request id.
		reloadTab(currentTab);
	}

	@Override
	public final void onLoadMore() {
		// Needs at least one row, because the last row's sort date is the cursor for the next
		// page.
		if (tabLists != null && tabLists[currentTab] != null
				&& tabLists[currentTab].size() > 0) {
			switch (currentTab) {
			case tabAsk:

				AskItem temp = (AskItem) tabLists[currentTab].get(tabLists[currentTab].size() - 1);
				// Example: if the last ask row has s_date S, this query passes S as the last
				// argument where reloadTab passes an empty string, and addJsonValue appends the
				// reply's rows.
				dataManager.queryAskList(requestIds[currentTab], ImageUtils.getDefaultLimitText(),
						searchTexts[currentTab], temp.getSortDate());
				break;
			case tabEncyclopedia:

				NewsItem3 temp2 = (NewsItem3) tabLists[currentTab].get(tabLists[currentTab].size() - 1);
				dataManager.queryAskByType(requestIds[currentTab], ImageUtils.getDefaultLimitText(),
						searchTexts[currentTab], temp2.getSortDate());
				break;
			}

			if (!loadedFlags[currentTab]) {
				loadedFlags[currentTab] = true;
			}
			showLoading(true);
		} else {
			// With no rows there is no cursor, so load-more just ends and the footer hides; it
			// stays enabled for the next attempt.
			listView.endLoadMore();
			listView.showFooter(false);
			listView.setLoadMoreEnabled(true);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		// Ids 0 and 1 build two-button alerts whose actions live in the listeners passed below.
		// Any other id, including the 100 shown in initViews, is built by the superclass.
		switch (id) {
		case 0:
			dialog = new AlertDialog.Builder(this).setTitle("\u63d0\u793a")
					.setMessage("\u5f53\u524d\u672a\u767b\u5f55\uff0c\u662f\u5426\u767b\u5f55\uff1f")
					.setPositiveButton(R.string.login_str,
							new AnswerHomeLoginDialogListener(this))
					.setNegativeButton(R.string.cancel,
							new AnswerHomeCancelDialogListener(this)).create();
			break;
		case 1:

			dialog = new AlertDialog.Builder(this)
					.setTitle("\u63d0\u793a")
					.setMessage(
							"\u60a8\u8fd8\u6ca1\u6709\u5546\u6237\u8d44\u6599\uff0c\u8bf7\u5efa\u7acb\u5546\u6237\u8d44\u6599\u540e\u624d\u80fd\u8fdb\u884c\u6b64\u64cd\u4f5c\uff01")
					.setPositiveButton(R.string.ok,
							new AnswerHomeEditDialogListener(this))
					.setNegativeButton(R.string.cancel,
							new AnswerHomeDismissDialogListener(this)).create();
			break;
		default:
			dialog = super.onCreateDialog(id);
		}

		return dialog;
	}
}
