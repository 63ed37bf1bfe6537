/*
 * Prepares the app's storage and shared state when the process starts, before any screen runs.
 * onCreate sets up two database helpers, exports the database, and adds any missing tables and
 * columns. It then builds the children model, the calendar wrapper and the preferences, all held
 * in static fields behind static getters that return null until onCreate has finished. A one-time
 * migration rebuilds every child's vaccination list under the new schedules and raises a public
 * flag for other screens to read. The class also keeps the walkthrough state: an on/off flag and a
 * step counter that stays at -1 while the walkthrough is off.
 */
package com.app.vaccination;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.app.vaccination.Model.Child;
import com.app.vaccination.Model.Children;
import com.app.vaccination.Model.Vaccination;
import com.app.vaccination.ToolsAndConstants.AppSettings;
import com.app.vaccination.ToolsAndConstants.CalendarWrapper;
import com.app.vaccination.ToolsAndConstants.Constants;
import com.app.vaccination.ToolsAndConstants.DBExport;
import com.app.vaccination.ToolsAndConstants.DBWrapper;
import com.app.vaccination.ToolsAndConstants.ExternalDbOpenHelper;
import com.app.vaccination.ToolsAndConstants.ExternalScheduleDbOpenHelper;
import com.app.vaccination.ToolsAndConstants.VaccinesFactory;

import java.util.ArrayList;

public class VaccinationApplication extends Application {

	private static ExternalDbOpenHelper s_pDatabaseOpenHelper;
	private static ExternalScheduleDbOpenHelper s_pDatabaseOpenHelperSchedule;
	
	private static Children s_pChildren;
	private static CalendarWrapper s_pCalendarWrapper;
	private static SharedPreferences s_pPreferances;

	public static boolean isShowDBUdatedDialog = false;
	
	private static boolean s_isWalkthrough;
	private static int s_stepWalkthrough;
	
	public static String mRuleID;
	public static float birthW;
	
