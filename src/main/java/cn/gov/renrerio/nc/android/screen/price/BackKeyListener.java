/*
 * Key handler for the price screen that, on the back key, closes the popup, restores the third
 * tab's normal background and reports the key as handled.
 */
package cn.gov.renrerio.nc.android.screen.price;

import android.view.KeyEvent;
import android.view.View;

import cn.gov.renrerio.nc.android.R;

final class BackKeyListener implements View.OnKeyListener {
    final PriceHomeActivity activity;

    BackKeyListener(PriceHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean quitApp = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            activity.hidePopup();
            activity.tab3.setBackgroundResource(R.drawable.tab_bg);
            // Returning true marks the back key as consumed, so no default back handling runs; any
            // other key returns false.
            quitApp = true;
        }
        return quitApp;
    }
}
