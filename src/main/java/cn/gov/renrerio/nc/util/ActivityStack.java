/*
 * One shared instance holds activities in push order. Popping removes an entry from anywhere in
 * the stack, not only the top, and the current activity is the most recent push still held.
 */
package cn.gov.renrerio.nc.util;

import android.app.Activity;

import java.util.Stack;

/**
 * 应用内 activity 任务栈：压入新开的 activity，弹出时将其结束
 */
public final class ActivityStack {

	private static ActivityStack instance;
	private final Stack<Activity> activities = new Stack<Activity>();

	/**
	 * Synchronized, so two threads asking at once cannot each create an instance.
	 */
	public static synchronized ActivityStack getInstance() {
		if (instance == null) {
			instance = new ActivityStack();
		}
		return instance;
	}

	public final void pushActivity(Activity activity) {
		activities.push(activity);
	}

	/**
	 * 移出并结束该 activity；不在栈中的 activity 只被结束
	 */
	public final void popActivity(Activity activity) {
		if (activity == null) {
			return;
		}
		// Removes only the first equal entry, so an activity pushed twice stays once.
		activities.remove(activity);
		if (!activity.isFinishing()) {
			activity.finish();
		}
	}

	/**
	 * 栈顶 activity，栈空时为 null
	 */
	public final Activity currentActivity() {
		return activities.isEmpty() ? null : activities.peek();
	}
}
