package com.app.vaccination.ToolsAndConstants;

import android.content.Context;

/**
 * The schedule database (schedule rules and the schedules they select), made the same way from
 * its own SQL asset.
 */
public class ExternalScheduleDbOpenHelper extends ExternalDbOpenHelper
{
	public ExternalScheduleDbOpenHelper(Context context, String dbName)
	{
		super(context, dbName);
	}
}
