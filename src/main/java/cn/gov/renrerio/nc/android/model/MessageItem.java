package cn.gov.renrerio.nc.android.model;

/**
 * One notice of the message list: title, date, read state ("0" unread, "1" read) and the paging
 * flag.
 */
public final class MessageItem {

	private String id;
	private String title;
	private String date;
	private String state;
	private String flag;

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

	public final String getReadState() {
		return state;
	}

	public final void setState(String state) {
		this.state = state;
	}

	/** "1" while more messages follow this one. */
	public final String getFlag() {
		return flag;
	}

	public final void setFlag(String flag) {
		this.flag = flag;
	}
}
