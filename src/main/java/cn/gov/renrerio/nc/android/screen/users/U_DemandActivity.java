/*
 * Lists the signed-in user's published purchase requests in four tabs that share one pull-down
 * list and one adapter. reloadAll sends getMyBuyList for types "1" to "4" and empties every tab
 * list. handleResponse maps codes 7361-7364 to tabs 0-3 and parses "jsonlist" through loadItems,
 * and refreshList then binds the current tab's list to the adapter. selectTab swaps title buttons
 * and adapter options for each tab and restores its scroll position. handleMessage handles the
 * delete and expire results (749, 745) and errors. In initView, itemLists and listAdapter must
 * exist before selectTab(0) and reloadAll run.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.adapter.ItemListAdapter;
import cn.gov.renrerio.nc.android.datamodels.CmpBuyItem;
import cn.gov.renrerio.nc.android.screen.publics.AbstractActivity;
import cn.gov.renrerio.nc.android.view.OnRefreshListener;
import cn.gov.renrerio.nc.android.view.PullDownListView;
import cn.gov.renrerio.nc.common.util.FileUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class U_DemandActivity extends AbstractActivity implements
		OnRefreshListener {

	private final int pageSize = 25;

	private final int tabCount = 4;
	int currentTab;
	/**
	 * Per-tab arrays indexed 0-3; their lengths must match tabCount. tabLoaded turns true when a
	 * request for the tab is sent and false when its response is parsed or an error arrives.
	 */
	private boolean[] tabLoaded = new boolean[] { false, false, false, false };
	/**
	 * Error text saved for tabs 0-2 from codes 7361-7363, shown again as a toast whenever that tab
	 * is selected; loadItems clears it.
	 */
	private String[] tabMessages = new String[] { "", "", "", "" };
	/**
	 * First visible row saved when a tab is left and restored when it is selected again.
	 */
	private int[] scrollPositions = new int[] { 0, 0, 0, 0 };

	private final int noTab = 0;

	private String keyword = "";
	Intent intent;

	//获取view
	TextView tabFirst;
	TextView tabSecond;
	TextView tabThird;
	TextView tabFourth;

	//list对象
	ArrayList[] itemLists;
	private PullDownListView listView;
	private ItemListAdapter listAdapter;	
	private ItemClickListener itemClickListener;	

	private LinearLayout tabLayout;

	private boolean editMode;

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_u_supply_demand;
	}

	/**
	 * Appends parsed items to the tab's list rather than replacing it, so callers empty the list
	 * before requesting. "audit_idea" is read only for tab 2. A JSONException on any entry stops
	 * the loop and keeps the entries added before it.
	 */
	private void loadItems(JSONArray jsonArray, int listIndex) {
		try {
			tabLoaded[listIndex] = false;
			tabMessages[listIndex] = "";
			for (int i = 0; i < jsonArray.length(); ++i) {
				JSONObject jObject = jsonArray.getJSONObject(i);
				CmpBuyItem searchItem = new CmpBuyItem();
				searchItem.setId(jObject.getString("cmpbuy_id"));
				searchItem.setTitle(jObject.getString("cmpbuy_title"));
				searchItem.setPrice(jObject.getString("cmpbuy_price"));
				searchItem.setQuantity(jObject.getString("quan_heft"));
				searchItem.setPlace(jObject.getString("p_index"));
				searchItem.setProdName(jObject.getString("prod_name"));
				searchItem.setAddDate(jObject.getString("add_date"));
				searchItem.setAuditDate(jObject.getString("audit_date"));
				if (listIndex == 2) {
					searchItem.setAuditIdea(jObject.getString("audit_idea"));
				}
				itemLists[listIndex].add(searchItem);
			}
		} catch (JSONException e) {
			e.getMessage();
		}
	}

	/**
	 * Toggles the adapter's edit mode and redraws the list.
	 */
	private void setEditMode(boolean flag) {
		editMode = flag;
		listAdapter.setEditMode(editMode);
		listAdapter.notifyDataSetChanged();
	}

	/**
	 * Does nothing when the tab is already current. Otherwise it saves the old tab's scroll
	 * position (skipped while currentTab is -1), resets edit and expire state, then sets per-tab
	 * options. Tab 0 gets the "置为过期" button with delete off, tabs 1-3 get the delete button, tab 2
	 * hides the price, and tab 3 hides the audit date.
	 */
	private void selectTab(int index) {
		if (currentTab == index) {
			return;
		}

		if (currentTab != -1) {
			scrollPositions[currentTab] = listView.listView
					.getFirstVisiblePosition();
		}

		currentTab = index;

		tabFirst.setBackgroundResource(R.drawable.news_tab_default);
		tabSecond.setBackgroundResource(R.drawable.news_tab_default);
		tabThird.setBackgroundResource(R.drawable.news_tab_default);
		tabFourth.setBackgroundResource(R.drawable.news_tab_default);
		initTitle(keyword, null, null);
		listAdapter.setExpireAction(false, null);
		editMode = false;
		listAdapter.setEditMode(editMode);
		listView.listView.setOnItemClickListener(itemClickListener);

		switch (index) {
		case 0:
			clearTitleButtons();			
			addTitleButton("置为过期", new ExpiredClickListener(this));
			listAdapter.setExpireAction(true, new ExpiredConfirmListener(this));
			listAdapter.setDeleteEnabled(false);
			listAdapter.setPriceVisible(true);
			listAdapter.setAuditDateVisible(true);
			tabFirst.setBackgroundResource(R.drawable.news_tab_focus);
			break;
		case 1:
			clearTitleButtons();			
			addDeleteButton();
			listAdapter.setDeleteEnabled(true);
			listAdapter.setPriceVisible(true);
			listAdapter.setAuditDateVisible(true);
			tabSecond.setBackgroundResource(R.drawable.news_tab_focus);
			break;
		case 2:
			clearTitleButtons();			
			addDeleteButton();
			listAdapter.setDeleteEnabled(true);
			listAdapter.setPriceVisible(false);
			listAdapter.setAuditDateVisible(true);
			tabThird.setBackgroundResource(R.drawable.news_tab_focus);
			break;
		case 3:
			clearTitleButtons();			
			addDeleteButton();
			listAdapter.setDeleteEnabled(true);
			listAdapter.setPriceVisible(true);
			listAdapter.setAuditDateVisible(false);
			tabFourth.setBackgroundResource(R.drawable.news_tab_focus);
			break;
		default:
			break;
		}

		// A stored error is toasted on every selection of the tab until a later successful load
		// clears it.
		if (!tabMessages[index].equals("")) {
			Toast.makeText(this.getApplicationContext(), tabMessages[index],
					Toast.LENGTH_SHORT).show();
		}

		refreshList();
		// Restored after refreshList so the adapter already holds this tab's items.
		listView.listView.setSelection(scrollPositions[currentTab]);
	}

	private void addDeleteButton() {
		addTitleButton("删除", new DeleteClickListener(this));
	}

	/**
	 * Ends any pull or load-more state and binds the current tab's list. A non-empty list hides
	 * the footer and turns auto-load off. An empty list leaves auto-load on, so 0 items keep
	 * auto-load true.
	 */
	private void refreshList() {
		listView.finishRefresh();
		listView.finishLoadMore();
		listView.setAutoLoad(true);
		
		if( itemLists[currentTab].size() > 0 ) {
			itemLists[currentTab].get( itemLists[currentTab].size()-1 );
			listView.setFooterVisible(false);
			listView.setAutoLoad(false);
		}
		
		listAdapter.setItems(itemLists[currentTab]);		
		listAdapter.notifyDataSetChanged();
		listView.setPullEnabled(true);
	}

	/**
	 * Shows dialog 100, requests all four tab types with an empty third argument, marks all four
	 * tabs as loading, and empties their lists.
	 */
	private void reloadAll() {
		showDialog(100);

		api.getMyBuyList(FileUtil.readUserId(), "1", "");
		api.getMyBuyList(FileUtil.readUserId(), "2", "");
		api.getMyBuyList(FileUtil.readUserId(), "3", "");
		api.getMyBuyList(FileUtil.readUserId(), "4", "");

		for (int i = 0; i < 4; ++i) {
			tabLoaded[i] = true;
			if (itemLists[i] != null) {
				itemLists[i].clear();
			}
		}

		listView.showLoading();
	}

	@Override
	protected final void initView() {	
		
		intent = getIntent();

		initTitle("已发采购", null, null);
	
		//findviews
        this.tabLayout = (LinearLayout) this.findViewById( R.id.layout_tab );        

        this.tabFirst = (TextView)tabLayout.findViewById(R.id.u_supple_demand_tab1);
		// Each tab's tag holds its index 0-3, matching the order used by selectTab and the per-tab
		// arrays.
		this.tabFirst.setTag(0);
		this.tabFirst.setOnClickListener(new TabClickListener(this));
		this.tabSecond = (TextView)tabLayout.findViewById(R.id.u_supple_demand_tab2);
		this.tabSecond.setTag(1);
		this.tabSecond.setOnClickListener(new TabClickListener(this));
		this.tabThird = (TextView)tabLayout.findViewById(R.id.u_supple_demand_tab3);
		this.tabThird.setTag(2);
		this.tabThird.setOnClickListener(new TabClickListener(this));
		this.tabFourth = (TextView)tabLayout.findViewById(R.id.u_supple_demand_tab4);
		this.tabFourth.setTag(3);
		this.tabFourth.setOnClickListener(new TabClickListener(this));

		//set Content
		this.itemLists = new ArrayList[this.tabCount];
		for (int i = 0; i < this.tabCount; ++i) {
			this.itemLists[i] = new ArrayList();
		}

		this.itemClickListener = new ItemClickListener(this);

		//set list
		this.listView = (PullDownListView) findViewById(R.id.sreach_list);
		this.listView.setOnRefreshListener(this);
		this.listAdapter = new ItemListAdapter(context, this.listView.listView);		
		this.listAdapter.setOnItemSelectListener(new ItemSelectListener(this));		
		this.listView.setFooterVisible(false);
		this.listView.setAutoLoad(true);
		this.listView.listView.setAdapter(this.listAdapter);
				
		// -1 keeps selectTab(0) from returning early and from saving a scroll position for a tab
		// that was never shown.
		this.currentTab = -1;
		this.selectTab(0);
		
		this.reloadAll();
	}

	@Override
	public final void handleMessage(String code, String msg) {		
		// 749 and 745 both drop checked items from the current tab's list, leave edit mode and
		// reload all four tabs, so every list is refetched from the server.
		if (code.equals("749")) {
			final ArrayList itemList = itemLists[currentTab];
			
	        final StringBuffer cmpbuyIds = new StringBuffer( );
			for( int i = 0; i < itemList.size(); i ++ ) {
				final CmpBuyItem item = ( CmpBuyItem ) itemList.get( i );
				if( item.isChecked() ) {
					itemLists[currentTab].remove( i );					
				}
			}
			
			setEditMode(false);
			reloadAll();
		} else if (code.equals("745")) {
			final ArrayList itemList = itemLists[currentTab];
			
			final StringBuffer ids = new StringBuffer( );
			for( int i = 0; i < itemList.size(); i ++ ) {
				final CmpBuyItem item = ( CmpBuyItem ) itemList.get( i );
				if( item.isChecked() ) {
					itemLists[currentTab].remove( i );
				}
			}
			
			setEditMode(false);
			reloadAll();
		} else {
			boolean showMessage = true;

			// Errors for tabs 0-2 are stored and toasted only when that tab is current. Any other
			// code, 7364 included, is always toasted.
			if (code.equals("7361")) {
				showMessage = currentTab == 0;
				tabLoaded[0] = false;
				// A null message falls back to the generic request-error text, here and in the
				// toast below.
				tabMessages[0] = msg == null ? "请求数据错误" : msg;
			} else if (code.equals("7362")) {
				showMessage = currentTab == 1;
				tabLoaded[1] = false;
				tabMessages[1] = msg == null ? "请求数据错误" : msg;
			} else if (code.equals("7363")) {
				showMessage = currentTab == 2;
				tabLoaded[2] = false;
				tabMessages[2] = msg == null ? "请求数据错误" : msg;
			}
			
			if (showMessage) {
				Toast toast = null;
				if( msg == null ) { 
					toast = Toast.makeText(this.getApplicationContext(),"请求数据错误",Toast.LENGTH_SHORT);
				} else {
					toast = Toast.makeText(this.getApplicationContext(),msg,Toast.LENGTH_SHORT);
				}
				
				if( toast != null ) {
					toast.show();
				}
			}
			
			// Code "736" asks again for the current tab through onRefresh; every other code
			// updates the list and closes dialog 100.
			if (code.equals("736")) {
				onRefresh();
			} else {
				refreshList();
				closeDialog(100);
			}
		}
	}

	@Override
	public final void handleResponse(String code, Object response) {
		try {
			JSONObject jsonObject = (JSONObject) response;
					
			if (code.equals( "7361" )) {
				loadItems(jsonObject.getJSONArray("jsonlist"), 0);
			} else if ( code.equals( "7362" ) ) {
				loadItems(jsonObject.getJSONArray("jsonlist"), 1);
			} else if ( code.equals( "7363" ) ) {
				loadItems(jsonObject.getJSONArray("jsonlist"), 2);
			} else if (code.equals("7364")) {
				loadItems(jsonObject.getJSONArray("jsonlist"), 3);
			}

			refreshList();
			closeDialog(100);
		} catch (JSONException e) {
			e.getMessage();
			refreshList();
			closeDialog(100);
		}
	}

	@Override
	public final void onRefresh() {
		switch (currentTab) {
		case 0:
			api.getMyBuyList(FileUtil.readUserId(), "1", "");
			break;
		case 1:
			api.getMyBuyList(FileUtil.readUserId(), "2", "");
			break;
		case 2:
			api.getMyBuyList(FileUtil.readUserId(), "3", "");
			break;
		case 3:
			api.getMyBuyList(FileUtil.readUserId(), "4", "");
			break;
		default:
			break;
		}

		if (!tabLoaded[currentTab]) {
			tabLoaded[currentTab] = true;
		}

		if (itemLists[currentTab] != null) {
			itemLists[currentTab].clear();
		}
	}

	@Override
	public final void onLoadMore() {
		if (itemLists != null && itemLists[currentTab] != null
				&& itemLists[currentTab].size() > 0) {
			final CmpBuyItem searchItem = (CmpBuyItem) itemLists[currentTab]
					.get(itemLists[currentTab].size() - 1);

			listView.setPullEnabled(false);
			
			switch (currentTab) {
			case 0:
				api.getMyBuyList(FileUtil.readUserId(), "1", searchItem.getAddDate());
				break;
			case 1:
				api.getMyBuyList(FileUtil.readUserId(), "2", searchItem.getAddDate());
				break;
			case 2:
				api.getMyBuyList(FileUtil.readUserId(), "3", searchItem.getAddDate());
				break;
			case 3:
				api.getMyBuyList(FileUtil.readUserId(), "4", searchItem.getAddDate());
				break;
			default:
				break;
			}

			if (!tabLoaded[currentTab]) {
				tabLoaded[currentTab] = true;
			}
		} else {
			listView.finishLoadMore();
			listView.setFooterVisible(false);
			listView.setAutoLoad(true);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any child activity that returns RESULT_OK triggers a full reload; the request code is
		// not checked.
		if (resultCode == RESULT_OK) {
			reloadAll();
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Id 0 builds a login prompt; every other id goes to the base class.
		Dialog retval = null;
		switch (id) {
		case 0:
			retval = new AlertDialog.Builder(this)
			.setTitle("提示")
			.setMessage("当前未登录，是否登录？")
			.setPositiveButton(R.string.login_str,
					new DemandLoginConfirmListener(this))
			.setNegativeButton(R.string.cancel,
					new DemandLoginCancelListener(this)).create();
			break;
		default:
			retval = super.onCreateDialog(id);
			break;
		}

		return retval;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back while in edit mode only leaves edit mode and consumes the key. Otherwise it
		// finishes the activity and returns false.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (editMode) {
				setEditMode(false);
				return true;
			} else {
				finish();
			}
		}
		return false;
	}
}
