package com.app.vaccination.ToolsAndConstants;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the app's page in the market app, where it can be rated.
 */
public class AppRater
{
	public static void rateApp(Activity activity)
	{
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName())));
	}
}
