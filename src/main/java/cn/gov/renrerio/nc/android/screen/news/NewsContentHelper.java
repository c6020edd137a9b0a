/*
 * Holds a news content activity and a context, both given to the constructor; it defines no
 * methods of its own.
 */
package cn.gov.renrerio.nc.android.screen.news;

import android.content.Context;

public final class NewsContentHelper {
	public NewsContentHelper(NewsContentActivity activity, Context context) {
		super();
		this.activity = activity;
		this.context = context;

	}

	private Context context;
	final NewsContentActivity activity;
}
