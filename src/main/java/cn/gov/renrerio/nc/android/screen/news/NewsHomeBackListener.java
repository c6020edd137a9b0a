/*
 * Finishes the news home activity when the view it is attached to, the title bar's back button, is
 * clicked.
 */
package cn.gov.renrerio.nc.android.screen.news;

import android.view.View;

final class NewsHomeBackListener implements View.OnClickListener {
    NewsHomeBackListener(NewsHomeActivity paramNewsHomeActivity) {
        this.activity = paramNewsHomeActivity;
    }

    final NewsHomeActivity activity;

    public final void onClick(View paramView) {
        this.activity.finish();
    }
}
