/*
 * Shows the details of one purchase request and the shared bottom navigation bar. initViews reads
 * the intent extras, asks dataManager for the detail when a "cmpbuy_id" extra is present, builds
 * the title bar and three navigation items, and shows dialog 100. addJsonValue receives results:
 * code "0" carries a bitmap for the header image, and code "305" carries the JSON detail. From
 * that detail it fills the header and appends one row per field through addRecord into
 * transactionContent. Dialog 100 is hidden after any result except "0", and dialog id 0 is a login
 * prompt.
 */
package cn.gov.renrerio.nc.android.screen.transaction;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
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

public class TransactionInfoBuyActivity extends AbstractActivity {
	private TextView transactionType;
	private TextView transactionName;
	private ImageView transactionImage;
	private LinearLayout transactionContent;
	private LayoutInflater inflater;
	/**
	 * True when the intent carries a "form_merchant" extra (its value is ignored); the
	 * merchant-name row is then built without a click handler or tag.
	 */
	private boolean fromMerchant;
	String cmpbuyId = "";

	View navigationLayout;
	ImageView userButton;
	
	/**
	 * Filled from "share_url" each time a 305 detail is parsed.
	 */
	private String shareUrl = "";

	private final int defaultMode = 0;
	private final int alternateMode = 1;
	
	@Override
	protected final int getLayoutId() {
		return R.layout.activity_transaction_info_buy;
	}

	@Override
	protected final void initViews() {		
		Button btn = (Button) findViewById(R.id.title_btn);
        btn.setVisibility(View.GONE);

        ImageView btnBack = (ImageView) findViewById(R.id.title_back);
        btnBack.setOnClickListener(new BackClickListener(this));

        // The two null arguments leave the title bar's extra slots empty.
        setTitleBar("采购信息", null, null);
		
		fromMerchant = false;

		Intent intent = getIntent();
		if (intent.hasExtra("form_merchant")) {
			fromMerchant = true;
		}

		if (intent.hasExtra("cmpbuy_id")) {
			cmpbuyId = intent.getStringExtra("cmpbuy_id");
			// The detail request goes out only when the id extra exists; the 305 result is turned
			// into rows in addJsonValue.
			dataManager.getBuyDetail(cmpbuyId);
		}

		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		transactionType = (TextView) findViewById(R.id.transaction_type);
		transactionName = (TextView) findViewById(R.id.transaction_name);
		transactionImage = (ImageView) findViewById(R.id.transaction_image);
		transactionContent = (LinearLayout) findViewById(R.id.transaction_content);
		
		navigationLayout = findViewById(R.id.navigation_layout);
		userButton = (ImageView) navigationLayout.findViewById(R.id.navigation_user);
		
		// The user icon uses its focus drawable whenever the saved settings pass checkUserCode.
		if( NcApplication.getInstance().getSettings().checkUserCode() ) {
		 	userButton.setImageResource(R.drawable.n_user_focus);
		}
		
		userButton.setOnClickListener(new UserClickListener(this));
		final ImageView arrowLeft = (ImageView) navigationLayout.findViewById(R.id.arrow_left);
		final ImageView arrowRight = (ImageView) navigationLayout.findViewById(R.id.arrow_right);

		final HorizontalScrollView bottomBar = (HorizontalScrollView) navigationLayout.findViewById(R.id.bottomBar);
		
		final RadioGroup bottomMenu = (RadioGroup) navigationLayout.findViewById(R.id.bottomMenu);
		
		bottomBar.setHorizontalScrollBarEnabled(false);
		bottomBar.setOnTouchListener(new BottomBarTouchListener(this, bottomBar, arrowLeft, bottomMenu, arrowRight));
		
		int windowWidth = NcApplication.getInstance().getDataManager().getScreenWidth();
		int arrowWidth = getResources().getDimensionPixelSize(R.dimen.navigation_width);
		 
		// Three items share the width left after the arrow and 7 px, using integer division: width
		// 720 and arrow 60 give (720-60-7)/3 = 217 px each.
		int itemWidth = (windowWidth - arrowWidth - 7) /3;
		this.addNavigationItem(bottomMenu, R.drawable.n_home_default, itemWidth, new HomeNavListener(this));
		this.addNavigationItem(bottomMenu, R.drawable.n_favorites_default, itemWidth, new FavoritesNavListener(this));
		this.addNavigationItem(bottomMenu, R.drawable.n_message_default, itemWidth, new MessageNavListener(this));
		
		// Three items plus the two separators between them make 5 children, so with this fixed set
		// the check fails and the right arrow keeps its layout visibility.
		if (bottomMenu.getChildCount() > 5) {
			arrowRight.setVisibility(View.VISIBLE);
		}
		
		// Dialog 100 stays up until addJsonValue hides it on a non-"0" result.
		this.showDialog(100);
	}

