/*
 * Opens the province picker so that its result comes back to the price screen under request code
 * 0.
 */
package cn.gov.renrerio.nc.android.screen.price;

import android.content.Intent;
import android.view.View;

import cn.gov.renrerio.nc.android.screen.publics.ProvinceActivity;

final class ProvinceClickListener implements View.OnClickListener {
    final PriceHomeActivity activity;

    ProvinceClickListener(PriceHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View arg0) {
        final Intent intent = new Intent(activity.activity, ProvinceActivity.class);
        // Tab pickers also use request code 0, so this code alone does not tell their replies
        // apart.
        activity.startActivityForResult(intent, 0);
    }
}