	@Override
	public void onCreate() {
		// Each helper is closed straight after construction but stays in its static field for the
		// getters, so later callers work through a closed helper that must reopen its database on
		// demand.
		s_pDatabaseOpenHelper = new ExternalDbOpenHelper(this.getApplicationContext(), Constants.DB_NAME);
		s_pDatabaseOpenHelper.close();
		
		s_pDatabaseOpenHelperSchedule = new ExternalScheduleDbOpenHelper(this.getApplicationContext(), Constants.DB_NAME_SCHEDULE);
		s_pDatabaseOpenHelperSchedule.close();
		
		// The export runs only after both helpers exist and before any schema change below.
		DBExport.exportDB(this.getApplicationContext());
		
		// Check tables exists
		DBWrapper.getInstance().addTableAdditionalImmunisation();
	
		// Check colum exists
		if (!DBWrapper.getInstance().isCheckColumExistence(Constants.TABLE_CHILD, Constants.CHILD_FIELD_LIST_TYPE)) {
			// Each check-then-add pair runs on every launch; the existence test is what stops a
			// column from being added a second time once an earlier launch has created it.
			DBWrapper.getInstance().addIntColumDB(Constants.TABLE_CHILD, Constants.CHILD_FIELD_LIST_TYPE, Constants.LIST_TYPE_QUESTION_WAS_NOT_ASKED);
		}
		
		if (!DBWrapper.getInstance().isCheckColumExistence(Constants.TABLE_CHILD, Constants.CHILD_FIELD_IS_PREGNANT)) {
			// This column and the ones that follow all pass the same DEFAULT_VALUE_SCHOOL_YEAR
			// constant, except the last-month count, which passes a literal 0.
			DBWrapper.getInstance().addIntColumDB(Constants.TABLE_CHILD, Constants.CHILD_FIELD_IS_PREGNANT, Constants.DEFAULT_VALUE_SCHOOL_YEAR);
		}
		
		if (!DBWrapper.getInstance().isCheckColumExistence(Constants.TABLE_CHILD, Constants.CHILD_FIELD_SCHOOL_YEAR)) {
			DBWrapper.getInstance().addIntColumDB(Constants.TABLE_CHILD, Constants.CHILD_FIELD_SCHOOL_YEAR, Constants.DEFAULT_VALUE_SCHOOL_YEAR);
		}
		if (!DBWrapper.getInstance().isCheckColumExistence(Constants.TABLE_CHILD, Constants.CHILD_FIELD_PREGNANCY_DATE)) {
			DBWrapper.getInstance().addIntColumDB(Constants.TABLE_CHILD, Constants.CHILD_FIELD_PREGNANCY_DATE, Constants.DEFAULT_VALUE_SCHOOL_YEAR);
		}
		if (!DBWrapper.getInstance().isCheckColumExistence(Constants.TABLE_CHILD, Constants.CHILD_FIELD_IS_PNEUMOCOCCALDISEASE)) {
			DBWrapper.getInstance().addIntColumDB(Constants.TABLE_CHILD, Constants.CHILD_FIELD_IS_PNEUMOCOCCALDISEASE, Constants.DEFAULT_VALUE_SCHOOL_YEAR);
		}
		if (!DBWrapper.getInstance().isCheckColumExistence(Constants.TABLE_CHILD, Constants.CHILD_FIELD_IS_INFLUENZA)) {
			DBWrapper.getInstance().addIntColumDB(Constants.TABLE_CHILD, Constants.CHILD_FIELD_IS_INFLUENZA, Constants.DEFAULT_VALUE_SCHOOL_YEAR);
		}
		if (!DBWrapper.getInstance().isCheckColumExistence(Constants.TABLE_IMMUNISATION, Constants.IMMUNISATION_FIELD_POP_UP)) {
			DBWrapper.getInstance().addStrColumDB(Constants.TABLE_IMMUNISATION, Constants.IMMUNISATION_FIELD_POP_UP);
		}
		if (!DBWrapper.getInstance().isCheckColumExistence(Constants.TABLE_IMMUNISATION, Constants.IMMUNISATION_FIELD_IS_ONE_YEAR_REPEAT)) {
			DBWrapper.getInstance().addIntColumDB(Constants.TABLE_IMMUNISATION, Constants.IMMUNISATION_FIELD_IS_ONE_YEAR_REPEAT, Constants.DEFAULT_VALUE_SCHOOL_YEAR);
		}
		if (!DBWrapper.getInstance().isCheckColumExistence(Constants.TABLE_VACCINATION, Constants.VACCINATION_FIELD_POP_UP)) {
			DBWrapper.getInstance().addStrColumDB(Constants.TABLE_VACCINATION, Constants.VACCINATION_FIELD_POP_UP);
		}
		if (!DBWrapper.getInstance().isCheckColumExistence(Constants.TABLE_VACCINATION, Constants.VACCINATION_FIELD_LAST_MONTH_COUNT)) {
			DBWrapper.getInstance().addIntColumDB(Constants.TABLE_VACCINATION, Constants.VACCINATION_FIELD_LAST_MONTH_COUNT, 0);
		}
		if (!DBWrapper.getInstance().isCheckColumExistence(Constants.TABLE_VACCINATION, Constants.COMPLETED_DATE_TIME)) {
			DBWrapper.getInstance().addStrColumDB(Constants.TABLE_VACCINATION, Constants.COMPLETED_DATE_TIME);
		}
		
		// The model objects are created only after the column upgrades above, so they are built
		// against the upgraded tables.
		s_pChildren = new Children();
		
		 s_pCalendarWrapper = new CalendarWrapper(this.getApplicationContext().getContentResolver());

		s_pPreferances = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
		// Starting at false and -1 matches the off state that setWalkthrough(false) produces.
		s_isWalkthrough = false;
		s_stepWalkthrough = -1;

		// First-start defaults are written before the migration flag is read below.
		AppSettings.setFirstStartPreferencesIfNeed();
		
		// Migrate stored vaccinations to the new schedules once
		if(!AppSettings.getAppUpdatedToNewSchedules()) {
			updateToNewDatabase();
			// This public static flag is only ever set to true here, so it stays true for the life
			// of the process unless other code clears it.
			isShowDBUdatedDialog = true;
		}
	}