	/**
	 * Inflates one navigation cell with the given icon, width and listener. A separator image goes
	 * in before every item except the first, so n items give 2n-1 children.
	 */
	private void addNavigationItem(RadioGroup group, int drawableId, int itemWidth, OnClickListener clickListener) {
		View item = LayoutInflater.from(this).inflate(R.layout.item_navigation, null);
		item.setMinimumWidth(itemWidth);
		item.setOnClickListener(clickListener);

		ImageView icon = (ImageView) item.findViewById(R.id.navigation_icon);
		icon.setImageResource(drawableId);

		item.findViewById(R.id.navigation_point);

		//分割线
		ImageView seperator = new ImageView(this);
		seperator.setImageResource(R.drawable.navigation_lines);
		
		if (group.getChildCount() > 0) {
			group.addView(seperator);
		}
		
		group.addView(item);
	}
	 
	@Override
	public final void addValue(String code, String msg) {
		// Messages with code "0" are dropped; every other code is passed to the base class.
		if (!code.equals("0")) {
			super.addValue(code, msg);
		}
	}

	/**
	 * Appends a name/value row followed by a divider line to transactionContent. A non-null
	 * listener makes the value red and clickable, and a non-null object is set as the value view's
	 * tag, for example cp_id or the phone number.
	 */
	private void addRecord(String name, String value, OnClickListener clickListener, int mode, Object object) {
		LinearLayout recordView = (LinearLayout) inflater.inflate(R.layout.item_single_record, null);
		LinearLayout lineLayout = (LinearLayout) inflater.inflate(R.layout.layout_line, null);
		TextView recordName = (TextView) recordView.findViewById(R.id.single_name);
		TextView recordValue = (TextView) recordView.findViewById(R.id.single_value);
		
		recordName.setText(name);
		recordValue.setText(value);
		
		if (clickListener != null) {
			recordValue.setTextColor(Color.RED);
			recordValue.setOnClickListener(clickListener);
		}

		// -1 clears the row background
		if (mode == -1) {
			recordView.setBackgroundDrawable(null);
		}
		
		if (object != null) {
			recordValue.setTag(object);
		}
		
		transactionContent.addView(recordView);
		
		transactionContent.addView(lineLayout);
	}
	
