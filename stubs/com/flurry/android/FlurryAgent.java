// Stand-in for the Flurry analytics agent, an outside service that is not rebuilt here: it takes
// the calls the app makes and only logs the events it is given.
package com.flurry.android;

import android.content.Context;
import android.location.Criteria;
import android.util.Log;

import java.util.Map;

public class FlurryAgent
{
	private static final String TAG = "FlurryAgent";

	public static void init(Context context, String apiKey) { }

	public static void setVersionName(String versionName) { }

	public static void setLogEnabled(boolean enabled) { }

	public static void setLogEvents(boolean enabled) { }

	public static void setReportLocation(boolean enabled) { }

	public static void setCaptureUncaughtExceptions(boolean enabled) { }

	public static void setLocationCriteria(Criteria criteria) { }

	public static void onStartSession(Context context) { }

	public static void onEndSession(Context context) { }

	public static void logEvent(String eventName)
	{
		Log.d(TAG, eventName);
	}

	public static void logEvent(String eventName, boolean timed)
	{
		Log.d(TAG, eventName);
	}

	public static void logEvent(String eventName, Map<String, String> parameters)
	{
		Log.d(TAG, eventName + " " + parameters);
	}

	public static void endTimedEvent(String eventName)
	{
		Log.d(TAG, "end " + eventName);
	}
}
