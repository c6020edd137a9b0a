package cn.gov.renrerio.nc.android.model;

/**
 * Holds a trade listing's fields, each named after its key in the listing replies, and two flags:
 * selected in the list and image requested. Every field starts null or false, and no setter checks
 * its input.
 */
public final class ShopProfile {

	private String listingId;
	private String title;
	private String price;
	private String infoType;
	private String quantity;
	private String times;
	private String provinceName;
	private String date;
	private String sortDate;
	private String provinceIndex;
	private String pictureFlag;
	private String pictureUrl;
	private String flag;
	private String auditIdea;
	private boolean selected;
	private boolean imageRequested;

	public final String getListingId() {
		return listingId;
	}

	public final void setListingId(String listingId) {
		this.listingId = listingId;
	}

	public final void setSelected(boolean selected) {
		this.selected = selected;
	}

	public final String getTitle() {
		return title;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getPrice() {
		return price;
	}

	public final void setInfoType(String infoType) {
		this.infoType = infoType;
	}

	public final String getQuantity() {
		return quantity;
	}

	public final void setTimes(String times) {
		this.times = times;
	}

	public final String getProvinceName() {
		return provinceName;
	}

	public final void setPrice(String price) {
		this.price = price;
	}

	public final String getDate() {
		return date;
	}

	public final void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public final String getSortDate() {
		return sortDate;
	}

	public final void setProvinceIndex(String provinceIndex) {
		this.provinceIndex = provinceIndex;
	}

	public final String getPictureFlag() {
		return pictureFlag;
	}

	public final void setProvinceName(String provinceName) {
		this.provinceName = provinceName;
	}

	public final String getPictureUrl() {
		return pictureUrl;
	}

	public final void setDate(String date) {
		this.date = date;
	}

	public final String getFlag() {
		return flag;
	}

	public final void setSortDate(String sortDate) {
		this.sortDate = sortDate;
	}

	public final void setPictureFlag(String pictureFlag) {
		this.pictureFlag = pictureFlag;
	}

	public final boolean isImageRequested() {
		return imageRequested;
	}

	/**
	 * Only ever sets the flag to true. Nothing in this class clears it, so a new request needs a
	 * new instance.
	 */
	public final void markImageRequested() {
		this.imageRequested = true;
	}

	public final void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	public final void setFlag(String flag) {
		this.flag = flag;
	}

	public final boolean isSelected() {
		return selected;
	}

	public final String getAuditIdea() {
		return auditIdea;
	}

	public final void setAuditIdea(String auditIdea) {
		this.auditIdea = auditIdea;
	}
}
