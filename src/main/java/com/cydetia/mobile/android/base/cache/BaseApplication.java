/*
 * Application base that exposes itself through a static field from construction on. It starts the
 * image loader only when storage permissions are already held. It also keeps a list of live
 * activities, added and removed through its methods, so that exitApp can finish them all.
 */
package com.cydetia.mobile.android.base.cache;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.support.multidex.MultiDexApplication;
import android.support.v4.app.ActivityCompat;

import com.cydetia.mobile.android.framework.DJUtil;
import com.cydetia.mobile.android.framework.component.imageloader.ImageLoader;

import java.util.LinkedList;

public class BaseApplication extends MultiDexApplication {

	/*顶部状态栏字体颜色模式，默认为字体颜色为黑色.*/
	public static boolean    isStatusBarFontColorBlack = true;

	public static int statusBarColor = Color.TRANSPARENT ;


	public static BaseApplication mApplication;
	/**
	 * 当前Activity的list
	 */
	protected LinkedList<Activity> aList = new LinkedList<Activity>();

    //记录Activity离开页面的时间
    private long pageStopTime = 0;

	/**
	 * mApplication is assigned in the constructor, so it is non-null before onCreate runs.
	 */
	public BaseApplication() {
		super();
		mApplication = this;
		DJUtil.init(mApplication);

	}
	@Override
	public void onCreate() {
		super.onCreate();
		//已有SD卡读写权限时初始化图片加载
		if(verifyStoragePermissions(this)){
			ImageLoader.initImageLoader(this);
		}
	}

	/***
	 * 添加activity到list
	 * @param act
     */
	public void addActivity(Activity act) {
		// Null is ignored; the same activity can be added twice, and remove then drops only one
		// entry.
		if (act != null)
			aList.add(act);
	}

	/***
	 * 从list中删除activity
	 * @param act
     */
	public void removeActivity(Activity act) {
		if (act != null)
			aList.remove(act);
	}

	/***
	 * 是否支持平板
	 * @return
     */
	public boolean isSupportPad() {
		return false;
	}

	/**
	 * 关闭所有activity
	 */
	public void exitApp(){
		// poll empties the list as it goes, so afterwards isEmptyActivityList is true; activities
		// already finishing are only removed.
		while (aList.size() != 0) {
			Activity act = aList.poll();
			if (!act.isFinishing())
				act.finish();
		}
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	/**
	 * @return 当前的Activity的List是否为空
	 */
	public boolean isEmptyActivityList() {
		return aList.isEmpty();
	}

    public long getPageStopTime() {
        return pageStopTime;
    }

    public void setPageStopTime(long pageStopTime) {
        this.pageStopTime = pageStopTime;
    }


	/**
	 * 检查是否已授予sdcard的读写权限
	 * @param activity
	 */
	public  boolean verifyStoragePermissions(Context activity) {

		// Before Android 6.0 (API 23), permissions are granted at install, so no runtime check is
		// needed.
		if(Build.VERSION.SDK_INT<Build.VERSION_CODES.M) {
			return true;
		}

		try {
			int writePermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			int readPermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
			// Both read and write must be granted; a check that throws also counts as not granted.
			if (writePermission != PackageManager.PERMISSION_GRANTED || readPermission != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}
}
