/*
 * Opens the shared search screen for a result, seeding it with the current search text, a sort
 * value of 1 and search_show_sort set to false.
 */
package cn.gov.renrerio.nc.android.screen.price;

import android.content.Intent;
import android.view.View;

import cn.gov.renrerio.nc.android.screen.publics.SearchActivity;

final class SearchClickListener implements View.OnClickListener {
     final PriceHomeActivity activity;

     SearchClickListener(PriceHomeActivity activity) {
         this.activity = activity;
     }

     @Override
     public final void onClick(View arg0) {
        final Intent intent = new Intent(activity.activity,SearchActivity.class);
         intent.putExtra("search_show_sort", false);
         intent.putExtra("search_text", activity.searchText);
         intent.putExtra("search_sort", 1);
        // Request code 1000 keeps search replies apart from the pickers, which return with code 0.
        activity.startActivityForResult(intent, 1000);
    }
}
