/*
 * Closes the news content screen by finishing its activity when the view this listener is attached
 * to is clicked.
 */
package cn.gov.renrerio.nc.android.screen.news;

import android.view.View;

final class NewsContentBackListener implements View.OnClickListener {
	NewsContentBackListener(NewsContentActivity arg1) {
		super();
		this.activity = arg1;
	}

	final NewsContentActivity activity;
	public final void onClick(View v) {
		activity.finish();
	}
}
