/*
 * Edits one customization order or creates a new one. initViews fills the four selectable fields
 * from the stored order whose number is edit_index plus one, or leaves them blank for a new item.
 * Each field opens a picker, and onActivityResult writes the chosen code into the view's tag and
 * the name into its text, keyed by request codes 1000 to 1003. The reply for request code 727
 * replaces the stored orders, opens the list screen for a new item, and finishes.
 */
package cn.gov.renrerio.nc.android.screen.customize;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.gov.renrerio.nc.android.NcApplication;
import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.datamodels.CustomizeCondition;
import cn.gov.renrerio.nc.android.screen.publics.AbstractActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Customize_Edit_Activity extends AbstractActivity {
	
	private Intent intent;
	TextView craftView;
	TextView typeView;
	TextView areaView;
	TextView originView;
	Button doneButton;
	/**
	 * Stays -1 when no edit_index extra was passed.
	 */
	int editIndex = -1;
	/**
	 * Set in initViews and read in addJsonValue to decide whether the list screen is opened after
	 * saving.
	 */
	private boolean isNewItem;
	ArrayList orders;
	
	@Override
	protected final int getLayoutId() {
		return R.layout.activity_customize_edit;
	}

	@Override
	public final void addJsonValue(String requestCode, Object date)
			throws JSONException {
		JSONObject mWebsiteInfo = (JSONObject) date;
		if (requestCode.equals("727")) {
			JSONArray orderItems = mWebsiteInfo.getJSONArray("jsonlist"); //获取报价单列表
			// The store can hold no list at all, so a fresh one is created before clearing.
			if (orders == null) {
				orders = new ArrayList();
			}
			orders.clear();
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
			// Unlike the details screen, an empty reply is still saved here, as an empty list.
			NcApplication.getInstance().getCustomizeData().saveOrders(orders); //保存订单
			// An edit only finishes. A new item also opens the list screen, because
			// Customize_First_Activity finished itself before starting this one.
			if (isNewItem) {
				Intent listIntent = new Intent(activity,
						Customize_List_Activity.class);
				startActivity(listIntent);
			}
			finish();
		}
		hideDialog(100);
	}

	@Override
	protected final void initViews() {
		Button titleBtn = (Button) findViewById(R.id.title_btn);
		titleBtn.setVisibility(View.GONE);
		ImageView back = (ImageView) findViewById(R.id.title_back);
		back.setOnClickListener(new BackClickListener(this));
		
		intent = getIntent();
		
		orders = NcApplication.getInstance().getCustomizeData().getOrders();
		
		craftView = (TextView) findViewById(R.id.customize_edit_craft);
		craftView.setOnClickListener(new CraftClickListener(this));
		typeView = (TextView) findViewById(R.id.customize_edit_type);
		typeView.setOnClickListener(new TypeClickListener(this));
		areaView = (TextView) findViewById(R.id.customize_edit_area);
		// Area and origin tags start as empty strings so they hold a value even if no choice is
		// made; the craft and type tags are left unset.
		areaView.setTag("");
		areaView.setOnClickListener(new AreaClickListener(this));
		originView = (TextView) findViewById(R.id.customize_edit_origin);
		originView.setTag("");
		originView.setOnClickListener(new OriginClickListener(this));
		doneButton = (Button) findViewById(R.id.done);
		doneButton.setOnClickListener(new DoneClickListener(this));
		
		if (intent.hasExtra("edit_index")) {
			editIndex = intent.getIntExtra("edit_index", -1);
			// Order numbers are matched as strings one above the index, so edit_index 0 looks up
			// order "1". If nothing matches, the fields stay blank but the screen still counts as
			// an edit.
			if (Customize_Details_Activity.findOrderByNum(orders, String.valueOf(editIndex+1)) != null) {
				CustomizeCondition order = Customize_Details_Activity.findOrderByNum(orders, String.valueOf(editIndex+1));
				craftView.setTag(order.getCraftIndex());
				craftView.setText(order.getCraftIndexName());
				typeView.setTag(order.getInfoType());
				typeView.setText(order.getInfoTypeName());
				areaView.setTag(order.getPIndex());
				areaView.setText(order.getPIndexName());
				originView.setTag(order.getUserType());
				// An empty origin name is shown as "不限" while the tag keeps the empty code.
				originView.setText((order.getUserTypeName().equals(""))?"不限":order.getUserTypeName());
			}
			isNewItem = false;
		} else {
			isNewItem = true;
		}
	}
	
	@Override
	protected void onActivityResult(
			int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK, such as a cancelled picker, leave the fields unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Each request code maps one picker to one field. Area reads the "index" and "name"
			// extras; the others read their own code and name extras.
			case 1000:
				craftView.setTag(data.getStringExtra("craft_index"));
				craftView.setText(data.getStringExtra("craft_name"));
				break;
			case 1001:
				typeView.setTag(data.getStringExtra("u_type_code"));
				typeView.setText(data.getStringExtra("u_type_name"));
				break;
			case 1002:
				areaView.setTag(data.getStringExtra("index"));
				areaView.setText(data.getStringExtra("name"));
				break;
			case 1003:
				originView.setTag(data.getStringExtra("u_type_code"));
				originView.setText(data.getStringExtra("u_type_name"));
				break;

			default:
				break;
			}
		}
	}
}