	@Override
	public final void addJsonValue(String code, Object response) {
		try {		
			// A "0" result only sets the image, when the bitmap is non-null, and returns before
			// the rows are cleared or dialog 100 is hidden.
			if (code.equals("0")) {
				Bitmap bitmap = (Bitmap) response;
				if (bitmap != null) {
					transactionImage.setImageBitmap(bitmap);
				}
				return;
			}
			
			// Clearing first means a repeated result rebuilds the rows instead of stacking a
			// second copy.
			if (transactionContent != null) {
				transactionContent.removeAllViews();
			}

			JSONObject jsonObject = (JSONObject) response;

			if(code.equals("305")) {
				JSONObject object = jsonObject.getJSONObject("jsonobject");
				// A missing key ends row building at that field and keeps the rows already added;
				// dialog 100 is still hidden below.
				try {
					shareUrl = object.getString("share_url");
					// getString throws if "mb_tel" is absent, which stops parsing before the
					// header is touched.
					String tel = object.getString("mb_tel");
					
					this.transactionType.setText( "[采购]" );					
					
					this.transactionName.setText(object.getString("cg_title"));

					String transactionImageStr = object.getString("cg_pic");
					// An empty "cg_pic" hides the image view; otherwise the image is requested and
					// the view shown.
					if (!transactionImageStr.equals("")) {
						dataManager.queryMessages(transactionImageStr);
						this.transactionImage.setVisibility(View.VISIBLE);
					} else {
						this.transactionImage.setVisibility(View.GONE);
					}

					LinearLayout lineLayout;
					
					lineLayout = (LinearLayout) inflater.inflate(R.layout.layout_line, null);
					this.transactionContent.addView(lineLayout);
					
					addRecord("所属类别：", object.getString("craft_name"), null, -1, null);

					//对象.另称
					String anotherName = object.getString("another_name").trim();
					// split drops trailing empty strings, so "a;b" gives length 2 and the row is
					// added, while ";" gives length 0 and the row is skipped.
					if(!"".equals(anotherName) && anotherName.split(";").length > 0) {
						addRecord("别称：", object.getString("another_name"), null, -1, null);
					}

					//对象.需求概述
					if (object.getString("some_info").trim().length() > 0) {
						addRecord("需求概述：", object.getString("some_info"), null, -1, null);
					}

					//对象.采购量
					addRecord("采购量：", object.getString("quan_heft"), null, -1, null);
					if (object.getString("prod_name").trim().length() > 0) {
						addRecord("指定货源：", object.getString("prod_name"), null, -1, null);
					}
					addRecord("采购地点：", object.getString("cg_index"), null, -1, null);
					//需求采购时间
					addRecord("采购时间：", object.getString("cg_date"), null, -1, null);
					
					if (!fromMerchant) {
						// Outside merchant mode the name is clickable and carries cp_id as its
						// tag.
						addRecord("商户名称：", object.getString("cp_name"), new ShopNameClickListener(this), -1, object.getString("cp_id"));
					} else {
						addRecord("商户名称：", object.getString("cp_name"), null, defaultMode, null);
					}

					//对象.联系人
					addRecord("联系人：", object.getString("link_man"), null, -1, null);
					//对象.手机
					if (object.getString("mb_tel").trim().length() > 0) {
						addRecord("手机：", object.getString("mb_tel"), new PhoneClickListener(this), -1, object.getString("mb_tel"));
					}

					//对象.采购价
					if (object.getString("cg_price").trim().indexOf("元") != 0) {
						addRecord("价格区间：", object.getString("cg_price"), null, -1, null);
					}

					//对象.产品规格
					if (object.getString("prod_spec").trim().length() > 0) {
						addRecord("产品规格：", object.getString("prod_spec"), null, -1, null);
					}

					//对象.采购用途
					if (object.getString("purpose").trim().length() > 0) {
						addRecord("采购用途：", object.getString("purpose"), null, -1, null);
					}

					//对象.添加时间
					addRecord("发布时间：", object.getString("add_date"), null, -1, null);
					//对象.废止时间
					addRecord("有效期至：", object.getString("abate_date"), null, -1, null);

					//详细描述
					//对象.内容
					if (object.getString("content").trim().length() > 0) {
						addRecord("详细描述：", object.getString("content"), null, -1, null);
					}
				} catch (JSONException e) {
					e.getMessage();
				}
			}

			// Reached for every code except "0", including codes other than 305, so the loading
			// dialog never stays up after a result.
			hideDialog(100);
		} catch (JSONException e) {
			// Reached when "jsonobject" is missing from the result.
			hideDialog(100);
			e.getMessage();
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Id 0 builds a login prompt with confirm and cancel listeners; every other id goes to the
		// base class.
		Dialog retval = null;
		switch (id) {
		case 0:
			retval = new AlertDialog.Builder(this)
			.setTitle("提示").setMessage("当前未登录，是否登录？")
			.setPositiveButton(R.string.login_str,
					new LoginConfirmListener(this)).setNegativeButton(
					R.string.cancel, new LoginCancelListener(this)).create();
			break;
		default:
			retval = super.onCreateDialog(id);
			break;
		}

		return retval;
	}
}
