/*
 * Shows one wholesale market's details. initViews reads the eud_id extra, asks the data manager
 * for the detail and shows dialog 100. The "402" reply to addJsonValue then fills contentLayout
 * with the market name, contact rows and the latest price rows. initViews also builds a three-item
 * bottom bar (home, favorites, messages) whose taps are handled by the small listener classes of
 * this package. onCreateDialog builds dialog 0, the login prompt used when favorites is tapped
 * without a user code; every other id goes to the superclass.
 */
package cn.gov.renrerio.nc.android.screen.price;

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

public class MarketDetailsActivity extends AbstractActivity {
	/**
	 * inflater and contentLayout are assigned in initViews, and every add* method below writes
	 * rows into contentLayout through inflater.
	 */
	private LayoutInflater inflater;
	private LinearLayout contentLayout;

	/**
	 * Market id taken from the launching intent's "eud_id" extra. It stays null when the extra is
	 * absent, and then no detail query is sent. FavoritesClickListener passes it to addFavorite.
	 */
	String eudId;

	View navigationLayout;
	ImageView userButton;
	/**
	 * Dialog id of the login prompt, used by showDialog(0) and dismissDialog(0) in the listeners.
	 * A private final int set from a constant is a compile-time constant, which lets it serve as a
	 * case label in onCreateDialog.
	 */
	private final int defaultCode = 0;

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_merchant_details;
	}

	@Override
	public final void addJsonValue(final String requestCode, final Object json) {
		try {
			JSONObject jsonObject = (JSONObject) json;
			// Only "402" replies are rendered. Any other request code still reaches hideDialog below.
			if (requestCode.equals("402")) {
				// Clearing first makes a repeated reply replace the rows instead of stacking a
				// second copy.
				if (contentLayout != null) {
					contentLayout.removeAllViews();
				}
				// Header fields come from "jsonobject". A missing field stops the header rows at
				// that point, but the inner catch lets the price list below still be read.
				JSONObject dataInfo = jsonObject.getJSONObject("jsonobject");
				try {
					String title = dataInfo.getString("eud_name");

					LinearLayout item = (LinearLayout) inflater.inflate(
							R.layout.item_text_bold, null);
					TextView marketTitle = (TextView) item
							.findViewById(R.id.text_bold);
					marketTitle.setText(title);
					contentLayout.addView(item);

					addSingleRecord("联 系 人：",
							dataInfo.getString("link_man"), null, null);
					// like_wise holds the phone number. An empty number gives an empty row text,
					// and the raw number is stored as the row's tag for PhoneClickListener, which
					// ignores an empty tag.
					String linkWay = dataInfo.getString("like_wise");

					View.OnClickListener listener = new PhoneClickListener(
							MarketDetailsActivity.this);
					addSingleRecord("联系电话：", linkWay.equals("") ? "" : (linkWay
							+ "[拨打]"), listener, dataInfo.getString("like_wise"));

					addSingleRecord("详细地址：", dataInfo.getString("addr"), null,
							null);
					addSingleRecord(
							"所属区域：",
							dataInfo.getString("p_name"), null, null);
				} catch (JSONException logex) {
					logex.getMessage();
				}

				// A missing "jsonlist" throws to the outer catch, which still hides dialog 100.
				JSONArray priceList = jsonObject.getJSONArray("jsonlist");
				addPriceRecords(priceList);
			}
			hideDialog(100);
		} catch (JSONException logex) {
			logex.getMessage();
			hideDialog(100);
		}
	}

	/**
	 * 
	 * @param name
	 *            记录名
	 * @param value
	 *            记录值
	 * @param listener
	 *            记录值的监听
	 * @param tag
	 *            记录值的附属值
	 */
	private void addSingleRecord(String name, String value,
			final View.OnClickListener listener, final Object tag) {
		LinearLayout item = (LinearLayout) inflater.inflate(
				R.layout.item_single_record, null);
		TextView nameView = (TextView) item.findViewById(R.id.single_name);
		TextView valueView = (TextView) item.findViewById(R.id.single_value);
		nameView.setText(name);
		valueView.setText(value);
		// Only rows with a listener get the link colour and click handling. The tag is set
		// separately, so a row could carry a tag without being clickable.
		if (listener != null) {
			valueView.setTextColor(getResources().getColor(
					R.color.link_green_color));
			valueView.setOnClickListener(listener);
		}
		item.setBackgroundDrawable(null);
		if (tag != null) {
			valueView.setTag(tag);
		}
		contentLayout.addView(item);
	}

	/**
	 * Adds a heading row with no price or date, then one row per entry. An empty array adds
	 * nothing at all. A bad entry stops the loop and keeps the rows already added.
	 */
	private void addPriceRecords(JSONArray priceList) {
		try {
			int length = priceList.length();
			if (length > 0) {
				addMarketRecord("该市场最新价格:", null, null);

				for (int i = 0; i < length; i++) {
					JSONObject price = priceList.getJSONObject(i);
					String craftName = price.getString("craft_name");
					String value = price.getString("price");
					String date = price.getString("price_date");
					addMarketRecord(craftName, value, date);
				}
			}
		} catch (JSONException logex) {
			logex.getMessage();
		}
	}

	/**
	 * @param craftName
	 *            品种名称
	 * @param value
	 *            价格，为 null 时隐藏
	 * @param date
	 *            价格日期，为 null 时隐藏
	 */
	private void addMarketRecord(String craftName, String value, String date) {
		LinearLayout item = (LinearLayout) inflater.inflate(
				R.layout.item_market_record, null);
		TextView craftText = (TextView) item.findViewById(R.id.market_craft);
		TextView valueText = (TextView) item.findViewById(R.id.market_price);
		TextView dateText = (TextView) item.findViewById(R.id.market_date);

		craftText.setText(craftName);
		// A null value or date hides that column, which is how the heading row from
		// addPriceRecords shows only its text.
		if (value == null) {
			valueText.setVisibility(View.GONE);
		} else {
			valueText.setText(value);
		}
		if (date == null) {
			dateText.setVisibility(View.GONE);
		} else {
			dateText.setText(date);
		}
		contentLayout.addView(item);
	}

	@Override
	protected final void initViews() {
		setTitleBar("批发市场详情", null, null);
		Intent intent = getIntent();
		// Without the eud_id extra no query is sent, yet dialog 100 is still shown below, and only
		// addJsonValue hides it.
		if (intent.hasExtra("eud_id")) {
			eudId = intent.getStringExtra("eud_id");
			dataManager.queryPriceDetail(eudId);
		}

		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentLayout = (LinearLayout) findViewById(R.id.transaction_content);
		showDialog(100);

		navigationLayout = findViewById(R.id.navigation_layout);
		userButton = (ImageView) navigationLayout
				.findViewById(R.id.navigation_user);
		// A stored user code marks the user icon as focused; otherwise it keeps its layout image.
		if (NcApplication.getInstance().getSettings().checkUserCode()) {
			userButton.setImageResource(R.drawable.n_user_focus);
		}
		userButton.setOnClickListener(new HomeNavigationListener(this));

		ImageView arrowLeft = (ImageView) navigationLayout
				.findViewById(R.id.arrow_left);
		ImageView arrowRight = (ImageView) navigationLayout
				.findViewById(R.id.arrow_right);
		HorizontalScrollView bottomBar = (HorizontalScrollView) navigationLayout
				.findViewById(R.id.bottomBar);
		RadioGroup bottomMenu = (RadioGroup) navigationLayout
				.findViewById(R.id.bottomMenu);
		bottomBar.setHorizontalScrollBarEnabled(false);
		bottomBar.setOnTouchListener(new NavScrollTouchListener(this, bottomBar,
				arrowLeft, bottomMenu, arrowRight));

		// Each item gets a third of the screen width left after the navigation_width dimension and
		// 7 more pixels. For example, a 480 screen with an 80 dimension gives (480 - 80 - 7) / 3 =
		// 131.
		int width = (NcApplication.getInstance().getDataManager().getScreenWidth() - getResources()
				.getDimensionPixelSize(R.dimen.navigation_width) - 7) / 3;

		addNavigationItem(bottomMenu, R.drawable.n_home_default, width,
				new HomeButtonListener(this));
		addNavigationItem(bottomMenu, R.drawable.n_favorites_default, width,
				new FavoritesClickListener(this));
		addNavigationItem(bottomMenu, R.drawable.n_message_default, width,
				new MessageClickListener(this));

		// Items and dividers both count as children. Three items plus two dividers make 5, so with
		// this menu the right arrow stays hidden.
		if (bottomMenu.getChildCount() > 5) {
			arrowRight.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Appends a navigation item with the given icon and minimum width. Each item after the first
	 * is preceded by a divider image, so dividers only sit between items.
	 */
	private void addNavigationItem(RadioGroup bottomMenu, int drawback,
			int width, View.OnClickListener listener) {
		View view = LayoutInflater.from(this).inflate(R.layout.item_navigation,
				null);
		view.setMinimumWidth(width);
		view.setOnClickListener(listener);
		ImageView icon = (ImageView) view.findViewById(R.id.navigation_icon);
		icon.setImageResource(drawback);
		view.findViewById(R.id.navigation_point);
		ImageView lines = new ImageView(this);
		lines.setImageResource(R.drawable.navigation_lines);

		if (bottomMenu.getChildCount() > 0) {
			bottomMenu.addView(lines);
		}
		bottomMenu.addView(view);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		case defaultCode:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			dialog = builder
					.setTitle("提示")
					.setMessage("当前未登录，是否登录？")
					.setPositiveButton(R.string.login_str,
							new LoginPromptListener(this))
					.setNegativeButton(R.string.cancel,
							new DismissDialogListener(this)).create();
			break;
		default:
			// Dialog 100 and any other id come from the superclass.
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}
}
