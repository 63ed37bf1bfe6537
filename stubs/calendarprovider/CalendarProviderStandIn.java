// Stand-in for the device's calendar provider (CalendarContract Events and Reminders), which
// Robolectric does not have: the start class and the tests register it for the authority
// "com.android.calendar". It keeps rows in memory; insert gives each a new _id, query and delete
// take selections of the form "col=? and col=?".
package calendarprovider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

public class CalendarProviderStandIn extends ContentProvider
{
	private final Map<String, List<ContentValues>> m_tables = new HashMap<String, List<ContentValues>>();
	private long m_nextId = 1;

	@Override
	public boolean onCreate()
	{
		return true;
	}

	private List<ContentValues> table(Uri uri)
	{
		String name = uri.getPathSegments().get(0);
		if (!m_tables.containsKey(name))
		{
			m_tables.put(name, new ArrayList<ContentValues>());
		}
		return m_tables.get(name);
	}

	private static boolean matches(ContentValues row, String selection, String[] args)
	{
		if (selection == null)
		{
			return true;
		}
		String[] terms = selection.split("(?i)\\s+and\\s+");
		for (int i = 0; i < terms.length; i++)
		{
			String column = terms[i].split("=")[0].trim();
			Object value = row.get(column);
			if (value == null || !String.valueOf(value).equals(args[i]))
			{
				return false;
			}
		}
		return true;
	}

	@Override
	public synchronized Uri insert(Uri uri, ContentValues values)
	{
		ContentValues row = new ContentValues(values);
		long id = m_nextId++;
		row.put("_id", id);
		table(uri).add(row);
		return ContentUris.withAppendedId(uri, id);
	}

	@Override
	public synchronized int delete(Uri uri, String selection, String[] selectionArgs)
	{
		int count = 0;
		for (Iterator<ContentValues> rows = table(uri).iterator(); rows.hasNext(); )
		{
			if (matches(rows.next(), selection, selectionArgs))
			{
				rows.remove();
				count++;
			}
		}
		return count;
	}

	/**
	 * sortOrder is ignored in this stub, so rows come back in insertion order, unlike the device's
	 * calendar provider, which sorts by it.
	 */
	@Override
	public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder)
	{
		List<ContentValues> rows = new ArrayList<ContentValues>();
		LinkedHashSet<String> columns = new LinkedHashSet<String>();
		for (ContentValues row : table(uri))
		{
			if (matches(row, selection, selectionArgs))
			{
				rows.add(row);
				columns.addAll(row.keySet());
			}
		}
		String[] names = projection != null ? projection : columns.toArray(new String[0]);
		MatrixCursor cursor = new MatrixCursor(names);
		for (ContentValues row : rows)
		{
			Object[] values = new Object[names.length];
			for (int i = 0; i < names.length; i++)
			{
				values[i] = row.get(names[i]);
			}
			cursor.addRow(values);
		}
		return cursor;
	}

	/**
	 * This stub changes no row and returns 0, whereas the device's calendar provider updates
	 * matching events or reminders and returns their count.
	 */
	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs)
	{
		return 0;
	}

	@Override
	public String getType(Uri uri)
	{
		return null;
	}
}
