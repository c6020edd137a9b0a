/*
 * Exposes one method to page script in a WebView: openImage starts PreviewActivity with the given
 * path in the "path" extra, and does nothing for a null path.
 */
package cn.gov.renrerio.nc.android.interfaces;

import android.content.Context;
import android.content.Intent;

import cn.gov.renrerio.nc.android.screen.publics.PreviewActivity;

public class JavascriptInterface {
	
	private Context context;

	public JavascriptInterface(Context context) {
		this.context = context;
	}
	
	/**
	 * 打开图片
	 */
	@android.webkit.JavascriptInterface
	public void openImage(String path) {
		if (path != null) {
			Intent intent = new Intent();
			intent.putExtra("path", path);
			intent.setClass(context, PreviewActivity.class);
			context.startActivity(intent);
		}
	}
}
