/*
 * Shows one listing's details, fetched by the id passed in the launching intent. initViews binds
 * the views, sends the detail request and shows the loading dialog. addJsonValue then handles two
 * kinds of response. Code "302" carries the listing as JSON and rebuilds the header and the
 * label/value rows through addDetailRow. Code "0" carries a Bitmap for the picture view. Whether
 * the merchant name row links onward depends on whether the intent came from the merchant screen.
 */
package cn.gov.renrerio.nc.android.screen.transaction;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 买卖信息详细界面
 */
public class TransactionInfoActivity extends AbstractActivity {
	private TextView typeText, nameText;
	private LinearLayout contentLayout;
	private ImageView imageView;
	private LayoutInflater inflater;

	/**
	 * Listing id from the intent; it stays empty when none was passed, and then no detail request
	 * is sent.
	 */
	String cmpbuyId = "";
	private final int defaultIndex = 0;
	/**
	 * Set when the intent has the "form_merchant" extra; the extra's value is not read.
	 */
	private boolean fromMerchant;
	View navigationLayout;
	ImageView userButton;

	/**
	 * 添加底部导航菜单
	 */
	private void addNavigationItem(RadioGroup bottomMenu, int iconDefault, int navWidth,
			View.OnClickListener onClickListener) {
		View itemView = LayoutInflater.from(this).inflate(
				R.layout.item_navigation, null);
		itemView.setMinimumWidth(navWidth);
		itemView.setOnClickListener(onClickListener);
		ImageView iconView = (ImageView) itemView
				.findViewById(R.id.navigation_icon);
		iconView.setImageResource(iconDefault);
		itemView.findViewById(R.id.navigation_point);

		ImageView line = new ImageView(this);
		line.setImageResource(R.drawable.navigation_lines);

		if (bottomMenu.getChildCount() > 0) {
			bottomMenu.addView(line);
		}
		bottomMenu.addView(itemView);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_transaction_info;
	}

	@Override
	public void addJsonValue(String requestCode, Object object) {
		try {
			// Code "0" carries the picture bitmap and leaves the text rows alone.
			if (requestCode.equals("0")) {
				Bitmap bitmap = (Bitmap) object;
				if (imageView != null) {
					imageView.setImageBitmap(bitmap);
				}
			} else {
				if (contentLayout != null) {
					// Rows are cleared before each JSON response so the details are never listed
					// twice.
					contentLayout.removeAllViews();
				}
				
				JSONObject json = (JSONObject) object;
				if (requestCode.equals("302")) {
					JSONObject temp = json.getJSONObject("jsonobject");
					try {
						String type = temp.getString("info_type");
						// Info type "1" is labelled as supply; any other value is labelled as
						// purchase.
						typeText.setText(type.equals("1") ? "[供应]" : "[求购]");
						nameText.setText(temp.getString("cmpbuy_title"));
						// The picture view is made visible only when a non-empty picture URL is
						// present, and that URL is passed to queryMessages.
						if (temp.has("cmpbuy_picurl")) {
							String url = temp.getString("cmpbuy_picurl");
							if (url != null && !url.equals("")) {
								dataManager.queryMessages(url);
								imageView.setVisibility(View.VISIBLE);
							}
						}

						String craftName = temp.getString("craft_name");
						// The first six rows pass -1 so they have no background; the rows after
						// them pass 0 and keep it.
						addDetailRow("产品类别：", craftName, null, -1, null,
								-1);
						String areaName = temp.getString("p_name");
						addDetailRow("所属区域：", areaName, null,
								-1, null, -1);
						String trading = temp.getString("quan_heaf");
						addDetailRow("供 应 量：", trading, null, -1,
								null, -1);
						String pricingStandard = temp.getString("cmpbuy_price");
						addDetailRow("参考价格：", pricingStandard, null,
								-1, null, -1);
						String plaseValue = temp.getString("prod_area");
						addDetailRow("产地信息：", plaseValue, null, -1,
								null, -1);
						String dateValue = temp.getString("cmpbuy_date");
						addDetailRow("发布时间：", dateValue, null, -1,
								null, -1);
						String contentContact = temp.getString("link_man");
						addDetailRow("联 系 人：", contentContact, null,
								0, null, -1);
						String contact = temp.getString("mb_tel");
						// An empty number shows no text. Otherwise the call label is appended to
						// the shown text, while the plain number goes into the tag for the click
						// listener.
						addDetailRow("联系电话：", contact.equals("") ? "" : contact + "[拨打]",
										 new TransactionInfoCallListener(this),
										0,
										temp.getString("mb_tel"),R.color.link_green_color);
						// Opened from the merchant screen, the merchant name is plain text;
						// otherwise it links in blue with cp_id as its tag.
						if (fromMerchant){
							String scName = temp.getString("cp_name");
							addDetailRow("商户名称：", scName, null,
									0, null, -1);
						}else{
							String scName = temp.getString("cp_name");
							addDetailRow("商户名称：", scName, new TransactionInfoMerchantClickListener(this),
									0, temp.getString("cp_id"), R.color.link_blue_color);
						}
						String sendStyle = "";
						// Only an rkfs value of "1" counts as published by a registered member;
						// every other value is shown as published by the website.
						if (temp.getString("rkfs").equals("1")){
							sendStyle = "注册会员发布";
						}else{
							sendStyle = "网站发布";
						}
						addDetailRow("发布方式：", sendStyle, null,
								0, null, -1);

						String join = temp.getString("cp_date");
						addDetailRow("入库时间：", join, null,
								0, null, -1);
					} catch (JSONException e) {
						e.getMessage();
					}

				}
				hideDialog(100);
			}
		} catch (JSONException e) {
			hideDialog(100);
			e.getMessage();
		}
	}

