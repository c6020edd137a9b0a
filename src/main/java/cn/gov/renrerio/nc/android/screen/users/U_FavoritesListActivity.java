/*
 * Shows one of four favorites lists, picked by the intent's type code, and lets the user page
 * through it, filter it, or select items for deletion. initViews builds the adapter and backing
 * list for that code, wires the filter popup and the bottom navigation, then calls requestList.
 * Replies arrive in addJsonValue, which appends the parsed items and calls refreshList to redraw.
 * onRefresh clears the search state and reloads, onLoadMore asks for the items after the last one
 * loaded, and a 712 reply in removeValue ends selection mode and reloads. Every list-handling
 * method branches on the same code string, so each one touches only the list and adapter that
 * initViews created.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.gov.renrerio.nc.android.NcApplication;
import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.adapter.ConsultingAdapter;
import cn.gov.renrerio.nc.android.adapter.NewsAdapter;
import cn.gov.renrerio.nc.android.adapter.PriceAdapter;
import cn.gov.renrerio.nc.android.adapter.TradeAdapter;
import cn.gov.renrerio.nc.android.model.AskItem2;
import cn.gov.renrerio.nc.android.model.EnquiryItem;
import cn.gov.renrerio.nc.android.model.FavoriteTransactionItem;
import cn.gov.renrerio.nc.android.model.NewsItem;
import cn.gov.renrerio.nc.android.screen.publics.AbstractActivity;
import cn.gov.renrerio.nc.android.view.PullDownListView;
import cn.gov.renrerio.nc.android.view.PullDownListener;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements PullDownListener because initViews registers this activity with the pull-down list,
 * which then calls onRefresh and onLoadMore.
 */
