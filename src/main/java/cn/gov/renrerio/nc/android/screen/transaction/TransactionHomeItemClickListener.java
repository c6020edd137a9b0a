/*
 * Opens TransactionInfoActivity for a tapped list row, passing the listing id of the row's
 * ShopProfile tag as the cmpbuy_id extra.
 */
package cn.gov.renrerio.nc.android.screen.transaction;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.gov.renrerio.nc.android.model.ShopProfile;

final class TransactionHomeItemClickListener implements AdapterView.OnItemClickListener {
    final TransactionHomeActivity activity;

    TransactionHomeItemClickListener(TransactionHomeActivity a) {
      activity = a;
    }
    public final void onItemClick(AdapterView<?> parent, View v, int position, long id) {
      Intent intent = new Intent(activity.activity, TransactionInfoActivity.class);
      // Rows without a tag are ignored, and the intent is built but never started; a tag of
      // another type fails the cast.
      if(v.getTag() != null) {
        intent.putExtra("cmpbuy_id", ((ShopProfile) v.getTag()).getListingId());
        activity.startActivity(intent);
      }
    }
  }
