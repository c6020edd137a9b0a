/*
 * Holds device properties, and stores screen size, IMEI and phone number as settings through the
 * DatabaseManager singleton. Each of those setters inserts the setting when it is missing,
 * otherwise updates it, and then caches the value in a field. The width, IMEI and phone number
 * getters use the cached field and fall back to the stored setting when the field is still 0, null
 * or empty, so values saved in an earlier run come back without a setter call.
 */
package cn.gov.renrerio.nc.app.device;

import cn.gov.renrerio.nc.database.DatabaseManager;
import cn.gov.renrerio.nc.util.ImageUtils;

public final class DeviceInfo {
    /**
     * Zero means not loaded yet, and getScreenWidth treats it that way.
     */
    private int screenWidth;

    private int screenHeight;

    private String imei;

    private String phoneNumber;

    private String latitude;

    private String longitude;

    private boolean flag;

    public DeviceInfo() {
        this.screenWidth = 0;
        this.screenHeight = 0;
        this.imei = "";
        this.phoneNumber = "";
        this.latitude = "";
        this.longitude = "";
        this.flag = false;
    }

    public final int getScreenWidth() {
        // The first read parses the "screen_width" setting with ImageUtils.parseIntSafe. If that
        // result is also 0, the field stays 0 and the next call reads the database again.
        if (screenWidth == 0) {
            screenWidth = ImageUtils.parseIntSafe(DatabaseManager.getInstance().getSetting("screen_width"));
        }
        return screenWidth;
    }

    public final void setScreenWidth(int screenWidth) {
        // The field is assigned only after the insert or update returns, so if the database call
        // throws, the cached width stays unchanged.
        if (DatabaseManager.getInstance().getSetting("screen_width") == null) {
            DatabaseManager.getInstance().insertSetting("screen_width", String.valueOf(screenWidth));
        } else {
            DatabaseManager.getInstance().updateSetting("screen_width", String.valueOf(screenWidth));
        }
        this.screenWidth = screenWidth;
    }

    public final void setImei(String imei) {
        if (DatabaseManager.getInstance().getSetting("imei") == null) {
            // String.valueOf on a null imei stores the four-character text "null", not a missing
            // value.
            DatabaseManager.getInstance().insertSetting("imei", String.valueOf(imei));
        } else {
            DatabaseManager.getInstance().updateSetting("imei", String.valueOf(imei));
        }
        this.imei = imei;
    }

    public final void setFlag(boolean flag) {
        this.flag = flag;
    }

    public final String getImei() {
        // A null or empty cache reloads from the "imei" setting. If that setting is null too, the
        // field stays null and every later call queries again.
        imei = imei == null || imei.length() <= 0 ? DatabaseManager.getInstance().getSetting("imei") : imei;
        return imei;
    }

    public final void setScreenHeight(int screenHeight) {
        if (DatabaseManager.getInstance().getSetting("screen_height") == null) {
            DatabaseManager.getInstance().insertSetting("screen_height", String.valueOf(screenHeight));
        } else {
            DatabaseManager.getInstance().updateSetting("screen_height", String.valueOf(screenHeight));
        }
        this.screenHeight = screenHeight;
    }

    public final void setPhoneNumber(String phoneNumber) {
        if (DatabaseManager.getInstance().getSetting("phone_number") == null) {
            DatabaseManager.getInstance().insertSetting("phone_number", String.valueOf(phoneNumber));
        } else {
            DatabaseManager.getInstance().updateSetting("phone_number", String.valueOf(phoneNumber));
        }
        this.phoneNumber = phoneNumber;
    }

    public final String getPhoneNumber() {
        // Uses the same fallback as getImei, with the "phone_number" setting.
        phoneNumber = phoneNumber == null || phoneNumber.length() <= 0 ? DatabaseManager.getInstance().getSetting("phone_number") : phoneNumber;
        return phoneNumber;
    }

    /**
     * Latitude, longitude and flag live only in memory and are never saved as settings.
     */
    public final void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public final String getLatitude() {
        return latitude;
    }

    public final void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public final String getLongitude() {
        return longitude;
    }

    public final boolean isFlag() {
		return flag;
	}
}
