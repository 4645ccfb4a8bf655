/*
 * Stores the result of a basic-data sync into CacheAppData: a server-time offset plus host
 * addresses and feature flags. The hosts go under keys such as oauth.host and web.host, which
 * BaseConfiguration's Context-aware getters read before the properties file. exist checks for a
 * cached mobile.host.
 */
package com.cydetia.mobile.android.base.cache;

import android.content.Context;

import com.cydetia.android.base.util.StringUtil;
import com.cydetia.mobile.android.base.constant.BaseConstant;
import com.cydetia.mobile.esn.model.common.MBasicTransInfo;

public class SynchBasicKeeper {

	public static void keep(Context context, MBasicTransInfo model, Long currentTime) {
		// model must be non-null, and currentTime too when model has a time. diffTime is server
		// time minus local time, e.g. 1000500 - 1000000 = 500; a missing time or -1 stores 0.
		if (model.getTime() != null && model.getTime() != -1) {
			CacheAppData.keepLong(context, "diffTime", model.getTime() - currentTime);
		} else {
			CacheAppData.keepLong(context, "diffTime", 0);
		}
		CacheAppData.keep(context, "oauth.host", model.getTokenHost());
		CacheAppData.keep(context, "web.host", model.getWebHost());
		CacheAppData.keep(context, "md.web.host", model.getMdWebHost());
		CacheAppData.keep(context, "web.shortchain", model.getWebShort());
		CacheAppData.keep(context, "mobile.host", model.getMobileHost());
		CacheAppData.keep(context, "mobile.upgrade.host", model.getUpgradeHost());
		CacheAppData.keep(context, "mobile.log.host", model.getLogHost());
		CacheAppData.keep(context, "mobile.step.host", model.getStepHost());
		CacheAppData.keep(context, "mobile.performance.host", model.getPerformanceStatisticsUrl());//Android性能
		// An empty community category is stored as "none", and null enter or visit types below are
		// stored as 0, so these keys always receive a value.
		if (!StringUtil.isNotEmpty(model.getCommunityCategory()))
			CacheAppData.keep(context, "mobile.community.location", "none");
		else CacheAppData.keep(context, "mobile.community.location", model.getCommunityCategory());
		if (model.getEnterType() == null)
			CacheAppData.keepInt(context, "mobile.enter.type", 0);
		else CacheAppData.keepInt(context, "mobile.enter.type", model.getEnterType());
		CacheAppData.keep(context, "enterCommunityID", model.getCommunityID());
		if (model.getVisitShowType() == null)
			CacheAppData.keepInt(context, "mobile.visit.show.type", 0);
		else CacheAppData.keepInt(context, "mobile.visit.show.type", model.getVisitShowType());
		CacheAppData.keep(context, "mobile.account.Isolation.ID", model.getAccountIsolationID());
		// Only a value equal to the ON constant enables the flag; null or anything else stores
		// OFF. The validation flag below follows the same rule.
		if (BaseConstant.MOBILE_IM_GROUPCHATENABLE_ON.equals(model.getGroupChatEnable())) {
			CacheAppData.keepInt(context, "mobile.im.groupChatEnable", BaseConstant.MOBILE_IM_GROUPCHATENABLE_ON);
		} else {
			CacheAppData.keepInt(context, "mobile.im.groupChatEnable", BaseConstant.MOBILE_IM_GROUPCHATENABLE_OFF);
		}

		if (BaseConstant.MOBILE_OPEN_VALIDATION_ON.equals(model.getOpenValidation())) {
			CacheAppData.keepInt(context, "mobile.open.validation", BaseConstant.MOBILE_OPEN_VALIDATION_ON);
		} else {
			CacheAppData.keepInt(context, "mobile.open.validation", BaseConstant.MOBILE_OPEN_VALIDATION_OFF);
		}
	}

	public static boolean exist(Context mContext) {
		return CacheAppData.read(mContext, "mobile.host") == null ? false : true;
	}
}
