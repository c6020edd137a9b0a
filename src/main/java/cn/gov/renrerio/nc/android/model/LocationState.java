package cn.gov.renrerio.nc.android.model;

import cn.gov.renrerio.nc.database.DatabaseManager;

/**
 * Holds the selected location parts and a set of display strings. The location parts start null,
 * and the display strings start empty.
 */
public final class LocationState {

	private boolean hasCity;
	private boolean hasDistrict;

	/**
	 * Puts the object back to its initial state, except gpsKey, gpsName, their cached copies and
	 * selectedIndex, which keep their values.
	 */
	public final void reset() {
		this.ready = false;
		this.hasDistrict = false;
		this.hasCity = false;
		this.city = null;
		this.district = null;
		this.street = null;
		this.zone = null;
		this.code = null;
		this.level = null;
		this.label = "";
		this.hint = "";
		this.note = "";
		this.remark = "";
		this.detail = "";
		this.extra = "";
		this.tag = "";
		this.summary = "";
		this.subtitle = "";
		this.caption = "";
		this.heading = "";
		this.footer = "";
		this.badge = "";
		this.prefix = "";
		this.suffix = "";
		this.marker = "";
		this.icon = "";
		this.banner = "";
		this.header = "";
		this.bodyText = "";
		this.altText = "";
		this.hintText = "";
		this.linkUrl = "";
		this.imageUrl = "";
		this.videoUrl = "";
		this.audioUrl = "";
		this.shareUrl = "";
		this.messageCount = 0;
		this.areaCode = null;
		this.areaName = null;
		this.cityIndex = null;
		this.cityName = null;
	}

	/**
	 * Loads lazily through loadGpsKey. If the stored setting is also null, the field stays null
	 * and every call repeats the lookup.
	 */
	public final String getGpsKey() {
		if (gpsKey == null) {
			gpsKey = loadGpsKey();
		}
		return gpsKey;
	}

	/**
	 * Setting null makes the next getGpsKey fall back to the stored setting again.
	 */
	public final void setGpsKey(String key) {
		this.gpsKey = key;
	}

	/**
	 * Same lazy load as getGpsKey, backed by the "gps_name" setting.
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
		// Reads the "gps_key" setting at most once, as long as it comes back non-null.
		// setCachedGpsKey replaces this copy but leaves gpsKey alone, so getGpsKey keeps returning
		// its earlier value.
		if (cachedGpsKey == null) {
			cachedGpsKey = DatabaseManager.getInstance().getSetting("gps_key");
		}
		return cachedGpsKey;
	}

	public final void setCachedGpsKey(String value) {
		this.cachedGpsKey = value;
	}

	public final String loadGpsName() {
		// Same caching rule as loadGpsKey, for the "gps_name" setting.
		if (cachedGpsName == null) {
			cachedGpsName = DatabaseManager.getInstance().getSetting("gps_name");
		}
		return cachedGpsName;
	}

	public final void setCachedGpsName(String value) {
		this.cachedGpsName = value;
	}

	public final void setCity(String city) {
		this.city = city;
	}

	/**
	 * Recomputes and stores hasDistrict on every call. Null and empty both count as absent.
	 */
	public final boolean checkDistrict() {
		hasDistrict = (district != null && district.length() > 0);
		return hasDistrict;
	}

	public final void setDistrict(String district) {
		this.district = district;
	}

	/**
	 * Recomputes and stores hasCity on every call. Null and empty both count as absent.
	 */
	public final boolean checkCity() {
		hasCity = (city != null && city.length() > 0);
		return hasCity;
	}

	public final String getCity() {
		return city;
	}

	public final void setStreet(String street) {
		this.street = street;
	}

	public final boolean isReady() {
		return ready;
	}

	public final void markReady() {
		this.ready = true;
	}

	public final String getDistrict() {
		return district;
	}

	public final void setZone(String region) {
		this.zone = region;
	}

	public final String getStreet() {
		return street;
	}

	public final void setCode(String regionId) {
		this.code = regionId;
	}

	public final String getZone() {
		return zone;
	}

	public final void setLevel(String level) {
		this.level = level;
	}

	public final String getCode() {
		// A null code reads as "0", so callers never get null. An empty string set through setCode
		// comes back unchanged.
		return code == null ? "0" : code;
	}

	public final void setLabel(String label) {
		this.label = label;
	}

	public final String getLevel() {
		// A null level reads as "0". Any other value, empty included, is returned as stored.
		return level == null ? "0" : level;
	}

