/*
 * Lets the user change the quantity of a supply offer. initViews reads the name, id, quantity and
 * child type from the intent and labels the offer in-stock or presale. It splits the quantity into
 * a number and a unit and fills the form. Submitting is handled by
 * ModifySupplyCountSubmitListener. removeValue returns RESULT_OK when the status reports success.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.common.util.FileUtil;
import cn.gov.renrerio.nc.android.screen.publics.AbstractActivity;

public class U_ModifySupplyCountActivity extends AbstractActivity {
    private TextView titleView;
    private TextView typeView;
    TextView unitView;
    EditText countInput;
    private Button submitButton;

    private Intent intent;

    String compbuyId;
    private String quanHeft;
    private String[] unitTypes;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_u_modifysupplycount;
    }

    @Override
    public final void addJsonValue(String requestCode, Object object) {

    }

    @Override
    protected final void initViews() {

        ((Button) findViewById(R.id.title_btn)).setVisibility(View.GONE);
        intent = getIntent();
        unitTypes = getResources().getStringArray(R.array.unit_type);
        String supplyName = intent.getExtras().getString("supply_name");
        compbuyId = intent.getExtras().getString("compbuy_id");
        quanHeft = intent.getExtras().getString("quan_heft");
        String supplyChildType = intent.getExtras().getString("supply_child_type");

        titleView = (TextView)findViewById(R.id.title);
        typeView = (TextView)findViewById(R.id.type);
        unitView = (TextView)findViewById(R.id.unit);
        countInput = (EditText)findViewById(R.id.count);
        submitButton = (Button)findViewById(R.id.submit);

        // Only "1" shows "现货". Any other value, including a missing extra, shows "预售", because
        // "1".equals(null) is false.
        if("1".equals(supplyChildType))
            typeView.setText("现货");
        else
            typeView.setText("预售");
        titleView.setText(supplyName);

        // A null result from splitQuantity means the quantity text could not be split, so the
        // screen shows a toast and finishes. Otherwise the number fills the input and the unit
        // fills the label.
        String[] counts = FileUtil.splitQuantity(quanHeft, unitTypes);
        if(counts == null)
        {
            showToast("非法供应量数据！");
            finish();
        }
        else
        {
            countInput.setText(counts[0]);
            unitView.setText(counts[1]);
        }

        submitButton.setOnClickListener(new ModifySupplyCountSubmitListener(this));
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
