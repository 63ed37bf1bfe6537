/*
 * Holds the app's shared fixed values: per-state schedule details, colour themes and how a colour
 * index becomes an ARGB value or a drawable, plus date formats, database file, table and column
 * names, SQL templates and time spans. Both colour lookups convert an index through
 * COLOR.values(), so COLOR's declaration order decides what an index means. The drawable lookup
 * builds a field name from a prefix and the lower-cased colour name, reads it from R.drawable by
 * reflection and falls back to the launcher icon, which getMainScreenResourceForColor then
 * replaces with the blue background.
 */
package com.app.vaccination.ToolsAndConstants;

import android.graphics.Color;
import android.provider.BaseColumns;

import com.app.vaccination.R;

import java.lang.reflect.Field;

public class Constants 
{			
	/**
	 * Each constant carries a long description, a schedule link, a short code and a pop-up
	 * message; as declared, the short code equals the constant's own name.
	 */
	public enum LOCATION
	{
		NSW("New South Wales", "http://www.health.nsw.gov.au/immunisation/Pages/schedule.aspx", "NSW", "Call 1300 066 055 to connect to your local Public Health Unit and see your local doctor or immunisation provider or visit the Therapeutic Goods Administration website at https://www.ebs.tga.gov.au/ebs/ADRS/ADRSRepo.nsf"),
	    ACT("Australian Capital Territory", "http://www.health.act.gov.au/health-services/community-based-health-services/women-youth-children-health-services/child-immunisation/", "ACT", "Call the ACT Health Department on 02 6205 2300 or visit the Therapeutic Goods Administration website at https://www.ebs.tga.gov.au/ebs/ADRS/ADRSRepo.nsf"),
	    VIC("Victoria", "http://www.health.vic.gov.au/immunisation/factsheets/schedule-victoria.htm", "VIC", "Call SAEFVIC on 03 9345 4143 or visit https://www.saefvic.org.au/"),
	    TAS("Tasmania", "http://www.dhhs.tas.gov.au/peh/immunisation", "TAS", "Call 1800 044 114 or visit the Therapeutic Goods Administration website at https://www.ebs.tga.gov.au/ebs/ADRS/ADRSRepo.nsf"),
	    SA("South Australia", "http://www.sahealth.sa.gov.au/wps/wcm/connect/Public+Content/SA+Health+Internet/Health+topics/Health+conditions+prevention+and+treatment/Immunisation/Immunisation+programs/", "SA", "Call the SA Immunisation Section, Department of Health and Ageing on 1300 232 272 or visit the Therapeutic Goods Administration website at https://www.ebs.tga.gov.au/ebs/ADRS/ADRSRepo.nsf"),
	    WA("Western Australia", "http://www.public.health.wa.gov.au/3/470/2/schedule__immunisation.pm", "WA", "Call the WAVSSS State Health Department Health on 08 9321 1312 or visit https://wavss.health.wa.gov.au/"),
	    NT("Northern Territory", "http://www.health.nt.gov.au/Centre_for_Disease_Control/Immunisation/index.aspx", "NT", "Call the NT Department of Health on 08 8922 8044 or visit the Therapeutic Goods Administration website at https://www.ebs.tga.gov.au/ebs/ADRS/ADRSRepo.nsf"),
	    QLD("Queensland", "http://www.health.qld.gov.au/immunisation/publications_fs/pamphlets.asp", "QLD", "Please contact your Vaccine Service Provider or visit the Therapeutic Goods Administration website at https://www.ebs.tga.gov.au/ebs/ADRS/ADRSRepo.nsf");
	    
	    private String m_strDescription;
	    private String m_strURL;
	    private String m_strName;
	    private String m_strPopUpMessage;
	    
	    private LOCATION(String descr, String URL, String name, String popUpMessage) 
	    { 
	    	m_strDescription = descr;
	    	m_strURL = URL;
	    	m_strName = name;
	    	m_strPopUpMessage = popUpMessage;
	    }
	    
	    public String getDescription() 
	    { 
	    	return m_strDescription; 
	    }
	    
	    public String getURL()
		{
			return m_strURL;
		}
	    
	    public String getName()
		{
			return m_strName;
		}
	    
	    /**
	     * Changes the short code on the shared enum constant itself, so every later getName() call
	     * anywhere in the process sees the new value, not only this caller.
	     */
	    public void setName(String name)
		{
			m_strName = name;
		}
	    
