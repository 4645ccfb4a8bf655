/*
 * Serves as the app's Application object. onCreate sets up crash guarding, hot-patch settings,
 * analytics channel tags, the local cache, the optional IM and customer-service SDKs, XWalk web
 * view preferences, lifecycle tracking and push, in a fixed order. After that it holds app-wide
 * state that other code reads and replaces through getters and setters: preset topic and menu
 * lists, a menu-name-to-icon map, WeChat bind and scan listeners, XWalk and view-info maps, and a
 * pending Intent. The exit helpers close the app through the base class and can relaunch
 * MainActivity.
 */
package com.cydetia.view.other.context;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.StrictMode;
import android.util.Log;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.base.cache.BaseApplication;
import com.cydetia.mobile.android.base.cache.CacheAppData;
import com.cydetia.mobile.android.framework.handler.AsyncTask;
import com.cydetia.view.app.model.PresetMenu;
import com.cydetia.view.feed.model.TopicPreset;
import com.cydetia.view.im.util.DjIMContext;
import com.cydetia.view.im.util.FsMeetingManager;
import com.cydetia.view.im.util.RongCloudEvent;
import com.cydetia.view.im.util.SyQiYuManager;
import com.cydetia.view.jnej.R;
import com.cydetia.view.main.provider.ProviderFactory;
import com.cydetia.view.main.ui.MainActivity;
import com.cydetia.view.main.util.Configuration;
import com.cydetia.view.other.cache.DJCacheUtil;
import com.cydetia.view.other.component.push.MPushMessageUtil;
import com.cydetia.view.other.component.qrcode.listener.IProcessScanListener;
import com.cydetia.view.other.libs.wxlogin.listener.IWXBindListener;
import com.cydetia.view.other.ui.CommonActivity;
import com.meituan.android.walle.WalleChannelReader;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.interfaces.BetaPatchListener;
import com.tencent.bugly.beta.upgrade.UpgradeStateListener;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mta.track.StatisticsDataAPI;
import com.tencent.stat.StatConfig;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.chromium.base.ApplicationStatus;
import org.xwalk.core.XWalkPreferences;

/**
 * 
 * @ClassName: GlobalApplication
 * @Description: 记录应用级全局数据
 */
