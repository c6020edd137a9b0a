package cn.gov.renrerio.nc.android.model;

/**
 * One favourite market row (reply 711). Written under the enquiry/eud names, read by the
 * favourites adapter as title/area/time; each pair is one field, and setSelected feeds isChecked.
 */
public final class EnquiryItem {

	private String enquiryId;
	private String enquiryName;
	private String date;
	private String pIndex;
	private String pName;
	private String collectId;
	private boolean checked;

	public final String getEnquiryId() {
		return enquiryId;
	}

	public final void setEnquiryId(String enquiryId) {
		this.enquiryId = enquiryId;
	}

	public final String getTitle() {
		return enquiryName;
	}

	public final void setEnquiryName(String enquiryName) {
		this.enquiryName = enquiryName;
	}

	public final String getTime() {
		return date;
	}

	public final void setDate(String date) {
		this.date = date;
	}

	public final void setPIndex(String pIndex) {
		this.pIndex = pIndex;
	}

	public final String getArea() {
		return pName;
	}

	public final void setPName(String pName) {
		this.pName = pName;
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
