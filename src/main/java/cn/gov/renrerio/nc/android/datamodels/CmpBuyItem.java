/*
 * Holds one supply or demand listing as plain string fields, which the listing adapters read for
 * the title, price, quantity, area, date and picture. Several fields have a setter but no getter
 * here. The shown date comes from cmpbuyDate, while getPageKey returns the separate cmpbuyDateS.
 */
package cn.gov.renrerio.nc.android.datamodels;

/**
 * 一条供求信息（定制列表、我的供求）
 */
public class CmpBuyItem {

	private String dzFlag;
	private String supplyChildType;
	/**
	 * CmpbuyPicAdapter builds its image cache key from this id, for example "cmpbuy" plus "123"
	 * gives "cmpbuy123".
	 */
	private String cmpbuyId;
	private String cmpbuyTitle;
	private String cmpbuyPrice;
	private String quanHeft;
	private String pIndex;
	/**
	 * The list rows show this name inside brackets.
	 */
	private String pName;
	private String prodName;
	private String cmpbuyDate;
	/**
	 * This value is kept apart from the shown cmpbuyDate and is only read through getPageKey.
	 */
	private String cmpbuyDateS;
	/**
	 * Only the exact string "1" makes CmpbuyPicAdapter load picUrl. Any other value, including
	 * null, shows the default image.
	 */
	private String picFlag;
	private String picUrl;
	private String flag;

	public String getDzFlag() {
		return dzFlag;
	}

	public void setDzFlag(String dzFlag) {
		this.dzFlag = dzFlag;
	}

	public void setSupplyChildType(String supplyChildType) {
		this.supplyChildType = supplyChildType;
	}

	public String getCmpbuyId() {
		return cmpbuyId;
	}

	public void setCmpbuyId(String cmpbuyId) {
		this.cmpbuyId = cmpbuyId;
	}

	public String getCmpbuyTitle() {
		return cmpbuyTitle;
	}

	public void setCmpbuyTitle(String cmpbuyTitle) {
		this.cmpbuyTitle = cmpbuyTitle;
	}

	public String getCmpbuyPrice() {
		return cmpbuyPrice;
	}

	public void setCmpbuyPrice(String cmpbuyPrice) {
		this.cmpbuyPrice = cmpbuyPrice;
	}

	public String getQuanHeft() {
		return quanHeft;
	}

	public void setQuanHeft(String quanHeft) {
		this.quanHeft = quanHeft;
	}

	public void setPIndex(String pIndex) {
		this.pIndex = pIndex;
	}

	public String getPName() {
		return pName;
	}

	public void setPName(String pName) {
		this.pName = pName;
	}

	public void setProdName(String prodName) {
		this.prodName = prodName;
	}

	public String getCmpbuyDate() {
		return cmpbuyDate;
	}

	public void setCmpbuyDate(String cmpbuyDate) {
		this.cmpbuyDate = cmpbuyDate;
	}

	public void setCmpbuyDateS(String cmpbuyDateS) {
		this.cmpbuyDateS = cmpbuyDateS;
	}

	public String getPicFlag() {
		return picFlag;
	}

	public void setPicFlag(String picFlag) {
		this.picFlag = picFlag;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	/** 分页键：下一页从此发布时间之前开始 */
	public String getPageKey() {
		return cmpbuyDateS;
	}
}
