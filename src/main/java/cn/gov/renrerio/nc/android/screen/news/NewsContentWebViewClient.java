/*
 * The news content page's WebView client. It enables JavaScript when a page starts and again when
 * it finishes. On finish it also reveals the view and resets the activity's screen state as the
 * existing comment orders.
 */
package cn.gov.renrerio.nc.android.screen.news;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class NewsContentWebViewClient extends WebViewClient {
	NewsContentWebViewClient(NewsContentActivity paramNewsContentActivity) {
		super();
		this.activity = paramNewsContentActivity;
	}

	public final void onPageFinished(WebView view, String url) {
		view.getSettings().setJavaScriptEnabled(true);
		super.onPageFinished(view, url);
		// Image taps are wired before the view is made visible and scrolled to the top; the loading
		// dialog closes last.
		NewsContentActivity.addImageClickListener(activity);
		view.setVisibility(View.VISIBLE);
		activity.scrollView.scrollTo(0, 0);
		NewsContentActivity.dismissLoadingDialog(activity);
	}

	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		view.getSettings().setJavaScriptEnabled(true);
		String message = "PageStartedURL:----------" + url;
		super.onPageStarted(view, url, favicon);
	}

	/**
	 * Returning true stops the WebView from loading a navigated URL itself, so tapped links do not
	 * replace the article.
	 */
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		String message = "URL:----------" + url;
		return true;
	}

	final NewsContentActivity activity;

}
