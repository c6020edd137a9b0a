/*
 * Item click handler that dials the number PhoneListAdapter stored as the row's tag. It uses
 * ACTION_CALL with a tel: URI, which needs the CALL_PHONE permission.
 */
package cn.gov.renrerio.nc.android.screen.help;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

final class PhoneItemClickListener implements AdapterView.OnItemClickListener {
    final HelpTelActivity activity;

    PhoneItemClickListener(HelpTelActivity helptelactivity) {
        activity = helptelactivity;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
        String s = (String)view.getTag();
        // The third row's tag is null, so tapping it does nothing.
        if(s != null && !s.equals("")) {
            Intent intent = new Intent("android.intent.action.CALL", Uri.parse((new StringBuilder("tel:")).append(s).toString()));
            activity.activity.startActivity(intent);
        }
    }
}
