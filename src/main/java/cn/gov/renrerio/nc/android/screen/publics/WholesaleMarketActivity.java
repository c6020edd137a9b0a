/*
 * Wholesale market picker that requests the market list for a province and shows it sorted in a
 * searchable, indexed list. initViews wires the views, starts loading through
 * dataManager.loadIndex and shows dialog 100. The reply arrives in addJsonValue (key "103") or
 * addValue, and each of them hides that dialog. Parsed markets go into the static allMarkets,
 * which the name search filters. Item taps, key input and the search button are handled by
 * separate listener classes through the package-visible fields.
 */
package cn.gov.renrerio.nc.android.screen.publics;

import android.content.Intent;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.gov.renrerio.nc.android.NcApplication;
import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.adapter.IndexedTitleAdapter;
import cn.gov.renrerio.nc.android.model.EudItem;
import cn.gov.renrerio.nc.android.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WholesaleMarketActivity extends AbstractActivity  {
	// 数据
	private String provinceIndex;
	/**
	 * Static, so it outlives the activity. It is replaced on every "103" reply and is empty after
	 * a parse failure.
	 */
	static ArrayList allMarkets;
	private IndexedTitleAdapter adapter;
	
	Intent intent;
	
	String keyword;
	EditText searchInput;
	Button searchButton;

	// 视图
	private ListView listView;
	private SideBar sideBar; 
	
	/**
	 * Static bridge so the listener classes can reach the private showList.
	 */
	static void displayList(WholesaleMarketActivity activity, ArrayList items) {
		activity.showList(items);
	}
	
	/**
	 * 按名称搜索批发市场
	 */
	static void searchByName(WholesaleMarketActivity activity, String keyword) {
		// Case-sensitive substring match on the market name, run over allMarkets as last loaded,
		// so a reply must have arrived first.
		ArrayList filtered = new ArrayList();
		for (int i = 0; i < allMarkets.size(); i++) {
			EudItem item = (EudItem) allMarkets.get(i);
			if(item.getName().indexOf(keyword) != -1) {
				filtered.add(item);
			}
		}
		activity.showList(filtered);
	}
	
	private void showList(ArrayList items) {
		// Sorts the given list in place, so showList(allMarkets) also reorders allMarkets itself.
		Collections.sort(items, new WholesaleMarketItemComparator(WholesaleMarketActivity.this));
		adapter.setItems(items);
		adapter.notifyDataSetChanged();
	}
	
	@Override
	protected final int getLayoutId() {
		return R.layout.activity_province;
	}

	@Override
	protected final void initViews() {
		TextView titleTextView = (TextView) findViewById(R.id.title_name);
		titleTextView.setText("批发市场列表");
		ImageView backImageView = (ImageView) findViewById(R.id.title_back);
		backImageView.setOnClickListener(new WholesaleMarketBackClickListener(WholesaleMarketActivity.this));

		// 接收数据
		intent = getIntent();
		if(intent.hasExtra("p_index")) {
			provinceIndex = intent.getStringExtra("p_index");
		} else {
			// Without a "p_index" extra, the province key comes from the GPS key in the app
			// settings.
			provinceIndex = NcApplication.getInstance().getSettings().getGpsKey();
		}
				
		listView = (ListView) findViewById(R.id.list);
		adapter = new IndexedTitleAdapter(activity, listView); 
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new WholesaleMarketItemClickListener(WholesaleMarketActivity.this));
		
		searchInput = (EditText) findViewById(R.id.title_input);
		searchInput.setOnKeyListener(new WholesaleMarketSearchKeyListener(WholesaleMarketActivity.this));
		searchInput.addTextChangedListener(new WholesaleMarketSearchTextWatcher(WholesaleMarketActivity.this));

		searchButton = (Button) findViewById(R.id.title_input_search);
		searchButton.setOnClickListener(new WholesaleMarketSearchClickListener(WholesaleMarketActivity.this));
		
		sideBar = (SideBar) findViewById(R.id.sideBar);
		sideBar.setListView(listView);
		
		// The request is sent only after the adapter and listeners exist, because a reply calls
		// showList.
		dataManager.loadIndex(provinceIndex);
		showDialog(100);
	}

	@Override
	public final void addValue(String key, String value) {
		super.addValue(key, value);
		// A plain value reply also closes the loading dialog.
		hideDialog(100);
	}

	@Override
	public final void addJsonValue(String key, Object json) {
		try {
			JSONObject jsonObject = (JSONObject) json;
			// Replies with any other key parse nothing but still reach hideDialog below.
			if(key.equals("103")) {
				JSONArray items = jsonObject.getJSONArray("jsonlist");
				allMarkets = new ArrayList();
				for (int i = 0, len = items.length(); i < len; i++) {
					JSONObject object = items.getJSONObject(i);
					EudItem item = new EudItem();
					// A missing field throws JSONException, which logs the error and leaves an
					// empty allMarkets.
					item.setId(object.getString("id"));
					item.setName(object.getString("eud_name"));
					item.setProvinceIndex(object.getString("p_index"));
					item.setCraftIndex(object.getString("craft_index"));
					item.setEngName(object.getString("engname_s"));
					item.setShortName(object.getString("eud_s_name"));
					allMarkets.add(item);
				}
				
				// An entry named "全部" is put in front when the list is empty or its first item has
				// another name, so a reply that already starts with it does not get a second one.
				// For example, [A, B] becomes [全部, A, B] before sorting.
				if(allMarkets.isEmpty() || !((EudItem)allMarkets.get(0)).getName().equals("全部")) {
					EudItem etoEudItem = new EudItem();
					etoEudItem.setId("");
					etoEudItem.setEngName("0");
					etoEudItem.setName("全部");
					etoEudItem.setShortName(getResources().getString(R.string.price_sc));
					allMarkets.add(0, etoEudItem);
				}
				
				showList(allMarkets);
			}
		} catch (JSONException e) {
			Log.e("WholesaleMarketActivity", "Failed to parse market list", e);
			// The catch path shows an empty list without adding the "全部" entry.
			allMarkets = new ArrayList();
			showList(allMarkets);
		}
		hideDialog(100);
	}
}
