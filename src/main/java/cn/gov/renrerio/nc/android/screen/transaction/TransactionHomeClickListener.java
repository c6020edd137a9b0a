/*
 * Routes tab clicks by comparing the clicked view with the activity's four tab fields. The first
 * two select a tab by index, the third opens CraftActivity for a result, and the fourth toggles
 * the popup window.
 */
package cn.gov.renrerio.nc.android.screen.transaction;

import android.content.Intent;
import android.view.View;

import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.screen.publics.CraftActivity;

final class TransactionHomeClickListener implements View.OnClickListener {
    final TransactionHomeActivity activity;

    TransactionHomeClickListener(TransactionHomeActivity a){
      activity = a;
    }
    
    public final void onClick(View v) {
      if(v.equals(activity.tabFirst) || v.equals(activity.tabSecond)) {
        // Both of the first two tabs must carry an Integer tag holding their index; any other tag
        // fails the cast.
        int index = ((Integer) v.getTag()).intValue();
        activity.selectTab(index);
      }else if(v.equals(activity.tabThird)){
        activity.tabThird.setBackgroundResource(R.drawable.news_tab_focus);
        
        Intent intent = new Intent(activity.activity, CraftActivity.class);
        activity.startActivityForResult(intent, 0);
      }else if(v.equals(activity.tabFourth)) {
        activity.tabFourth.setBackgroundResource(R.drawable.transaction_tab_focus);
        
        if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
          activity.hidePopup();
          activity.tabFourth.setBackgroundResource(R.drawable.transaction_tab_default);
        }else {
          // showPopup must set popupWindow before it is used here. A tab 100 wide passes 150, and
          // the drop-down is shifted 50 left and 5 down.
          activity.showPopup(v.getWidth() + 50);
          activity.popupWindow.showAsDropDown(v, -50, 5);
        }
      }
    }
  }
