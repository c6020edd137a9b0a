/*
 * Shows the stored customization orders in a list and handles the server reply after a deletion.
 * The list starts from the application's customize data. addJsonValue rebuilds it from the
 * "jsonlist" array, saves or clears that store, and refreshes the adapter. Deletion is confirmed
 * through the dialog with id 0. Leaving with no orders left closes every activity except
 * HomeActivity, and onRestart reloads the store so changes saved on other screens appear.
 */
package cn.gov.renrerio.nc.android.screen.customize;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import cn.gov.renrerio.nc.android.NcApplication;
import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.datamodels.CustomizeCondition;
import cn.gov.renrerio.nc.android.screen.home.HomeActivity;
import cn.gov.renrerio.nc.android.screen.publics.AbstractActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Customize_Details_Activity extends AbstractActivity {
	
	/**
	 * The id matched in onCreateDialog; the dialog's confirm and cancel buttons are wired to
	 * ConfirmDeleteListener and CancelDeleteListener.
	 */
	private final int dialogId = 0;
	
	public Customize_Details_Activity() {
		
	}
	
	CustomizeCondition currentOrder;
	
	/**
	 * Shared with the adapter and mirrored in the application store. It can be null, which
	 * onBackPressed checks for.
	 */
	ArrayList orders; //报价单集合
	
	private ListView listView;
	private OrderListAdapter adapter;
	
	@Override
	protected final int getLayoutId() {
		return R.layout.activity_customize_details;
	}

	@Override
	public final void addJsonValue(String requestCode, Object date)
			throws JSONException {
		JSONObject mWebsiteInfo = (JSONObject) date;
		if (requestCode.equals("727")) {
			JSONArray orderItems = mWebsiteInfo.getJSONArray("jsonlist"); //获取报价单列表
			// Only the reply for request code 727 rebuilds the list. The list is cleared first so
			// the reply fully replaces the old entries.
			orders.clear();
			if (orderItems.length() > 0) {
				for (int i = 0; i < orderItems.length(); i++) {
					JSONObject item = orderItems.getJSONObject(i);
					CustomizeCondition order = new CustomizeCondition();
					order.setOrderNum(item.getString("order_num")); //得到订单号
					order.setOrderId(item.getString("order_id")); //得到报价ID
					order.setInfoType(item.getString("order_info_type")); //货物类别代码
					order.setCraftIndex(item.getString("order_craft_index")); //货物名称代码
					order.setPIndex(item.getString("order_p_index")); //询价地区代码
					order.setUserType(item.getString("order_user_type")); //生产地法人代码
					order.setInfoTypeName(item.getString("order_info_type_name")); //货物类别名称
					order.setCraftIndexName(item.getString("order_craft_index_name")); //货物名称名字
					order.setPIndexName(item.getString("order_p_index_name")); //询价地区名字
					order.setUserTypeName(item.getString("order_user_type_name")); //生产地法人名字
					orders.add(order);
				}
				NcApplication.getInstance().getCustomizeData().saveOrders(orders); //保存订单
			} else {
				// An empty reply sets the list to null and clears the store, which onBackPressed
				// later treats as no orders left.
				orders = null;
				NcApplication.getInstance().getCustomizeData().clearOrders();
			}
			
			adapter.setOrders(orders);
			adapter.notifyDataSetChanged();
			
			showToast("删除定制成功！");
		}
		// The dialog with id 100 is hidden for every request code, not only 727.
		hideDialog(100);
	}

	@Override
	protected final void initViews() {
		Button titleEdit = (Button) findViewById(R.id.title_btn);
		titleEdit.setVisibility(View.GONE);
		
		orders = NcApplication.getInstance().getCustomizeData().getOrders();
		
		listView = (ListView) findViewById(R.id.list);
		adapter = new OrderListAdapter(this, activity);
		listView.setAdapter(adapter);
		// Orders are loaded before this call, so the adapter starts with the stored list.
		adapter.setOrders(orders);
		adapter.notifyDataSetChanged();
		adapter.setItemClickListener(new ItemClickListener(this));
	}
	
	/**
	 * 根据订单号找到订单
	 */
	public static CustomizeCondition findOrderByNum(ArrayList orders,String orderNum){
		CustomizeCondition co = null;
		if (orders != null) {
			for (int i = 0; i < orders.size(); i++) {
				CustomizeCondition order = (CustomizeCondition) orders.get(i);
				// Returns the first order whose number equals orderNum, or null when nothing
				// matches or the list is null.
				if (orderNum.equals(order.getOrderNum())) {
					co = order;
					break;
				}
			}
		}
		return co;
	}

	public void returnActivity(View view) {
		onBackPressed();
	}

	@Override
	public void onBackPressed() {
		// With no orders left, every activity except HomeActivity is finished before this one
		// finishes too, so the user lands on the home screen.
		if (orders == null || (orders != null && orders.isEmpty())) {
			NcApplication.getInstance().finishAllExcept(HomeActivity.class);
		}
		finish();
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case dialogId:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle("提示")
					.setMessage("确定删除该定制？")
					.setPositiveButton(R.string.ok,
							new ConfirmDeleteListener(this))
					.setNegativeButton(R.string.cancel,
							new CancelDeleteListener(this));
			dialog = builder.create();
			return dialog;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Reloads from the store so that orders saved by the edit screen show up when this
		// activity comes back.
		orders = NcApplication.getInstance().getCustomizeData().getOrders();
		adapter.setOrders(orders);
		adapter.notifyDataSetChanged();
	}
}
