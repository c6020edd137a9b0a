/*
 * Displays the text passed in the "reason" intent extra on a screen titled 查看原因. The default title
 * button is hidden and the back action is handled by ReturnClickListener.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.screen.publics.AbstractActivity;

/**
 * 查看原因
 *
 */
public class U_ReasonActivity extends AbstractActivity {
	
	private Intent intent;
    private TextView reasonView;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_user_reason;
    }

    @Override
    public final void addJsonValue(String eventName, Object data) {
    }

    @Override
    protected final void initViews() {
      //隐藏按钮
        Button returnButton = (Button) findViewById(R.id.title_btn);
        returnButton.setVisibility(View.GONE);
        setTitleBar("查看原因", null, null);
        setBackClickListener(new ReturnClickListener(U_ReasonActivity.this));
        intent = getIntent();
        // The launching intent must carry extras. The reason string is shown as given, with no
        // trimming or formatting.
        String reason = intent.getExtras().getString("reason");
        // 原因
        reasonView = (TextView) findViewById(R.id.u_reason);
        reasonView.setText(reason);        
    }
}
