/*
 * Asks a version server whether an update exists and tracks a notice window for it.
 * checkUpdateInMain sends the app version and device details as a GET query and turns the JSON
 * reply into an UpdateBean. keepUpdate stores that bean's notice start and end times in
 * CacheAppData, and checkIsUpdate reads them back, so it sees a window only after keepUpdate has
 * stored one.
 */
package com.cydetia.mobile.android.framework.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import com.cydetia.android.base.util.DateUtil;
import com.cydetia.android.base.util.JSONUtil;
import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.base.BaseConfiguration;
import com.cydetia.mobile.android.base.cache.CacheAppData;
import com.cydetia.mobile.android.framework.model.update.UpdateBean;
import com.cydetia.mobile.android.framework.provider.httpClient.HttpClientFactory;
import com.cydetia.mobile.android.tools.PhoneUtil;
import com.cydetia.mobile.android.tools.log.Logger;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class UpdateUtil {
    /**
     * Blocks the calling thread until the reply arrives, since execute() is synchronous. Returns
     * null on any exception or on a status other than 200 or 201; otherwise it returns a bean
     * built from "content" when errorCode is 0, or a bean with only errorCode set.
     */
    public static UpdateBean checkUpdateInMain(Context context) {
        UpdateBean updateBean = null;

        try {
            StringBuilder builder = new StringBuilder();
            builder.append(BaseConfiguration.getVersionHost(context));
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("cVersion", PhoneUtil.getAppVersion(context));
            params.put("app", BaseConfiguration.getAppCode(context));
            params.put("cType", "2");
            params.put("deviceBrand", Build.MANUFACTURER);
            params.put("deviceType", PhoneUtil.getModel());
            params.put("deviceArch", PhoneUtil.getRuntimeAbi());
            params.put("osVersion", PhoneUtil.getVersion());
            params.put("specificCheck", true);
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            // A missing preference value is sent as an empty parameter, such as "webviewVersion=".
            params.put("webviewVersion", preferences.getString("webViewVersion", ""));
            params.put("xwalkVersion", preferences.getString("xwalkViewVersion", ""));

            String url;
            if (params != null && params.size() > 0) {
                builder.append("?");
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    // HashMap keeps no fixed order, so parameter order can vary. Each pair ends
                    // with "&", and the next step cuts the last one, so "a=1&b=2&" becomes
                    // "a=1&b=2".
                    builder.append(entry.getKey() + "=" + entry.getValue() + "&");
                }
                url = builder.substring(0, builder.length() - 1);
            } else {
                url = builder.toString();
            }

            // Only spaces are escaped, so a model "Pixel 7" is sent as "Pixel%207".
            url = url.replace(" ", "%20");
            Logger.D("UpdateUtil", url);

            Request request = new Request.Builder().url(url).build();
            Response response = HttpClientFactory.getInstance(context, url).newCall(request).execute();
            int statusCode = response.code();
            if (statusCode == 200 || statusCode == 201) {
                String result = response.body().string();
                if (result != null) {
                    Logger.D("UpdateUtil", result);
                    updateBean = new UpdateBean();
                    if (!StringUtil.isBlank(result)) {
                        JSONObject jsonObject = new JSONObject(result);
                        updateBean.errorCode = jsonObject.getInt("errorCode");
                        if (updateBean.errorCode == 0) {
                            JSONObject content = jsonObject.getJSONObject("content");
                            // This replaces the bean built above, so the outer errorCode is not
                            // copied into the result.
                            updateBean = JSONUtil.parseJSON(content.toString(), UpdateBean.class);
                        }
                    }
                }
            }
            response.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return updateBean;
    }

    /**
     * A null bean, or one without content, clears both keys to empty strings, which checkIsUpdate
     * reads as no window.
     */
    public static void keepUpdate(Context context, UpdateBean updateBean) {
        if (updateBean == null || updateBean.content == null) {
            CacheAppData.keep(context, "noticeStartTime", "");
            CacheAppData.keep(context, "noticeEndTime", "");
        } else {
            CacheAppData.keep(context, "noticeStartTime", updateBean.content.noticeStartTime);
            CacheAppData.keep(context, "noticeEndTime", updateBean.content.noticeEndTime);
        }
    }

    /**
     * Returns true only while now is strictly between start and end. At either bound, before
     * start, or when parsing fails (the exception is swallowed), it returns false.
     */
    public static boolean checkIsUpdate(Context context) {
        try {
            String localStartTime = CacheAppData.read(context, "noticeStartTime");
            String localEndTime = CacheAppData.read(context, "noticeEndTime");
            if (StringUtil.isNotEmpty(localStartTime) && StringUtil.isNotEmpty(localEndTime)) {
                Date startTime = DateUtil.parse(localStartTime);
                Date endTime = DateUtil.parse(localEndTime);
                Date currentTime = new Date();
                if (currentTime.after(startTime) && currentTime.before(endTime)) {
                    return true;
                } else if (currentTime.after(endTime)) {
                    // Once the window has passed, the stored times are cleared, so later calls
                    // skip parsing until new ones are kept.
                    keepUpdate(context, null);
                }
            }
        } catch (Exception e) {
        }
        return false;
    }
}
