package com.app.vaccination.ToolsAndConstants;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Opens a database in the app's database folder. The first time, when its file does not exist
 * yet, the database is made from the SQL text of the asset named like it (vaccine_app.sqlite from
 * vaccine_app.sql): statements end with ';' at the end of a line.
 */
public class ExternalDbOpenHelper
{
	private File m_pDatabaseFile;
	private SQLiteDatabase m_pDataBase;

	public ExternalDbOpenHelper(Context context, String dbName)
	{
		m_pDatabaseFile = context.getDatabasePath(dbName);
		if (!m_pDatabaseFile.exists())
		{
			createDataBase(context, dbName.replace(".sqlite", ".sql"));
		}
		m_pDataBase = openDataBase();
	}

	private void createDataBase(Context context, String assetName)
	{
		m_pDatabaseFile.getParentFile().mkdirs();
		SQLiteDatabase pDataBase = SQLiteDatabase.openOrCreateDatabase(m_pDatabaseFile, null);
		try
		{
			InputStream input = context.getAssets().open(assetName);
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int length;
			while ((length = input.read(buffer)) > 0)
			{
				output.write(buffer, 0, length);
			}
			input.close();

			pDataBase.beginTransaction();
			for (String statement : output.toString("UTF-8").split(";\\s*\\n"))
			{
				if (statement.trim().length() > 0)
				{
					pDataBase.execSQL(statement);
				}
			}
			pDataBase.setTransactionSuccessful();
			pDataBase.endTransaction();
		}
		catch (IOException e)
		{
			Log.e("ExternalDbOpenHelper", "no SQL asset " + assetName, e);
		}
		pDataBase.close();
	}

	/**
	 * A new handle on every call: the caller closes it when it is done.
	 */
	public SQLiteDatabase openDataBase()
	{
		return SQLiteDatabase.openDatabase(m_pDatabaseFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
	}

	public void close()
	{
		if (m_pDataBase != null && m_pDataBase.isOpen())
		{
			m_pDataBase.close();
		}
	}
}
