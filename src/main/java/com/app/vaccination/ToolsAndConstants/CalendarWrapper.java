/*
 * Writes events and their reminders into the device calendar through a ContentResolver, and
 * deletes them again by id. Each method uses the CalendarContract constants on API 14 and later,
 * and raw column names with a literal provider URI on older devices, so both branches must be
 * changed together. setCalendarEvent returns the event id that setEventReminder needs, and the
 * reminder id it returns is what removeEventReminder takes. Event inserts and deletes all use
 * calendar id 1.
 */
package com.app.vaccination.ToolsAndConstants;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Build;
import android.provider.CalendarContract;

import java.util.Date;
import java.util.TimeZone;

public class CalendarWrapper
{
	private android.content.ContentResolver m_pContentResolver;
	
	public CalendarWrapper( ContentResolver pContentResolver ) 
	{
		m_pContentResolver = pContentResolver;	
	}
	
    /**
     * Times are stored as epoch milliseconds from Date.getTime(), so the stored instant does not
     * depend on the device zone; EVENT_TIMEZONE records the default zone id. The provider requires
     * a calendar id, a start and a time zone on insert, which is why both branches set them.
     */
    public long setCalendarEvent(Date eventStartDateTime, Date eventEndDateTime, boolean isAllDay, String titleText, String descriptionText)
    {     	
    	ContentValues event = new ContentValues();

    	android.net.Uri uri;
    	
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        {    		        	
        	ContentValues contentValues = new ContentValues();
        	contentValues.put(CalendarContract.Events.DTSTART, eventStartDateTime.getTime());
        	contentValues.put(CalendarContract.Events.DTEND, eventEndDateTime.getTime());
        	contentValues.put(CalendarContract.Events.TITLE, titleText);    
        	contentValues.put(CalendarContract.Events.DESCRIPTION, descriptionText);    		
        	contentValues.put(CalendarContract.Events.CALENDAR_ID, 1);    		
        	contentValues.put(CalendarContract.Events.ALL_DAY, isAllDay ? 1 : 0);
        	// Set here because reminders for this event are added later through setEventReminder.
        	contentValues.put(CalendarContract.Events.HAS_ALARM, 1);
        	contentValues.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
    		uri = m_pContentResolver.insert(android.provider.CalendarContract.Events.CONTENT_URI, contentValues);
        }
        else
        {
        	event.put("calendar_id", 1);
        	event.put("title", titleText);
        	event.put("description", descriptionText);
        	event.put("dtstart", eventStartDateTime.getTime());
        	event.put("dtend", eventEndDateTime.getTime());
        	event.put("allDay", isAllDay ? 1 : 0);
        	event.put("hasAlarm", 1);
        	event.put("eventTimezone", TimeZone.getDefault().getID());
        	android.net.Uri eventsUri = android.net.Uri.parse("content://com.android.calendar/events"); 
        	
        	// Save the calendar event to the device calendar and obtain the ID of the saved event
        	uri = m_pContentResolver.insert(eventsUri, event);        	
        }
        
        // Get the ID of the inserted calendar event. We need it to set up the event reminders
		final String result = uri.getLastPathSegment();
		// The inserted row's URI ends in its id, so a URI ending in /events/42 parses to 42.
		long event_id = Long.parseLong(result);
		
		return event_id;
    }
    
    /**
     * Adds one reminder row for an existing event, counting minutes back from its start; passing
     * Constants.DAY_MINUTES (1440) fires one day before. Keep each returned id for
     * removeEventReminder.
     */
    public long setEventReminder(long event_id, int minutes)
    {
    	ContentValues cv_alarm = new ContentValues();
    	
    	android.net.Uri uri;
    	
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
        {
	        // Minutes is the integer number of minutes you want the reminder to come *before* the event.
	        cv_alarm.put(CalendarContract.Reminders.MINUTES, minutes); 
	        cv_alarm.put(CalendarContract.Reminders.EVENT_ID, event_id);
	        cv_alarm.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT); 

	        uri = m_pContentResolver.insert(android.provider.CalendarContract.Reminders.CONTENT_URI, cv_alarm);        
        }
        else
        {
            cv_alarm.put("event_id", event_id);
	        cv_alarm.put("method", 1);
	        cv_alarm.put("minutes", minutes);
	        uri = m_pContentResolver.insert(android.net.Uri.parse("content://com.android.calendar/reminders"), cv_alarm);
        }
        
        // Get the ID of the inserted reminder
	    final String result = uri.getLastPathSegment();
	    long reminder_id = Long.parseLong(result);	    
	    
	    return reminder_id;
    }
    
    /**
     * Matches both calendar id 1 and the row id, so an id in any other calendar deletes nothing;
     * the deleted-row count is not returned.
     */
    public void removeCalendarEvent(int id_event)
	{	
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	    {
			m_pContentResolver.delete(CalendarContract.Events.CONTENT_URI, "calendar_id=? and _id=?", new String[] { String.valueOf(1), String.valueOf(id_event) });
	    }
	    else
	    {
	    	m_pContentResolver.delete(Uri.parse("content://com.android.calendar/events"), "calendar_id=? and _id=?", new String[] { String.valueOf(1), String.valueOf(id_event) });
	    }
	}
	
	/**
	 * Removes only the reminder row with this id; the event it belonged to stays in the calendar.
	 */
	public void removeEventReminder(long id_event_reminder)
	{				
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
	    {
			m_pContentResolver.delete(CalendarContract.Reminders.CONTENT_URI, "_id=?", new String[] { String.valueOf(id_event_reminder) });
	    }
	    else
	    {
	    	m_pContentResolver.delete(Uri.parse("content://com.android.calendar/reminders"), "_id=?", new String[] { String.valueOf(id_event_reminder) });
	    }		
	}
	
}
