/*
 * Drives the startup screen: it records device details, copies the inquiry database, then starts
 * network location together with a two-second tick timer. Either a fix through LocationReceiver or
 * the fifth tick in LoginHandler ends location gathering and reports the position; those classes
 * share clientInfo, tickCount and handler with this one. Server responses then arrive in
 * addJsonValue keyed by command code, where list codes fill lists, cache rows in DatabaseManager
 * and may send the next command (101 leads to 102, 103 to 104). Code 107 stores the gps key and
 * name and then logs in with saved values or opens HomeActivity, and a 701 login result fills the
 * session before HomeActivity opens.
 */
package cn.gov.renrerio.nc.android.screen.login;

import android.content.Context;
import android.content.Intent;
import android.location.LocationListener;
import android.location.LocationManager;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.widget.TextView;

import cn.gov.renrerio.nc.android.NcApplication;
import cn.gov.renrerio.nc.android.R;
import cn.gov.renrerio.nc.android.model.CraftItem;
import cn.gov.renrerio.nc.android.model.Craft;
import cn.gov.renrerio.nc.android.model.EudItem;
import cn.gov.renrerio.nc.android.model.LocationState;
import cn.gov.renrerio.nc.android.model.Province;
import cn.gov.renrerio.nc.android.screen.home.HomeActivity;
import cn.gov.renrerio.nc.android.screen.publics.AbstractActivity;
import cn.gov.renrerio.nc.app.callback.LocationListener2;
import cn.gov.renrerio.nc.app.device.DeviceInfo;
import cn.gov.renrerio.nc.database.DatabaseCopier;
import cn.gov.renrerio.nc.database.DatabaseManager;
import cn.gov.renrerio.nc.database.FileStorage;
import cn.gov.renrerio.nc.util.GpsLocationListener;

