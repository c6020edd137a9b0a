package cn.gov.renrerio.nc.android.model;

/**
 * One news article as the detail screen shows it: title, date, source, the HTML body and the
 * article's web address.
 */
public final class NewsItem2 {

	private String id;
	private String title;
	private String date;
	private String source;
	private String content;
	private String url;

	public final String getId() {
		return id;
	}

	public final void setId(String id) {
		this.id = id;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getDate() {
		return date;
	}

	public final void setDate(String date) {
		this.date = date;
	}

	public final String getSource() {
		return source;
	}

	public final void setSource(String source) {
		this.source = source;
	}

	/** The HTML body. */
	public final String getContent() {
		return content;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final String getUrl() {
		return url;
	}

	public final void setUrl(String url) {
		this.url = url;
	}
}
