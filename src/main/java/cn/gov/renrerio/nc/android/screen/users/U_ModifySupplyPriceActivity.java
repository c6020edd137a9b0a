/*
 * Shows one supply entry's name, sub-type and price range and lets the user edit the minimum and
 * maximum price. initViews reads "supply_name", "price", "supply_child_type" and "compbuy_id" from
 * the intent. It splits the price into a numeric part and a unit and fills both edit boxes, and
 * the submit button goes to SupplyPriceSubmitListener. A reply containing 成功 closes the screen
 * with RESULT_OK; other replies go to the superclass.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.gov.renrerio.nc.common.util.FileUtil;
import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.screen.publics.AbstractActivity;

/**
 * 更新供求价格
 * 
 */
public class U_ModifySupplyPriceActivity extends AbstractActivity {

	private Intent intent;
	private String[] unitTypes;
	private Button submitButton;
	private TextView productNameView,typeView,unitView;
	EditText minPriceEdit,maxPriceEdit;
	private String minPrice;
	private String maxPrice;
	String compbuyId;
	String unit;

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_u_modifysupplyprice;
	}

	@Override
	public final void addJsonValue(String eventName, Object data) {
	}

	@Override
	protected final void initViews() {
		// 隐藏按钮
		Button returnButton = (Button) findViewById(R.id.title_btn);
		returnButton.setVisibility(View.GONE);
		intent = getIntent();
		unitTypes = getResources().getStringArray(R.array.unit_type);
		String supplyName = intent.getExtras().getString("supply_name");
		String price = intent.getExtras().getString("price");
		String supplyChildType = intent.getExtras().getString("supply_child_type");
		compbuyId = intent.getExtras().getString("compbuy_id");
		//供求名赋值
		productNameView = (TextView) findViewById(R.id.productName);
		//最小值和最大值
		minPriceEdit = (EditText) findViewById(R.id.minPrice);
		maxPriceEdit = (EditText) findViewById(R.id.maxPrice);
		//供求子类型
		typeView = (TextView) findViewById(R.id.type);
		// Only the code "1" shows [现货]. Every other value shows [预售], including null, because
		// equals is called on the literal.
		if ("1".equals(supplyChildType)) {
			typeView.setText("[现货]");
		} else {
			typeView.setText("[预售]");
		}
		productNameView.setText(supplyName);
		//单位分割
		String[] priceStr = FileUtil.splitPriceUnit(price,unitTypes);
		// When splitPriceUnit returns null, the whole price string is kept as the numeric part and
		// the unit is empty, so the unit label reads just "元/".
		if (priceStr == null) {
			priceStr = new String[] {price, ""};
		}
		//单位转成汉字
		unit = priceStr[1];
		unitView = (TextView) findViewById(R.id.unit);
		unitView.setText("元/" + unit);
		//分割去掉 -
		String[] str = priceStr[0].split("-");
		minPrice = str[0];
		maxPrice = str.length > 1 ? str[1] : str[0];
		minPriceEdit.setText(str[0]);
		maxPriceEdit.setText(maxPrice);
		submitButton = (Button)findViewById(R.id.submit);
		submitButton.setOnClickListener(new SupplyPriceSubmitListener(U_ModifySupplyPriceActivity.this));
	}

	@Override
	public final void removeValue(String caller, String result) {
		if (result.indexOf("成功") != -1) {
			setResult(RESULT_OK);
			finish();
		} else {
			super.removeValue(caller, result);
		}
	}
}
