package cn.gov.renrerio.nc.android.model;

/**
 * One row of the price list ("401"): a variety's price at a market on a date. The variety, market
 * and date a row shows are the craft name, market name and price date. A flag of "1" on the last
 * row means another page exists; price id and rnum are the cursor of the next page.
 */
public final class ListItem {

	private String priceId;
	private String craftIndex;
	private String craftName;
	private String eudId;
	private String eudName;
	private String price;
	private String priceDate;
	private String flag = "";
	private String rnum;

	public final String getPriceId() {
		return priceId;
	}

	public final void setPriceId(String priceId) {
		this.priceId = priceId;
	}

	public final String getCraftIndex() {
		return craftIndex;
	}

	public final void setCraftIndex(String craftIndex) {
		this.craftIndex = craftIndex;
	}

	public final String getVariety() {
		return craftName;
	}

	public final void setCraftName(String craftName) {
		this.craftName = craftName;
	}

	public final String getEudId() {
		return eudId;
	}

	public final void setEudId(String eudId) {
		this.eudId = eudId;
	}

	public final String getMarket() {
		return eudName;
	}

	public final void setEudName(String eudName) {
		this.eudName = eudName;
	}

	public final String getPrice() {
		return price;
	}

	public final void setPrice(String price) {
		this.price = price;
	}

	public final String getDate() {
		return priceDate;
	}

	public final void setPriceDate(String priceDate) {
		this.priceDate = priceDate;
	}

	public final String getFlag() {
		return flag;
	}

	public final void setFlag(String flag) {
		this.flag = flag;
	}

	public final String getRnum() {
		return rnum;
	}

	public final void setRnum(String rnum) {
		this.rnum = rnum;
	}
}