	@Override
	public void addValue(String requestCode, String result) {
		// Failures for picture request "0" are dropped, so only detail failures reach the
		// superclass handling.
		if (!requestCode.equals("0")) {
			super.addValue(requestCode, result);
		}
	}

	@Override
	protected void initViews() {
		setTitleBar("买卖信息", null, null);
		fromMerchant = false;
		Intent intent = getIntent();
		if (intent.hasExtra("form_merchant")) {
			fromMerchant = true;
		}
		if (intent.hasExtra("cmpbuy_id")) {
			cmpbuyId = intent.getStringExtra("cmpbuy_id");
			dataManager.queryPurchaseDetail(cmpbuyId);
		}
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		typeText = (TextView) findViewById(R.id.transaction_type);
		nameText = (TextView) findViewById(R.id.transaction_name);
		imageView = (ImageView) findViewById(R.id.transaction_image);
		contentLayout = (LinearLayout) findViewById(R.id.transaction_content);
		
		// The loading dialog stays up until a JSON response reaches addJsonValue.
		showDialog(100);
		
		navigationLayout = findViewById(R.id.navigation_layout);
		userButton = (ImageView) navigationLayout.findViewById(R.id.navigation_user);
		if(NcApplication.getInstance().getSettings().checkUserCode()){
			userButton.setImageResource(R.drawable.n_user_focus);
		}
		userButton.setOnClickListener(new TransactionInfoHomeClickListener(this));
		
		ImageView leftArrow = (ImageView) navigationLayout.findViewById(R.id.arrow_left);
		ImageView rightArrow = (ImageView) navigationLayout.findViewById(R.id.arrow_right);
		HorizontalScrollView scrollView = (HorizontalScrollView) navigationLayout.findViewById(R.id.bottomBar);
		RadioGroup bottomMenu = (RadioGroup) navigationLayout.findViewById(R.id.bottomMenu);
		scrollView.setHorizontalScrollBarEnabled(false);
		scrollView.setOnTouchListener(new TransactionInfoScrollTouchListener(this, scrollView, leftArrow, bottomMenu, rightArrow));

		// 主页
		int width = (NcApplication.getInstance().getDataManager().getScreenWidth() - getResources().getDimensionPixelSize(R.dimen.navigation_width) - 7) / 3;
		// Same width split as the home screen: a third of the width left after the navigation
		// width and 7 pixels.
		addNavigationItem(bottomMenu, R.drawable.n_home_default, width, new TransactionInfoBackHomeListener(this));
		// 收藏
		addNavigationItem(bottomMenu, R.drawable.n_favorites_default, width, new TransactionInfoSupplyListener(this));
		// 消息
		addNavigationItem(bottomMenu, R.drawable.n_message_default, width, new TransactionInfoMessageListener(this));

		if (bottomMenu.getChildCount() > 5) { // 超过一个页面
			rightArrow.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 0:
			return new AlertDialog.Builder(this).setTitle("提示").setMessage("当前未登录，是否登录？")
					.setPositiveButton(R.string.login_str, new TransactionInfoLoginListener(this))
					.setNegativeButton(R.string.cancel, new TransactionInfoDismissListener(this)).create();
		default:
			return super.onCreateDialog(id);
		}
	}

	/**
	 * Inflates one label/value row into contentLayout. The textAlignment argument only controls
	 * the background: -1 removes it, and any other value keeps the layout's own. txtColor is read
	 * only when a click listener is given, so callers with a listener must pass a real color id.
	 */
	private void addDetailRow(String nameLabel, String text,
			View.OnClickListener clickListener, int textAlignment, Object tag, int txtColor) {
		LinearLayout rowLayout = (LinearLayout) inflater.inflate(
				R.layout.item_single_record, null);
		TextView nameView = (TextView) rowLayout.findViewById(R.id.single_name);
		TextView valueView = (TextView) rowLayout
				.findViewById(R.id.single_value);
		nameView.setText(nameLabel);
		valueView.setText(text);
		if (clickListener != null) {
			valueView.setTextColor(getResources().getColor(txtColor));
			valueView.setOnClickListener(clickListener);
		}
		// -1 表示该行不显示背景
		if (textAlignment == -1) {
			rowLayout.setBackgroundDrawable(null);
		}
		if (tag != null) {
			// The tag carries the data the listener needs, such as the phone number or the
			// merchant id.
			valueView.setTag(tag);
		}
		contentLayout.addView(rowLayout);
	}

}
