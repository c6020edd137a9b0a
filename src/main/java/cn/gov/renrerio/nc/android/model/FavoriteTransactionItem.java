package cn.gov.renrerio.nc.android.model;

/**
 * One favourite listing or merchant row (reply 709): a listing sets the buy fields, a merchant the
 * company fields, so the company id is null for a listing. The favourites list writes it under the
 * reply's names, the favourites adapter reads it under others; each pair is one field, and
 * setSelected feeds isChecked.
 */
public final class FavoriteTransactionItem {

	private String buyId;
	private String buyTitle;
	private String infoType;
	private String buyPrice;
	private String quantity;
	private String companyId;
	private String companyName;
	private String merchandise;
	private String collectId;
	private String pIndex;
	private String pName;
	private String date;
	private boolean checked;

	public final String getBuyId() {
		return buyId;
	}

	public final void setBuyId(String buyId) {
		this.buyId = buyId;
	}

	public final String getTitle() {
		return buyTitle;
	}

	public final void setBuyTitle(String buyTitle) {
		this.buyTitle = buyTitle;
	}

	/** "1" supply, else demand. */
	public final String getSupplyType() {
		return infoType;
	}

	public final void setInfoType(String infoType) {
		this.infoType = infoType;
	}

	public final String getPrice() {
		return buyPrice;
	}

	public final void setBuyPrice(String buyPrice) {
		this.buyPrice = buyPrice;
	}

	public final String getNumber() {
		return quantity;
	}

	public final void setQuantity(String quantity) {
		this.quantity = quantity;
	}

	public final String getCompanyId() {
		return companyId;
	}

	public final String getMerchantId() {
		return companyId;
	}

	public final void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public final String getMerchantName() {
		return companyName;
	}

	public final void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public final String getVarieties() {
		return merchandise;
	}

	public final void setMerchandise(String merchandise) {
		this.merchandise = merchandise;
	}

	/** The favourite record's id (sc_id), which the delete request sends. */
	public final String getId() {
		return collectId;
	}

	public final void setCollectId(String collectId) {
		this.collectId = collectId;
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

	public final String getTime() {
		return date;
	}

	public final void setDate(String date) {
		this.date = date;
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
