/*
 * Shows a merchant's details. initViews sends a company-detail query for the cp_id extra through
 * dataManager, shows loading dialog 100 and builds a three-item bottom navigation bar. The reply
 * arrives in addJsonValue, which clears the content area and, for result code 303, adds one row
 * per detail field and one row per supply or demand entry, then hides dialog 100. Rows and
 * navigation items hand clicks to the package's listener classes, and onCreateDialog builds the
 * login prompt for id 0.
 */
package cn.gov.renrerio.nc.android.screen.transaction;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.gov.renrerio.nc.android.NcApplication;
import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.screen.publics.AbstractActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商户详情Activity
 * @filename MerchantDetailsActivity.java
 * @typename MerchantDetailsActivity
 */
public class MerchantDetailsActivity extends AbstractActivity {
	
	/**
	 * Both are set in initViews, and the row builders need them set first.
	 */
	private LayoutInflater inflater;
	private LinearLayout contentLayout;
	
	ImageView userIcon;//用户图标
	View navigationLayout;
	
	/**
	 * Stays empty when the intent has no cp_id, and then no query is sent.
	 */
	String merchantId = "";
	private final int defaultCode = 0;
	
	@Override
	protected final void initViews() {
		setTitleBar("商户详情", null, null);
		Intent intent = getIntent();
		if (intent.hasExtra("cp_id")) {
			merchantId = intent.getStringExtra("cp_id");
			dataManager.queryCompanyDetail(merchantId);
		}
		
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentLayout = (LinearLayout)this.findViewById(R.id.transaction_content);
		
		// Dialog 100 falls through to the superclass in onCreateDialog. addJsonValue hides it.
		showDialog(100);
		
		//底部导航栏样式设置
        navigationLayout = this.findViewById(R.id.navigation_layout);
        userIcon = (ImageView)navigationLayout.findViewById(R.id.navigation_user);//“我”按钮
        if (NcApplication.getInstance().getSettings().checkUserCode()) 
        	userIcon.setImageResource(R.drawable.n_user_focus);
        userIcon.setOnClickListener(new MerchantDetailsHomeClickListener(this));
        ImageView left=  (ImageView) navigationLayout.findViewById(R.id.arrow_left);
        ImageView right = (ImageView)navigationLayout.findViewById(R.id.arrow_right);
        HorizontalScrollView bomtab = (HorizontalScrollView) navigationLayout.findViewById(R.id.bottomBar);
        RadioGroup nav = (RadioGroup) navigationLayout.findViewById(R.id.bottomMenu);
        bomtab.setHorizontalScrollBarEnabled(false);
        bomtab.setOnTouchListener(new MerchantDetailsScrollTouchListener(this, bomtab, left, nav, right));
        
        //设置导航项内容
        int itemWidth = (NcApplication.getInstance().getDataManager().getScreenWidth()-getResources().getDimensionPixelSize(R.dimen.navigation_width)-7)/3;
        addMenuItem(nav, R.drawable.n_home_default ,itemWidth ,new MerchantDetailsBackHomeListener(this));
		addMenuItem(nav, R.drawable.n_favorites_default ,itemWidth ,new MerchantDetailsSupplyListener(this));
		addMenuItem(nav, R.drawable.n_message_default ,itemWidth ,new MerchantDetailsMessageListener(this));
		
		// Separators count as children: the three items bring the count to 1, 3, then 5, so 5 is
		// not above 5 and the right arrow stays hidden.
		if (nav.getChildCount() > 5) right.setVisibility(View.VISIBLE);
	}
	
	
	/**
	 * 向底部导航栏添加导航项
	 * @param group-导航项容器
	 * @param draw-图片
	 */
	private void addMenuItem(RadioGroup group, int draw , int width , View.OnClickListener listener){
		LayoutInflater inflater= LayoutInflater.from(this);
		View item = inflater.inflate(R.layout.item_navigation, null);
		item.setMinimumWidth(width);
		item.setOnClickListener(listener);
		ImageView img = (ImageView) item.findViewById(R.id.navigation_icon);
		img.setImageResource(draw);//设置图片
		item.findViewById(R.id.navigation_point);
		ImageView sperior = new ImageView(this);
		sperior.setImageResource(R.drawable.navigation_lines);//分隔线
		// A separator goes only before items after the first, so n items give n - 1 separators.
		if (group.getChildCount() > 0)group.addView(sperior);
		group.addView(item);//添加各项
	}

	/**
	 * 添加详细记录的每行
	 */
	private void addDetailRecord(String recordName, String recordValue, View.OnClickListener listener, Object tag) {
		LinearLayout contentItem = (LinearLayout)inflater.inflate(R.layout.item_single_record, null);
		TextView nameView = (TextView)contentItem.findViewById(R.id.single_name);
		TextView valueView = (TextView)contentItem.findViewById(R.id.single_value);
		nameView.setText(recordName);
		valueView.setText(recordValue);
		// Only rows with a listener are colored as links and made clickable.
		if (listener != null) {
			valueView.setTextColor(getResources().getColor(R.color.link_green_color));
			valueView.setOnClickListener(listener);
		}
		contentItem.setBackgroundDrawable(null);
		// The tag goes on the value view, the same view that receives the click.
		if (tag!=null) valueView.setTag(tag);
		contentLayout.addView(contentItem);
	}
	
