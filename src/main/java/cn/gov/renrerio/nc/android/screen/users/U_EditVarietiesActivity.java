/*
 * Edit screen for four variety fields. initViews fills each input from the VARIETIES3 to
 * VARIETIES6 intent extras and passes saving to SaveVarietiesListener, which receives this
 * activity. The back key opens dialog 101 rather than closing the screen directly.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.content.Intent;
import android.view.KeyEvent;
import android.widget.Button;

import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.screen.publics.AbstractActivity;
import cn.gov.renrerio.nc.android.view.InputView;

/**
 * 品种资料编辑界面
 * */
public class U_EditVarietiesActivity extends AbstractActivity {

    InputView input3;
    InputView input4;
    InputView input5;
    InputView input6;

    Button doneButton;
    Intent intent;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_u_edit_varieties;
    }

    @Override
    public final void addJsonValue(String requestCode, Object json) {

    }

    @Override
    protected final void initViews() {
        // The intent is stored before the inputs are bound, because each input checks it for its
        // own extra.
        intent = this.getIntent();
        setTitleBar("编辑资料", null, null);

        input3 = (InputView) findViewById(R.id.u_varleties_input3);
        // A missing extra leaves the input with its layout text; the other three fields follow the
        // same rule.
        if (intent.hasExtra("VARIETIES3")) {
            input3.setText(intent.getStringExtra("VARIETIES3"));
        }
        input4 = (InputView) findViewById(R.id.u_varleties_input4);
        if (intent.hasExtra("VARIETIES4")) {
            input4.setText(intent.getStringExtra("VARIETIES4"));
        }
        input5 = (InputView) findViewById(R.id.u_varleties_input5);
        if (intent.hasExtra("VARIETIES5")) {
            input5.setText(intent.getStringExtra("VARIETIES5"));
        }
        input6 = (InputView) findViewById(R.id.u_varleties_input6);
        if (intent.hasExtra("VARIETIES6")) {
            input6.setText(intent.getStringExtra("VARIETIES6"));
        }

        doneButton = (Button) findViewById(R.id.done);
        doneButton.setOnClickListener(new SaveVarietiesListener(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key returns false without reaching the superclass; only the back key also opens
        // dialog 101.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showDialog(101);
        }
        return false;
    }

}
