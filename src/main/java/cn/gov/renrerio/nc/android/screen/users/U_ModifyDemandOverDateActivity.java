/*
 * Lets the user change how long a demand entry stays valid by picking a period from a spinner. It
 * reads cg_id from the intent and loads the supply_demand_id array for the submit listener's use.
 * It reports RESULT_OK when the returned status reports success.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.content.Intent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.screen.publics.AbstractActivity;

public class U_ModifyDemandOverDateActivity  extends AbstractActivity {

    Spinner dateSpinner;
    private Button submitButton;

    private Intent intent;

    String[] demandIds;
    String cgId;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_u_modifydemandoverdate;
    }

    @Override
    public final void addJsonValue(String requestCode, Object object) {

    }

    @Override
    protected final void initViews() {
        ((Button) findViewById(R.id.title_btn)).setVisibility(View.GONE);
        intent = getIntent();
        // This is loaded from a separate resource from the spinner's supply_demand_date labels.
        demandIds = getResources().getStringArray(R.array.supply_demand_id);
        cgId = intent.getExtras().getString("cg_id");

        dateSpinner = (Spinner)findViewById(R.id.u_demand_date);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.supply_demand_date, android.R.layout.simple_spinner_item);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dateSpinner.setAdapter(adapter);
        // The spinner starts on its second entry, index 1, not the first.
        dateSpinner.setSelection(1);

        submitButton = (Button)findViewById(R.id.submit);
        submitButton.setOnClickListener(new ModifyDemandOverDateSubmitListener(this));
    }

    @Override
    public final void removeValue(String requestCode, String status) {
        if(status.indexOf("成功") != -1)
        {
            setResult(RESULT_OK);
            finish();
        }
        else
            super.removeValue(requestCode,status);
    }
}
