/*
 * Screen that lists craft items from the database, filters them by category or by name substring,
 * and shows them sorted through an indexed adapter with a side bar. The item list is loaded once
 * into a static field that all instances and the static lookups share. initViews reads the intent
 * extras, wires up the search box and the list, and shows the starting category. Each filter
 * builds a fresh list, and showList sorts it and hands it to the adapter. When a child screen
 * returns RESULT_OK, its data is passed on to this screen's caller and this screen closes.
 */
package cn.gov.renrerio.nc.android.screen.publics;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.adapter.IndexedItemAdapter;
import cn.gov.renrerio.nc.android.model.CraftItem;
import cn.gov.renrerio.nc.android.view.SideBar;
import cn.gov.renrerio.nc.database.DatabaseManager;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 品种列表
 */
public class CraftActivity extends AbstractActivity {

    /**
     * Loaded from DatabaseManager on first use and then kept. filterByName and hasNoChildren
     * assume it has already been loaded.
     */
    static ArrayList crafts;
    String title;
    private String craftName;
    String craftIndex;
    private boolean precisionMatch;

    Intent intent;
    private ListView listView;
    private SideBar sideBar;
    private IndexedItemAdapter adapter;
    EditText searchInput;
    Button searchButton;

    /**
     * Linear scan by id. Returns an empty string when nothing matches, which includes a null ids
     * argument, since equals(null) is false.
     */
    public static String getCraftName(String ids) {
        if (crafts == null) {
            crafts = DatabaseManager.getInstance().getCrafts();
        }
        CraftItem craftItem;
        for (int i = 0; i < crafts.size(); i++) {
            craftItem = (CraftItem) crafts.get(i);
            if (craftItem.getId().equals(ids)) {
                return craftItem.getName();
            }
        }
        return "";
    }

    static void filterByName(CraftActivity activity, String keyword) {
        ArrayList searchResult = new ArrayList();
        CraftItem craftItem;
        for (int i = 0; i < crafts.size(); i++) {
            craftItem = (CraftItem) crafts.get(i);
            // Case-sensitive substring match. An empty keyword matches every item because
            // indexOf("") is 0.
            if (craftItem.getName().indexOf(keyword) != -1) {
                searchResult.add(craftItem);
            }
        }
        // Static, so it receives the screen whose adapter it updates.
        activity.showList(searchResult);
    }

    private void showList(ArrayList results) {
        // Sorts the given list in place. Each caller builds that list fresh.
        Collections.sort(results, new CraftItemComparator(this));
        // 使用自定义adapter
        adapter.setItems(results);
        adapter.notifyDataSetChanged();
    }

    // 没有品种属于该分类时返回 true
    static boolean hasNoChildren(String idx) {
        // Scans the whole list even after a match. An unknown category id returns true.
        boolean noChildren = true;
        for (int i = 0; i < crafts.size(); i++) {
            if (((CraftItem) crafts.get(i)).getCategoryId().equals(idx)) {
                noChildren = false;
            }
        }
        return noChildren;
    }

    final void filterByCategory(String idx) {
        ArrayList searchResult = new ArrayList();
        // Only category "0" outside precision mode gets a synthetic 全部 entry with an empty id. It
        // is added first, but showList then sorts the list, so the comparator decides where it
        // ends up.
        if (!precisionMatch && idx.equals("0")) {
            CraftItem allItem = new CraftItem();
            allItem.setId("");
            allItem.setCategoryId("0");
            allItem.setParentId("0");
            allItem.setName("全部");
            allItem.setEngName("0");
            searchResult.add(allItem);
        }

        CraftItem craftItem;
        for (int i = 0; i < crafts.size(); i++) {
            craftItem = (CraftItem) crafts.get(i);
            if (craftItem.getCategoryId().equals(idx)) {
                searchResult.add(craftItem);
            }
        }
        showList(searchResult);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_province;
    }

    @Override
    public final void addJsonValue(String tagName, Object result) {
    }

    @Override
    protected final void initViews() {
        // 设置顶部标题
        final TextView titleName = (TextView) findViewById(R.id.title_name);
        titleName.setText("品种列表");
        // 返回按钮
        final ImageView back = (ImageView) findViewById(R.id.title_back);
        back.setOnClickListener(new CraftBackClickListener(this));

        // 品种索引
        intent = getIntent();
        if (intent.hasExtra("precision")) {
            // When the extra is present but cannot be read as a boolean, getBooleanExtra falls
            // back to true.
            precisionMatch = intent.getBooleanExtra("precision", true);
        } else {
            precisionMatch = false;
        }
        if (intent.hasExtra("craft_index")) {
            craftIndex = intent.getStringExtra("craft_index");
        } else {
            // Without "craft_index", the list starts at category "0".
            craftIndex = "0";
        }
        if (intent.hasExtra("craft_name")) {
            craftName = intent.getStringExtra("craft_name");
        }

        // Must be loaded before filterByCategory below, which iterates over it.
        if (crafts == null) {
            crafts = DatabaseManager.getInstance().getCrafts();
        }

        listView = (ListView) findViewById(R.id.list);
        // 使用自定义adapter
        adapter = new IndexedItemAdapter(activity, listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CraftItemClickListener(this));

        searchInput = (EditText) findViewById(R.id.title_input);
        searchInput.setOnKeyListener(new CraftSearchKeyListener(this));
        searchInput.addTextChangedListener(new CraftSearchTextWatcher(this));

        searchButton = (Button) findViewById(R.id.title_input_search);
        searchButton.setOnClickListener(new CraftSearchClickListener(this));

        // 加载品种
        filterByCategory(craftIndex);

        sideBar = (SideBar) findViewById(R.id.sideBar);
        // Linked after the list has its first contents.
        sideBar.setListView(listView);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result code, including a cancel, leaves this screen open.
        if (resultCode == RESULT_OK) {
            // The child's data is passed on unchanged so this screen's caller receives it.
            setResult(RESULT_OK, data);
            finish();
        }
    }

}