public class GlobalApplication extends BaseApplication {
	/**
	 * Created and registered in onCreate, and null before then.
	 */
	GlobalActivityLifecycleCallbacks globalActivityLifecycleCallbacks;
	private List<TopicPreset> topicPresetList;
	private List<PresetMenu> presetMenuList;
	private Map<String, String> tagNamesToIcons;
	/**
	 * Static reference to this Application, assigned partway through onCreate; getContext returns
	 * null until that point.
	 */
	private static Context mContext;
	private List<IWXBindListener> wxListeners = new ArrayList<IWXBindListener>();
	private IProcessScanListener scanListener = null;
	private List<Activity> activities = new LinkedList<Activity>();
	/**
	 * xwalkView容器
	 */
	private Map<String, Object> xWalkViewMap = new HashMap<String, Object>();
	private Map<String, String> viewInfoUniqueParamNameMap = new HashMap<String, String>();
	private Map<String, String> viewInfoRUniqueParamValueMap = new HashMap<String, String>();
	/**
	 * Has no initializer, so getCustomMainPageMap returns null until setCustomMainPageMap is
	 * called.
	 */
	private Map<String, List<String>> customMainPageMap;
	/**
	 * An Intent parked for later pickup through getData; nothing in this class clears it.
	 */
	private Intent data;
	//动画id
	public static int sAnimationId = 0;

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Installs Tinker while the base context is attached, ahead of initBuglyHotUpdata
		// configuring patch behaviour in onCreate.
		Beta.installTinker();
	}

	@Override
	public void onCreate() {
		// Crash guarding starts first, before any SDK setup below runs.
		CrashGuard.getInstance().init();
		//腾讯bugly热更新
		initBuglyHotUpdata();
		// The base onCreate runs only after the crash guard, strict mode and Bugly are set up.
		super.onCreate();
		initbizVersion();

		//腾讯mta统计
		StatisticsDataAPI.instance(this);
		// The channel is read from the APK through Walle; a blank result falls back to the default
		// name, so StatConfig and Bugly both receive a non-blank channel.
		String channel = WalleChannelReader.getChannel(this);
		if (StringUtil.isBlank(channel)) {
			channel = "cydetia";
		}
		Log.d("channel:", channel);
		// 设置渠道信息
		StatConfig.setInstallChannel(channel);
		//bugly
		Bugly.setAppChannel(this, channel);

		mContext = this;
		// The cache is initialised before the IM, push and exit code that reads cached tokens and
		// IDs.
		DJCacheUtil.init();
		// The preset lists and the icon map start empty on each launch and fill only through
		// addTopicPresetList and addPresetMenuList.
		topicPresetList = new ArrayList<TopicPreset>();
		presetMenuList = new ArrayList<PresetMenu>();
		tagNamesToIcons = new HashMap<String, String>();

		//InitIMLibrary
		if(Configuration.isSupport(mContext, R.string.im_switch)){
			RongIM.init(this);
			RongCloudEvent.init(this);
			DjIMContext.init(this);
		}
		initXwalkView();

		ApplicationStatus.initialize(this);

		//InitQiYuSDK
		if(Configuration.isSupport(mContext, R.string.QiYu_switch)){
			SyQiYuManager.init(this);
		}

		//会议视频SDK初始化
		FsMeetingManager.initFsMeeting(this);
		globalActivityLifecycleCallbacks = new GlobalActivityLifecycleCallbacks(this);
		registerActivityLifecycleCallbacks(globalActivityLifecycleCallbacks);
		CrashReport.initCrashReport(getApplicationContext());
		// 初始化推送
		MPushMessageUtil.initPush(this);

	}

	public static Context getContext() {
		return mContext;
	}

	public List<TopicPreset> getTopicPresetList() {
		return topicPresetList;
	}

	/**
	 * Replaces the contents instead of appending to them: the list is cleared first, and a null
	 * argument leaves it empty. The same list object is kept, so references already obtained from
	 * getTopicPresetList see the new contents.
	 */
	public void addTopicPresetList(List<TopicPreset> list) {
		topicPresetList.clear();
		if (list != null) {
			topicPresetList.addAll(list);
		}

	}

	public List<PresetMenu> getPresetMenuList() {
		return presetMenuList;
	}

	/**
	 * Replaces the menu list and rebuilds the name-to-icon map from it. The argument must be
	 * non-null. Null menus, and menus with a null name, stay in the list but get no icon entry. If
	 * two menus share a name, the later menu's icon wins.
	 */
	public void addPresetMenuList(List<PresetMenu> list) {
		presetMenuList.clear();
		presetMenuList.addAll(list);

		if (tagNamesToIcons == null) {
			tagNamesToIcons = new HashMap<String, String>();
		}
		tagNamesToIcons.clear();

		for (PresetMenu menu : list) {
			if (menu != null && menu.getmName() != null) {
				tagNamesToIcons.put(menu.getmName(), menu.getIcon());
			}
		}
	}

	/**
	 * Shorthand that passes a null Intent, so MainActivity starts from a fresh Intent.
	 */
	public void exitToMainActivity(Context context) {
		this.exitToMainActivity(context, null);
	}

	/**
	 * A cached token plus a company_key resource equal to one fixed key makes the current
	 * CommonActivity instance, if there is one, finish through myFinish before the base exit. The
	 * cache is cleared after super.exitApp, and only for a non-null clearType; exitToMainActivity
	 * passes null, so cached data is kept.
	 */
	public void exitApp(DJCacheUtil.ClearType clearType) {
		if (StringUtil.isNotEmpty(DJCacheUtil.readToken())
				&& mContext.getResources().getString(R.string.company_key).equals("6816471952741844684")) {

			CommonActivity commonActivity =getInstanceCommonActivity();
			if (commonActivity!=null){
				commonActivity.myFinish();
			}
		}
		super.exitApp();
		if (clearType != null) {
			DJCacheUtil.clear(clearType);
		}
	}

	/**
	 * Supplied Intent's extras and flags are kept; only its target class is overwritten with
	 * MainActivity.
	 */
	public void exitToMainActivity(Context context, Intent intent) {
		this.exitApp(null);
		if (intent == null) {
			intent = new Intent();
		}
		intent.setClass(context, MainActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Returns the icon that addPresetMenuList recorded for that exact name. It returns null for a
	 * null name, an unknown name, or a menu whose icon was null.
	 */
	public String getIconByTagNames(String name) {
		if (tagNamesToIcons != null && name != null) {
			return tagNamesToIcons.get(name);
		}
		return null;
	}

	public List<IWXBindListener> getWxListeners() {
		return wxListeners;
	}

	/**
	 * A linear scan that returns the first menu whose name equals tagName exactly. Empty input or
	 * no match gives null.
	 */
	public PresetMenu menuWithTagName(String tagName) {
		PresetMenu result = null;
		if (StringUtil.isNotEmpty(tagName) && presetMenuList != null) {
			for (PresetMenu menu : presetMenuList) {
				if (menu != null && tagName.equals(menu.getmName())) {
					result = menu;
					break;
				}
			}
		}

		return result;
	}

	/**
	 * The same first-match scan as menuWithTagName, but compared against each menu's ID.
	 */
	public PresetMenu menuWithTagID(String tagID) {
		PresetMenu result = null;
		if (StringUtil.isNotEmpty(tagID) && presetMenuList != null) {
			for (PresetMenu menu : presetMenuList) {
				if (menu != null && tagID.equals(menu.getmID())) {
					result = menu;
					break;
				}
			}
		}

		return result;
	}

	public IProcessScanListener getScanListener() {
		return scanListener;
	}

	public void setScanListener(IProcessScanListener scanListener) {
		this.scanListener = scanListener;
	}

	public Intent getData() {
		return data;
	}

	public void setData(Intent data) {
		this.data = data;
	}


	/**
	 * Called once from onCreate, so these process-wide XWalk preferences are set before any web
	 * view is built.
	 */
	private void initXwalkView() {
		XWalkPreferences.setValue("support-multiple-windows", false); //是否支持多窗口
		XWalkPreferences.setValue("allow-universal-access-from-file", true);	//是否允许从Js访问跨域。
		//关闭JS远程调试。
		XWalkPreferences.setValue("remote-debugging", false);
		//让javascript打开窗口
		XWalkPreferences.setValue("javascript-can-open-window", true);
		//移除animatable XWalkView。
		XWalkPreferences.setValue("animatable-xwalk-view", false);

	}

	/**
	 * Returns the live map, so callers add and remove views in place; the setter swaps in a
	 * different map object.
	 */
	public Map<String, Object> getXWalkViewMap() {
		return xWalkViewMap;
	}

	public void setxWalkViewMap(Map<String, Object> xWalkViewMap) {
		this.xWalkViewMap = xWalkViewMap;
	}


	public Map<String, String> getViewInfoUniqueParamNameMap() {
		return viewInfoUniqueParamNameMap;
	}

	public void setViewInfoUniqueParamNameMap(Map<String, String> viewInfoUniqueParamNameMap) {
		this.viewInfoUniqueParamNameMap = viewInfoUniqueParamNameMap;
	}




	public Map<String, String> getViewInfoRUniqueParamValueMap() {
		return viewInfoRUniqueParamValueMap;
	}

	public void setViewInfoRUniqueParamValueMap(Map<String, String> viewInfoRUniqueParamValueMap) {
		this.viewInfoRUniqueParamValueMap = viewInfoRUniqueParamValueMap;
	}


	public Map<String, List<String>> getCustomMainPageMap() {
		return customMainPageMap;
	}

	public void setCustomMainPageMap(Map<String, List<String>> customMainPageMap) {
		this.customMainPageMap = customMainPageMap;
	}

	/**
	 * Walks the base class's activity list in order and returns the first CommonActivity whose
	 * isInstance flag is set, or null if none has it.
	 */
	public CommonActivity getInstanceCommonActivity() {
		for (Activity item : aList) {
			if (item instanceof CommonActivity) {
				CommonActivity commonActivity = (CommonActivity) item;
				if (commonActivity.isInstance) {
					return commonActivity;
				}
			}
		}
		return null;
	}

	/**
	 * Returns the base class's list itself, so changes made by callers affect the tracked
	 * activities.
	 */
	public LinkedList<Activity> getActivityList() {
		return aList;
	}

	@TargetApi(9)
	protected void setStrictMode() {
		//从Android 2.3（Api Level 9）起引入
		//它的使命是帮助开发人员避免一些ANR或Crash发生，更加具象化一些，譬如UI主线程进行I/O操作，UI主线程中存在
		//计算耗时的操作等，使用StrictMode可以测试App是否具有良好的响应速度和较少的内存泄露
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		// The thread policy permits everything, so main-thread disk or network use is not flagged.
		// The VM policy detects all checks but only logs them. This runs inside
		// initBuglyHotUpdata, before super.onCreate.
		StrictMode.setThreadPolicy(policy);
		StrictMode.setVmPolicy(
				new StrictMode.VmPolicy.Builder().detectAll()
						.penaltyLog()
						.build());
	}



	/**
	 * 初始化BUGLY热更新
	 */
	protected void initBuglyHotUpdata() {
		//严苛模式
		setStrictMode();

		// 开启热更新能力,会检查更新并自动下载补丁
		Beta.enableHotfix = true;
		// 设置是否自动下载补丁
		Beta.canAutoDownloadPatch = true;
		// 设置是否提示用户重启
		Beta.canNotifyUserRestart = false;
		// With auto download and auto patch on and restart prompts off, patches are applied
		// without asking the user.
		Beta.canAutoPatch = true; // 自动补丁
		// 补丁回调接口
		Beta.upgradeStateListener = new UpgradeStateListener() {
				@Override
				public void onUpgradeSuccess(boolean isManual) {

				}
				@Override
				public void onUpgradeFailed(boolean isManual) {

				}
				@Override
				public void onUpgradeNoVersion(boolean isManual) {

				}
				@Override
				public void onUpgrading(boolean isManual) {

				}
				@Override
				public void onDownloadCompleted(boolean isManual) {

				}
			};
		Beta.betaPatchListener = new BetaPatchListener() {
				@Override
				public void onPatchReceived(String patchFile) {

				}

				@Override
				public void onDownloadReceived(long savedLength, long totalLength) {

				}

				@Override
				public void onDownloadSuccess(String msg) {

				}

				@Override
				public void onDownloadFailure(String msg) {

				}

				@Override
				public void onApplySuccess(String msg) {

				}

				@Override
				public void onApplyFailure(String msg) {

				}

				@Override
				public void onPatchRollback() {

				}
			};
		// Runs after every Beta setting and listener has been assigned, with debug mode off; the
		// app ID comes from the bugly_id string resource.
		Bugly.init(this, getResources().getString(R.string.bugly_id), false);
	}

	/**
	 * 存储后台的相互调用的版本号
	 */
	private void initbizVersion() {
		// Saves the bizVersion string resource under the key bizVersion on every launch.
		CacheAppData.keep(this, "bizVersion", getResources().getString(R.string.bizVersion));
	}

	/**
	 * 发送打开App数量
	 */
	public void sendToServerOpenAppNum() {
		// Reports an app open for the cached community and person IDs inside doInBackground, away
		// from the caller's thread. The result is discarded, and nothing here reports a failure.
		new AsyncTask<Void, Void, Void>() {
			@Override
			protected Void doInBackground(Void... params) {
				ProviderFactory.getPersonProvider(mContext).recordToServerOpenApp(DJCacheUtil.readCommunityID(), DJCacheUtil.readPersonID());
				return null;
			}
		}.execute(new Void[0]);
	}


}
