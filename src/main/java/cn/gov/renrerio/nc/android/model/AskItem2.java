package cn.gov.renrerio.nc.android.model;

/**
 * One favourite question row (reply 710). Written under the ask_* names, read by the favourites
 * adapter as title/category/time; each pair is one field, and setSelected feeds isChecked.
 */
public final class AskItem2 {

	private String askId;
	private String askTitle;
	private String date;
	private String askFlag;
	private String flag;
	private String collectId;
	private boolean checked;

	public final String getAskId() {
		return askId;
	}

	public final void setAskId(String askId) {
		this.askId = askId;
	}

	public final String getTitle() {
		return askTitle;
	}

	public final void setAskTitle(String askTitle) {
		this.askTitle = askTitle;
	}

	public final String getTime() {
		return date;
	}

	public final void setDate(String date) {
		this.date = date;
	}

	/** The question's category name, as the reply's ask_flag gives it. */
	public final String getCategory() {
		return askFlag;
	}

	public final void setAskFlag(String askFlag) {
		this.askFlag = askFlag;
	}

	public final void setFlag(String flag) {
		this.flag = flag;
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