	    public String getPopUpMessage()
		{
			return m_strPopUpMessage;
		}
	}
	
	/**
	 * Order matters: index 0 is BLUE through 4 for RED, because the lookups below use
	 * values()[index].
	 */
	public enum COLOR
	{
		BLUE("Blue"),
		GREEN("Green"),
		PURPLE("Purple"),
		YELLOW("Yellow"),
		RED("Red");
		
		private String m_strDescription;
		
		private COLOR(String descr) { m_strDescription = descr; }
	    
	    public String getDescription() { return m_strDescription; }
	}
	
	/**
	 * The switch covers all five constants, so a valid index never returns the initial 0; an index
	 * outside 0 to 4 throws ArrayIndexOutOfBoundsException before the switch runs. Every colour is
	 * fully opaque (alpha 255).
	 */
	public static int getAppColorForColorWithIndex(int colorIndex)
	{
		int color = 0;
		switch (COLOR.values()[colorIndex]) 
		{
		case BLUE:
			color = Color.argb(255, 38, 125, 190); // 267DBE
			break;
		case GREEN:
			color = Color.argb(255, 18, 126, 80); // 127E50
			break;
		case PURPLE:
			color = Color.argb(255, 93, 66, 118);
			break;
		case YELLOW:
			color = Color.argb(255, 173, 175, 75); // ADAF4B
			break;
		case RED:
			color = Color.argb(255, 146, 20, 32); // 921420
			break;
		}
		
		return color;
	}
	
	
	
	/**
	 * Uses the launcher icon returned by getResourceForColor as a not-found marker and substitutes
	 * main_background_blue, so the caller always gets a background image.
	 */
	public static int getMainScreenResourceForColor(int colorIndex)
	{
		int resource = R.drawable.ic_launcher;
		resource = getResourceForColor(colorIndex, "main_background_");
		if (resource == R.drawable.ic_launcher)
		{
			// No background found for this color, fall back to blue
			resource = R.drawable.main_background_blue;
		}
										
		return resource;
	}
	
	/**
	 * Resolves a drawable id by name at run time: index 1 with prefix main_background_ gives
	 * GREEN, so the field main_background_green is read and its int value returned. Any failure,
	 * including a missing field or an out-of-range index, is caught and leaves ic_launcher as the
	 * result.
	 */
	public static int getResourceForColor(int colorIndex, String strResourcePrefix)
	{
		int resource = R.drawable.ic_launcher;
		try
		{
			Class res = R.drawable.class;
			Field field = res.getField(strResourcePrefix + COLOR.values()[colorIndex].name().toLowerCase());
			resource = field.getInt(null);
		}
		catch (Exception e) {
			// keep the launcher icon as fallback
		}								
		return resource;
	}
		
	/**
	 * Day comes first, then month, then a four-digit year; the time part uses a 24-hour clock.
	 */
	public static final String DATE_FORMAT = "dd-MM-yyyy"; 
	public static final String DATE_TIME_FORMAT = "dd-MM-yyyy HH:mm:ss";
	public static final String TIME_FORMAT = "HH:mm:ss";
	public static final String CHILD_PHOTO_FILE_STANDARD_NAME = "photo_child_id_";
	public static final String COMPLETED_DATE_TIME = "completed_date_time";
	
	public static String DB_NAME = "vaccine_app.sqlite"; 
	public static String DB_NAME_SCHEDULE = "vaximate_schedules.sqlite";			
			
	public static String TABLE_CHILD = "Child";
	public static String TABLE_VACCINATION = "Vaccination";
	public static String TABLE_IMMUNISATION = "Immunisation";
	public static String TABLE_ADDITIONAL_IMMUNISATION = "AdditionalImmunisation";	
	public static String TABLE_ALL_SCHEDULES = "AllSchedules";
	public static String TABLE_SCHEDULE_RULE = "ScheduleRule";
	
	
	
	/**
	 * Android's standard _id column name, which the Vaccination subquery in
	 * IMMUNISATION_REMOVING_SQL_QUERY also uses.
	 */
	public static String EVERYWHERE_FIELD_PRIMARY_ID = BaseColumns._ID;
	
	public static final int MAX_CHILD_COUNT = 30;
		
