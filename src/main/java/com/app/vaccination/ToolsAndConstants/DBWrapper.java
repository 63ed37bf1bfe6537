/*
 * Maps the app's model objects to and from SQLite. Children, their vaccinations, each
 * vaccination's immunisations and additional immunisations live in the database opened through
 * getDataBaseOpenHelper. Schedules and schedule rules are read from the database opened through
 * getDataBaseScheduleOpenHelper. Reads build object trees top-down: getChilds loads each child,
 * getVaccinations loads that child's vaccination rows, and getImmunisations loads each
 * vaccination's rows. Writes follow the same tree: createNewChild inserts the child and stores its
 * generated id, then inserts its vaccinations, and each of those inserts its immunisations. The
 * column and table helpers let an existing database gain the columns and the additional
 * immunisation table the other methods read and write.
 */
package com.app.vaccination.ToolsAndConstants;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.app.vaccination.Model.AdditionalImmunisation;
import com.app.vaccination.Model.Child;
import com.app.vaccination.Model.Immunisation;
import com.app.vaccination.Model.Schedule;
import com.app.vaccination.Model.ScheduleRule;
import com.app.vaccination.Model.Vaccination;
import com.app.vaccination.VaccinationApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Keeps no state of its own besides the shared instance; every method opens the database itself
 * through the application's helpers.
 */
public class DBWrapper {

	/**
	 * The single shared instance, created by the first getInstance call and reused after that.
	 */
	private static DBWrapper m_pInstance = null;

	private DBWrapper(){

	}

	/**
	 * Builds the instance on the first call and returns the same object on every later call; the
	 * private constructor stops other code from making more.
	 */
	public static DBWrapper getInstance(){

		if( m_pInstance == null )
			m_pInstance = new DBWrapper();

		return m_pInstance;
	}

	/**
	 * Deletes a child and the rows keyed on its id: immunisations through the formatted query,
	 * then vaccination rows, the child row and additional immunisation rows. An id with no
	 * matching rows deletes nothing and raises no error.
	 */
	public void removeChild(int pChildID) {

		SQLiteDatabase pSQLiteDatabase = VaccinationApplication.getDataBaseOpenHelper().openDataBase();

		// The child id is substituted into a format string from Constants, and this statement runs
		// before the child's vaccination rows are deleted below.
		String SQLQuery = String.format(Constants.IMMUNISATION_REMOVING_SQL_QUERY, pChildID);
		pSQLiteDatabase.execSQL(SQLQuery);

		String query = Constants.VACCINATION_FIELD_CHILD_ID + "=" + Integer.toString(pChildID);
		pSQLiteDatabase.delete(Constants.TABLE_VACCINATION, query, null);

		query = Constants.EVERYWHERE_FIELD_PRIMARY_ID + "=" + Integer.toString(pChildID);
		pSQLiteDatabase.delete(Constants.TABLE_CHILD, query, null);
		
		// Additional immunisations link through their person id column, which here is matched
		// against the child's primary id.
		query = Constants.ADDITIONAL_IMMUNISATION_FIELD_PERSON_ID + "=" + Integer.toString(pChildID);
		pSQLiteDatabase.delete(Constants.TABLE_ADDITIONAL_IMMUNISATION, query,null);

		pSQLiteDatabase.close();
	}

	/**
	 * Overwrites the vaccination row whose primary id equals the vaccination's id. Pop-up text and
	 * last month count are not put into the values, so those columns keep whatever is already
	 * stored. The start and end strings use the same pattern that createNewVaccination writes.
	 */
	public void updateVaccination(Vaccination pVaccination){
		SQLiteDatabase pSQLiteDatabase = VaccinationApplication.getDataBaseOpenHelper().openDataBase();

		// Store vaccination in DB
		ContentValues pContentValues = new ContentValues();
		pContentValues.put(Constants.VACCINATION_FIELD_CHILD_ID, pVaccination.getChildId());
		pContentValues.put(Constants.VACCINATION_FIELD_AGE, pVaccination.getAge());
		pContentValues.put(Constants.VACCINATION_FIELD_START_DATE_TIME, pVaccination.getStartDateTimeString("dd-MM-yyyy HH:mm:ss"));
		pContentValues.put(Constants.VACCINATION_FIELD_END_DATE_TIME, pVaccination.getEndDateTimeString("dd-MM-yyyy HH:mm:ss"));
		// The flag goes in as a Boolean, which Android's SQLite binding stores as 1 or 0;
		// getVaccinations reads it back as true only when the value is 1.
		pContentValues.put(Constants.VACCINATION_FIELD_IS_ALL_DAY, pVaccination.isAllDay());
		pContentValues.put(Constants.VACCINATION_FIELD_TEXT_DESCRIPTION, pVaccination.getTextDescription());
		pContentValues.put(Constants.VACCINATION_FIELD_STATUS, pVaccination.getStatus());
		pContentValues.put(Constants.VACCINATION_FIELD_BEFORE_CAL_EVENT_ID, pVaccination.getBeforeCalEventId());
		pContentValues.put(Constants.VACCINATION_FIELD_N_WEEKS_BEFORE_CAL_REMINDER_ID, pVaccination.getNWeeksBeforeCalReminderId());
		pContentValues.put(Constants.VACCINATION_FIELD_N_DAYS_AFTER_CAL_EVENT_ID, pVaccination.getNDaysAfterCalEventId());
		pContentValues.put(Constants.VACCINATION_FIELD_N_DAYS_BEFORE_CAL_REMINDER_ID, pVaccination.getNDaysBeforeCalReminderId());
		pContentValues.put(Constants.VACCINATION_FIELD_N_HOURS_BEFORE_CAL_REMINDER_ID, pVaccination.getNHoursBeforeCalReminderId());
		pContentValues.put(Constants.VACCINATION_FIELD_WEEKS_BEFORE_COUNT, pVaccination.getWeeksBeforeCount());
		pContentValues.put(Constants.VACCINATION_FIELD_DAYS_AFTER_COUNT, pVaccination.getDaysAfterCount());
		pContentValues.put(Constants.VACCINATION_FIELD_DAYS_BEFORE_COUNT, pVaccination.getDaysBeforeCount());
		pContentValues.put(Constants.VACCINATION_FIELD_HOURS_BEFORE_COUNT, pVaccination.getHoursBeforeCount());
		pContentValues.put(Constants.VACCINATION_FIELD_HEIGHT, pVaccination.getHeight());
		pContentValues.put(Constants.VACCINATION_FIELD_WEIGHT, pVaccination.getWeight());
		// The completion date is formatted with DATE_TIME_FORMAT, the same pattern getVaccinations
		// uses when it parses the column back into a Date.
		pContentValues.put(Constants.COMPLETED_DATE_TIME, pVaccination.getM_p_CompletionDate(Constants.DATE_TIME_FORMAT));


		String query = Constants.EVERYWHERE_FIELD_PRIMARY_ID + "=" + Integer.toString(pVaccination.getId());
		// update returns the number of rows changed; 0 means no row had this id, and no row is
		// inserted in that case.
		int update = pSQLiteDatabase.update(Constants.TABLE_VACCINATION, pContentValues, query, null);

		Log.e("test","updateVaccination: " + update);
		pSQLiteDatabase.close();
	}