	/**
	 * 添加商户提供信息标题行
	 */
	private void addMerchantRecord(String recordId, String recordType, String recordName, String recordDate) {
		LinearLayout contentItem = (LinearLayout)inflater.inflate(R.layout.item_merchant_record, null);
		TextView typeView = (TextView)contentItem.findViewById(R.id.merchant_type);
		TextView nameView = (TextView)contentItem.findViewById(R.id.merchant_name);
		TextView dateView = (TextView)contentItem.findViewById(R.id.merchant_date);
		// A null type hides the label, as for the list header; types other than 1 and 2 leave the
		// label's text unset here.
		if (recordType == null) {
			typeView.setVisibility(View.GONE);
		} else if (recordType.equals("1")) {
			typeView.setText("[供应]");
		} else if (recordType.equals("2")) {
			typeView.setTextColor(getResources().getColor(R.color.link_green_color));
			typeView.setText("[求购]");
		}
		nameView.setText(recordName);
		dateView.setText(recordDate);
		// The header row has a null id, so it gets no click listener.
		if (recordId != null) {
			contentItem.setTag(recordId);
			contentItem.setOnClickListener(new MerchantItemClickListener(this));
		}
		contentLayout.addView(contentItem);
	}

	/**
	 * 添加商户提供信息列表
	 */
	private void addMerchantList(JSONArray list) {
		try {
			int len = list.length();
			// The header row is added only when the list has entries.
			if (len > 0) {
				addMerchantRecord(null, null, "供求列表：", null);
				for (int i=0; i<len; i++) {
					JSONObject object = list.getJSONObject(i);
					// getString throws when a key is missing, which ends the loop and keeps the
					// rows already added.
					addMerchantRecord(object.getString("cmpbuy_id"), object.getString("info_type"),
							object.getString("cmpbuy_title"), object.getString("cmpbuy_date"));
				}
			}
		} catch (JSONException e) {
			e.getMessage();
		}
	}
	
	@Override
	public final void addJsonValue(String rs, Object obj) {
		try {
			// Clearing happens for every result code, so a reply other than 303 leaves the area
			// empty.
			if (contentLayout != null) contentLayout.removeAllViews();
			JSONObject object = (JSONObject) obj;
			if (rs.equals("303")) {
				JSONObject record = object.getJSONObject("jsonobject");
				// This inner catch stops the detail rows at the first missing field but still lets
				// the list below be added.
				try {
					addDetailRecord("商户名称：", record.getString("cp_name"), null, null);
					addDetailRecord("联 系 人：", record.getString("link_man"), null, null);
					String mbTel = record.getString("mb_tel");
					// Example: an mb_tel of 123 shows 123[拨打] and tags 123; an empty number shows
					// nothing but keeps the listener and an empty tag.
					addDetailRecord("联系电话：", mbTel.equals("") ? "" : mbTel + "[拨打]", new MerchantDetailsCallListener(this), record.getString("mb_tel"));
					addDetailRecord("主营行业：", record.getString("craft_name"), null, null);
					addDetailRecord("主营产品：", record.getString("m_merch"), null, null);
					addDetailRecord("所属区域：", record.getString("p_name"), null, null);
					// Only an rkfs of 1 counts as a registered-member post; any other value is
					// shown as a website post.
					String rkfs = "1".equals(record.getString("rkfs")) ? "注册会员发布" : "网站发布";
					addDetailRecord("发布方式：", rkfs, null, null);
					addDetailRecord("入库时间：", record.getString("cp_date"), null, null);
				} catch (JSONException e) {
					e.getMessage();
				}
				addMerchantList(object.getJSONArray("jsonlist"));
			}
			hideDialog(100);//完成把加载进度条对话框隐藏
		} catch (JSONException e) {
			e.getMessage();
			// The dialog is hidden on the failure path too, so a bad reply does not leave it on
			// screen.
			hideDialog(100);
		}
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_merchant_details;
	}

	
	@Override
	protected Dialog onCreateDialog(int id){
		Dialog dialog= null;
		switch(id){
		case 0:
			dialog=new AlertDialog.Builder(this)
			.setTitle("提示")
			.setMessage("当前未登录，是否登录？")
			.setPositiveButton(R.string.login_str, new MerchantDetailsLoginListener(this))
			.setNegativeButton(R.string.cancel, new MerchantDetailsDismissListener(this))
			.create();
			break;
		default:
			// Every other id is built by the superclass.
			dialog =  super.onCreateDialog(id);
		}
		return dialog;
	}
}
