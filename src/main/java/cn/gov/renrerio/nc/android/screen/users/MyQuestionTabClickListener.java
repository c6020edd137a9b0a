/*
 * Switches the my-questions screen to the tapped tab. It accepts only tab1, tab2 and tab3, and
 * each must carry its index as an Integer tag, which is passed on to selectTab.
 */
package cn.gov.renrerio.nc.android.screen.users;

import android.view.View;

/**
 * 底部的分类标签监听器
 */
final class MyQuestionTabClickListener implements View.OnClickListener {
	final U_MyQuestionActivity activity;

	MyQuestionTabClickListener(U_MyQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (!(v.equals(this.activity.tab1) || v.equals(this.activity.tab2) || v.equals(this.activity.tab3)))
			return;
		
		int index = (Integer) v.getTag() ;
		
		this.activity.selectTab(index);
	}
}
