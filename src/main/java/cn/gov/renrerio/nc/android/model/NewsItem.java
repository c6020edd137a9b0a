package cn.gov.renrerio.nc.android.model;

/**
 * One favourite news row (reply 708). The favourites list writes it under the news_* names, the
 * favourites adapter reads it under title/type/time; each pair is one field, and the check box's
 * setSelected is what isChecked reads.
 */
public final class NewsItem {

	private String newsId;
	private String title;
	private String date;
	private String newsFlag;
	private String collectId;
	private boolean checked;

	public final String getNewsId() {
		return newsId;
	}

	public final void setNewsId(String newsId) {
		this.newsId = newsId;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getTime() {
		return date;
	}

	public final void setDate(String date) {
		this.date = date;
	}

	/** The news category's name, as the reply's news_flag gives it. */
	public final String getCategory() {
		return newsFlag;
	}

	public final String getType() {
		return newsFlag;
	}

	public final void setNewsFlag(String newsFlag) {
		this.newsFlag = newsFlag;
	}

	/** The favourite record's id (sc_id), which the delete request sends. */
	public final String getId() {
		return collectId;
	}

	public final void setCollectId(String collectId) {
		this.collectId = collectId;
	}

	public final boolean isChecked() {
		return checked;
	}

	public final void setSelected(boolean selected) {
		this.checked = selected;
	}

	/** Sent as search_enddate to load the rows after this one. */
	public final String getPagingKey() {
		return date;
	}
}
