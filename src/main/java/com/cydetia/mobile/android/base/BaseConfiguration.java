/*
 * Resolves named configuration values, mostly service host addresses, from up to three layers:
 * values cached in CacheAppData when a Context is given, then the bundled properties file loaded
 * once by the static initializer, then JVM system properties. The typed getters all funnel into
 * the three-argument getProperty and parse its string. Values from the file may embed {name}
 * placeholders, which replace expands through the same lookup.
 */
package com.cydetia.mobile.android.base;

import android.content.Context;
import android.content.res.Resources;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.base.cache.CacheAppData;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class BaseConfiguration {
	/**
	 * Filled once by init during class loading; if loading fails it stays empty, so every file
	 * lookup returns null.
	 */
	static Properties				defaultProperty;
	/**
	 * 配置文件路径
	 */
	private static final String		propertyName	= "/assets/configfile.properties";
	public static Map<String, String>	PATH			= new HashMap<String, String>();
	static {
		init();
	}

	/**
	 * The VMRuntime class check comes first, so on a JVM without that class nothing is loaded; a
	 * missing resource makes load fail on a null stream. Either failure is only printed.
	 */
	static void init() {
		defaultProperty = new Properties();
		InputStream in = null;
		try {
			Class.forName("dalvik.system.VMRuntime");
			in = BaseConfiguration.class.getResourceAsStream(propertyName);
			defaultProperty.load(in);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	public static boolean getBoolean(String k) {
		return getBoolean(null, k, null);
	}

	public static boolean getBoolean(Context mContext, String k) {
		return getBoolean(mContext, k, null);
	}

	public static boolean getBoolean(String k, Boolean d) {
		return getBoolean(null, k, d);
	}

	/**
	 * A null default becomes the string "null", which Boolean.valueOf reads as false, so an absent
	 * key with no default yields false.
	 */
	public static boolean getBoolean(Context mContext, String k, Boolean d) {
		String v = getProperty(mContext, k, String.valueOf(d));
		return Boolean.valueOf(v);
	}

	public static int getInt(String k) {
		return getInt(null, k);
	}

	public static int getInt(Context mContext, String k) {
		return getInt(mContext, k, null);
	}

	public static int getInt(String k, Integer d) {
		return getInt(null, k, d);
	}

	/**
	 * A missing key with no default, or any non-numeric value, returns -1 rather than d: with
	 * value "abc" and d = 5 the result is -1. getLong follows the same rule.
	 */
	public static int getInt(Context mContext, String k, Integer d) {
		String v = getProperty(mContext, k, String.valueOf(d));
		int i = -1;
		try {
			i = Integer.parseInt(v);
		} catch (NumberFormatException e) {}
		return i;
	}

	public static long getLong(String k) {
		return getLong(null, k, null);
	}

	public static long getLong(Context mContext, String k) {
		return getLong(mContext, k, null);
	}

	public static long getLong(String k, Long d) {
		return getLong(null, k, d);
	}

	public static long getLong(Context mContext, String k, Long d) {
		String v = getProperty(mContext, k, String.valueOf(d));
		long l = -1;
		try {
			l = Long.parseLong(v);
		} catch (NumberFormatException e) {}
		return l;
	}

	public static String getProperty(String k) {
		return getProperty(null, k, null);
	}

	public static String getProperty(Context mContext, String k) {
		return getProperty(mContext, k, null);
	}

	/**
	 * With a Context, a non-empty cached value wins and is returned without placeholder expansion;
	 * otherwise the no-context lookup runs. d is used only when the result is still null,
	 * including after a caught exception.
	 */
	public static String getProperty(Context mContext, String k, String d) {
		String v = null;
		try {
			if (mContext != null) {
				v = CacheAppData.read(mContext, k);
				if (StringUtil.isEmpty(v)) {
					v = getProperty(null, k);
				}
			} else {
				// Values from the file get placeholder expansion; a system property found here is
				// returned unexpanded.
				v = defaultProperty.getProperty(k);
				if (v == null) {
					v = System.getProperty(k);
				} else {
					v = replace(mContext, v);
				}

				if (v == null) {
					// The file may name, under k + ".fallback", a system property to use instead;
					// without that entry replace gets null and returns null, so d applies.
					String f = defaultProperty.getProperty(k + ".fallback"); // 获取fallback
					if (f != null) {
						v = System.getProperty(f);
					} else {
						v = replace(mContext, v);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (v != null) {
			return v;
		}

		return d;
	}

	private static String replace(Context mContext, String v) {
		if (v != null) {
			int startIndex = 0;
			for (;;) {
				startIndex = v.indexOf("{", startIndex);
				if (-1 == startIndex) {
					break;
				}
				// The closing brace is searched for from the opening one, so "{a{b}" yields the
				// name "a{b"; a "{" with no later "}" or an empty "{}" fails the test below and is
				// skipped.
				int endIndex = v.indexOf("}", startIndex);
				if (endIndex > startIndex + 1) {
					String b = v.substring(startIndex + 1, endIndex);
					if (b.length() > 0) {
						String bv;
						if (mContext != null) {
							bv = CacheAppData.read(mContext, b);
							if (StringUtil.isEmpty(bv)) {
								bv = getProperty(null, b);
							}
						} else {
							bv = getProperty(null, b);
						}

						// The search restarts at the same index, so a substituted value that
						// itself contains {name} is expanded too; a self-referencing value never
						// terminates. A name with no value is left as it is and skipped.
						if (bv == null) {
							startIndex++;
						} else {
							v = v.substring(0, startIndex) + bv + v.substring(endIndex + 1);
						}
					}
				} else {
					// 无法替换的"{"，跳过继续查找
					startIndex++;
				}
			}
		}

		return v;
	}

	/**
	 * getIdentifier returns 0 when the app_type string resource is absent, and getString then
	 * throws Resources.NotFoundException; getAppCode behaves the same for app_code.
	 */
	public static String getAppType(Context mContext) {
		Resources res = mContext.getResources();
		int appTypeId = res.getIdentifier("app_type", "string", mContext.getPackageName());
		return res.getString(appTypeId);
	}

	public static String getAppCode(Context mContext) {
		Resources res = mContext.getResources();
		int appCodeId = res.getIdentifier("app_code", "string", mContext.getPackageName());
		return res.getString(appCodeId);
	}

	/**
	 * 获取调试等级
	 * 
	 * @return
	 */
	public static String getDebugLevel() {
		return getProperty("app.debug.level");
	}

	/**
	 * 获取日志状态
	 * 
	 * @return
	 */
	public static boolean getLogOpen() {
		return getBoolean("app.log.open", false);
	}

	/**
	 * -1 means not loaded yet. The computed size is kept for the life of the process, so later
	 * property changes are not seen; a configured value of -1 is re-read on every call.
	 */
	private static int	logFileSize	= -1;

	/**
	 * 获取日志文件大小
	 * 
	 * @return
	 */
	public static int getLogFileSize() {
		if (logFileSize == -1) {
			String s = getProperty("app.log.size");
			// A missing property still ends as 0: Integer.valueOf(null) throws
			// NumberFormatException, which is caught below.
			if (s == null) {
				logFileSize = 0;
			}
			try {
				logFileSize = Integer.valueOf(s);
			} catch (Exception e) {
				logFileSize = 0;
			}
		}
		return logFileSize;
	}

	/**
	 * 获取数据库名称
	 * 
	 * @return
	 */
	public static String getAppDBName() {
		return getProperty("app.db.name");
	}

	/**
	 * 目录命名
	 * 
	 * @return
	 */
	public static String getAppFolderName() {
		return getProperty("app.folder.name");
	}

	/**
	 * 开放平台目录命名
	 * 
	 * @return
	 */
	public static String getAppOpenFolderName() {
		return getProperty("app.folder.open.name");
	}

	/**
	 * 获取认证服务应用地址
	 * 
	 * @param mContext
	 *            上下文内容
	 * @return
	 */
	public static String getAuthHost(Context mContext) {
		return getProperty(mContext, "oauth.host");
	}

	/**
	 * 获取认证服务应用access key
	 * 
	 * @return
	 */
	public static String getAuthUser() {
		return getProperty("oauth.user");
	}

	/**
	 * 获取认证服务应用secret Key
	 * 
	 * @return
	 */
	public static String getAuthPass() {
		return getProperty("oauth.pass");
	}

	/**
	 * 获取通用WEB应用地址
	 * 
	 * @param mContext
	 *            上下文
	 * @return
	 */
	public static String getWebHost(Context mContext) {
		return getProperty(mContext, "web.host");
	}

	/**
	 * 获取md WEB应用地址
	 * @param mContext
	 * @return
	 */
	public static String getMdWebHost(Context mContext) {
		return getProperty(mContext, "md.web.host");
	}

	/**
	 * 获取体验版WEB应用地址
	 * 
	 * @param mContext
	 *            上下文
	 * @return
	 */
	public static String getExpWebHost(Context mContext) {
		return getProperty(mContext, "web.host.exp");
	}

	/**
	 * 获取落地页的url
	 * 
	 * @param mContext
	 * @return
	 */
	public static String getWebShortChain(Context mContext) {
		return getProperty(mContext, "web.shortchain");
	}

	/**
	 * 获取移动更新应用地址
	 * 
	 * @param mContext
	 *            上下文
	 * @return
	 */
	public static String getVersionHost(Context mContext) {
		return getProperty(mContext, "mobile.upgrade.host");
	}

	/**
	 * 获取日志提交应用地址
	 * 
	 * @param mContext
	 *            上下文
	 * @return
	 */
	public static String getLogHost(Context mContext) {
		return getProperty(mContext, "mobile.log.host");
	}

	/**
	 * 获取移动应用地址
	 * 
	 * @param mContext
	 *            上下文
	 * @return
	 */
	public static String getMobileHost(Context mContext) {
		return getProperty(mContext, "mobile.host");
	}

	/**
	 * 获取MIM应用地址
	 * 
	 * @param mContext
	 *            上下文
	 * @return
	 */
	public static String getMobileImHost(Context mContext) {
		// Reads only the cache, with no fallback to the properties file or system properties;
		// getMobilePayHost does the same.
		return CacheAppData.read(mContext, "mobile.im.host");
	}

	/**
	 * 获取网络支付应用地址
	 * 
	 * @param mContext
	 *            上下文
	 * @return
	 */
	public static String getMobilePayHost(Context mContext) {
		return CacheAppData.read(mContext, "mobile.pay.host");
	}

	/**
	 * 获取同步数据更新应用的地址
	 */
	public static String getSynchBasic(Context mContext) {
		return getProperty(mContext, "mobile.synch.basic");
	}

	/**
	 * 获取文件上传应用地址
	 * 
	 * @param mContext
	 *            上下文
	 * @return
	 */

	public static String getFileUpload(Context mContext) {
		return getProperty(mContext, "mobile.file.upload");
	}

	/**
	 * 获取文件下载应用地址
	 * 
	 * @param mContext
	 *            上下文
	 * @return
	 */

	public static String getFileDownload(Context mContext) {
		return getProperty(mContext, "mobile.file.download");
	}

	/**
	 * 获取头像上传应用地址
	 * 
	 * @param mContext
	 *            上下文内容
	 * @return
	 */
	public static String getAvatarUpload(Context mContext) {
		return getProperty(mContext, "mobile.avatar.upload");
	}

	/**
	 * 获取头像下载应用地址
	 * 
	 * @param mContext
	 *            上下文内容
	 * @return
	 */
	public static String getAvatarDownload(Context mContext) {
		return getProperty(mContext, "mobile.avatar.download");
	}

	/**
	 * 获取图片下载应用地址
	 * 
	 * @param mContext
	 *            上下文内容
	 * @return
	 */
	public static String getPictureDownload(Context mContext) {
		return getProperty(mContext, "mobile.picture.download");
	}
	
	/**
	 * 获取表单图片上传地址
	 * 
	 * @param mContext
	 *            上下文内容
	 * @return
	 */
	public static String getUploadFormImg(Context mContext) {
		return getProperty(mContext, "mobile.picture.uploadFormImg");
	}

	/**
	 * Stays null while the customization switch is off or the lookup fails, so the resources are
	 * read again on the next call.
	 */
	private static String	customID	= null;

	public static String getCustomID(Context mContext) {
		String companyKey = "";
		// An "Experienced" value of 2, which is also the default when unset, uses the cached
		// customization key; any other value reads exp_custom_key on each call.
		if (CacheAppData.readInt(mContext, "Experienced", 2) == 2) {
			if (customID == null) {
				try {
					Resources res = null;
					res = mContext.getResources();
					// Only a switch value of exactly "Y" sets the key; a missing resource throws
					// and is swallowed, leaving customID null.
					boolean customization_Flag = res.getString(res.getIdentifier("customization_switch", "string", mContext.getPackageName())).equals("Y");
					if (customization_Flag) {
						customID = res.getString(res.getIdentifier("company_key", "string", mContext.getPackageName()));
					}
				} catch (Exception e) {
				}
			}
			// This may be null, so callers can receive null.
			companyKey = customID;
		} else {
			Resources res = mContext.getResources();
			int company_key_id = res.getIdentifier("exp_custom_key", "string", mContext.getPackageName());
			companyKey = res.getString(company_key_id);
		}
		return companyKey;

	}
}