	public final void setHint(String hint) {
		this.hint = hint;
	}

	public final String getLabel() {
		return label;
	}

	public final void setNote(String note) {
		this.note = note;
	}

	public final String getHint() {
		return hint;
	}

	public final void setRemark(String remark) {
		this.remark = remark;
	}

	public final String getNote() {
		return note;
	}

	public final void setDetail(String detail) {
		this.detail = detail;
	}

	public final String getRemark() {
		return remark;
	}

	public final void setExtra(String extra) {
		this.extra = extra;
	}

	public final String getDetail() {
		return detail;
	}

	public final void setTag(String tag) {
		this.tag = tag;
	}

	public final String getExtra() {
		return extra;
	}

	public final void setSummary(String summary) {
		this.summary = summary;
	}

	public final String getTag() {
		return tag;
	}

	public final void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public final String getSummary() {
		return summary;
	}

	public final void setCaption(String caption) {
		this.caption = caption;
	}

	public final String getSubtitle() {
		return subtitle;
	}

	public final void setHeading(String heading) {
		this.heading = heading;
	}

	public final String getCaption() {
		return caption;
	}

	public final void setFooter(String footer) {
		this.footer = footer;
	}

	public final String getHeading() {
		return heading;
	}

	public final void setBadge(String badge) {
		this.badge = badge;
	}

	public final String getFooter() {
		return footer;
	}

	public final void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	public final String getBadge() {
		return badge;
	}

	public final void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	public final String getPrefix() {
		return prefix;
	}

	public final void setMarker(String marker) {
		this.marker = marker;
	}

	public final String getSuffix() {
		return suffix;
	}

	public final void setIcon(String icon) {
		this.icon = icon;
	}

	public final String getMarker() {
		return marker;
	}

	public final void setBanner(String banner) {
		this.banner = banner;
	}

	public final String getIcon() {
		return icon;
	}

	public final void setHeader(String header) {
		this.header = header;
	}

	public final String getBanner() {
		return banner;
	}

	public final void setBodyText(String bodyText) {
		this.bodyText = bodyText;
	}

	public final String getHeader() {
		return header;
	}

	public final void setAltText(String altText) {
		this.altText = altText;
	}

	public final String getBodyText() {
		return bodyText;
	}

	public final void setHintText(String hintText) {
		this.hintText = hintText;
	}

	public final String getAltText() {
		return altText;
	}

	public final void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public final String getHintText() {
		return hintText;
	}

	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public final String getLinkUrl() {
		return linkUrl;
	}

	public final void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public final String getImageUrl() {
		return imageUrl;
	}

	public final void setAudioUrl(String audioUrl) {
		this.audioUrl = audioUrl;
	}

	public final String getVideoUrl() {
		return videoUrl;
	}

	public final void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public final String getAudioUrl() {
		return audioUrl;
	}

	public final String getShareUrl() {
		return shareUrl;
	}

	public final void setSelectedIndex(int index) {
		this.selectedIndex = index;
	}

	private String gpsKey;
	private String gpsName;
	private String cachedGpsKey;
	private String cachedGpsName;
	private String city;
	private String district;
	private String street;
	private String zone;
	private String code;
	private String level;

	public final void setMessageCount(int messageCount) {
		this.messageCount = messageCount;
	}

	/** 新闻地区，未选择时为 GPS 定位省份 */
	public final String getAreaCode() {
		return areaCode != null ? areaCode : getGpsKey();
	}

	public final void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public final String getAreaName() {
		return areaName != null ? areaName : getGpsName();
	}

	public final void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	/** 买卖、价格地区，未选择时为 GPS 定位省份 */
	public final String getCityIndex() {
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
	private String label = "";
	private String hint = "";
	private String note = "";
	private String remark = "";
	private String detail = "";
	private String extra = "";
	private String tag = "";
	private String summary = "";
	private String subtitle = "";
	private String caption = "";
	private String heading = "";
	private String footer = "";
	private String badge = "";
	private String prefix = "";
	private String suffix = "";
	private String marker = "";
	private String icon = "";
	private String banner = "";
	private String header = "";
	private String bodyText = "";
	private String altText = "";
	private String hintText = "";
	private String linkUrl = "";
	private String imageUrl = "";
	private String videoUrl = "";
	private String audioUrl = "";
	private String shareUrl = "";
	private boolean ready = false;
}
