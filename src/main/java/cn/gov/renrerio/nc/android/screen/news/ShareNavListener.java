package cn.gov.renrerio.nc.android.screen.news;

import android.content.Intent;
import android.view.View;

/**
 * Shares the news shown on the content screen: its title and web address go, as plain text, to the
 * app the user picks (SMS, mail, chat). Nothing is shared before the news has loaded.
 */
final class ShareNavListener implements View.OnClickListener {
	ShareNavListener(NewsContentActivity paramNewsContentActivity) {
		super();
		this.activity = paramNewsContentActivity;
	}

	final NewsContentActivity activity;
	public final void onClick(View v) {
		if (activity.newsItem != null) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, activity.newsItem.getTitle());
			intent.putExtra(Intent.EXTRA_TEXT, activity.newsItem.getTitle() + " " + activity.newsItem.getUrl());
			activity.startActivity(Intent.createChooser(intent, "分享到"));
		}
	}
}