	/**
	 * Rewrites every stored field of the child row that has the child's id; an id with no row
	 * leaves the table unchanged.
	 */
	public void updateChild(Child pChild) {

		SQLiteDatabase pSQLiteDatabase = VaccinationApplication.getDataBaseOpenHelper().openDataBase();

		// The same columns createNewChild writes; with no pregnancy date that column is set to null.
		ContentValues pContentValues = new ContentValues();
		pContentValues.put(Constants.CHILD_FIELD_DOB, pChild.getDOBString());
		pContentValues.put(Constants.CHILD_FIELD_NAME, pChild.getName());
		// Flags are stored as 1 or 0; getChilds turns any non-zero gender or aboriginal value back
		// into true.
		pContentValues.put(Constants.CHILD_FIELD_GENDER, pChild.getGender() ? 1 : 0);
		pContentValues.put(Constants.CHILD_FIELD_NOTES, pChild.getNotes());
		pContentValues.put(Constants.CHILD_FIELD_PHOTO_PATH, pChild.getPhotoPath());
		pContentValues.put(Constants.CHILD_FIELD_IS_ABORIGINAL, pChild.isAboriginal() ? 1 : 0);
		pContentValues.put(Constants.CHILD_FIELD_DR_FIRST_NAME, pChild.getDrFirstName());
		pContentValues.put(Constants.CHILD_FIELD_DR_LAST_NAME, pChild.getDrLastName());
		pContentValues.put(Constants.CHILD_FIELD_DR_TELEPHONE, pChild.getDrTelephone());
		pContentValues.put(Constants.CHILD_FIELD_DR_STREET_1, pChild.getDrStreet1());
		pContentValues.put(Constants.CHILD_FIELD_DR_STREET_2, pChild.getDrStreet2());
		pContentValues.put(Constants.CHILD_FIELD_DR_SUBURB, pChild.getDrSuburb());
		pContentValues.put(Constants.CHILD_FIELD_DR_POST_CODE, pChild.getDrPostCode());
		pContentValues.put(Constants.CHILD_FIELD_DR_STATE, pChild.getDrState());
		pContentValues.put(Constants.CHILD_FIELD_LIST_TYPE, pChild.getTypeList());
		pContentValues.put(Constants.CHILD_FIELD_SCHOOL_YEAR, pChild.getSchoolYear());
		pContentValues.put(Constants.CHILD_FIELD_PREGNANCY_DATE, pChild.getPregnancyDate() != null ? pChild.getPregnancyString() : null);
		pContentValues.put(Constants.CHILD_FIELD_IS_INFLUENZA, pChild.getIsInfluenza() ? 1 : 0);
		pContentValues.put(Constants.CHILD_FIELD_IS_PNEUMOCOCCALDISEASE, pChild.getIsPneumococcaldisease() ? 1 : 0);
		pContentValues.put(Constants.CHILD_FIELD_IS_PREGNANT, pChild.isPregnant() ? 1 : 0);

		String query = Constants.EVERYWHERE_FIELD_PRIMARY_ID + "=" + Integer.toString(pChild.getId());

		int update = pSQLiteDatabase.update(Constants.TABLE_CHILD, pContentValues, query, null);

		Log.e("test","update rows" + update);
		pSQLiteDatabase.close();
	}