public class U_FavoritesListActivity extends AbstractActivity implements
		PullDownListener {

	ImageView backButton;
	TextView titleView;
	Button titleButton2;
	View navigationLayout;
	ImageView userButton;

	private Intent intent;
	// Favorites category from the intent: 708 news, 709 supply/purchase,
	// 710 questions, 711 price enquiries
	String listType;
	/**
	 * Wrapper around the inner listView, which holds the adapter and the item click listener.
	 */
	private PullDownListView listView;
	/**
	 * initViews creates only the adapter and list pair that matches listType. The other three
	 * pairs stay null, so every access to them sits behind the same listType check.
	 */
	private NewsAdapter newsAdapter;
	ArrayList<NewsItem> newsList;
	private TradeAdapter purchaseAdapter;
	ArrayList<FavoriteTransactionItem> purchaseList;
	private ConsultingAdapter askAdapter;
	ArrayList<AskItem2> askList;
	private PriceAdapter enquiryAdapter;
	ArrayList<EnquiryItem> enquiryList;
	/**
	 * Created once and reattached each time selection mode ends.
	 */
	private FavoriteItemClickListener itemClickListener;
	/**
	 * True while the adapter shows items as selectable. While it is true, the list has no item
	 * click listener.
	 */
	private boolean selectionMode;

	/**
	 * Search state sent with every request. onRefresh resets all three values, and onLoadMore sets
	 * lastItemId from the last loaded item.
	 */
	private String searchKeyword;
	String searchType;
	private String lastItemId;
	/**
	 * Passed to the 709 and 710 queries. The 708 and 711 queries pass the same value as a literal.
	 */
	public final String moduleCode = "25";
	private final int initialPage = 0;

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_u_favorites_list;
	}

	@Override
	protected final void initViews() {
		// The intent must carry "type_key". If the extra is missing, listType is null and the
		// first equals call throws NullPointerException.
		intent = getIntent();
		listType = intent.getStringExtra("type_key");

		backButton = (ImageView) findViewById(R.id.title_back);
		backButton.setOnClickListener(new FinishClickListener(this));

		titleView = (TextView) findViewById(R.id.title_name);
		titleView.setText("我的收藏");

		titleButton2 = (Button) findViewById(R.id.title_btn);
		titleButton2.setText("筛选");
		titleButton2.setOnClickListener(new DropdownToggleClickListener(this ));

		itemClickListener = new FavoriteItemClickListener(this);

		listView = (PullDownListView) findViewById(R.id.sreach_list);
		listView.setRefreshListener(this);

		// Builds the matching adapter and an empty list for it. refreshList hands that same list
		// back to the adapter after every change.
		if (listType.equals("708")) {
			newsAdapter = new NewsAdapter(activity, listView.listView);
			listView.listView.setAdapter(newsAdapter);
			newsList = new ArrayList();
			newsAdapter.setItems(newsList);
		} else if (listType.equals("709")) {
			purchaseAdapter = new TradeAdapter(activity,
					listView.listView);
			listView.listView.setAdapter(purchaseAdapter);
			purchaseList = new ArrayList();
			purchaseAdapter.setItems(purchaseList);
		} else if (listType.equals("710")) {
			askAdapter = new ConsultingAdapter(activity, listView.listView);
			listView.listView.setAdapter(askAdapter);
			askList = new ArrayList();
			askAdapter.setItems(askList);
		} else if (listType.equals("711")) {
			// The filter button is hidden for 711 because setupNavigation gives this type no
			// filter categories.
			titleButton2.setVisibility(View.GONE);

			enquiryAdapter = new PriceAdapter(activity, listView.listView);
			listView.listView.setAdapter(enquiryAdapter);
			enquiryList = new ArrayList();
			enquiryAdapter.setItems(enquiryList);
		}

		listView.listView.setOnItemClickListener(itemClickListener);

		// refreshList runs while the list is still empty, so the header and load-more state are
		// reset before the first request is sent.
		refreshList();
		setupNavigation();

		requestList();

		navigationLayout = findViewById(R.id.navigation_layout);;
		userButton = (ImageView) navigationLayout.findViewById(R.id.navigation_user);
		if (NcApplication.getInstance().getSettings().checkUserCode()) {
			userButton.setImageResource(R.drawable.n_user_focus);
		}
		userButton.setOnClickListener(new ListToHomeClickListener(this));
		
		ImageView arrowLeft = (ImageView) navigationLayout.findViewById(R.id.arrow_left);
		ImageView arrowRight = (ImageView) navigationLayout.findViewById(R.id.arrow_right);

		HorizontalScrollView scrollView = (HorizontalScrollView)navigationLayout.findViewById(R.id.bottomBar);
		final RadioGroup radioGroup = (RadioGroup) navigationLayout.findViewById(R.id.bottomMenu);

		scrollView.setHorizontalScrollBarEnabled(false);
		scrollView.setOnTouchListener(new ListScrollArrowTouchListener(this,scrollView,arrowLeft,radioGroup,arrowRight));

		// Splits the space left beside the navigation_width dimension into three item widths. For
		// example, a 720 px screen with a 90 px dimension gives (720 - 90 - 7) / 3 = 207 px after
		// integer division.
		int navigationItemWidth = (NcApplication.getInstance().getDataManager().getScreenWidth() - this.getResources().getDimensionPixelSize(R.dimen.navigation_width) - 7) / 3;
		
		addNavigationItem(radioGroup, R.drawable.n_home_default, navigationItemWidth, new ListHomeClickListener(this));
		addNavigationItem(radioGroup, R.drawable.n_delete_default, navigationItemWidth, new FavoritesSubmitClickListener(this));
		addNavigationItem(radioGroup, R.drawable.n_message_default, navigationItemWidth, new MessageOpenClickListener(this));
		
		// The three calls above add five children (three items and two separators), so the right
		// arrow appears only if the group already held children.
		if(radioGroup.getChildCount() > 5){
			arrowRight.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Inflates one navigation item with the given icon, minimum width and click listener. A
	 * separator image goes before every item except the first, so n items become 2n - 1 children.
	 */
	private void addNavigationItem(RadioGroup radioGroup,int iconResourceId,int width,View.OnClickListener onClickListener){
		View navigaitionItem1 = LayoutInflater.from(this).inflate(R.layout.item_navigation, null);
		navigaitionItem1.setMinimumWidth(width);
		navigaitionItem1.setOnClickListener(onClickListener);
		((ImageView)navigaitionItem1.findViewById(R.id.navigation_icon)).setImageResource(iconResourceId);
		navigaitionItem1.findViewById(R.id.navigation_point);
		
		ImageView imageView = new ImageView(this);
		imageView.setImageResource(R.drawable.navigation_lines);

		// separator line between items
		if(radioGroup.getChildCount() > 0){
			radioGroup.addView(imageView);
		}
		radioGroup.addView(navigaitionItem1);
	}

	/**
	 * Applies the selectable flag to the active adapter and redraws it, then switches the title
	 * button between its delete role and its filter role.
	 */
	private void setSelectionMode(boolean selectMode) {
		selectionMode = selectMode;
		if (listType.equals("708")) {
			newsAdapter.setSelectable(selectionMode);
			newsAdapter.notifyDataSetChanged();
		} else if (listType.equals("709")) {
			purchaseAdapter.setSelectable(selectionMode);
			purchaseAdapter.notifyDataSetChanged();
		} else if (listType.equals("710")) {
			askAdapter.setSelectable(selectionMode);
			askAdapter.notifyDataSetChanged();
		} else if (listType.equals("711")) {
			enquiryAdapter.setSelectable(selectionMode);
			enquiryAdapter.notifyDataSetChanged();
		}
		if (selectionMode) {
			titleButton2.setVisibility(View.VISIBLE);
			titleButton2.setText("删除");
			titleButton2.setOnClickListener(new BatchBuyClickListener(this));
			// Item clicks are detached while selecting and restored in the else branch below.
			listView.listView.setOnItemClickListener(null);
		} else {
			titleButton2.setText("筛选");
			titleButton2.setOnClickListener(new PopupToggleClickListener(this));
			// For 711 the button is visible only while selecting, so leaving selection mode hides
			// it again.
			if (listType.equals("711")) {
				titleButton2.setVisibility(View.GONE);
			}
			listView.listView.setOnItemClickListener(itemClickListener);
		}
	}

	/** Enters selection mode, or leaves it. */
	final void switchEditMode() {
		setSelectionMode(!selectionMode);
	}

	/**
	 * Called after each reply. It starts with load-more enabled, but once the active list holds
	 * any items it hides the footer and disables load-more. It also re-enables the pull-down that
	 * requestList turned off.
	 */
	private void refreshList() {
		listView.resetHeader();
		listView.endLoadMore();
		listView.setLoadMoreEnabled(true);
		if (listType.equals("708")) {
			if (newsList.size() > 0) {
				newsList.get(newsList.size() - 1);
				listView.showFooter(false);
				listView.setLoadMoreEnabled(false);
			}
			newsAdapter.setItems(newsList);
			newsAdapter.notifyDataSetChanged();
		} else if (listType.equals("709")) {
			if (purchaseList.size() > 0) {
				purchaseList.get(purchaseList.size() - 1);
				listView.showFooter(false);
				listView.setLoadMoreEnabled(false);
			}
			purchaseAdapter.setItems(purchaseList);
			purchaseAdapter.notifyDataSetChanged();
		} else if (listType.equals("710")) {
			if (askList.size() > 0) {
				askList.get(askList.size() - 1);
				listView.showFooter(false);
				listView.setLoadMoreEnabled(false);
			}
			askAdapter.setItems(askList);
			askAdapter.notifyDataSetChanged();
		} else if (listType.equals("711")) {
			if (enquiryList.size() > 0) {
				enquiryList.get(enquiryList.size() - 1);
				listView.showFooter(false);
				listView.setLoadMoreEnabled(false);
			}
			enquiryAdapter.setItems(enquiryList);
			enquiryAdapter.notifyDataSetChanged();
		}
		listView.setPullDownEnabled(true);
	}

	/**
	 * Shows progress dialog 100, which addJsonValue and removeValue hide again. Pull-down stays
	 * disabled until refreshList runs. The 711 query sends no searchType.
	 */
	final void requestList() {
		showDialog(100);
		if (listType.equals("708")) {
			dataManager.queryCollectionByFlag("25",
					searchKeyword, searchType, lastItemId);
		} else if (listType.equals("709")) {
			dataManager.queryPurchase(moduleCode, searchKeyword, searchType,
					lastItemId);
		} else if (listType.equals("710")) {
			dataManager.queryAsk(moduleCode,
					searchKeyword, searchType, lastItemId);
		} else if (listType.equals("711")) {
			dataManager.queryCollection("25",
					searchKeyword, lastItemId);
		}
		listView.setPullDownEnabled(false);
	}

	/**
	 * Each name pairs with the code at the same index in the matching codes array.
	 */
	private final String[] newsCategoryNames = {"全部", "农业要闻", "看政策",
			"取经致富", "农技百科" };
	private final String[] newsCategoryCodes = {"", "1", "2", "3", "4" };
	private final String[] purchaseTypeNames = {"全部", "供应信息", "求购信息",
			"商户信息" };
	private final String[] purchaseTypeCodes = {"", "1", "2", "3" };
	private final String[] produceTypeNames = {"全部", "粮油作物", "畜牧养殖",
			"水产养殖", "蔬菜栽培", "果树栽培" };
	private final String[] produceTypeCodes = {"", "1", "2", "3", "4", "5" };

	/**
	 * Holds one map per filter category, each with "name" and "code" keys, and is handed to the
	 * popup list.
	 */
	ArrayList navigationItems;

	/**
	 * Picks the category arrays for 708, 709 or 710. For 711 no branch matches, so the arrays stay
	 * empty and the popup gets no entries. The touch, back-key and selection listeners are
	 * attached to popList after showPopupList has received the items.
	 */
	private void setupNavigation() {
		String[] categoryNames = {}, categoryCodes = {};
		if (listType.equals("708")) {
			categoryNames = newsCategoryNames;
			categoryCodes = newsCategoryCodes;
		} else if (listType.equals("709")) {
			categoryNames = purchaseTypeNames;
			categoryCodes = purchaseTypeCodes;
		} else if (listType.equals("710")) {
			categoryNames = produceTypeNames;
			categoryCodes = produceTypeCodes;
		}

		navigationItems = new ArrayList();
		// The loop runs over the names array's length, so the codes array must be at least that
		// long.
		for (int i = 0; i < categoryNames.length; i++) {
			HashMap item = new HashMap();
			item.put("name", categoryNames[i]);
			item.put("code", categoryCodes[i]);
			navigationItems.add(item);
		}
		showPopupList(navigationItems);

		popList.setOnTouchListener(new DropdownOutsideTouchListener(this));
		popList.setOnKeyListener(new DropdownBackKeyListener(this));
		popList.setOnItemClickListener(new FilterItemSelectListener(this));
	}

	/**
	 * Replies are appended, never replacing the list, so a new search must clear the list first
	 * (see onRefresh). getString throws JSONException when any listed key is missing from an item.
	 */
	@Override
	public final void addJsonValue(String requestCode, Object reply)
			throws JSONException {
		// Every branch reads the "jsonlist" array. The jsonObject variable is reused for each
		// element in turn.
		JSONObject jsonObject = (JSONObject) reply;
		if (requestCode.equals("708")) {
			JSONArray jsonArray = jsonObject.getJSONArray("jsonlist");
			for (int i = 0; i < jsonArray.length(); i++) {
				jsonObject = jsonArray.getJSONObject(i);
				NewsItem newsItem = new NewsItem();
				newsItem.setNewsId(jsonObject.getString("news_id"));
				newsItem.setTitle(jsonObject.getString("news_title"));
				newsItem.setDate(jsonObject.getString("date"));
				newsItem.setNewsFlag(jsonObject.getString("news_flag"));
				newsItem.setCollectId(jsonObject.getString("sc_id"));
				newsList.add(newsItem);
			}
		} else if (requestCode
				.equals("709")) {
			JSONArray jsonArray = jsonObject.getJSONArray("jsonlist");
			for (int i = 0; i < jsonArray.length(); i++) {
				jsonObject = jsonArray.getJSONObject(i);
				FavoriteTransactionItem favoriteTransactionItem = new FavoriteTransactionItem();

				// An element with cmpbuy_id fills the buy fields, and one with cp_id fills the
				// company fields. An element with neither key keeps only the shared fields set
				// below.
				if (jsonObject.has("cmpbuy_id")) {
					favoriteTransactionItem.setBuyId(jsonObject
							.getString("cmpbuy_id"));
					favoriteTransactionItem.setBuyTitle(jsonObject
							.getString("cmpbuy_title"));
					favoriteTransactionItem.setInfoType(jsonObject
							.getString("info_type"));
					favoriteTransactionItem.setBuyPrice(jsonObject
							.getString("cmpbuy_price"));
					favoriteTransactionItem.setQuantity(jsonObject
							.getString("quan_heaf"));
				} else if (jsonObject.has("cp_id")) {
					favoriteTransactionItem.setCompanyId(jsonObject.getString("cp_id"));
					favoriteTransactionItem
							.setCompanyName(jsonObject.getString("cp_name"));
					favoriteTransactionItem.setMerchandise(jsonObject
							.getString("m_merch"));
				}
				// These four keys are read for both kinds of entry, so each element must contain
				// them.
				favoriteTransactionItem.setCollectId(jsonObject.getString("sc_id"));
				favoriteTransactionItem.setPIndex(jsonObject.getString("p_index"));
				favoriteTransactionItem.setPName(jsonObject.getString("p_name"));
				favoriteTransactionItem.setDate(jsonObject.getString("date"));
				purchaseList.add(favoriteTransactionItem);
			}
		} else if (requestCode
				.equals("710")) {
			JSONArray jsonArray = jsonObject.getJSONArray("jsonlist");
			for (int i = 0; i < jsonArray.length(); i++) {
				jsonObject = jsonArray.getJSONObject(i);
				AskItem2 askItem = new AskItem2();
				askItem.setAskId(jsonObject.getString("ask_id"));
				askItem.setAskTitle(jsonObject.getString("ask_title"));
				askItem.setDate(jsonObject.getString("date"));
				askItem.setAskFlag(jsonObject.getString("ask_flag"));
				askItem.setFlag(jsonObject.getString("flag"));
				askItem.setCollectId(jsonObject.getString("sc_id"));
				askList.add(askItem);
			}
		} else if (requestCode
				.equals("711")) {
			JSONArray jsonArray = jsonObject.getJSONArray("jsonlist");
			for (int i = 0; i < jsonArray.length(); i++) {
				jsonObject = jsonArray.getJSONObject(i);
				EnquiryItem enquiryItem = new EnquiryItem();
				enquiryItem.setEnquiryId(jsonObject.getString("eud_id"));
				enquiryItem.setEnquiryName(jsonObject.getString("eud_name"));
				enquiryItem.setDate(jsonObject.getString("date"));
				enquiryItem.setPIndex(jsonObject.getString("p_index"));
				enquiryItem.setPName(jsonObject.getString("p_name"));
				enquiryItem.setCollectId(jsonObject.getString("sc_id"));
				enquiryList.add(enquiryItem);
			}
		}

		// Redraws with the appended items before hiding the dialog that requestList opened.
		refreshList();

		hideDialog(100);
	}

	@Override
	public final void removeValue(String requestCode, String message) {
		// The superclass handles the message first. Code 712 ends selection mode before onRefresh
		// so the reloaded list is not drawn as selectable.
		super.removeValue(requestCode, message);
		// 712: favorites deleted, leave selection mode and reload
		if (requestCode.equals("712")) {
			setSelectionMode(false);
			onRefresh();
			showDialog(100);
		} else {
			// For any other code, redraws what is already loaded and closes the progress dialog.
			refreshList();
			hideDialog(100);
		}
	}

	@Override
	public final void onRefresh() {
		// Clears the keyword, type and paging key, sends a new request, then empties the active
		// list. addJsonValue only appends, so the reply then fills the list anew. The null checks
		// skip lists that were never created.
		searchKeyword = "";
		searchType = "";
		lastItemId = "";

		requestList();

		if (listType.equals("708")) {
			if (newsList != null) {
				newsList.clear();
			}
		} else if (listType.equals("709")) {
			if (purchaseList != null) {
				purchaseList.clear();
			}
		} else if (listType.equals("710")) {
			if (askList != null) {
				askList.clear();
			}
		} else if (listType.equals("711")) {
			if (enquiryList != null) {
				enquiryList.clear();
			}
		}
	}

	@Override
	public final void onLoadMore() {
		// Takes the paging key of the last loaded item and requests again, keeping the previous
		// keyword and type. The active list must not be empty: get(size - 1) on an empty list
		// throws IndexOutOfBoundsException.
		if (listType.equals("708")) {
			NewsItem newsItem = (NewsItem) newsList.get(newsList.size() - 1);
			lastItemId = newsItem.getPagingKey();
		} else if (listType.equals("709")) {
			FavoriteTransactionItem purchaseItem = (FavoriteTransactionItem) purchaseList
					.get(purchaseList.size() - 1);
			lastItemId = purchaseItem.getPagingKey();
		} else if (listType.equals("710")) {
			AskItem2 askItem = (AskItem2) askList.get(askList.size() - 1);
			lastItemId = askItem.getPagingKey();
		} else if (listType.equals("711")) {
			EnquiryItem enquiryItem = (EnquiryItem) enquiryList
					.get(enquiryList.size() - 1);
			lastItemId = enquiryItem.getPagingKey();
		}
		requestList();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Object dialog;
		switch (id) {
		default:
			dialog = super.onCreateDialog(id);
			break;
		case 0:
			AlertDialog.Builder builder = new AlertDialog.Builder(this)
					.setTitle("提示").setMessage("当前未登录，是否登录？")
					.setPositiveButton(R.string.login_str,
							new LoginDialogPositiveListener(this))
					.setNegativeButton(R.string.cancel,
							new DialogDismissListener(this));
			dialog = builder.create();
		}
		return (Dialog) dialog;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (selectionMode) {
				setSelectionMode(false);
				result = true;
			} else {
				this.finish();
			}
		}
		return result;
	}
}
