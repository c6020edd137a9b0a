/*
 * Entry screen for customization. If the application already holds a stored order list, even an
 * empty one, it jumps straight to Customize_List_Activity and finishes. Otherwise it waits for a
 * click, which opens Customize_Edit_Activity for a new item and finishes this screen.
 */
package cn.gov.renrerio.nc.android.screen.customize;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import cn.gov.renrerio.nc.android.NcApplication;
import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.screen.publics.AbstractActivity;

import java.util.ArrayList;

public class Customize_First_Activity extends AbstractActivity {

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_customize_first;
	}

	@Override
	public final void addJsonValue(String requestCode, Object reply) {
		
	}

	@Override
	protected final void initViews() {
		Button titleEdit = (Button) findViewById(R.id.title_btn);
		titleEdit.setVisibility(View.GONE);
		
		ArrayList orders = NcApplication.getInstance().getCustomizeData().getOrders();
		if (orders != null) {
			Intent listIntent = new Intent(activity, Customize_List_Activity.class);
			startActivity(listIntent);
			finish();
		}
	}
	
	public void clickActivity(View view){
		Intent editIntent = new Intent(activity, Customize_Edit_Activity.class);
		startActivity(editIntent);
		finish();
	}
}