	// Trigger this method once when app is Update to new Version 
	private void updateToNewDatabase() {
		
		// Migration: for each stored child it logs the old list, asks VaccinesFactory for a fresh
		// list, swaps it into the child, commits it, and logs the committed list.
		DBWrapper dbWrapper = DBWrapper.getInstance();
		
		ArrayList<Child> childs = dbWrapper.getChilds();
			
		for (Child child : childs) {

			Log.e("updateV2", "Before***********");
			printVaccinations(child.getVaccinationLst());
			
			// get new list of Vaccinations
			ArrayList<Vaccination> vaccinations = VaccinesFactory.getVaccinations(child, 0.0f);
			
			// Print
			Log.e("updateV2", "new rule*******");
			printVaccinations(vaccinations);
			
			// replace
			child.replaceVaccinationsByNewVaccinations(vaccinations);
			
			// commit to database
			child.commitChangesToDB(true);
			
			// Print
			Log.e("updateV2", "db change********");
			printVaccinations(child.getVaccinationLst());
		}
		
		//Update the entire db dataStructure 
		getChildren().refresh();
		
		// The done flag is written only after every child is committed and the model is refreshed;
		// an exception part way through leaves the flag false, so the migration runs again on the
		// next launch.
		AppSettings.setAppUpdatedToNewSchedules(true);
	}
	
	/**
	 * Logs five fields of each vaccination at error level under the "updateV2" tag, followed by a
	 * separator line.
	 */
	private void printVaccinations(ArrayList<Vaccination> vaccinations) {
	
		for (Vaccination v : vaccinations) {
			Log.e("updateV2", "name" + v.getTextDescription());
			Log.e("updateV2", "age" + v.getAge());
			Log.e("updateV2", "height" + v.getHeight());
			Log.e("updateV2", "status" + v.getStatus());
			Log.e("updateV2", "date" + v.getStartDateTime());
			Log.e("updateV2", "---------------------------------");
		}
	}
	
	
	
	/**
	 * These getters return whatever onCreate stored, and null if called before onCreate.
	 */
	public static ExternalDbOpenHelper getDataBaseOpenHelper() {
		return s_pDatabaseOpenHelper;
	}
	
	public static ExternalScheduleDbOpenHelper getDataBaseScheduleOpenHelper() {
		return s_pDatabaseOpenHelperSchedule;
	}

	public static Children getChildren() {
		return s_pChildren;
	}

	public static CalendarWrapper getCalendarWrapper() {
		return s_pCalendarWrapper;
	}

	public static SharedPreferences getSharedPreferences() {
		return s_pPreferances;
	}

	public static boolean isWalkthrough() {
		return s_isWalkthrough;
	}

	/**
	 * Turning the walkthrough on always restarts it at step 0, and turning it off parks the step
	 * at -1.
	 */
	public static void setWalkthrough(boolean bWalkthrough) {
		s_isWalkthrough = bWalkthrough;
		if (s_isWalkthrough) {
			s_stepWalkthrough = 0;
		} else {
			s_stepWalkthrough = -1;
		}
	}

	public static int getStepWalkthrough() {
		return s_stepWalkthrough;
	}

	/**
	 * The step advances only while the walkthrough is on: after setWalkthrough(true), calls give
	 * 0→1→2, and while it is off the step stays at -1.
	 */
	public static void nextStepWalkthrough() {
		if (s_stepWalkthrough != -1) {
			s_stepWalkthrough++;
		}
		Log.i("walkthrough", "" + getStepWalkthrough());
	}

	/**
	 * The saved location setting is used as an index into the LOCATION enum values, and that
	 * entry's name is compared with "NT" ignoring case; an index outside the enum's range throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public boolean isStateNT()
	{
		String state = Constants.LOCATION.values()[AppSettings.getLocation()].getName();

		if (state != null && state.equalsIgnoreCase("NT"))
			return true;
		else
			return false;
	}
}
