/*
 * Hierarchical variety picker in which each instance lists the children of craftIndex, drawn from
 * a static list of all varieties loaded once from the database. Tapping a variety that has
 * children starts another instance for result with that variety's index. Tapping a leaf returns
 * it, and onActivityResult passes an OK result up through every open level to the first caller. A
 * name search in the title bar replaces the list with matches from all levels, and clearing the
 * field restores the current level.
 */
package cn.gov.renrerio.nc.android.screen.publics;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.adapter.IndexedNameAdapter;
import cn.gov.renrerio.nc.android.model.Craft;
import cn.gov.renrerio.nc.android.view.SideBar;
import cn.gov.renrerio.nc.database.DatabaseManager;

import java.util.ArrayList;
import java.util.Collections;

public class VarietiesListActivity extends AbstractActivity {
	/**
	 * Parent index whose children this instance lists. It is "0" when the intent has no
	 * "craft_index", and that value also adds the synthetic all entry.
	 */
	String craftIndex;
	
	// 数据
	static ArrayList allCrafts;
	private IndexedNameAdapter adapter;
	
	Intent intent;
	
	/**
	 * Last searched text, set by the search listeners just before searchByName runs.
	 */
	String keyword;
	EditText searchInput;
	Button searchButton;

	// 视图
	private ListView listView;
	private SideBar sideBar; 
	
	/**
	 * 没有下级品种时返回true
	 */
	static boolean isLeaf(String index) {
		// Scans every craft without stopping early; any craft whose parent index equals index
		// makes the result false. For example, index "12" with one child whose parent is "12"
		// gives false.
		boolean leaf = true;
		for (int i = 0; i < allCrafts.size(); i++) {
			if(((Craft)allCrafts.get(i)).getParentIndex().equals(index)) {
				leaf = false;
			}
		}
		return leaf;
	}
	
	/**
	 * 按名称搜索品种
	 */
	static void searchByName(VarietiesListActivity activity, String keyword) {
		ArrayList filtered = new ArrayList();
		for (int i = 0; i < allCrafts.size(); i++) {
			Craft craft = (Craft) allCrafts.get(i);
			// Case-sensitive substring match over all levels, so keyword "a" matches both "ab" and
			// "ba".
			if(craft.getName().indexOf(keyword) != -1) {
				filtered.add(craft);
			}
		}
		activity.showList(filtered);
	}
	
	/**
	 * 根据craft_index筛选品种列表
	 */
	private void filterByCraft(String craft_index) {
		ArrayList items = new ArrayList();
		// At the root level a synthetic entry with empty index, code "0" and sort key "0" is added
		// before the real children. Its final place is decided by the sort in showList.
		if(craft_index.equals("0")) {
			Craft craft = new Craft();
			craft.setIndex("");
			craft.setCode("0");
			craft.setSortKey("0");
			craft.setName("全部");
			items.add(craft);
		}
		for (int i = 0; i < allCrafts.size(); i++) {
			Craft craft = (Craft) allCrafts.get(i);
			if(craft.getParentIndex().equals(craft_index)) {
				items.add(craft);
			}
		}
		showList(items);
	}
	
	private void showList(ArrayList items) {
		// Sorts the passed list in place before giving it to the adapter, so the caller's list is
		// reordered too.
		Collections.sort(items, new VarietiesComparator(VarietiesListActivity.this));
		adapter.setItems(items);
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Static bridge so the listener classes can reach the private filterByCraft.
	 */
	static void applyCraftFilter(VarietiesListActivity activity, String craft_index) {
		activity.filterByCraft(craft_index);
	}
	
	@Override
	protected final int getLayoutId() {
		return R.layout.activity_province;
	}

	@Override
	protected final void initViews() {
		TextView titleTextView = (TextView) findViewById(R.id.title_name);
		titleTextView.setText("品种列表");
		ImageView backImageView = (ImageView) findViewById(R.id.title_back);
		backImageView.setOnClickListener(new VarietiesBackClickListener(VarietiesListActivity.this));
		
		// 接受数据
		intent = getIntent();
		if(intent.hasExtra("craft_index")) {
			craftIndex = intent.getStringExtra("craft_index");
		} else {
			craftIndex = "0";
		}
		
		// allCrafts is static, so the database is read only while it is null; every nested
		// instance and later launch reuses the same list.
		if(allCrafts == null) {
			allCrafts = DatabaseManager.getInstance().getPriceVarieties();
		}
		
		listView = (ListView) findViewById(R.id.list);
		adapter = new IndexedNameAdapter(activity, listView); 
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new VarietiesItemClickListener(VarietiesListActivity.this));
		// Runs only after the adapter exists, because showList writes into it.
		filterByCraft(craftIndex);
		
		searchInput = (EditText) findViewById(R.id.title_input);
		searchInput.setOnKeyListener(new VarietiesInputKeyListener(VarietiesListActivity.this));
		searchInput.addTextChangedListener(new VarietiesInputWatcher(VarietiesListActivity.this));

		searchButton = (Button) findViewById(R.id.title_input_search);
		searchButton.setOnClickListener(new VarietiesSearchClickListener(VarietiesListActivity.this));
		
		sideBar = (SideBar) findViewById(R.id.sideBar);
		sideBar.setListView(listView);
	}

	@Override
	public final void addJsonValue(String key, Object json) {		
	}

	/**
	 * A child level's OK result, from a leaf tap or from its own child, is passed up unchanged and
	 * this level closes too, so the chain unwinds to the first caller. Any other result code
	 * leaves this level open.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 处理子页的选择结果
		if (resultCode == Activity.RESULT_OK) {
			setResult(Activity.RESULT_OK, data);
			finish();
		}
	}
	
}
