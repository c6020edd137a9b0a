/*
 * Keeps the signed-in profile and the chosen areas in one object, and reset returns every profile
 * and area field to its starting value. The area and city getters fall back to the GPS key and
 * name when nothing was chosen. Those fall back in turn to the "gps_key" and "gps_name" settings,
 * which are read from DatabaseManager and cached once non-null. The two has-flags change only when
 * a check method or reset runs, so callers call checkUserCode or checkUserName to get a current
 * answer.
 */
package cn.gov.renrerio.nc.android.model;

import cn.gov.renrerio.nc.database.DatabaseManager;

/**
 * Holds the signed-in user's profile, each field under its name in the login reply, and the
 * located and chosen areas. The user code, name, image, percent and counts start null, and the
 * other profile fields start empty.
 */
public final class LocationState {

	/**
	 * Hold the result of the last checkUserCode or checkUserName call. setUserCode and setUserName
	 * leave them unchanged, so they can lag behind the stored strings.
	 */
	private boolean hasUserCode;
	private boolean hasUserName;

	/**
	 * Clears the profile, the counts, the ready flag and the chosen areas. It keeps gpsKey,
	 * gpsName, both cached settings and selectedIndex, so after a reset the area getters fall back
	 * to the last located values.
	 */
	public final void reset() {
		this.ready = false;
		this.hasUserName = false;
		this.hasUserCode = false;
		this.userCode = null;
		this.userName = null;
		this.companyImage = null;
		this.infoPercent = null;
		this.askCount = null;
		this.answerCount = null;
		this.userType = "";
		this.craftIndex = "";
		this.mainVarieties = "";
		this.provinceIndex = "";
		this.landline = "";
		this.mobile = "";
		this.postcode = "";
		this.email = "";
		this.website = "";
		this.qqMsn = "";
		this.fax = "";
		this.contactName = "";
		this.sex = "";
		this.address = "";
		this.proveMan = "";
		this.proveManId = "";
		this.proveManSex = "";
		this.nation = "";
		this.idCard = "";
		this.proveBookUrl = "";
		this.cardTypeQy = "";
		this.qyCard = "";
		this.zmPerson = "";
		this.zmTel = "";
		this.content = "";
		this.infoState = "";
		this.auditMessage = "";
		this.messageCount = 0;
		// Nulling the chosen areas, rather than emptying them, is what makes getAreaCode,
		// getAreaName, getCityIndex and getCityName fall back to the GPS values again.
		this.areaCode = null;
		this.areaName = null;
		this.cityIndex = null;
		this.cityName = null;
	}

	/**
	 * Two levels: a value set with setGpsKey wins, and otherwise the first call copies
	 * loadGpsKey's result into gpsKey. Once filled, later setCachedGpsKey calls do not change what
	 * this returns until setGpsKey is called, and setting null brings the fallback back on the
	 * next call.
	 */
	public final String getGpsKey() {
		if (gpsKey == null) {
			gpsKey = loadGpsKey();
		}
		return gpsKey;
	}

	public final void setGpsKey(String key) {
		this.gpsKey = key;
	}

	/**
	 * Same two-level lookup as getGpsKey, backed by loadGpsName and the "gps_name" setting.
	 */
	public final String getGpsName() {
		if (gpsName == null) {
			gpsName = loadGpsName();
		}
		return gpsName;
	}

	public final void setGpsName(String name) {
		this.gpsName = name;
	}

	// falls back to the stored setting
	public final String loadGpsKey() {
		// A null result from getSetting is not remembered, so each call goes back to the settings
		// store until a non-null value is cached or set.
		if (cachedGpsKey == null) {
			cachedGpsKey = DatabaseManager.getInstance().getSetting("gps_key");
		}
		return cachedGpsKey;
	}

	/**
	 * Replaces only the cached setting. If gpsKey was already filled from the old cache, it keeps
	 * the old value.
	 */
	public final void setCachedGpsKey(String value) {
		this.cachedGpsKey = value;
	}

	/**
	 * Same rule as loadGpsKey: only a non-null setting is cached.
	 */
	public final String loadGpsName() {
		if (cachedGpsName == null) {
			cachedGpsName = DatabaseManager.getInstance().getSetting("gps_name");
		}
		return cachedGpsName;
	}