	/**
	 * Loads every child row, in the order the table returns them, with each child's vaccinations
	 * and their immunisations attached. An empty table gives an empty list.
	 */
	public ArrayList<Child> getChilds(){

		ArrayList<Child> pChildList = new ArrayList<>();

		SQLiteDatabase pSQLiteDatabase = VaccinationApplication.getDataBaseOpenHelper().openDataBase();
		Cursor pChildCursor = pSQLiteDatabase.query(Constants.TABLE_CHILD,
				new String[] { Constants.EVERYWHERE_FIELD_PRIMARY_ID,
						Constants.CHILD_FIELD_NAME,
						Constants.CHILD_FIELD_DOB,
						Constants.CHILD_FIELD_GENDER,
						Constants.CHILD_FIELD_NOTES,
						Constants.CHILD_FIELD_PHOTO_PATH,
						Constants.CHILD_FIELD_IS_ABORIGINAL,
						Constants.CHILD_FIELD_DR_FIRST_NAME,
						Constants.CHILD_FIELD_DR_LAST_NAME,
						Constants.CHILD_FIELD_DR_TELEPHONE,
						Constants.CHILD_FIELD_DR_STREET_1,
						Constants.CHILD_FIELD_DR_STREET_2,
						Constants.CHILD_FIELD_DR_SUBURB,
						Constants.CHILD_FIELD_DR_POST_CODE,
						Constants.CHILD_FIELD_DR_STATE,
						Constants.CHILD_FIELD_LIST_TYPE,
						Constants.CHILD_FIELD_SCHOOL_YEAR,
						Constants.CHILD_FIELD_IS_INFLUENZA,
						Constants.CHILD_FIELD_IS_PNEUMOCOCCALDISEASE,
						Constants.CHILD_FIELD_IS_PREGNANT,
						Constants.CHILD_FIELD_PREGNANCY_DATE
				}, null, null, null, null, null);

		if (pChildCursor.moveToFirst()) {
			do {

				// Columns 0 to 16 feed the constructor by position, so the projection order above
				// must match the constructor's parameter order; the last four columns are read by
				// name below.
				Child pTempChild = new Child(pChildCursor.getInt(0),
						pChildCursor.getString(1),
						pChildCursor.getString(2),
						pChildCursor.getInt(3) == 0 ? false : true,
						pChildCursor.getString(4),
						pChildCursor.getString(5),
						pChildCursor.getInt(6) == 0 ? false : true,
						pChildCursor.getString(7),
						pChildCursor.getString(8),
						pChildCursor.getString(9),
						pChildCursor.getString(10),
						pChildCursor.getString(11),
						pChildCursor.getString(12),
						pChildCursor.getString(13),
						pChildCursor.getString(14),
						pChildCursor.getInt(15),
						pChildCursor.getString(16));

				// Runs a separate query for this child's vaccinations, and each of those runs one
				// more for its immunisations, so one getChilds call makes one query per child plus
				// one per vaccination.
				pTempChild.setVaccinationLst(getVaccinations(pChildCursor.getInt(0)));
				pTempChild.setIsInfluenza(pChildCursor.getInt(pChildCursor.getColumnIndex(Constants.CHILD_FIELD_IS_INFLUENZA)) == 1);
                pTempChild.setIsPneumococcaldisease(pChildCursor.getInt(pChildCursor.getColumnIndex(Constants.CHILD_FIELD_IS_PNEUMOCOCCALDISEASE)) == 1);
                pTempChild.setPregnant(pChildCursor.getInt(pChildCursor.getColumnIndex(Constants.CHILD_FIELD_IS_PREGNANT)) == 1);

                String p_date = pChildCursor.getString(pChildCursor.getColumnIndex(Constants.CHILD_FIELD_PREGNANCY_DATE));
                // A null column or the text "0" both mean there is no pregnancy date, and
                // setPregnancyDate is not called.
                if(p_date != null && !p_date.equalsIgnoreCase("0")) {

                    try {
                        // The pattern must match the text getPregnancyString writes. If parsing
                        // fails, the stack trace is printed and the child is still added without a
                        // pregnancy date.
                        SimpleDateFormat curFormater = new SimpleDateFormat("dd-MM-yyyy");
                        Date date= curFormater.parse(p_date);
                        pTempChild.setPregnancyDate(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
				pChildList.add(pTempChild);
			} while (pChildCursor.moveToNext());
		}

		pChildCursor.close();
		pSQLiteDatabase.close();

		return pChildList;
	}

	/**
	 * Returns the vaccination rows whose child column equals pChildId, each with its immunisations
	 * loaded; an id with no rows gives an empty list.
	 */
	private ArrayList<Vaccination> getVaccinations(int pChildId) {

		ArrayList<Vaccination> pVacclst = new ArrayList<>();

		SQLiteDatabase pSQLiteDatabase = VaccinationApplication.getDataBaseOpenHelper().openDataBase();
		Cursor pVaccCursor = pSQLiteDatabase.query(Constants.TABLE_VACCINATION,
				new String[] {
						Constants.EVERYWHERE_FIELD_PRIMARY_ID,
						Constants.VACCINATION_FIELD_CHILD_ID,
						Constants.VACCINATION_FIELD_AGE,
						Constants.VACCINATION_FIELD_START_DATE_TIME,
						Constants.VACCINATION_FIELD_END_DATE_TIME,
						Constants.VACCINATION_FIELD_IS_ALL_DAY,
						Constants.VACCINATION_FIELD_TEXT_DESCRIPTION,
						Constants.VACCINATION_FIELD_STATUS,
						Constants.VACCINATION_FIELD_BEFORE_CAL_EVENT_ID,
						Constants.VACCINATION_FIELD_N_WEEKS_BEFORE_CAL_REMINDER_ID,
						Constants.VACCINATION_FIELD_N_DAYS_AFTER_CAL_EVENT_ID,
						Constants.VACCINATION_FIELD_N_DAYS_BEFORE_CAL_REMINDER_ID,
						Constants.VACCINATION_FIELD_N_HOURS_BEFORE_CAL_REMINDER_ID,
						Constants.VACCINATION_FIELD_WEEKS_BEFORE_COUNT,
						Constants.VACCINATION_FIELD_DAYS_AFTER_COUNT,
						Constants.VACCINATION_FIELD_DAYS_BEFORE_COUNT,
						Constants.VACCINATION_FIELD_HOURS_BEFORE_COUNT,
						Constants.VACCINATION_FIELD_HEIGHT,
						Constants.VACCINATION_FIELD_WEIGHT,
						Constants.VACCINATION_FIELD_POP_UP,
						Constants.VACCINATION_FIELD_LAST_MONTH_COUNT,
						Constants.COMPLETED_DATE_TIME
 				}, Constants.VACCINATION_FIELD_CHILD_ID + "=" + Integer.toString(pChildId), null, null, null, null);


		// Columns 0 to 18 are read by position and must stay in the projection order above; pop-up
		// text, last month count and completion date are read by name.
		if (pVaccCursor.moveToFirst()) {
			do {

				// Column 5 is the all-day flag and is true only for 1. Columns 17 and 18 are read
				// as floats for height and weight. This row's primary id, column 0, is passed to
				// getImmunisations to load the rows linked to it.
				Vaccination pTempVacc = new Vaccination( pVaccCursor.getInt(0),
														pVaccCursor.getInt(1),
														pVaccCursor.getInt(2),
														pVaccCursor.getString(3),
														pVaccCursor.getString(4),
														((pVaccCursor.getInt(5) == 1)?true:false),
														pVaccCursor.getString(6),
														pVaccCursor.getInt( 7),
														pVaccCursor.getInt( 8),
														pVaccCursor.getInt( 9),
														pVaccCursor.getInt( 10),
														pVaccCursor.getInt( 11),
														pVaccCursor.getInt( 12),
														pVaccCursor.getInt( 13),
														pVaccCursor.getInt( 14),
														pVaccCursor.getInt( 15)	,
														pVaccCursor.getInt( 16),
														pVaccCursor.getFloat(17),
														pVaccCursor.getFloat(18),
														getImmunisations(pVaccCursor.getInt(0)));

				// These columns are found with getColumnIndex, so their position in the projection
				// does not matter.
				pTempVacc.setPopUpText(pVaccCursor.getString(pVaccCursor.getColumnIndex(Constants.VACCINATION_FIELD_POP_UP)));
				pTempVacc.setLastMonthCount(pVaccCursor.getInt(pVaccCursor.getColumnIndex(Constants.VACCINATION_FIELD_LAST_MONTH_COUNT)));
				String completed = pVaccCursor.getString(pVaccCursor.getColumnIndex(Constants.COMPLETED_DATE_TIME));
				// A null completion column leaves the completion date unset. A value that fails to
				// parse has its stack trace printed, and the vaccination is still added without a
				// completion date.
				if (completed != null) {
					try {
						pTempVacc.setM_p_CompletionDate(new SimpleDateFormat(Constants.DATE_TIME_FORMAT).parse(completed));
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}

                pVacclst.add(pTempVacc);
                Log.d("db","vaccination" +pTempVacc.getTextDescription() + " height:" + pVaccCursor.getFloat(17) + " weight:" + pVaccCursor.getFloat(18));

			} while (pVaccCursor.moveToNext());
		}

		pVaccCursor.close();

		return pVacclst;
	}

	/**
	 * Returns the immunisation rows whose vaccination column equals the given id; getVaccinations
	 * calls it once for each vaccination it loads.
	 */
	private ArrayList<Immunisation> getImmunisations(int pVaccination_Id) {

		ArrayList<Immunisation> pImmlst = new ArrayList<>();

		SQLiteDatabase pSQLiteDatabase = VaccinationApplication.getDataBaseOpenHelper().openDataBase();
		Cursor pImmCursor = pSQLiteDatabase.query(Constants.TABLE_IMMUNISATION,
				new String[] { Constants.EVERYWHERE_FIELD_PRIMARY_ID,
						Constants.IMMUNISATION_FIELD_VACCINATION_ID,
						Constants.IMMUNISATION_FIELD_TEXT_DESCRIPTION,
						Constants.IMMUNISATION_FIELD_ORAL,
						Constants.IMMUNISATION_FIELD_POP_UP,
						Constants.IMMUNISATION_FIELD_IS_ONE_YEAR_REPEAT
				}, Constants.IMMUNISATION_FIELD_VACCINATION_ID + "=" + Integer.toString(pVaccination_Id), null, null, null, null);


		if (pImmCursor.moveToFirst()) {
			do {

				// The oral flag is true for any non-zero value, while the one-year repeat flag set
				// below is true only for exactly 1.
				Immunisation pTempImm = new Immunisation(pImmCursor.getInt(0),
						pImmCursor.getInt(1),
						pImmCursor.getString(2),
						pImmCursor.getInt(3) == 0 ? false : true);

				pTempImm.setPopUpText(pImmCursor.getString(pImmCursor.getColumnIndex(Constants.IMMUNISATION_FIELD_POP_UP)));
				System.out.println("DBWrapper.getImmunisations()");
                pTempImm.setIsOneYearRepeat(pImmCursor.getInt(pImmCursor.getColumnIndex(Constants.IMMUNISATION_FIELD_IS_ONE_YEAR_REPEAT)) == 1);
				pImmlst.add(pTempImm);

			} while (pImmCursor.moveToNext());
		}

		pImmCursor.close();

		return pImmlst;
	}

	/**
	 * Inserts the child row, writes the generated row id onto the child, then inserts each of the
	 * child's vaccinations through createNewVaccination.
	 */
	public void createNewChild(Child pChild) {


		SQLiteDatabase pSQLiteDatabase = VaccinationApplication.getDataBaseOpenHelper().openDataBase();

		// Store child in DB
		ContentValues pContentValues = new ContentValues();
		pContentValues.put(Constants.CHILD_FIELD_DOB, pChild.getDOBString());
		pContentValues.put(Constants.CHILD_FIELD_NAME, pChild.getName());
		pContentValues.put(Constants.CHILD_FIELD_GENDER, pChild.getGender() ? 1 : 0);
		pContentValues.put(Constants.CHILD_FIELD_NOTES, pChild.getNotes());
		pContentValues.put(Constants.CHILD_FIELD_PHOTO_PATH, pChild.getPhotoPath());
		pContentValues.put(Constants.CHILD_FIELD_IS_ABORIGINAL, pChild.isAboriginal() ? 1 : 0);
		pContentValues.put(Constants.CHILD_FIELD_DR_FIRST_NAME, pChild.getDrFirstName());
		pContentValues.put(Constants.CHILD_FIELD_DR_LAST_NAME, pChild.getDrLastName());
		pContentValues.put(Constants.CHILD_FIELD_DR_TELEPHONE, pChild.getDrTelephone());
		pContentValues.put(Constants.CHILD_FIELD_DR_STREET_1, pChild.getDrStreet1());
		pContentValues.put(Constants.CHILD_FIELD_DR_STREET_2, pChild.getDrStreet2());
		pContentValues.put(Constants.CHILD_FIELD_DR_SUBURB, pChild.getDrSuburb());
		pContentValues.put(Constants.CHILD_FIELD_DR_POST_CODE, pChild.getDrPostCode());
		pContentValues.put(Constants.CHILD_FIELD_DR_STATE, pChild.getDrState());
		pContentValues.put(Constants.CHILD_FIELD_LIST_TYPE, pChild.getTypeList());
		pContentValues.put(Constants.CHILD_FIELD_SCHOOL_YEAR, pChild.getSchoolYear());

		// With no pregnancy date, the column is left out of the insert, so the new row gets that
		// column's default.
		if(pChild.getPregnancyDate() != null) {
			pContentValues.put(Constants.CHILD_FIELD_PREGNANCY_DATE, pChild.getPregnancyString());
		}

        pContentValues.put(Constants.CHILD_FIELD_IS_INFLUENZA, pChild.getIsInfluenza() ? 1 : 0);
        pContentValues.put(Constants.CHILD_FIELD_IS_PNEUMOCOCCALDISEASE, pChild.getIsPneumococcaldisease() ? 1 : 0);
        pContentValues.put(Constants.CHILD_FIELD_IS_PREGNANT, pChild.isPregnant() ? 1 : 0);

		// insert returns the new row id, or -1 if the insert fails; either value is cast to int
		// and stored on the child.
		long id = pSQLiteDatabase.insert(Constants.TABLE_CHILD, null, pContentValues);


		pSQLiteDatabase.close();

		// The id is set before the loop, so the child row exists before any vaccination is
		// inserted. Each vaccination's child column still comes from its own getChildId.
		pChild.setId((int) id);

		// save vaccinations

		for (Vaccination tempVacc : pChild.getVaccinationLst())
			createNewVaccination(tempVacc);

	}

	/**
	 * Inserts one vaccination, stores the generated row id on it, then inserts its immunisations.
	 * Unlike updateVaccination, it also writes pop-up text and last month count.
	 */
	public void createNewVaccination(Vaccination pVacc) {

		SQLiteDatabase pSQLiteDatabase = VaccinationApplication.getDataBaseOpenHelper().openDataBase();

		// Store vaccination in DB
		ContentValues pContentValues = new ContentValues();
		pContentValues.put(Constants.VACCINATION_FIELD_CHILD_ID, pVacc.getChildId());
		pContentValues.put(Constants.VACCINATION_FIELD_AGE, pVacc.getAge());
		pContentValues.put(Constants.VACCINATION_FIELD_START_DATE_TIME, pVacc.getStartDateTimeString("dd-MM-yyyy HH:mm:ss"));
		pContentValues.put(Constants.VACCINATION_FIELD_END_DATE_TIME, pVacc.getEndDateTimeString("dd-MM-yyyy HH:mm:ss"));
		// Stored as 1 or 0 to match the == 1 test in getVaccinations.
		pContentValues.put(Constants.VACCINATION_FIELD_IS_ALL_DAY, pVacc.isAllDay() ? 1 : 0);
		pContentValues.put(Constants.VACCINATION_FIELD_TEXT_DESCRIPTION, pVacc.getTextDescription());
		pContentValues.put(Constants.VACCINATION_FIELD_STATUS, pVacc.getStatus());
		pContentValues.put(Constants.VACCINATION_FIELD_BEFORE_CAL_EVENT_ID, pVacc.getBeforeCalEventId());
		pContentValues.put(Constants.VACCINATION_FIELD_N_WEEKS_BEFORE_CAL_REMINDER_ID, pVacc.getNWeeksBeforeCalReminderId());
		pContentValues.put(Constants.VACCINATION_FIELD_N_DAYS_AFTER_CAL_EVENT_ID, pVacc.getNDaysAfterCalEventId());
		pContentValues.put(Constants.VACCINATION_FIELD_N_DAYS_BEFORE_CAL_REMINDER_ID, pVacc.getNDaysBeforeCalReminderId());
		pContentValues.put(Constants.VACCINATION_FIELD_N_HOURS_BEFORE_CAL_REMINDER_ID, pVacc.getNHoursBeforeCalReminderId());
		pContentValues.put(Constants.VACCINATION_FIELD_WEEKS_BEFORE_COUNT, pVacc.getWeeksBeforeCount());
		pContentValues.put(Constants.VACCINATION_FIELD_DAYS_AFTER_COUNT, pVacc.getDaysAfterCount());
		pContentValues.put(Constants.VACCINATION_FIELD_DAYS_BEFORE_COUNT, pVacc.getDaysBeforeCount());
		pContentValues.put(Constants.VACCINATION_FIELD_HOURS_BEFORE_COUNT, pVacc.getHoursBeforeCount());
		pContentValues.put(Constants.VACCINATION_FIELD_HEIGHT, pVacc.getHeight());
		pContentValues.put(Constants.VACCINATION_FIELD_WEIGHT, pVacc.getWeight());
		pContentValues.put(Constants.COMPLETED_DATE_TIME, pVacc.getM_p_CompletionDate(Constants.DATE_TIME_FORMAT));
		pContentValues.put(Constants.VACCINATION_FIELD_POP_UP, pVacc.getPopUpText());
		pContentValues.put(Constants.VACCINATION_FIELD_LAST_MONTH_COUNT, pVacc.getLastMonthCount());


		long vacc_id = pSQLiteDatabase.insert(Constants.TABLE_VACCINATION, null, pContentValues);


		// Set before the immunisations are inserted; each immunisation's vaccination column is
		// taken from its own getVaccinationId.
		pVacc.setId((int) vacc_id);
		pSQLiteDatabase.close();

		for (Immunisation tempImm : pVacc.getImmunisations())
			createNewImmunisation(tempImm);

	}

	/**
	 * Inserts one immunisation row and stores the returned row id, or -1 on failure, on the
	 * object.
	 */
	public void createNewImmunisation(Immunisation pImm) {

		SQLiteDatabase pSQLiteDatabase = VaccinationApplication.getDataBaseOpenHelper().openDataBase();

		// Store Immunisations in DB
		ContentValues pContentValues = new ContentValues();


		pContentValues.put(Constants.IMMUNISATION_FIELD_VACCINATION_ID, pImm.getVaccinationId());
		pContentValues.put(Constants.IMMUNISATION_FIELD_TEXT_DESCRIPTION, pImm.getTextDescription());
		pContentValues.put(Constants.IMMUNISATION_FIELD_POP_UP,pImm.getPopUpText());
		pContentValues.put(Constants.IMMUNISATION_FIELD_ORAL, pImm.isOral() ? 1 : 0);
		pContentValues.put(Constants.IMMUNISATION_FIELD_IS_ONE_YEAR_REPEAT, pImm.getisOneYearRepeat() ? 1 : 0);


		long imm_id = pSQLiteDatabase.insert(Constants.TABLE_IMMUNISATION, null, pContentValues);
		pImm.setId((int) imm_id);
		pSQLiteDatabase.close();
	}

	/**
	 * Deletes the vaccination row with this primary id and every immunisation row whose
	 * vaccination column holds the same id. Each delete matches on the id alone, so the order of
	 * the two deletes does not change the result.
	 */
	public void removeVaccination(int pID) {

		SQLiteDatabase pSQLiteDatabase = VaccinationApplication.getDataBaseOpenHelper().openDataBase();

		String query = Constants.EVERYWHERE_FIELD_PRIMARY_ID + "=" + Integer.toString(pID);

		pSQLiteDatabase.delete(Constants.TABLE_VACCINATION, query, null);

		query = Constants.IMMUNISATION_FIELD_VACCINATION_ID + "=" + Integer.toString(pID);

		pSQLiteDatabase.delete(Constants.TABLE_IMMUNISATION, query, null);

		pSQLiteDatabase.close();
	}

    // A query on a missing column throws, so success means the column exists
    public boolean isCheckColumExistence(String table, String column_name){
        // Stays false if opening the database or running the query throws, so any failure is
        // reported as a missing column.
        boolean is_column_exist = false;
        try {
            SQLiteDatabase pSQLiteDatabase = VaccinationApplication.getDataBaseOpenHelper().openDataBase();
            pSQLiteDatabase.query(table, new String[]{column_name},
                    null, null, null, null, null).close();
            is_column_exist = true;
            pSQLiteDatabase.close();
        } catch (Exception ex) {
        }
        return is_column_exist;
    }

	/**
	 * Adds an integer column with a default value, using the format string from Constants filled
	 * with the table, the column and the default as text. Any exception, such as one for a column
	 * that already exists, is caught, so the method returns normally either way.
	 */
	public void addIntColumDB(String table, String column, int default_value){
		try {
			SQLiteDatabase pSQLiteDatabase = VaccinationApplication.getDataBaseOpenHelper().openDataBase();
			String sql_table = String.format(Constants.UPDATE_DATA_BASE_ADD_COLUM_LIST_TYPE_INTEGER, table, column, Integer.toString(default_value));
			pSQLiteDatabase.execSQL(sql_table);
			Log.e("test","addIntColumDB" + "\n"+sql_table);
		} catch (Exception ex) {

		}


	}
	/**
	 * Works like addIntColumDB but uses the string-type format and takes no default value; errors
	 * are caught in the same way.
	 */
	public void addStrColumDB(String table, String column){
		try {
			SQLiteDatabase pSQLiteDatabase = VaccinationApplication.getDataBaseOpenHelper().openDataBase();
			String sql_table = String.format(Constants.UPDATE_DATA_BASE_ADD_COLUM_LIST_TYPE_STRING, table, column);
			Log.e("test","addStrColumDB" + "\n"+sql_table);
			pSQLiteDatabase.execSQL(sql_table);
		} catch (Exception ex) {

		}

	}

	/**
	 * Creates the additional immunisation table with person id, name and date columns. With "if
	 * not exists", a call made after the table is there does nothing. The date column is an
	 * integer because createAdditionalImmunisation stores Date.getTime milliseconds. Failures
	 * print a stack trace and are otherwise ignored.
	 */
	public void addTableAdditionalImmunisation(){
		try{
			SQLiteDatabase pSQLiteDatabase = VaccinationApplication.getDataBaseOpenHelper().openDataBase();

			String sql_table =  "create table if not exists"
					+ " "
					 + Constants.TABLE_ADDITIONAL_IMMUNISATION
					 + " "
					 + "("
					 + Constants.ADDITIONAL_IMMUNISATION_FIELD_PERSON_ID
					 + " "
					 + "integer"
					 + ","
					 + Constants.ADDITIONAL_IMMUNISATION_FIELD_IMMUNISATION_NAME
					 + " "
					 + "text"
					 + ","
					 + Constants.ADDITIONAL_IMMUNISATION_FIELD_IMMUNISATION_DATE
					 + " "
					 + "integer"
					 + ")";

			Log.e("test","sql table create:"+sql_table);

			pSQLiteDatabase.execSQL(sql_table);

		}catch (Exception ex){
			ex.printStackTrace();
		}
	}

	/**
	 * Reads every row of the schedule table from the schedule database into Schedule objects; the
	 * one-year repeat flag is true only for 1.
	 */
	public ArrayList<Schedule> getAllSchedules(){

		ArrayList<Schedule> schedules = new ArrayList<>();

		SQLiteDatabase pSQLiteDatabase = VaccinationApplication.getDataBaseScheduleOpenHelper().openDataBase();
		Cursor immCursor = pSQLiteDatabase.query(Constants.TABLE_ALL_SCHEDULES,
												null, null, null, null, null, null);


		if (immCursor.moveToFirst()) {
			do {
				Schedule schedule = new Schedule();

				int age = immCursor.getInt(immCursor.getColumnIndex(Constants.ALL_SCHEDULES_FIELD_AGE));
				String disease = immCursor.getString(immCursor.getColumnIndex(Constants.ALL_SCHEDULES_FIELD_DISEASE));
				int is_one_year_repeat = immCursor.getInt(immCursor.getColumnIndex(Constants.ALL_SCHEDULES_FIELD_IS_ONE_YEAR_REPEAT));
				int last_month_count = immCursor.getInt(immCursor.getColumnIndex(Constants.ALL_SCHEDULES_FIELD_LAST_MONTH_COUNT));
				String pop_up = immCursor.getString(immCursor.getColumnIndex(Constants.ALL_SCHEDULES_FIELD_POP_UP));
				int schedule_rules_id = immCursor.getInt(immCursor.getColumnIndex(Constants.ALL_SCHEDULES_FIELD_RULE_ID));

				schedule.setAge(age);
				schedule.setDisease(disease);
				schedule.setIs_one_year_repeat((is_one_year_repeat == 1));
				schedule.setLast_month_count(last_month_count);
				schedule.setPop_up(pop_up);
				schedule.setSchedule_rule_id(schedule_rules_id);
				schedules.add(schedule);
			} while (immCursor.moveToNext());
		}
		immCursor.close();
		return schedules;
	}

	/**
	 * Returns the schedules for one rule that apply to a child of the given age. When childAge is
	 * above 48, the one-year-repeat rows from getSchedulesForInfluenza are added after them.
	 */
	public ArrayList<Schedule> getAllSchedules(String schedule_rule_id, int childAge){
		ArrayList<Schedule> schedules = new ArrayList<>();

		SQLiteDatabase pSQLiteDatabase = VaccinationApplication.getDataBaseScheduleOpenHelper().openDataBase();

		// A row passes if its age is at least the threshold or is -1, or if its last month count
		// is above childAge or is -1. The threshold is 0 for ages up to 48. For example, childAge
		// 30 keeps every row with a non-negative age, while childAge 60 keeps rows with age 60 or
		// more, age -1, or a last month count above 60 or equal to -1.
		String selection = Constants.ALL_SCHEDULES_FIELD_RULE_ID
							+ "="
							+ schedule_rule_id
							+ " AND (("
							+ Constants.ALL_SCHEDULES_FIELD_AGE
							+ ">="
							+ ((childAge <= 48)?0:childAge)
							+ " OR " +Constants.ALL_SCHEDULES_FIELD_AGE+ "=" + -1 + ")"
							+ " OR " + "(" + Constants.ALL_SCHEDULES_FIELD_LAST_MONTH_COUNT + ">" + childAge + ")"
							+ " OR "+ "(" + Constants.ALL_SCHEDULES_FIELD_LAST_MONTH_COUNT + "==" + -1 + "))";

		Cursor immCursor = pSQLiteDatabase.query(Constants.TABLE_ALL_SCHEDULES,
				null, selection, null, null, null, null);


		if (immCursor.moveToFirst()) {
			do {
				Schedule schedule = new Schedule();

				int age = immCursor.getInt(immCursor.getColumnIndex(Constants.ALL_SCHEDULES_FIELD_AGE));
				String disease = immCursor.getString(immCursor.getColumnIndex(Constants.ALL_SCHEDULES_FIELD_DISEASE));
				int is_one_year_repeat = immCursor.getInt(immCursor.getColumnIndex(Constants.ALL_SCHEDULES_FIELD_IS_ONE_YEAR_REPEAT));
				int last_month_count = immCursor.getInt(immCursor.getColumnIndex(Constants.ALL_SCHEDULES_FIELD_LAST_MONTH_COUNT));
				String pop_up = immCursor.getString(immCursor.getColumnIndex(Constants.ALL_SCHEDULES_FIELD_POP_UP));
				int schedule_rules_id = immCursor.getInt(immCursor.getColumnIndex(Constants.ALL_SCHEDULES_FIELD_RULE_ID));

				schedule.setAge(age);
				schedule.setDisease(disease);
				schedule.setIs_one_year_repeat((is_one_year_repeat == 1));
				schedule.setLast_month_count(last_month_count);
				schedule.setPop_up(pop_up);
				schedule.setSchedule_rule_id(schedule_rules_id);
				schedules.add(schedule);

			} while (immCursor.moveToNext());
		}

		immCursor.close();


		// The influenza rows are appended without checking for overlap, so a row that matches both
		// selections appears twice in the result.
		if(childAge > 48) {
			ArrayList<Schedule> new_schedule = getSchedulesForInfluenza(schedule_rule_id);
			schedules.addAll(new_schedule);
		}

		return schedules;

	}

	/**
	 * Returns the rule's rows flagged as one-year repeats whose last month count is not -1, mapped
	 * the same way as in getAllSchedules.
	 */
	public ArrayList<Schedule> getSchedulesForInfluenza(String schedule_rule_id){

		ArrayList<Schedule> schedules = new ArrayList<>();

		SQLiteDatabase pSQLiteDatabase = VaccinationApplication.getDataBaseScheduleOpenHelper().openDataBase();

		//  need to get one year and get this vaccination

		String selection = Constants.ALL_SCHEDULES_FIELD_RULE_ID + "=" + schedule_rule_id + " AND "
					+ Constants.ALL_SCHEDULES_FIELD_IS_ONE_YEAR_REPEAT + "= 1" + " AND "
					+ Constants.ALL_SCHEDULES_FIELD_AGE + " AND "
					+ Constants.ALL_SCHEDULES_FIELD_LAST_MONTH_COUNT + "!= -1";

		Cursor immCursor = pSQLiteDatabase.query(Constants.TABLE_ALL_SCHEDULES,
				null, selection, null, null, null, null);


		if (immCursor.moveToFirst()) {
			do {
				Schedule schedule = new Schedule();

				int age = immCursor.getInt(immCursor.getColumnIndex(Constants.ALL_SCHEDULES_FIELD_AGE));
				String disease = immCursor.getString(immCursor.getColumnIndex(Constants.ALL_SCHEDULES_FIELD_DISEASE));
				int is_one_year_repeat = immCursor.getInt(immCursor.getColumnIndex(Constants.ALL_SCHEDULES_FIELD_IS_ONE_YEAR_REPEAT));
				int last_month_count = immCursor.getInt(immCursor.getColumnIndex(Constants.ALL_SCHEDULES_FIELD_LAST_MONTH_COUNT));
				String pop_up = immCursor.getString(immCursor.getColumnIndex(Constants.ALL_SCHEDULES_FIELD_POP_UP));
				int schedule_rules_id = immCursor.getInt(immCursor.getColumnIndex(Constants.ALL_SCHEDULES_FIELD_RULE_ID));

				schedule.setAge(age);
				schedule.setDisease(disease);
				schedule.setIs_one_year_repeat((is_one_year_repeat == 1));
				// A row with age 6 gets 23 added to its last month count, so a stored 12 becomes
				// 35; other rows keep the stored value. The change is made only on the returned
				// object, not in the database.
				if(age == 6){
					schedule.setLast_month_count(last_month_count + 23);
				}else {
					schedule.setLast_month_count(last_month_count);
				}

				schedule.setPop_up(pop_up);
				schedule.setSchedule_rule_id(schedule_rules_id);
				schedules.add(schedule);

			} while (immCursor.moveToNext());
		}

		immCursor.close();

		return schedules;

	}

	/**
	 * Inserts one additional immunisation. The date is stored as Date.getTime milliseconds, so a
	 * null date throws NullPointerException before the insert. The generated id is only logged and
	 * is not stored on the object.
	 */
	public void createAdditionalImmunisation(AdditionalImmunisation additionalImmunisation){

		SQLiteDatabase pSQLiteDatabase = VaccinationApplication.getDataBaseOpenHelper().openDataBase();

		ContentValues pContentValues = new ContentValues();

		pContentValues.put(Constants.ADDITIONAL_IMMUNISATION_FIELD_PERSON_ID,additionalImmunisation.getPerson_id());
		pContentValues.put(Constants.ADDITIONAL_IMMUNISATION_FIELD_IMMUNISATION_DATE, additionalImmunisation.getDate_of_immunisation() .getTime());
		pContentValues.put(Constants.ADDITIONAL_IMMUNISATION_FIELD_IMMUNISATION_NAME,additionalImmunisation.getImmunisation_name());

		long imm_id = pSQLiteDatabase.insert(Constants.TABLE_ADDITIONAL_IMMUNISATION, null, pContentValues);

		Log.e("test","addAdditionalImmunisation " +imm_id);

		pSQLiteDatabase.close();

	}

	/**
	 * Returns the additional immunisations for one person id, turning the stored milliseconds back
	 * into Date objects; an id with no rows gives an empty list.
	 */
	public ArrayList<AdditionalImmunisation> getAdditionalImmunisation(int person_id){

		ArrayList<AdditionalImmunisation> imm_list = new ArrayList<>();

		SQLiteDatabase pSQLiteDatabase = VaccinationApplication.getDataBaseOpenHelper().openDataBase();
		Cursor immCursor = pSQLiteDatabase.query(Constants.TABLE_ADDITIONAL_IMMUNISATION,
				null, Constants.ADDITIONAL_IMMUNISATION_FIELD_PERSON_ID + "=" + Integer.toString(person_id), null, null, null, null);


		if (immCursor.moveToFirst()) {
			do {
				AdditionalImmunisation additionalImmunisation = new AdditionalImmunisation();

				long date_of_immunisation = immCursor.getLong(immCursor.getColumnIndex(Constants.ADDITIONAL_IMMUNISATION_FIELD_IMMUNISATION_DATE));
				int person_is = immCursor.getInt(immCursor.getColumnIndex(Constants.ADDITIONAL_IMMUNISATION_FIELD_PERSON_ID));
				String immunisation_name = immCursor.getString(immCursor.getColumnIndex(Constants.ADDITIONAL_IMMUNISATION_FIELD_IMMUNISATION_NAME));

				additionalImmunisation.setDate_of_immunisation(new Date(date_of_immunisation));
				additionalImmunisation.setPerson_id(person_is);
				additionalImmunisation.setImmunisation_name(immunisation_name);

				imm_list.add(additionalImmunisation);


			} while (immCursor.moveToNext());
		}

		immCursor.close();


		return imm_list;
	}

	/**
	 * Queries the schedule rule table with the caller's where clause and bound arguments; a null
	 * selection returns every rule. Each flag is true only when its column holds exactly 1.
	 */
	public ArrayList<ScheduleRule> getScheduleRule(String selection, String... selectionArgs){

		Log.e("test","getScheduleRule selection " + selection);

		ArrayList<ScheduleRule> rules = new ArrayList<>();
		SQLiteDatabase pSQLiteDatabase = VaccinationApplication.getDataBaseScheduleOpenHelper().openDataBase();
		Cursor immCursor = pSQLiteDatabase.query(Constants.TABLE_SCHEDULE_RULE,
													null, selection,
													selectionArgs,
													null, null, null);

		if (immCursor.moveToFirst()) {
			do{
				ScheduleRule rule = new ScheduleRule();

				String rule_id = immCursor.getString(immCursor.getColumnIndex(Constants.SCHEDULE_RULE_FIELD_SCHEDULE_RULE_ID));
				String state = immCursor.getString(immCursor.getColumnIndex(Constants.SCHEDULE_RULE_FIELD_STATE));
				int aboriginal = immCursor.getInt(immCursor.getColumnIndex(Constants.SCHEDULE_RULE_FIELD_ABORIGINAL));
				int pneumoccal = immCursor.getInt(immCursor.getColumnIndex(Constants.SCHEDULE_RULE_FIELD_PNEUMOCOCCAL));
				int pregnant = immCursor.getInt(immCursor.getColumnIndex(Constants.SCHEDULE_RULE_FIELD_PREGNANT));
				int influenza = immCursor.getInt(immCursor.getColumnIndex(Constants.SCHEDULE_RULE_FIELD_INFLUENZA));
				int birth_weight_less_2000 = immCursor.getInt(immCursor.getColumnIndex(Constants.SCHEDULE_RULE_FIELD_BIRTH_WEIGHT_LESS_THAN_2000G));

				rule.setScheduleRuleId(rule_id);
				rule.setState(state);
				rule.setAboriginal((aboriginal == 1));
				rule.setBirthWeightLessthan2000g((birth_weight_less_2000 == 1));
				rule.setInfluenza((influenza == 1));
				rule.setPneumococcal((pneumoccal == 1));
				rule.setPregnant((pregnant == 1));

				rules.add(rule);

			} while(immCursor.moveToNext());
		}

		immCursor.close();

		return rules;
	}


}
