/*
 * Lets the user pick a new expiry period for one supply or demand entry. initViews reads the
 * current "abate_date" and "cg_id" extras from the launching intent, preselects the matching
 * spinner item and hands the submit button to SupplyDateSubmitListener. The server reply then
 * arrives through removeValue: a reply containing 成功 closes the screen with RESULT_OK, and any
 * other reply goes to the superclass.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.screen.publics.AbstractActivity;

/**
 * 供求更新日期
 * 
 */
public class U_ModifySupplyOverDateActivity extends AbstractActivity {

	private Intent intent;
	private Button submitButton;
	String[] supplyDemandIds;
	Spinner supplyDateSpinner;
	String cgId;

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_u_modifysupplyoverdate;
	}

	@Override
	public final void addJsonValue(String eventName, Object data) {
	}

	@Override
	protected final void initViews() {
		// 隐藏按钮
		Button returnButton = (Button) findViewById(R.id.title_btn);
		returnButton.setVisibility(View.GONE);
		setTitleBar("更新日期", null, null);
		
		intent = getIntent();
		supplyDemandIds = getResources().getStringArray(R.array.supply_demand_id);
		String abateDate = intent.getExtras().getString("abate_date");
		cgId = intent.getExtras().getString("cg_id");
		
		supplyDateSpinner = (Spinner) findViewById(R.id.u_supply_date);
		ArrayAdapter<CharSequence> adapter_time = ArrayAdapter.createFromResource(
				this, R.array.supply_demand_date,
				android.R.layout.simple_spinner_item);
		adapter_time.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		supplyDateSpinner.setAdapter(adapter_time);
		// Maps the stored code to a spinner position: "1" to 0, "2" to 1, "3" to 2 and "4" to 3.
		// Any other code changes nothing, so the spinner keeps its first item, the one it selects
		// once the adapter is set.
		if (abateDate.equals("1")) {
			supplyDateSpinner.setSelection(0);
		} else {
			if (abateDate.equals("2")) {
				supplyDateSpinner.setSelection(1);
			}
		}
		if (abateDate.equals("3")) {
			supplyDateSpinner.setSelection(2);
		}
		if (abateDate.equals("4")) {
			supplyDateSpinner.setSelection(3);
		}
		
		submitButton = (Button)findViewById(R.id.submit);
		submitButton.setOnClickListener(new SupplyDateSubmitListener(U_ModifySupplyOverDateActivity.this));
	}

	@Override
	public final void removeValue(String caller, String result) {
		// The test uses indexOf, so a reply counts as success wherever 成功 appears in it, for
		// example inside a longer sentence.
		if (result.indexOf("成功") != -1) {
			setResult(RESULT_OK);
			finish();
		} else {
			super.removeValue(caller, result);
		}
	}
}
