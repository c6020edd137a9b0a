/*
 * Gives a favorites category row its pressed look and opens the list for it. On press it shows the
 * focus arrow and highlight background, and on cancel it restores the defaults. On release it
 * restores them and starts U_FavoritesListActivity with the row's String tag as type_key.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import cn.gov.renrerio.nc.android.R;

final class HelpItemTouchListener implements View.OnTouchListener{
	
	final FavoritesHomeAdapter adapter;
	
	HelpItemTouchListener(FavoritesHomeAdapter adapter){
		this.adapter=adapter;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		boolean handled = false;
		ImageView arrowView = (ImageView)v.findViewById(R.id.help_arrow);
		int height= v.getHeight();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			arrowView.setImageResource(R.drawable.help_arrow_focus);
			v.setBackgroundResource(R.color.help_list_backgroup);
			// Sets the row's minimum height to its height before the background change, so the new
			// background cannot make the row shorter.
			v.setMinimumHeight(height);
			// Returning true on press lets the view receive the later cancel and release events.
			// Other actions, such as moves, return false.
			handled = true;
		}else if(event.getAction()==MotionEvent.ACTION_CANCEL){
			arrowView.setImageResource(R.drawable.help_arrow_default);
			v.setBackgroundResource(R.drawable.message_backgroup);
			handled = true;
		}else if(event.getAction()==MotionEvent.ACTION_UP){
			arrowView.setImageResource(R.drawable.help_arrow_default);
			v.setBackgroundResource(R.drawable.message_backgroup);
			String userType=(String)v.getTag();
			Intent intent=new Intent(adapter.activity.activity,U_FavoritesListActivity.class);
			intent.putExtra("type_key", userType);
			adapter.activity.startActivity(intent);
			handled=true;
		}
		return handled;
	}	
	
}
