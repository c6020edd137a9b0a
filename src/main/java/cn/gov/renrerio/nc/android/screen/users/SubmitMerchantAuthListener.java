/*
 * Submits the merchant authentication form. Only when validateInput accepts the screen's fields
 * are the ethnicity, selected type, code, name and card number copied onto the screen's intent,
 * set as an OK result and the screen finished. A rejected form leaves the screen open and sends
 * nothing.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.app.Activity;
import android.view.View;

final class SubmitMerchantAuthListener implements View.OnClickListener{
	final U_AuthenticateMerchantActivity activity;
	SubmitMerchantAuthListener(U_AuthenticateMerchantActivity act){
		activity=act;
	}
	@Override
	public final void onClick(View view) {
		if(U_AuthenticateMerchantActivity.validateInput(activity)){
			activity.intent.putExtra("ethnic", activity.ethnicInput.getText().toString());
			activity.intent.putExtra("prove_man_sex", activity.selectedType);
			activity.intent.putExtra("qy_card", activity.codeInput.getText().toString());
			activity.intent.putExtra("prove_man", activity.nameInput.getText().toString());
			activity.intent.putExtra("prove_man_id", activity.cardInput.getText().toString());
			activity.setResult(Activity.RESULT_OK, activity.intent);
			activity.finish();
		}
	}
}
