/*
 * Shows the user's saved merchants in a pull-to-refresh list that can be filtered by merchant type
 * and pages by a key taken from the last loaded row. initViews sets up the list and the adapter,
 * builds the filter entries, and then calls loadData. Each request sends the category, typeFilter
 * and selectedId. onResponse appends each parsed FavoriteMerchant to items before refreshList
 * redraws the list. onRefresh clears the key and the rows, and onLoadMore sends the last row's
 * key. The editing flag decides whether the back key leaves edit mode or closes the screen.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.adapter.MerchantListAdapter;
import cn.gov.renrerio.nc.android.datamodels.FavoriteMerchant;
import cn.gov.renrerio.nc.android.screen.publics.AbstractActivity;
import cn.gov.renrerio.nc.android.view.OnRefreshListener;
import cn.gov.renrerio.nc.android.view.PullDownListView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class U_FavoritesMerchantListActvity extends AbstractActivity implements OnRefreshListener{
    /**
     * These names pair with typeCodes by index, and both arrays have 14 entries. For example,
     * index 2 pairs "产地经纪人" with "41". Adding a type means adding to both arrays at the same
     * position.
     */
    private static final String[] typeNames = { "全部", "种养大户",
            "产地经纪人", "销地经纪人", "生产型企业", "加工型企业", "贸易企业", "超市", "配送中心", "第三方物流企业", "个体工商",
            "农业专业合作社", "个人独资型企业", "其他涉农机构" };
    private static final String[] typeCodes = { "", "2", "41", "42", "11",
            "12", "13", "14", "15", "16", "17", "18", "19", "20" };
    private FavoritesMerchantItemClickListener itemClickListener;
    ArrayList items;
    private PullDownListView listView;
    private MerchantListAdapter adapter;
    /**
     * Each entry is a map with "name" and "code" keys, built once by initFilters.
     */
    ArrayList filterItems;
    /**
     * Sent with every request. No code in this class assigns it.
     */
    String typeFilter;
    private boolean editing;
    public final String categoryCode = "25";
    StringBuffer buffer = new StringBuffer();
    private String selectedId;
    private final int pageStart = 0;
    private final int pageStep = 1;

    // Lets the list's listeners switch the edit mode on or off.
    static void switchEditMode(U_FavoritesMerchantListActvity actvity, boolean editing) {
        actvity.setEditMode(editing);
    }

    /**
     * Stores the flag and hands it to the adapter, then notifies the adapter so the visible rows
     * redraw.
     */
    private void setEditMode(boolean mode) {
        this.editing = mode;
        adapter.setEditMode(editing);
        adapter.notifyDataSetChanged();
    }
    final void showFilterAction() {
        setTitleButton("筛选",new FavoritesMerchantFilterActionListener(this));
    }
    /**
     * Zips the two type arrays into name/code maps in the same order. It passes them to the
     * superclass's filter list and attaches touch, key and item-click listeners bound to this
     * activity. The loop runs over names.length, so typeCodes must be at least as long.
     */
    private void initFilters() {
        String[] names = typeNames;
        String[] codes = typeCodes;
        filterItems = new ArrayList();

        for (int i = 0; i < names.length; i++) {
            HashMap<String, String> m_str = new HashMap();
            m_str.put("name", names[i]);
            m_str.put("code", codes[i]);
            filterItems.add(m_str);
        }
        setFilterItems(filterItems);
        filterListView.setOnTouchListener(new FavoritesMerchantFilterTouchListener(this));
        filterListView.setOnKeyListener(new FavoritesMerchantFilterKeyListener(this));
        filterListView.setOnItemClickListener(new FavoritesMerchantFilterItemClickListener(this));
    }
    final void showDeleteAction() {
        setTitleButton("删除",new FavoritesMerchantDeleteActionListener(this));
    }
    /**
     * Shows dialog 100, which the superclass builds because onCreateDialog does not handle that
     * id. Pulling stays disabled until refreshList runs for the reply.
     */
    final void loadData() {
        showDialog(100);
        api.loadFavoriteMerchants(categoryCode, typeFilter, selectedId);
        listView.setPullEnabled(false);
    }
    /**
     * Auto-load stays on only while the list has items. With the list empty, the footer is hidden
     * and auto-load is off, since load-more needs a last item's paging key.
     */
    private void refreshList() {
        // The footer and auto-load are first switched on and then turned off for an empty list, so
        // every call leaves them in a known state.
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.setFooterVisible(true);
        listView.setAutoLoad(true);
        if (items.size() == 0) {
            listView.setFooterVisible(false);
            listView.setAutoLoad(false);
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        // This re-enables the pulling that loadData switched off.
        listView.setPullEnabled(true);
    }

    static void showCancelAction(U_FavoritesMerchantListActvity actvity) {
        actvity.setTitleButton("取消", new FavoritesMerchantCancelActionListener(actvity));
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_u_favoritesmerchant_list;
    }

    @Override
    public final void onResponse(String url, Object object) throws JSONException {
        JSONObject o;
        o = (JSONObject) object;
        if (url.equals("738")) {
            JSONArray array = o.getJSONArray("jsonlist");
            for(int n=0;n<array.length();n++) {
                JSONObject obj = array.getJSONObject(n);
                FavoriteMerchant f = new FavoriteMerchant();
                f.setScId(obj.getString("sc_id"));
                f.setCpId(obj.getString("cp_id"));
                f.setCpName(obj.getString("cp_name"));
                f.setUserType(U_TypeChooseActivity.getTypeName(obj.getString("user_type")));
                f.setMerch(obj.getString("m_merch"));
                f.setMerchPur(obj.getString("m_merch_pur"));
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
        setTitleText("商户信息");
        showFilterAction();
        showDeleteAction();
        itemClickListener = new FavoritesMerchantItemClickListener(this);
        listView = (PullDownListView) findViewById(R.id.sreach_list);
        listView.setOnRefreshListener(this);
        adapter = new MerchantListAdapter(context, listView.listView);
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
        // Reads the last row's paging key. With 15 rows, for example, the key comes from
        // items.get(14).
        selectedId = ((FavoriteMerchant)items.get(items.size()-1)).getPagingKey();
        loadData();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 0:
                return new AlertDialog.Builder(this)
                        .setTitle("提示").setMessage("当前未登录，是否登录？")
                        .setPositiveButton(R.string.login_str, new FavoritesMerchantLoginConfirmListener(this))
                        .setNegativeButton(R.string.cancel, new FavoritesMerchantLoginCancelListener(this))
                        .create();

            case 1:
                return new AlertDialog.Builder(this)
                        .setTitle("提示").setMessage("是否删除？")
                        .setPositiveButton(R.string.ok, new FavoritesMerchantDeleteConfirmListener(this))
                        .setNegativeButton(R.string.cancel, new FavoritesMerchantDeleteCancelListener(this))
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