	public final void setCachedGpsName(String value) {
		this.cachedGpsName = value;
	}

	/**
	 * Does not update hasUserCode; call checkUserCode afterwards for a fresh flag.
	 */
	public final void setUserCode(String userCode) {
		this.userCode = userCode;
	}

	/**
	 * Recomputes and stores hasUserName on every call. Null and empty both count as absent.
	 */
	public final boolean checkUserName() {
		hasUserName = (userName != null && userName.length() > 0);
		return hasUserName;
	}

	public final void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * Recomputes and stores hasUserCode on every call. Null and empty both count as absent.
	 */
	public final boolean checkUserCode() {
		hasUserCode = (userCode != null && userCode.length() > 0);
		return hasUserCode;
	}

	public final String getUserCode() {
		return userCode;
	}

	public final void setCompanyImage(String companyImage) {
		this.companyImage = companyImage;
	}

	/**
	 * True from markReady until reset; nothing else in this class clears it.
	 */
	public final boolean isReady() {
		return ready;
	}

	public final void markReady() {
		this.ready = true;
	}

	public final String getUserName() {
		return userName;
	}

	public final void setInfoPercent(String infoPercent) {
		this.infoPercent = infoPercent;
	}

	public final String getCompanyImage() {
		return companyImage;
	}

	public final void setAskCount(String askCount) {
		this.askCount = askCount;
	}

	public final String getInfoPercent() {
		return infoPercent;
	}

	public final void setAnswerCount(String answerCount) {
		this.answerCount = answerCount;
	}

	public final String getAskCount() {
		// A null count reads as "0", so callers never get null. An empty string set through setAskCount
		// comes back unchanged.
		return askCount == null ? "0" : askCount;
	}

	public final void setUserType(String userType) {
		this.userType = userType;
	}

	public final String getAnswerCount() {
		// A null count reads as "0". Any other value, empty included, is returned as stored.
		return answerCount == null ? "0" : answerCount;
	}

	public final void setCraftIndex(String craftIndex) {
		this.craftIndex = craftIndex;
	}

	public final String getUserType() {
		return userType;
	}

	public final void setMainVarieties(String mainVarieties) {
		this.mainVarieties = mainVarieties;
	}

	public final String getCraftIndex() {
		return craftIndex;
	}

	public final void setProvinceIndex(String provinceIndex) {
		this.provinceIndex = provinceIndex;
	}

	public final String getMainVarieties() {
		return mainVarieties;
	}

	public final void setLandline(String landline) {
		this.landline = landline;
	}

	public final String getProvinceIndex() {
		return provinceIndex;
	}

	public final void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public final String getLandline() {
		return landline;
	}

	public final void setPostcode(String postcode) {
		this.postcode = postcode;
	}

	public final String getMobile() {
		return mobile;
	}

	public final void setEmail(String email) {
		this.email = email;
	}

	public final String getPostcode() {
		return postcode;
	}

	public final void setWebsite(String website) {
		this.website = website;
	}

	public final String getEmail() {
		return email;
	}

	public final void setQqMsn(String qqMsn) {
		this.qqMsn = qqMsn;
	}

	public final String getWebsite() {
		return website;
	}

	public final void setFax(String fax) {
		this.fax = fax;
	}

	public final String getQqMsn() {
		return qqMsn;
	}

	public final void setContactName(String contactName) {
		this.contactName = contactName;
	}

	public final String getFax() {
		return fax;
	}

	public final void setSex(String sex) {
		this.sex = sex;
	}

	public final String getContactName() {
		return contactName;
	}

	public final void setAddress(String address) {
		this.address = address;
	}

	public final String getSex() {
		return sex;
	}

	public final void setProveMan(String proveMan) {
		this.proveMan = proveMan;
	}

	public final String getAddress() {
		return address;
	}

	public final void setProveManId(String proveManId) {
		this.proveManId = proveManId;
	}

	public final String getProveMan() {
		return proveMan;
	}

	public final void setProveManSex(String proveManSex) {
		this.proveManSex = proveManSex;
	}

	public final String getProveManId() {
		return proveManId;
	}

	public final void setNation(String nation) {
		this.nation = nation;
	}

