// Stand-in for the stats SDK's tracking API (com.tencent.mta.track.StatisticsDataAPI), which no
// registry serves: one instance per process, holding the application context; it sends nothing.
package com.tencent.mta.track;

import android.content.Context;

public class StatisticsDataAPI {
	private static StatisticsDataAPI instance;
	private final Context context;

	private StatisticsDataAPI(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized StatisticsDataAPI instance(Context context) {
		if (instance == null) {
			instance = new StatisticsDataAPI(context);
		}
		return instance;
	}
}
