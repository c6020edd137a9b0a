/*
 * Touch handler for the rows of the HelpHomeActivity list that draws the pressed look itself and
 * starts the row's screen when the finger is lifted.
 */
package cn.gov.renrerio.nc.android.screen.help;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import cn.gov.renrerio.nc.android.R;

final class HelpItemTouchListener implements View.OnTouchListener {
    final HelpHomeAdapter adapter;

    HelpItemTouchListener(HelpHomeAdapter helphomeadapter) {
        adapter = helphomeadapter;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent) {
        boolean result = false;
        ImageView imageview = (ImageView)view.findViewById(R.id.help_arrow);
        int i = view.getHeight();
        // Action 0 is ACTION_DOWN; returning true makes the row receive the rest of the gesture.
        // The current height is set as the minimum so the new background cannot shrink the row.
        if(motionevent.getAction() == 0) {
            imageview.setImageResource(R.drawable.help_arrow_focus);
            view.setBackgroundResource(R.color.help_list_backgroup);
            view.setMinimumHeight(i);
            result = true;
        } else
        if(motionevent.getAction() == 3) {
            imageview.setImageResource(R.drawable.help_arrow_default);
            view.setBackgroundResource(R.drawable.message_backgroup);
            result = true;
        } else
        if(motionevent.getAction() == 1) {
            imageview.setImageResource(R.drawable.help_arrow_default);
            view.setBackgroundResource(R.drawable.message_backgroup);
            Class class1 = (Class)view.getTag();
            Intent intent = new Intent(adapter.activity.activity, class1);
            adapter.activity.startActivity(intent);
            result = true;
        }
        return result;
    }
}
