/*
 * Holds the process-wide application object. onCreate stores it in the static instance, creates
 * the device-info and location-state objects, and takes the shared activity stack, so every getter
 * except getCustomizeData returns null until onCreate has run. Activities are pushed onto and
 * popped from that one stack through this object, and finishAllExcept unwinds it from the top.
 */
package cn.gov.renrerio.nc.android;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;

import com.umeng.a.a_2;

import cn.gov.renrerio.nc.android.datamodels.CustomizeData;
import cn.gov.renrerio.nc.android.model.LocationState;
import cn.gov.renrerio.nc.app.device.DeviceInfo;
import cn.gov.renrerio.nc.util.ActivityStack;

/**
 * Android SDK APPLICATION类 当本app类在manifest文件中启用时,Android平台将创建该类的实例
 * 
 * 
 */
public class NcApplication extends Application {

	private ActivityStack activityStack;
	private DeviceInfo dataManager;
	private LocationState settings;
	/**
	 * Created when the object is constructed, unlike the other fields, which wait for onCreate.
	 */
	private CustomizeData customizeData = new CustomizeData();
	public static NcApplication instance;
	@Override
	public void onCreate() {
		super.onCreate();
		// Set before anything else because the a_2 call below reads its context through instance.
		instance = this;
		// The null checks keep an existing object if onCreate runs again on the same instance.
		if (dataManager == null) {
			dataManager = new DeviceInfo();
		}
		if (settings == null) {
			settings = new LocationState();
		}
		if (activityStack == null) {
			activityStack = ActivityStack.getInstance();
		}
		a_2.c(instance.getApplicationContext());
		a_2.a();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	/*
	 * 此函数在模拟环境下测试，用于终止整个应用程序，不适合生产环境
	 * 
	 * @see android.app.Application#onTerminate()
	 */
	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	/*
	 * 现实应用程序中由系统自行调用
	 * 
	 * @see android.content.ComponentCallbacks#onLowMemory()
	 */
	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	/**
	 * 获取当前应用程序实例
	 */
	public static NcApplication getInstance() {
		return instance;
	}

	/**
	 * 获取位置状态，供全局使用
	 */
	public final LocationState getSettings() {
		return this.settings;
	}

	/**
	 * 获取设备信息，供全局使用
	 */
	public final DeviceInfo getDataManager() {
		return this.dataManager;
	}

	/**
	 * 获取用户的定制条件
	 */
	public final CustomizeData getCustomizeData() {
		return this.customizeData;
	}

	/**
	 * 将activity压入任务栈
	 */
	public final void pushActivity(Activity paramActivity) {
		activityStack.pushActivity(paramActivity);
	}

	/**
	 * 将单个activity弹出任务栈
	 */
	public final void finishActivity(Activity activity) {
		activityStack.popActivity(activity);
	}

	/**
	 * 依次弹出activity，直到栈空或遇到指定类的activity
	 */
	public final void finishAllExcept(Class cls) {
		// Each pass pops whatever currentActivity returns. The loop stops on an empty stack or
		// when the class is exactly cls, so subclasses do not match. With a null cls, every
		// activity is popped.
		while (true) {
			Activity activity = this.activityStack.currentActivity();
			if (activity == null)
				break;
			if ((cls != null) && (activity.getClass().equals(cls)))
				break;
			finishActivity(activity);
		}
	}

}
