/*
 * Carries a share's title, content and link. Each starts as the empty string, and the setters
 * store whatever they are given, null included.
 */
package cn.gov.renrerio.nc.android.model;

public final class ShareInfo {

	private String title = "";
	private String content = "";
	private String url = "";

	public final String getContent() {
		return content;
	}

	public final void setTitle(String value) {
		this.title = value;
	}

	public final String getUrl() {
		return url;
	}

	public final void setContent(String value) {
		this.content = value;
	}

	public final void setUrl(String value) {
		this.url = value;
	}
}
