/*
 * Switches the my-answers screen to the tapped tab. It accepts only the three tab views, and each
 * must carry its index as an Integer tag, which is passed on to selectTab.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.view.View;

/**
 * 底部的分类标签监听器
 */
final class MyAnswerTabClickListener implements View.OnClickListener {
	final U_MyAnswerActivity activity;

	MyAnswerTabClickListener(U_MyAnswerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (!(v.equals(this.activity.tabFirst) || v.equals(this.activity.tabSecond) || v.equals(this.activity.tabThird)))
			return;
		
		int index = (Integer) v.getTag() ;
		
		this.activity.selectTab(index);
	}
}