	public final String getProveManSex() {
		return proveManSex;
	}

	public final void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public final String getNation() {
		return nation;
	}

	public final void setProveBookUrl(String proveBookUrl) {
		this.proveBookUrl = proveBookUrl;
	}

	public final String getIdCard() {
		return idCard;
	}

	public final void setCardTypeQy(String cardTypeQy) {
		this.cardTypeQy = cardTypeQy;
	}

	public final String getProveBookUrl() {
		return proveBookUrl;
	}

	public final void setQyCard(String qyCard) {
		this.qyCard = qyCard;
	}

	public final String getCardTypeQy() {
		return cardTypeQy;
	}

	public final void setZmPerson(String zmPerson) {
		this.zmPerson = zmPerson;
	}

	public final String getQyCard() {
		return qyCard;
	}

	public final void setZmTel(String zmTel) {
		this.zmTel = zmTel;
	}

	public final String getZmPerson() {
		return zmPerson;
	}

	public final void setContent(String content) {
		this.content = content;
	}

	public final String getZmTel() {
		return zmTel;
	}

	public final void setInfoState(String infoState) {
		this.infoState = infoState;
	}

	public final String getContent() {
		return content;
	}

	public final void setAuditMessage(String auditMessage) {
		this.auditMessage = auditMessage;
	}

	public final String getInfoState() {
		return infoState;
	}

	public final String getAuditMessage() {
		return auditMessage;
	}

	public final void setSelectedIndex(int index) {
		this.selectedIndex = index;
	}

	/**
	 * Set directly, or copied from the cached setting on the first read; null means not yet known.
	 */
	private String gpsKey;
	private String gpsName;
	/**
	 * Copies of the stored settings, filled on the first load and kept until the matching
	 * setCached method replaces them.
	 */
	private String cachedGpsKey;
	private String cachedGpsName;
	private String userCode;
	private String userName;
	private String companyImage;
	private String infoPercent;
	private String askCount;
	private String answerCount;

	public final void setMessageCount(int messageCount) {
		this.messageCount = messageCount;
	}

	/** 新闻地区，未选择时为 GPS 定位省份 */
	public final String getAreaCode() {
		// Only null falls back: an area set to the empty string comes back empty. Example: after
		// reset, areaCode is null, so this returns getGpsKey(), which may itself come from the
		// stored "gps_key" setting.
		return areaCode != null ? areaCode : getGpsKey();
	}

	public final void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	/**
	 * Falls back independently of areaCode, so a code set without a name still shows the GPS name.
	 */
	public final String getAreaName() {
		return areaName != null ? areaName : getGpsName();
	}

	public final void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	/** 买卖、价格地区，未选择时为 GPS 定位省份 */
	public final String getCityIndex() {
		// Same null-only fallback as getAreaCode, but held in separate fields, so choosing a city
		// leaves the news area as it was.
		return cityIndex != null ? cityIndex : getGpsKey();
	}

	public final void setCityIndex(String cityIndex) {
		this.cityIndex = cityIndex;
	}

	public final String getCityName() {
		return cityName != null ? cityName : getGpsName();
	}

	public final void setCityName(String cityName) {
		this.cityName = cityName;
	}

	private int messageCount;
	private String areaCode;
	private String areaName;
	private String cityIndex;
	private String cityName;

	private int selectedIndex = 0;
	/**
	 * These start empty rather than null, matching what reset assigns, so their getters return ""
	 * until set.
	 */
	private String userType = "";
	private String craftIndex = "";
	private String mainVarieties = "";
	private String provinceIndex = "";
	private String landline = "";
	private String mobile = "";
	private String postcode = "";
	private String email = "";
	private String website = "";
	private String qqMsn = "";
	private String fax = "";
	private String contactName = "";
	private String sex = "";
	private String address = "";
	private String proveMan = "";
	private String proveManId = "";
	private String proveManSex = "";
	private String nation = "";
	private String idCard = "";
	private String proveBookUrl = "";
	private String cardTypeQy = "";
	private String qyCard = "";
	private String zmPerson = "";
	private String zmTel = "";
	private String content = "";
	private String infoState = "";
	private String auditMessage = "";
	private boolean ready = false;
}
