/*
 * Shows the user's saved purchase-demand entries in a pull-to-refresh list that pages by a key
 * taken from the last loaded row. initViews wires the list, the adapter and the shared items list,
 * then loadData sends the first request. onResponse appends each parsed FavoriteDemand to items,
 * and refreshList redraws the list. onRefresh resets the paging key and empties items, while
 * onLoadMore sends the last row's key. The editing flag decides whether the back key leaves edit
 * mode or closes the screen.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.adapter.DemandListAdapter;
import cn.gov.renrerio.nc.android.datamodels.FavoriteDemand;
import cn.gov.renrerio.nc.android.screen.publics.AbstractActivity;
import cn.gov.renrerio.nc.android.view.OnRefreshListener;
import cn.gov.renrerio.nc.android.view.PullDownListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class U_FavoritesDemandListActivity extends AbstractActivity implements OnRefreshListener{
    private FavoritesDemandItemClickListener itemClickListener;
    /**
     * The single list behind the adapter: onResponse appends to it, onRefresh clears it, and
     * onLoadMore reads its last element.
     */
    ArrayList items;
    private PullDownListView listView;
    private DemandListAdapter adapter;
    private boolean editing;
    public final String categoryCode = "25";
    StringBuffer buffer = new StringBuffer();
    private String lastId;
    private final int pageStart = 0;
    private final int pageStep = 1;

    // Lets the list's listeners switch the edit mode on or off.
    static void switchEditMode(U_FavoritesDemandListActivity activity, boolean editing) {
        activity.setEditMode(editing);
    }

    /**
     * Stores the flag and hands it to the adapter, then notifies the adapter so the visible rows
     * redraw in the new mode.
     */
    private void setEditMode(boolean mode) {
        this.editing = mode;
        adapter.setEditMode(editing);
        adapter.notifyDataSetChanged();
    }

    static void showCancelAction(U_FavoritesDemandListActivity activity) {
        activity.setTitleButton("取消", new FavoritesDemandCancelActionListener(activity));
    }

    final void showDeleteAction() {
        setTitleButton("删除",new FavoritesDemandDeleteActionListener(this));
    }


    /**
     * Runs after every response or status. It ends both the refresh and load-more indicators,
     * rebinds items, and turns pulling back on after loadData turned it off for the pending
     * request.
     */
    private void refreshList() {
        listView.finishRefresh();
        listView.finishLoadMore();
        listView.setAutoLoad(true);
        if (items.size() > 0) {
            listView.setFooterVisible(false);
            listView.setAutoLoad(false);
        }
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
        listView.setPullEnabled(true);
    }
    /**
     * onRefresh sets lastId to empty before calling this, and onLoadMore sets it to the last row's
     * paging key. Dialog id 100 is not handled in onCreateDialog, so the superclass builds it.
     */
    private void loadData() {
        showDialog(100);
        api.loadFavoriteDemands(categoryCode, lastId);
        listView.setPullEnabled(false);
    }
    @Override
    protected final int getLayoutId() {
        return R.layout.u_activity_favorites_demand_list;
    }

    @Override
    public final void onResponse(String url, Object object) throws JSONException {
        JSONObject o;
        o = (JSONObject) object;
        if (url.equals("740")) {
            JSONArray array = o.getJSONArray("jsonlist");
            for(int n=0;n<array.length();n++) {
                JSONObject obj = array.getJSONObject(n);
                FavoriteDemand f = new FavoriteDemand();
                f.setScId(obj.getString("sc_id"));
                f.setCgId(obj.getString("cg_id"));
                f.setCgTitle(obj.getString("cg_title"));
                f.setCgPrice(obj.getString("cg_price"));
                f.setQuanHeft(obj.getString("quan_heft"));
                f.setProdName(obj.getString("prod_name"));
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
        setTitleText("采购信息");
        showDeleteAction();
        itemClickListener = new FavoritesDemandItemClickListener(this);
        listView = (PullDownListView) findViewById(R.id.sreach_list);
        listView.setOnRefreshListener(this);
        adapter = new DemandListAdapter(context, listView.listView);
        listView.listView.setAdapter(adapter);
        items = new ArrayList();
        adapter.setItems(items);
        listView.listView.setOnItemClickListener(itemClickListener);
        refreshList();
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
        lastId ="";
        loadData();
        if(items!=null) {
            items.clear();
        }
    }

    @Override
    public final void onLoadMore() {
        // With no rows there is no paging key to send, so only the load-more indicator is ended.
        // With 20 rows, for example, the key comes from items.get(19).
        if (items == null || items.isEmpty()) {
            listView.finishLoadMore();
            return;
        }
        lastId = ((FavoriteDemand)items.get(items.size()-1)).getPagingKey();
        loadData();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 0:
                return new AlertDialog.Builder(this)
                        .setTitle("提示").setMessage("当前未登录，是否登录？")
                        .setPositiveButton(R.string.login_str, new FavoritesDemandLoginConfirmListener(this))
                        .setNegativeButton(R.string.cancel, new FavoritesDemandLoginCancelListener(this))
                        .create();

            case 1:
                return new AlertDialog.Builder(this)
                        .setTitle("提示").setMessage("是否删除？")
                        .setPositiveButton(R.string.ok, new FavoritesDemandDeleteConfirmListener(this))
                        .setNegativeButton(R.string.cancel, new FavoritesDemandDeleteCancelListener(this))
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