	// Table Child
	public static String CHILD_FIELD_DOB = "dob";
	public static String CHILD_FIELD_NAME = "name";
	public static String CHILD_FIELD_GENDER = "gender";
	public static String CHILD_FIELD_NOTES = "notes";
	public static String CHILD_FIELD_PHOTO_PATH = "photo_path";
	public static String CHILD_FIELD_IS_ABORIGINAL = "is_aboriginal";
	public static String CHILD_FIELD_DR_FIRST_NAME = "dr_first_name";
	public static String CHILD_FIELD_DR_LAST_NAME = "dr_last_name";
	public static String CHILD_FIELD_DR_TELEPHONE = "dr_telephone";
	public static String CHILD_FIELD_DR_STREET_1 = "dr_street_1";
	public static String CHILD_FIELD_DR_STREET_2 = "dr_street_2";
	public static String CHILD_FIELD_DR_SUBURB = "dr_suburb";
	public static String CHILD_FIELD_DR_POST_CODE = "dr_post_code";
	public static String CHILD_FIELD_DR_STATE = "dr_state";
	public static String CHILD_FIELD_LIST_TYPE = "vaccines_list_type";
	public static String CHILD_FIELD_IS_PREGNANT = "is_pregnant";
	public static String CHILD_FIELD_SCHOOL_YEAR = "school_year";
	public static String CHILD_FIELD_PREGNANCY_DATE = "pregnancy_date"; 
	public static String CHILD_FIELD_IS_PNEUMOCOCCALDISEASE = "is_pneumococcaldisease"; 
	public static String CHILD_FIELD_IS_INFLUENZA = "is_influenza";
	
	// Table Vaccination
	public static String VACCINATION_FIELD_CHILD_ID = "child_id";
	public static String VACCINATION_FIELD_AGE = "age";
	public static String VACCINATION_FIELD_START_DATE_TIME = "start_date_time";
	public static String VACCINATION_FIELD_END_DATE_TIME = "end_date_time";
	public static String VACCINATION_FIELD_IS_ALL_DAY = "is_all_day";
	public static String VACCINATION_FIELD_TEXT_DESCRIPTION = "text_description";
	public static String VACCINATION_FIELD_STATUS = "status";
	/**
	 * These column strings keep their literal two_ wording whatever the constant names say, so
	 * editing a string here points code at a different column in existing databases.
	 */
	public static String VACCINATION_FIELD_BEFORE_CAL_EVENT_ID = "before_cal_event_id";
	public static String VACCINATION_FIELD_N_WEEKS_BEFORE_CAL_REMINDER_ID = "two_weeks_before_cal_reminder_id";
	public static String VACCINATION_FIELD_N_DAYS_AFTER_CAL_EVENT_ID = "two_days_after_cal_event_id";
	public static String VACCINATION_FIELD_N_DAYS_BEFORE_CAL_REMINDER_ID = "two_days_before_cal_reminder_id";
	public static String VACCINATION_FIELD_N_HOURS_BEFORE_CAL_REMINDER_ID = "two_hours_before_cal_reminder_id";
	public static String VACCINATION_FIELD_WEEKS_BEFORE_COUNT = "weeks_before_count";
	public static String VACCINATION_FIELD_DAYS_AFTER_COUNT = "days_after_count";
	public static String VACCINATION_FIELD_DAYS_BEFORE_COUNT = "days_before_count";
	public static String VACCINATION_FIELD_HOURS_BEFORE_COUNT = "hours_before_count";
	public static String VACCINATION_FIELD_HEIGHT = "height";
	public static String VACCINATION_FIELD_WEIGHT = "weight";
	public static String VACCINATION_FIELD_POP_UP = "pop_up";
	public static String VACCINATION_FIELD_LAST_MONTH_COUNT = "last_month_count";
	
	// Table Immunisation
	public static String IMMUNISATION_FIELD_TEXT_DESCRIPTION = "text_description";	
	public static String IMMUNISATION_FIELD_VACCINATION_ID = "vaccination_id";
	public static String IMMUNISATION_FIELD_ORAL = "oral";
	public static String IMMUNISATION_FIELD_IS_ONE_YEAR_REPEAT = "is_one_year_repeat";
	public static String IMMUNISATION_FIELD_POP_UP = "pop_up";
	
	// Table AdditionalImmunisation
	public static String ADDITIONAL_IMMUNISATION_FIELD_PERSON_ID = "person_id";
	public static String ADDITIONAL_IMMUNISATION_FIELD_IMMUNISATION_NAME = "immunisation_name";
	public static String ADDITIONAL_IMMUNISATION_FIELD_IMMUNISATION_DATE = "date_of_immunisation";
	
