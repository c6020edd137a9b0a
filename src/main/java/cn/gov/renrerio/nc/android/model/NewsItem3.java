package cn.gov.renrerio.nc.android.model;

/**
 * One row of a news list: the headline (a big picture row) or an ordinary item with title,
 * summary, date and an optional thumbnail. Items compare by identity, so a list finds the very row
 * that was tapped.
 */
public final class NewsItem3 {

	private String id;
	private String title;
	private String picUrl;
	private String summary;
	private String date;
	private String timestamp;
	private String flag;
	private String sortDate;
	private boolean headline;
	private boolean imageRequested;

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

	/** The picture's address; null when the item has none. */
	public final String getImageUrl() {
		return picUrl;
	}

	public final void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	/** The key the downloaded picture is stored under: the item's id. */
	public final String getImageId() {
		return id;
	}

	/** The summary shown under the title. */
	public final String getContent() {
		return summary;
	}

	public final void setSummary(String summary) {
		this.summary = summary;
	}

	public final String getDate() {
		return date;
	}

	public final void setDate(String date) {
		this.date = date;
	}

	/** The short text drawn after the summary: the date. */
	public final String getDisplayText() {
		return date;
	}

	/** The paging cursor of a news list (news_date_s). */
	public final String getTimestamp() {
		return timestamp;
	}

	public final void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	/** "1" while more pages follow this item. */
	public final String getFlag() {
		return flag;
	}

	public final void setFlag(String flag) {
		this.flag = flag;
	}

	/** The paging cursor of an encyclopedia list (s_date). */
	public final String getSortDate() {
		return sortDate;
	}

	public final void setSortDate(String sortDate) {
		this.sortDate = sortDate;
	}

	/** True for the headline, which is drawn as a big picture row. */
	public final boolean hasPicture() {
		return headline;
	}

	public final void setHeadline() {
		headline = true;
	}

	public final boolean isImageRequested() {
		return imageRequested;
	}

	public final void markImageRequested() {
		imageRequested = true;
	}
}