import java.util.ArrayList;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AbstractActivity{
	/**
	 * Each list is rebuilt from scratch by its response code; provinces starts with the rows
	 * already cached in the database and is replaced when a 101 response arrives.
	 */
	ArrayList provinces, crafts, eudList, units;
    /**
     * Non-null only while location is enabled, which lets setLocationEnabled avoid scheduling a
     * second task.
     */
    private Timer timer;
    /**
     * Read by CountdownTask on the timer thread; set to null when location is disabled.
     */
    LoginHandler handler;
    private TextView loadingText;
    /**
     * CountdownTask increments this on the timer thread and LoginHandler resets it to 0 after
     * reporting.
     */
    int tickCount;
    private LocationManager locationManager;
    /**
     * Device and location record taken from the application in initViews; the receiver and handler
     * read and write it.
     */
    DeviceInfo clientInfo = null;
	/**
	 * Only the length is used: LoginHandler treats a tick count of 5 or more as the location
	 * timeout.
	 */
	final String[] labels = new String[] {"测试文字1","测试文字2","测试文字3","测试文字4","测试文字5"};
	private LocationListener gpsListener = null;
	private LocationListener networkListener = null;
	/**
	 * Handed to each GpsLocationListener registered in setLocationEnabled, so a fix reaches
	 * LocationReceiver.
	 */
	public LocationListener2 locationCallback = new LocationReceiver(this);
	/**
	 * Does nothing until setLocationEnabled(true) has obtained a LocationManager; each existing
	 * listener is first detached from its callback, then unregistered.
	 */
	final void stopLocationUpdates() {
		if (this.locationManager != null) {
			// 方法-------二.下:网络模式
			if (this.networkListener != null) {
				((GpsLocationListener)this.networkListener).setCallback(null);
				this.locationManager.removeUpdates(this.networkListener);
			}
			// 方法-------一.先:GPS模式
			if (this.gpsListener != null) {
				((GpsLocationListener)this.gpsListener).setCallback(null);
				this.locationManager.removeUpdates(this.gpsListener);
			}
		}
	}
	@Override
	protected final int getLayoutId() {
		return R.layout.activity_login;
	}
	/**
	 * Dispatches responses by command code; a null payload is ignored, and a JSONException,
	 * including one thrown by getString for a missing field, is printed and ends the current
	 * branch, leaving list entries and database rows added so far in place.
	 */
	@Override
	public final void addJsonValue(String key, Object json) {
		try {
			int i;
			final JSONObject jo;
			if (null != json) {
				jo = (JSONObject)json;
			}
			else {
				return;
			}
			// The follow-up command 102 goes out before parsing, so it is sent even if this
			// payload fails to parse.
			if (key.equals("101")) {			
				this.dataManager.sendCommand("102");
				final JSONArray ja = jo.getJSONArray("jsonlist");
				// A fresh list each time, so a repeated 101 response replaces the provinces rather
				// than appending to them.
				this.provinces = new ArrayList();
				final int length = ja.length();
				for (i=0; i<length; i++) {
					final JSONObject jsonResult = ja.getJSONObject(i);
					Province pv = new Province();
					pv.setIndex(jsonResult.getString("p_index"));
					pv.setName(jsonResult.getString("p_name"));
					pv.setLevel(jsonResult.getString("p_level"));
					pv.setParentIndex(jsonResult.getString("par_index"));
					pv.setTj(jsonResult.getString("is_tj"));
					pv.setEngName(jsonResult.getString("engname_s"));
					this.provinces.add(pv);
					// 加入數據庫緩存
					DatabaseManager.getInstance().insertProvince(pv);
				}
			}
			else if (key.equals("102")) {
				final JSONArray ja = jo.getJSONArray("jsonlist");
				// Same pattern as the province branch, but no further command is sent from here.
				this.crafts = new ArrayList();
				final int length = ja.length();
				for (i=0; i<length; i++) {
					final JSONObject jsonResult = ja.getJSONObject(i);
					CraftItem item = new CraftItem();
					item.setIndex(jsonResult.getString("craft_index"));
					item.setName(jsonResult.getString("craft_name"));
					item.setLevel(jsonResult.getString("craft_level"));
					item.setParentIndex(jsonResult.getString("par_index"));
					item.setTj(jsonResult.getString("is_tj"));
					item.setEngName(jsonResult.getString("engname_s"));
					this.crafts.add(item);
					// 加入數據庫緩存
					DatabaseManager.getInstance().insertCraft(item);
				}
			}
			else if (key.equals("103")) {
				// Sends 104 before parsing, as the 101 branch does with 102.
				this.dataManager.sendCommand("104");
				final JSONArray ja = jo.getJSONArray("jsonlist");
				this.eudList = new ArrayList();
				final int length = ja.length();
				for (i=0; i<length; i++) {
					final JSONObject jsonResult = ja.getJSONObject(i);
					EudItem item = new EudItem();
					item.setId(jsonResult.getString("id"));
					item.setName(jsonResult.getString("eud_name"));
					item.setProvinceIndex(jsonResult.getString("p_index"));
					item.setCraftIndex(jsonResult.getString("craft_index"));
					item.setEngName(jsonResult.getString("engname_s"));
					item.setShortName(jsonResult.getString("eud_s_name"));
					this.eudList.add(item);
					// 加入數據庫緩存
					DatabaseManager.getInstance().insertMarket(item);
				}
			}
			else if (key.equals("104")) {
				// Reports the stored phone number and coordinates again before the unit list is
				// parsed.
				this.dataManager.reportLocation(this.clientInfo.getPhoneNumber(), this.clientInfo.getLatitude(), this.clientInfo.getLongitude());
				final JSONArray ja = jo.getJSONArray("jsonlist");
				this.units = new ArrayList();
				final int length = ja.length();
				for (i=0; i<length; i++) {
					final JSONObject jsonResult = ja.getJSONObject(i);
					Craft item = new Craft();
					item.setIndex(jsonResult.getString("craft_index"));
					item.setName(jsonResult.getString("craft_name"));
					item.setLevel(jsonResult.getString("craft_level"));
					item.setParentIndex(jsonResult.getString("par_index"));
	                item.setEngName(jsonResult.getString("engname_s"));
	                item.setUnit(jsonResult.getString("c_unit"));
					this.units.add(item);
					// 加入數據庫緩存
					DatabaseManager.getInstance().insertPriceVariety(item);
				}
			}
			else if (key.equals("107")) {
				// The live settings and their cached copies receive the same p_index and p_name.
				final JSONObject resp = jo.getJSONObject("jsonobject");
				NcApplication.getInstance().getSettings().setGpsKey(resp.getString("p_index"));
				NcApplication.getInstance().getSettings().setGpsName(resp.getString("p_name"));
				NcApplication.getInstance().getSettings().setCachedGpsKey(resp.getString("p_index"));
				NcApplication.getInstance().getSettings().setCachedGpsName(resp.getString("p_name"));
				// 缓存省数据
				if (DatabaseManager.getInstance().getSetting("gps_key") == null) {
					DatabaseManager.getInstance().insertSetting("gps_key", resp.getString("p_index"));
				} else {
					DatabaseManager.getInstance().updateSetting("gps_key", resp.getString("p_index"));
				}
				if (DatabaseManager.getInstance().getSetting("gps_name") == null) {
					DatabaseManager.getInstance().insertSetting("gps_name", resp.getString("p_name"));
				} else {
					DatabaseManager.getInstance().updateSetting("gps_name", resp.getString("p_name"));
				}
				// With both un and up stored, the screen stays open and waits for the login
				// result; otherwise it opens HomeActivity and finishes.
				if (DatabaseManager.getInstance().getSetting("un") != null && DatabaseManager.getInstance().getSetting("up") != null) {
					String un = DatabaseManager.getInstance().getSetting("un");
					String up = DatabaseManager.getInstance().getSetting("up");
					this.dataManager.login(un, up);
				} else {
					Intent intent = new Intent(this, HomeActivity.class);
					this.startActivity(intent);
					this.finish();
				}
			}
			else if (key.equals("701")) {
				final JSONObject resp = jo.getJSONObject("jsonobject");
				final LocationState session = NcApplication.getInstance().getSettings();
				session.reset();
				session.setUserCode(resp.getString("user_code"));//0
                session.setUserName(resp.getString("user_name"));//1
                session.setCompanyImage(resp.getString("cp_img"));//2
                session.setInfoPercent(resp.getString("infor_percent"));//3
                session.setAskCount(resp.getString("ask_count"));//4提问数量
                session.setAnswerCount(resp.getString("answer_count"));//5回复数量
                session.setUserType(resp.getString("user_type"));//6
                session.setCraftIndex(resp.getString("craft_index"));//7
                session.setMainVarieties(resp.getString("m_merch"));//8
                session.setProvinceIndex(resp.getString("p_index"));//9
                session.setLandline(resp.getString("cp_tel"));//10
                session.setMobile(resp.getString("tel"));//11
                session.setPostcode(resp.getString("cp_postcode"));//12
                session.setEmail(resp.getString("cp_email"));//13
                session.setWebsite(resp.getString("cp_url"));//14
                session.setQqMsn(resp.getString("link_user_qqmsn"));//15
                session.setFax(resp.getString("fax"));//16
                session.setContactName(resp.getString("lm_name"));//17
                session.setSex(resp.getString("sex"));//18
                session.setAddress(resp.getString("cp_addr"));//19
                session.setNation(resp.getString("nation"));//20
                session.setProveBookUrl(resp.getString("prove_book_url"));//21
                session.setCardTypeQy(resp.getString("card_type_qy"));//22
                session.setContent(resp.getString("content"));//23
                session.setInfoState(resp.getString("info_state"));//24
                final String label = session.getUserType();
                // 用户类型
                if (label.indexOf("5") == 0 || label.indexOf("1") == 0) {
                	session.setQyCard(resp.getString("qy_card"));
                	session.setProveMan(resp.getString("prove_man"));
                	session.setProveManSex(resp.getString("prove_man_sex"));
                	session.setProveManId(resp.getString("prove_man_id"));
                } else {
                	session.setIdCard(resp.getString("id_card"));
                	session.setZmPerson(resp.getString("zm_person"));
                	session.setZmTel(resp.getString("zm_tel"));
                }
                // audit_message is optional and guarded by has(), while any other missing field
                // above aborts this branch before HomeActivity opens.
                if (resp.has("audit_message")) {
                	session.setAuditMessage(resp.getString("audit_message"));
                }
                
				// 提问信息数量
                if (DatabaseManager.getInstance().getSetting("ask_count") == null) {
                	DatabaseManager.getInstance().insertSetting("ask_count", session.getAskCount());
                } else {
                	if (session.getAskCount().equals(DatabaseManager.getInstance().getSetting("ask_count"))) {
                		session.setAskCount("0");
                	} else {
                		DatabaseManager.getInstance().updateSetting("ask_count", session.getAskCount());
                	}
                }
                // 回复信息数量
                if (DatabaseManager.getInstance().getSetting("answer_count") == null) {
                	DatabaseManager.getInstance().insertSetting("answer_count", session.getAnswerCount());
                } else {
                	if (session.getAnswerCount().equals(DatabaseManager.getInstance().getSetting("answer_count"))) {
                		session.setAnswerCount("0");
                	} else {
                		DatabaseManager.getInstance().updateSetting("answer_count", session.getAnswerCount());
                	}
                }
				// Reached only when every required field parsed; after a JSONException the screen
				// stays open.
				Intent intent = new Intent(this, HomeActivity.class);
				this.startActivity(intent);
				this.finish();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * A 701 delivered here instead of as JSON clears the cached user data and still moves on to
	 * HomeActivity; other keys go to the base class.
	 */
	@Override
	public final void addValue(String key, String value) {
		if (key.equals("701")) {
			this.clearUserCache();
			Intent i = new Intent(this, HomeActivity.class);
			this.startActivity(i);
			this.finish();
		} else {
			super.addValue(key, value);
		}
	}
	/**
	 * The flag on clientInfo tells LocationReceiver whether a fix should still be reported.
	 * Disabling cancels the timer and drops the handler but leaves listener removal to
	 * stopLocationUpdates; enabling registers a network listener only when that provider is on,
	 * asking for updates every 3000 ms with no minimum distance.
	 */
	public final void setLocationEnabled(boolean flag) {
		this.clientInfo.setFlag(flag);
		if (!flag) {
			if (this.timer != null) {
				this.timer.cancel();
				this.timer = null;
			}
			this.handler = null;
		}
		else {
			this.locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
	        // 方法-------二.下:网络模式
	        if (this.locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
	        	this.networkListener = new GpsLocationListener(this.locationManager);
	        	((GpsLocationListener)this.networkListener).setCallback(this.locationCallback);
	        	this.locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 3000, 0, this.networkListener);
	        }
	        // A new handler on the main looper each time, so messages posted from the timer thread
	        // are handled on the UI thread.
	        this.handler = new LoginHandler(this, this.getMainLooper());
			// Timer(true) runs on a daemon thread; the first tick comes at 2000 ms and then every
			// 2000 ms, so the fifth tick, the timeout, arrives after about 10 s.
			if (this.timer == null) {
	        	this.timer = new Timer(true);
	        	this.timer.schedule(new CountdownTask(this), 2000, 2000);
	        }
		}
	}
	/**
	 * Gathers device info, phone number and cached provinces, copies the inquiry database, and
	 * enables location last, once clientInfo is filled for the receiver and handler.
	 */
	@Override
	protected final void initViews() {
		/** 客户端信息 */
	    this.clientInfo = NcApplication.getInstance().getDataManager();
	    DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        clientInfo.setScreenWidth(displayMetrics.widthPixels);
        clientInfo.setScreenHeight(displayMetrics.heightPixels);
        TelephonyManager tm = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        clientInfo.setImei(tm.getDeviceId());
        // 统一截取后11位
        String tel = tm.getLine1Number();
        // getLine1Number can return null, in which case no phone number is set.
        if (tel != null) {
        	final int length = tel.length();
            // For example a 13-character value keeps characters 2 to 12, while a value of 11 or
            // fewer is kept whole.
            if (length > 11) {
            	tel = tel.substring(length - 11, length);
            }
            clientInfo.setPhoneNumber(tel);
        }
        // Starts the timeout count from zero for this screen.
        this.tickCount = 0;
        this.loadingText = (TextView)findViewById(R.id.loadingText);
        provinces = DatabaseManager.getInstance().getProvinces();

		// The copy comes before reopenInquiryHelper so the helper is reopened after the file is in
		// place.
		DatabaseCopier copier = new DatabaseCopier(this.activity);
		copier.copyInquiryDatabase();
		DatabaseManager.getInstance().reopenInquiryHelper();
		
        this.setLocationEnabled(true);
	}
	/**
	 * Same handling as addValue: a 701 clears the user cache and opens HomeActivity, other keys go
	 * to the base class.
	 */
	@Override
	public final void removeValue(String key, String value) {
		if (key.equals("701")) {
			this.clearUserCache();
			Intent i = new Intent(this, HomeActivity.class);
			this.startActivity(i);
			this.finish();
		} else {
			super.removeValue(key, value);
		}
	}
	/**
	 * Unregisters the location listeners when the screen is destroyed and has FileStorage delete
	 * files matching answer.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.stopLocationUpdates();
		FileStorage.getInstance().deleteFilesContaining("answer");
	}
}