	public static String INFLUENZA = "Influenza";
	
	// Table AllSchedules
	public static String ALL_SCHEDULES_FIELD_RULE_ID = "schedule_rule_id";
	public static String ALL_SCHEDULES_FIELD_AGE = "age";
	public static String ALL_SCHEDULES_FIELD_DISEASE = "disease";
	public static String ALL_SCHEDULES_FIELD_POP_UP = "pop_up";
	public static String ALL_SCHEDULES_FIELD_IS_ONE_YEAR_REPEAT = "is_one_year_repeat";
	public static String ALL_SCHEDULES_FIELD_LAST_MONTH_COUNT = "last_month_count";
	
	// Table ScheduleRule
	public static String SCHEDULE_RULE_FIELD_SCHEDULE_RULE_ID = "schedule_rule_id";
	public static String SCHEDULE_RULE_FIELD_STATE = "state";
	public static String SCHEDULE_RULE_FIELD_ABORIGINAL = "aboriginal";
	public static String SCHEDULE_RULE_FIELD_PNEUMOCOCCAL = "pneumococcal";
	public static String SCHEDULE_RULE_FIELD_PREGNANT = "pregnant";
	public static String SCHEDULE_RULE_FIELD_INFLUENZA = "influenza";
	public static String SCHEDULE_RULE_FIELD_BIRTH_WEIGHT_LESS_THAN_2000G = "birth_weight_lessthan_2000g";
	
	public static int AGE_CHILD_LENGHT = 12;
		
	/**
	 * A String.format template taking one child id: with 7 it deletes every Immunisation row whose
	 * vaccination_id belongs to a Vaccination row of child 7. The %d slot accepts only an integral
	 * argument.
	 */
	public static String IMMUNISATION_REMOVING_SQL_QUERY = "DELETE FROM Immunisation WHERE vaccination_id IN (SELECT _id FROM Vaccination WHERE child_id=%d)";
	
	/**
	 * Three %s slots in order, for table, column and default: Child, vaccines_list_type and 0 give
	 * ALTER TABLE Child ADD COLUMN vaccines_list_type INTEGER DEFAULT 0. The TEXT variant takes
	 * only table and column, so existing rows read NULL for the new column.
	 */
	public static String UPDATE_DATA_BASE_ADD_COLUM_LIST_TYPE_INTEGER = "ALTER TABLE %s ADD COLUMN %s INTEGER DEFAULT %s";
	public static String UPDATE_DATA_BASE_ADD_COLUM_LIST_TYPE_STRING = "ALTER TABLE %s ADD COLUMN %s TEXT";
	
	public static int LIST_TYPE_QUESTION_WAS_NOT_ASKED = 0;
	public static int LIST_TYPE_NEW_18 = 1;
	public static int LIST_TYPE_NEW_48 = 2;
	
	/**
	 * The pattern strings, not the constant names, set the layout: E is the weekday, MMMM the full
	 * month name, MMM the short one, aa the AM/PM marker; dd_MMMM_yy prints a four-digit year,
	 * dd_MMM_yy a two-digit one.
	 */
	public static final String E_dd_MM_yyyy_DATE_FORMAT = "E dd/MM/yyyy"; 
	public static final String dd_MMMM_yy_DATE_FORMAT = "dd MMMM yyyy"; 
	public static final String dd_MMM_yy_DATE_FORMAT = "dd MMM yy"; 
	public static final String h_mm_aa_TIME_FORMAT = "h:mm aa"; 
	
	public static int DEFAULT_VALUE_SCHOOL_YEAR = 0;
	public static int MAX_YEAR_FOR_IMMUNISATION_PROGRESS = 4;
	
	public static String INTENT_CHILD = "child_details";
	
	public static String EMAIL_SUBJECT = "VaxiMate height and weight progress";
	public static String EMAIL_BODY = "Hi,\n\nI wanted to share this height and weight update \t\t\twith you from my VaxiMate app.";
	
	/**
	 * Base unit for the spans below: one day is 1440 minutes and a week 10080.
	 */
	public static int DAY_MINUTES = 24 * 60;
	/**
	 * Gives 86,400,000, which fits in an int, but int arithmetic built on it overflows past about
	 * 24 days' worth of milliseconds.
	 */
	public static int DAY_MILLIS = DAY_MINUTES * 60 * 1000;
	public static int WEEK_MINUTES = 7 * DAY_MINUTES;
		
}
