/*
 * Gives help list rows pressed feedback and navigation. A press switches the row's arrow and
 * background to the focused look, and a cancel or release restores the default look. A release
 * also starts the activity class that HelpListAdapter stored as the row's tag.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import cn.gov.renrerio.nc.android.R;

/**
 * 列表项的触摸监听器
 * <p>
 * ACTION_DOWN: 设置点击状态
 * <p>
 * ACTION_UP: 设置抬起状态，启动Activity
 */
final class HelpItemTouchListener2 implements View.OnTouchListener {
	final HelpListAdapter adapter;

	HelpItemTouchListener2(HelpListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		ImageView arrowView = (ImageView) v.findViewById(R.id.help_arrow);

		int height = v.getHeight();

		// Returning true for the down event is what lets this row receive the later up or cancel
		// events.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			arrowView.setImageResource(R.drawable.help_arrow_focus);
			v.setBackgroundResource(R.color.help_list_backgroup);
			// Pins the minimum height to the height read before the background change, so the row
			// cannot get shorter while pressed.
			v.setMinimumHeight(height);
		} else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
			arrowView.setImageResource(R.drawable.help_arrow_default);
			v.setBackgroundResource(R.drawable.message_backgroup);
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			arrowView.setImageResource(R.drawable.help_arrow_default);
			v.setBackgroundResource(R.drawable.message_backgroup);

			Class<Activity> target = (Class<Activity>) v.getTag();

			Intent intent = new Intent(this.adapter.activity.activity, target);

			this.adapter.activity.startActivity(intent);
		} else {
			return false;
		}
		return true;
	}
}
