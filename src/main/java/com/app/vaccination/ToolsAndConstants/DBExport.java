/*
 * Copies the database file Constants.DB_NAME from the app's database folder to the root of
 * external storage, overwriting a file of that name.
 */
package com.app.vaccination.ToolsAndConstants;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Copies the family database file to external storage, under its own name.
 */
public class DBExport
{
	public static void exportDB(Context context)
	{
		File source = context.getDatabasePath(Constants.DB_NAME);
		File target = new File(Environment.getExternalStorageDirectory(), Constants.DB_NAME);
		try
		{
			FileInputStream input = new FileInputStream(source);
			FileOutputStream output = new FileOutputStream(target);
			byte[] buffer = new byte[8192];
			int length;
			// read returns -1 at the end of the file, which ends the loop; an IOException is only
			// logged, so callers see no failure.
			while ((length = input.read(buffer)) > 0)
			{
				output.write(buffer, 0, length);
			}
			input.close();
			output.close();
		}
		catch (IOException e)
		{
			Log.e("DBExport", "database not exported", e);
		}
	}
}
