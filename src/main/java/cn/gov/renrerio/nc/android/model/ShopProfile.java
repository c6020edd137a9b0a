package cn.gov.renrerio.nc.android.model;

/**
 * Holds a shop's profile fields and two flags. Every field starts null or false, and no setter
 * checks its input.
 */
public final class ShopProfile {

	private String shopName;
	private String shopAddress;
	private String shopEmail;
	private String shopPhone;
	private String shopWebsite;
	private String shopContact;
	private String shopRegion;
	private String shopType;
	private String shopScale;
	private String shopLicense;
	private String shopStatus;
	private String shopCode;
	private String shopRemark;
	private String shopId;
	private boolean verified;
	private boolean loggedIn;

	public final String getShopName() {
		return shopName;
	}

	public final void setShopName(String name) {
		this.shopName = name;
	}

	public final void setVerified(boolean verified) {
		this.verified = verified;
	}

	public final String getShopAddress() {
		return shopAddress;
	}

	public final void setShopAddress(String address) {
		this.shopAddress = address;
	}

	public final String getShopEmail() {
		return shopEmail;
	}

	public final void setShopPhone(String phone) {
		this.shopPhone = phone;
	}

	public final String getShopWebsite() {
		return shopWebsite;
	}

	public final void setShopContact(String contact) {
		this.shopContact = contact;
	}

	public final String getShopRegion() {
		return shopRegion;
	}

	public final void setShopEmail(String email) {
		this.shopEmail = email;
	}

	public final String getShopType() {
		return shopType;
	}

	public final void setShopWebsite(String website) {
		this.shopWebsite = website;
	}

	public final String getShopScale() {
		return shopScale;
	}

	public final void setShopLicense(String license) {
		this.shopLicense = license;
	}

	public final String getShopStatus() {
		return shopStatus;
	}

	public final void setShopRegion(String region) {
		this.shopRegion = region;
	}

	public final String getShopCode() {
		return shopCode;
	}

	public final void setShopType(String type) {
		this.shopType = type;
	}

	public final String getShopRemark() {
		return shopRemark;
	}

	public final void setShopScale(String scale) {
		this.shopScale = scale;
	}

	public final void setShopStatus(String status) {
		this.shopStatus = status;
	}

	public final boolean isLoggedIn() {
		return loggedIn;
	}

	/**
	 * Only ever sets the flag to true. Nothing in this class clears it, so a logged-out state
	 * needs a new instance.
	 */
	public final void markLoggedIn() {
		this.loggedIn = true;
	}

	public final void setShopCode(String code) {
		this.shopCode = code;
	}

	public final void setShopRemark(String remark) {
		this.shopRemark = remark;
	}

	public final boolean isVerified() {
		return verified;
	}

	public final String getShopId() {
		return shopId;
	}

	public final void setShopId(String id) {
		this.shopId = id;
	}
}
