/*
 * Shows the user's saved supply offers in a pull-to-refresh list that can be filtered by stock
 * status and pages by a key taken from the last loaded row. initViews sets up the list and the
 * adapter, builds the status filters, and then calls loadData. Each request sends the category,
 * typeFilter and selectedId. onResponse turns each JSON row into a FavoriteSupply labelled
 * in-stock or presale, and refreshList redraws the list. onRefresh clears the key and the rows,
 * and onLoadMore sends the last row's key. The editing flag changes how the back key behaves.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.adapter.SupplyListAdapter;
import cn.gov.renrerio.nc.android.datamodels.FavoriteSupply;
import cn.gov.renrerio.nc.android.screen.publics.AbstractActivity;
import cn.gov.renrerio.nc.android.view.OnRefreshListener;
import cn.gov.renrerio.nc.android.view.PullDownListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class U_FavoritesSupplyListActivity extends AbstractActivity implements OnRefreshListener{
    private FavoritesSupplyItemClickListener itemClickListener;
    /**
     * The single list behind the adapter, which is appended by onResponse, cleared by onRefresh
     * and read at its tail by onLoadMore.
     */
    ArrayList items;
    private PullDownListView listView;
    private SupplyListAdapter adapter;
    ArrayList filterItems;
    /**
     * Sent with every request. No code in this class assigns it.
     */
    String typeFilter;
    private boolean editing;
    public final String categoryCode = "25";
    private String selectedId;
    /**
     * These pair with statusCodes by index. For example, "现货" pairs with "1" and "预售" with "2".
     */
    private final String[] statusNames = { "全部", "现货", "预售" };
    private final String[] statusCodes = { "", "1", "2" };
    StringBuffer buffer;

    /**
     * pageStart and pageStep are declared final further down without an initializer, so Java
     * requires this constructor to assign both.
     */
    public U_FavoritesSupplyListActivity() {
        this.buffer = new StringBuffer();
        this.pageStart = 0;
        this.pageStep = 1;
    }

    // Lets the list's listeners switch the edit mode on or off.
    static void switchEditMode(U_FavoritesSupplyListActivity activity, boolean editing) {
        activity.setEditMode(editing);
    }

    /**
     * Stores the flag and hands it to the adapter, then notifies the adapter so the rows redraw.
     */
    private void setEditMode(boolean mode) {
        this.editing = mode;
        adapter.setEditMode(this.editing);
        adapter.notifyDataSetChanged();
    }
    final void showFilterAction() {
        setTitleButton("筛选",new FavoritesSupplyFilterActionListener(this));
    }
    /**
     * Builds one name/code map per status in array order and passes the maps to the superclass's
     * filter list. Its touch, key and item-click listeners are bound to this activity. The loop
     * runs over names.length, so statusCodes must be at least as long.
     */
    private void initFilters() {
        String[] names = statusNames;
        String[] codes = statusCodes;
        filterItems = new ArrayList();

        for (int i = 0; i < names.length; i++) {
            HashMap<String, String> m_str = new HashMap();
            m_str.put("name", names[i]);
            m_str.put("code", codes[i]);
            filterItems.add(m_str);
        }
        setFilterItems(filterItems);
        filterListView.setOnTouchListener(new FavoritesSupplyFilterTouchListener(this));
        filterListView.setOnKeyListener(new FavoritesSupplyFilterKeyListener(this));
        filterListView.setOnItemClickListener(new FavoritesSupplyFilterItemClickListener(this));
    }
    final void showDeleteAction() {
        setTitleButton("删除",new FavoritesSupplyDeleteActionListener(this));
    }
    /**
     * Auto-load stays off while the list is empty. Once items exist, the footer is shown and
     * auto-load is on.
     */
    private void refreshList() {
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.setAutoLoad(false);
        if (items.size() > 0) {
            listView.setFooterVisible(true);
            listView.setAutoLoad(true);
        }
        // Rebinds the same list and then re-enables the pulling that loadData switched off.
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        listView.setPullEnabled(true);
    }
    /**
     * Shows dialog 100, which the superclass builds. Pulling is blocked until the reply reaches
     * refreshList.
     */
    final void loadData() {
        showDialog(100);
        api.loadFavoriteSupplies(categoryCode, typeFilter, selectedId);
        listView.setPullEnabled(false);
    }

    static void showCancelAction(U_FavoritesSupplyListActivity activity) {
        activity.setTitleButton("取消", new FavoritesSupplyCancelActionListener(activity));
    }

    private final int pageStart;
    private final int pageStep;
    @Override
    protected final int getLayoutId() {
        return R.layout.u_activity_favorites_supply_list;
    }

    @Override
    public final void onResponse(String url, Object object) throws JSONException {
        JSONObject o;
        o = (JSONObject) object;
        if (url.equals("739")) {
            JSONArray array = o.getJSONArray("jsonlist");
            for(int n=0;n<array.length();n++) {
                JSONObject obj = array.getJSONObject(n);
                FavoriteSupply f = new FavoriteSupply();
                f.setScId(obj.getString("sc_id"));
                f.setCmpbuyId(obj.getString("cmpbuy_id"));
                f.setCmpbuyTitle(obj.getString("cmpbuy_title"));
                String childType = obj.getString("supply_child_type");
                if(childType.equals("1")){
                    f.setChildType("[现货]");
                }else{
                    f.setChildType("[预售]");
                }
                f.setCmpbuyPrice(obj.getString("cmpbuy_price"));
                f.setQuanHeft(obj.getString("quan_heaf"));
                f.setPName(obj.getString("p_name"));
                f.setDate(obj.getString("date"));
                items.add(f);
            }
        }
        refreshList();
        hideDialog(100);
    }

    @Override
    protected final void initViews() {
        ((Button) findViewById(R.id.title_btn)).setVisibility(View.GONE);
        setTitleText("供应信息");
        showFilterAction();
        showDeleteAction();
        itemClickListener = new FavoritesSupplyItemClickListener(this);
        listView = (PullDownListView) findViewById(R.id.sreach_list);
        listView.setOnRefreshListener(this);
        adapter = new SupplyListAdapter(context, listView.listView);
        listView.listView.setAdapter(adapter);
        items = new ArrayList();
        adapter.setItems(items);
        listView.listView.setOnItemClickListener(itemClickListener);
        refreshList();
        initFilters();
        loadData();
    }

    @Override
    public final void onStatusReceived(String url, String status) {
        super.onStatusReceived(url, status);
        if(url.equals("712")){
            onRefresh();
            showDialog(100);
        }else {
            refreshList();
            hideDialog(100);
        }
    }

    @Override
    public final void onRefresh() {
        selectedId ="";
        loadData();
        if(items!=null) {
            items.clear();
        }

    }

    @Override
    public final void onLoadMore() {
        // Uses the last row's paging key. With 10 rows, for example, the key comes from
        // items.get(9).
        selectedId = ((FavoriteSupply)items.get(items.size()-1)).getPagingKey();
        loadData();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 0:
                return new AlertDialog.Builder(this)
                        .setTitle("提示").setMessage("当前未登录，是否登录？")
                        .setPositiveButton(R.string.login_str, new FavoritesSupplyLoginConfirmListener(this))
                        .setNegativeButton(R.string.cancel, new FavoritesSupplyLoginCancelListener(this))
                        .create();

            case 1:
                return new AlertDialog.Builder(this)
                        .setTitle("提示").setMessage("是否删除？")
                        .setPositiveButton(R.string.ok, new FavoritesSupplyDeleteConfirmListener(this))
                        .setNegativeButton(R.string.cancel, new FavoritesSupplyDeleteCancelListener(this))
                        .create();
            default:
                return super.onCreateDialog(id);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (editing) {
                setEditMode(false);
                flag = true;
            } else {
                finish();
            }
        }
        return flag;
    }
}
