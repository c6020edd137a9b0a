/*
 * A dialog button handler that dismisses the dialog with id 0 on the news content activity,
 * whichever button was pressed and whatever id it reports.
 */
package cn.gov.renrerio.nc.android.screen.news;

import android.content.DialogInterface;

final class NewsContentDismissListener implements DialogInterface.OnClickListener {
	NewsContentDismissListener(NewsContentActivity paramNewsContentActivity) {
		super();
		this.activity = paramNewsContentActivity;
	}

	final NewsContentActivity activity;
	public final void onClick(DialogInterface dialog, int id) {
		activity.dismissDialog(0);
	}
}
