package cn.gov.renrerio.nc.android.view;

import android.view.MotionEvent;
import android.widget.ListView;

/**
 * Posted when a finger goes down and removed by its first move, so it runs only after the finger
 * has rested past the long-press timeout. The list handles the long press itself; when the press
 * lies on a list that takes long presses, dragging is set so the rest of the gesture is dropped
 * instead of pulling the header.
 */
final class LongPressTask implements Runnable {

	final PullDownListView view;

	LongPressTask(PullDownListView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		ListView list = view.listView;
		MotionEvent down = view.lastDownEvent;
		list.getHitRect(view.bounds);
		if (list.isLongClickable()
				&& view.bounds.contains((int) down.getX(), (int) down.getY())) {
			view.dragging = true;
		}
	}
}
