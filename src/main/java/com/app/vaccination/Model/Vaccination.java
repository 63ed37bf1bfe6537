/*
 * Vaccination models one vaccination appointment for a child: an age in months, a start and end
 * window, a status, its immunisations, height and weight, and the ids of the calendar items made
 * for it. setLastMonthCount rebuilds the display label from the age and the upper end of the age
 * range. The calendar methods manage one shared "before" event carrying up to three reminders
 * (weeks, days and hours ahead) plus a separate event some days after the start, all through the
 * calendar wrapper. The before event is created lazily by the first reminder and deleted once no
 * reminder id is left. complete removes every calendar item, and notComplete resets the counts and
 * rebuilds them.
 */
package com.app.vaccination.Model;

import android.text.TextUtils;
import android.util.Log;

import com.app.vaccination.ToolsAndConstants.AnalyticsWrapper;
import com.app.vaccination.ToolsAndConstants.AppSettings;
import com.app.vaccination.ToolsAndConstants.Constants;
import com.app.vaccination.ToolsAndConstants.DBWrapper;
import com.app.vaccination.ToolsAndConstants.VaccinesFactory;
import com.app.vaccination.VaccinationApplication;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class Vaccination implements Serializable, Cloneable {

	private static final long serialVersionUID = 1L;

	/**
	 * Status values checked by isCompleted and setStatus: 1 completed, 0 manually scheduled, -1
	 * automatically scheduled, which is the default for new objects.
	 */
	public static int STATUS_COMPLETED = 1;
	public static int STATUS_MANUALLY_SCHEDULED = 0;
	public static int STATUS_AUTOMATICALLY_SCHEDULED = -1;


	/**
	 * Stays -1 until setId is called; setId also stamps the new id onto every immunisation already
	 * in the list.
	 */
	private int m_nId = -1;
	private int m_nChildId;
	/**
	 * Age in months; the single-age constructor treats -1 as pregnancy.
	 */
	private int m_nAge;
	private Date m_pStartDateTime;
	private Date m_pEndDateTime;
	private boolean m_bIsAllDay = false;
	private String m_strTextDescription;
	private int m_nStatus = STATUS_AUTOMATICALLY_SCHEDULED;
	/**
	 * Upper end of the age range in months: 0 means a single age, -1 means "and over", and with an
	 * age of 1 to 18 the value 23 selects the influenza label; a non-zero value also keeps the
	 * group out of the school-year check.
	 */
	private int m_nLastMonthCount = 0;

	/**
	 * Calendar ids use -1 for absent, and the remove methods act only on ids above 0; the three
	 * before-reminder ids below all hang off this event id.
	 */
	private int m_nBeforeCalEventId = -1;
	private int m_nNWeeksBeforeCalReminderId = -1;
	private int m_nNDaysAfterCalEventId = -1;
	private int m_nNDaysBeforeCalReminderId = -1;
	private int m_nNHoursBeforeCalReminderId = -1;

	/**
	 * Reminder offsets in units, turned into minutes when the reminders are created (weeks times
	 * WEEK_MINUTES, days times DAY_MINUTES, hours times 60); notComplete resets all four to 2.
	 */
	private int m_nWeeksBeforeCount = 2;
	private int m_nDaysAfterCount = 2;
	private int m_nDaysBeforeCount = 2;
	private int m_nHoursBeforeCount = 2;

	private float m_fHeight = 0;
	private float m_fWeight = 0;
	private ArrayList<Immunisation> m_arrImmunisations = new ArrayList<Immunisation>();
	private String m_strPopUpText;
	private Date m_p_CompletionDate;

	public void setM_p_CompletionDate(Date m_p_CompletionDate) {
		this.m_p_CompletionDate = m_p_CompletionDate;
	}

	/**
	 * Label by age: 0 gives "Birth", 1 to 18 gives "N month", and above 18 gives whole years with
	 * a trailing space, so 30 becomes 30/12f = 2.5, truncated to "2 year "; -1 gives "Pregnancy ",
	 * and any other negative age leaves the label null.
	 */
	public Vaccination(int nAge) {
		this.m_nAge = nAge;
		if (nAge == 0)
			this.m_strTextDescription = "Birth";
		else if (nAge > 0 && nAge <= 18)
			this.m_strTextDescription = Integer.toString(nAge) + " month";
		else if (nAge > 18)
			this.m_strTextDescription = Integer.toString((int) (nAge / 12f))
					+ " year ";
		else if (nAge == -1)
			this.m_strTextDescription = "Pregnancy ";
	}

	public Vaccination(int nId, int nChildId, int nAge, String strStartDateTime,
			String strEndDateTime, boolean bIsAllDay, String strTextDescription,
			int nStatus, int nBeforeCalEventId, int nNWeeksBeforeCalReminderId,
			int nNDaysAfterCalEventId, int nNDaysBeforeCalReminderId,
			int nNHoursBeforeCalReminderId, int nWeeksBeforeCount,
			int nDaysAfterCount, int nDaysBeforeCount, int nHoursBeforeCount,
			float fHeight, float fWeight,
			ArrayList<Immunisation> arrImmunisations) {

		this.m_nId = nId;
		this.m_nChildId = nChildId;
		this.m_nAge = nAge;
		// Both date strings must use day-month-year with a 24-hour time; a string that fails to
		// parse only prints its stack trace and leaves that date null.
		SimpleDateFormat curFormater = new SimpleDateFormat(
				"dd-MM-yyyy HH:mm:ss");
		if (strStartDateTime != null && strStartDateTime != "")
			try {
				this.m_pStartDateTime = curFormater.parse(strStartDateTime);
			} catch (ParseException e) {

				e.printStackTrace();
			}
		if (strEndDateTime != null && strEndDateTime != "")
			try {
				this.m_pEndDateTime = curFormater.parse(strEndDateTime);
			} catch (ParseException e) {

				e.printStackTrace();
			}

		this.m_bIsAllDay = bIsAllDay;
		this.m_strTextDescription = strTextDescription;
		this.m_nStatus = nStatus;
		this.m_nBeforeCalEventId = nBeforeCalEventId;
		this.m_nNWeeksBeforeCalReminderId = nNWeeksBeforeCalReminderId;
		this.m_nNDaysAfterCalEventId = nNDaysAfterCalEventId;
		this.m_nNDaysBeforeCalReminderId = nNDaysBeforeCalReminderId;
		this.m_nNHoursBeforeCalReminderId = nNHoursBeforeCalReminderId;
		this.m_nWeeksBeforeCount = nWeeksBeforeCount;
		this.m_nDaysAfterCount = nDaysAfterCount;
		this.m_nDaysBeforeCount = nDaysBeforeCount;
		this.m_nHoursBeforeCount = nHoursBeforeCount;
		this.m_fHeight = fHeight;
		this.m_fWeight = fWeight;
		// The list is kept as passed, not copied, so the caller and this object share it.
		this.m_arrImmunisations = arrImmunisations;
	}

	/**
	 * The immunisation gets the current id, which is -1 if setId has not been called yet; a later
	 * setId overwrites it.
	 */
	public void addImmunisation(Immunisation imm) {
		imm.setVaccId(m_nId);
		m_arrImmunisations.add(imm);
	}

	public void setId(int Id) {
		m_nId = Id;
		for (Immunisation tempImm : m_arrImmunisations) {
			tempImm.setVaccId(m_nId);
		}
	}

	public void setChildId(int ChildId) {
		m_nChildId = ChildId;
	}

	public void setAge(int Age) {
		m_nAge = Age;
	}

	public void setStartDateTime(Date startDateTime) {
		m_pStartDateTime = startDateTime;
	}

	public void setEndDateTime(Date endDateTime) {
		m_pEndDateTime = endDateTime;
	}

	public void setIsAllDay(boolean isAllDay) {
		m_bIsAllDay = isAllDay;
	}

	public void setTextDescription(String TextDescription) {
		m_strTextDescription = TextDescription;
	}

	public void setStatus(int Status) {
		m_nStatus = Status;
		// Completing always counts a confirmed appointment, and also counts an on-time vaccine
		// when now lies within the start and end window, both ends inclusive; both dates must be
		// set, since compareTo needs a non-null argument.
		if (Status == STATUS_COMPLETED) {
			AnalyticsWrapper.incApptsConfirmed();
			Date curDate = new Date();
			if (curDate.compareTo(m_pStartDateTime) >= 0
					&& curDate.compareTo(m_pEndDateTime) <= 0)
				AnalyticsWrapper.incKidsWithVaccinesMadeInTime();
		}
	}

	public void setNWeeksBeforeCalReminderId(int NWeeksBeforeCalEventId) {
		m_nNWeeksBeforeCalReminderId = NWeeksBeforeCalEventId;
	}

	public void setNDaysAfterCalEventId(int NDaysAfterCalEventId) {
		m_nNDaysAfterCalEventId = NDaysAfterCalEventId;
	}

	public void setNDaysBeforeCalReminderId(int NDaysBeforeCalEventId) {
		m_nNDaysBeforeCalReminderId = NDaysBeforeCalEventId;
	}

	public void setNHoursBeforeCalReminderId(int NHoursBeforeCalEventId) {
		m_nNHoursBeforeCalReminderId = NHoursBeforeCalEventId;
	}

	public void setWeeksBeforeCount(int WeeksBeforeCount) {
		m_nWeeksBeforeCount = WeeksBeforeCount;
	}

	public void setDaysAfterCount(int DaysAfterCount) {
		m_nDaysAfterCount = DaysAfterCount;
	}

	public void setDaysBeforeCount(int DaysBeforeCount) {
		m_nDaysBeforeCount = DaysBeforeCount;
	}

	public void setHoursBeforeCount(int HoursBeforeCount) {
		m_nHoursBeforeCount = HoursBeforeCount;
	}

	public void setHeight(float Height) {
		m_fHeight = Height;
	}

	public void setWeight(float Weight) {
		m_fWeight = Weight;
	}

	public void setImmunisations(ArrayList<Immunisation> immunisations) {
		m_arrImmunisations = immunisations;
	}

	public int getId() {
		return m_nId;
	}

	public int getChildId() {
		return m_nChildId;
	}

	public int getAge() {
		return m_nAge;
	}

	public Date getStartDateTime() {
		return m_pStartDateTime;
	}

	public String getStartDateTimeString(String strFormat) {
		String dateTimeString = "";
		if (m_pStartDateTime != null) {
			SimpleDateFormat curFormater = new SimpleDateFormat(strFormat);
			dateTimeString = curFormater.format(m_pStartDateTime);
		}

		// The result is upper-cased so month and day names appear in capitals, for example "12
		// MARCH 2024"; with no start date it returns an empty string.
		return dateTimeString.toUpperCase();
	}

	public String getM_p_CompletionDate(String format) {
		String strDate = null;
		// Unlike the start and end string getters, this returns null rather than an empty string
		// when no completion date is set.
		if (m_p_CompletionDate != null) {
			SimpleDateFormat curFormater = new SimpleDateFormat(format);
			strDate = curFormater.format(m_p_CompletionDate);
		}

		return strDate;
	}

	public Date getEndDateTime() {
		return m_pEndDateTime;
	}

	public String getEndDateTimeString(String strFormat) {
		String dateTimeString = "";
		if (m_pEndDateTime != null) {
			SimpleDateFormat curFormater = new SimpleDateFormat(strFormat);
			dateTimeString = curFormater.format(m_pEndDateTime);
		}

		// The end string is not upper-cased, unlike the start string.
		return dateTimeString;
	}

	public boolean isAllDay() {
		return m_bIsAllDay;
	}

	public String getTextDescription() {
		return m_strTextDescription;
	}

	public String getFullName() {
		// The star is added only in the plural branch and only when the popup text is non-empty,
		// so "6 month" with popup text gives "6 month immunisations*"; the label must not be null.
		String star = "";
		if (getPopUpText() != null) {
			if (getPopUpText().length() > 0) {
				star = "*";
			} else {
				star = "";
			}
		}
		String resStr;

		if (getTextDescription().equalsIgnoreCase(Constants.INFLUENZA)) {
			resStr = getTextDescription() + " immunisation";
		}

		else if (getTextDescription().equalsIgnoreCase("Influenza immunisation")) {
			resStr = getTextDescription();
		}

		else {
			resStr = getTextDescription() + " immunisations";
			resStr = resStr + star;
		}
		return resStr;
	}

	public String getAdditionalInfo() {
		return m_strPopUpText;
	}

	public int getStatus() {
		return m_nStatus;
	}

	public int getNWeeksBeforeCalReminderId() {
		return m_nNWeeksBeforeCalReminderId;
	}

	public int getNDaysAfterCalEventId() {
		return m_nNDaysAfterCalEventId;
	}

	public int getNDaysBeforeCalReminderId() {
		return m_nNDaysBeforeCalReminderId;
	}

	public int getNHoursBeforeCalReminderId() {
		return m_nNHoursBeforeCalReminderId;
	}

	public int getWeeksBeforeCount() {
		return m_nWeeksBeforeCount;
	}

	public int getDaysAfterCount() {
		return m_nDaysAfterCount;
	}

	public int getDaysBeforeCount() {
		return m_nDaysBeforeCount;
	}

	public int getHoursBeforeCount() {
		return m_nHoursBeforeCount;
	}

	public float getHeight() {
		return m_fHeight;
	}

	public float getWeight() {
		return m_fWeight;
	}

	public ArrayList<Immunisation> getImmunisations() {
		return m_arrImmunisations;
	}

	/**
	 * Persists the whole object through the database wrapper; field setters alone do not save
	 * anything.
	 */
	public void commitChangesToDB() {
		DBWrapper.getInstance().updateVaccination(this);
	}

	public boolean isCompleted() {
		return m_nStatus == STATUS_COMPLETED;
	}

	public int getBeforeCalEventId() {
		return m_nBeforeCalEventId;
	}

	/**
	 * Creates the shared before event only when its id is below 0, using the current dates and the
	 * title "<label> vaccines for <child>" as both title and description, so every before reminder
	 * attaches to the same event.
	 */
	private int getBeforeCalEventIdOrCreateIt(String childName) {
		if (m_nBeforeCalEventId < 0) {
			String eventTitle = m_strTextDescription + " vaccines for "
					+ childName;
			m_nBeforeCalEventId = (int) VaccinationApplication
					.getCalendarWrapper().setCalendarEvent(m_pStartDateTime,
							m_pEndDateTime, m_bIsAllDay, eventTitle,
							eventTitle);
		}
		return m_nBeforeCalEventId;
	}

	/**
	 * Runs only when the before event exists; it rebuilds the event from the current dates and
	 * then restores whichever reminders were on.
	 */
	public void updateBeforeCalEvent(String childName) {
		if (getBeforeCalEventId() > 0) {
			// Which reminders are on must be read first, because removeBeforeCalendarEvent resets
			// all three reminder ids to -1.
			boolean isNWeeksBeforeOn = getNWeeksBeforeCalReminderId() > 0 ? true
					: false;
			boolean isNDaysBeforeOn = getNDaysBeforeCalReminderId() > 0 ? true
					: false;
			boolean isNHoursBeforeOn = getNHoursBeforeCalReminderId() > 0 ? true
					: false;

			removeBeforeCalendarEvent();

			if (isNWeeksBeforeOn)
				createNWeeksBeforeReminder(childName);

			if (isNDaysBeforeOn)
				createNDaysBeforeReminder(childName);

			if (isNHoursBeforeOn)
				createNHoursBeforeReminder(childName);
		}
	}

	/**
	 * Removing the old reminder first keeps a second one from stacking on the same event; with the
	 * default count of 2 the offset is 2 * WEEK_MINUTES.
	 */
	public void createNWeeksBeforeReminder(String childName) {
		removeNWeeksBeforeReminder();
		m_nNWeeksBeforeCalReminderId = (int) VaccinationApplication
				.getCalendarWrapper().setEventReminder(
						getBeforeCalEventIdOrCreateIt(childName),
						(m_nWeeksBeforeCount * Constants.WEEK_MINUTES));
	}

	/**
	 * The after event is separate from the before event and is shifted by the days-after count, so
	 * a window starting 10 March moves to 12 March with the default of 2.
	 */
	public void createNDaysAfterEvent(String childName) {
		removeNDaysAfterEvent();

		String eventDiscription = m_strTextDescription + " vaccines for "
				+ childName;

		Calendar cal = Calendar.getInstance();
		cal.setTime(m_pStartDateTime);
		cal.add(Calendar.DAY_OF_MONTH, m_nDaysAfterCount);
		Date afterStartDateTime = cal.getTime();

		cal.setTime(m_pEndDateTime);
		cal.add(Calendar.DAY_OF_MONTH, m_nDaysAfterCount);
		Date afterEndDateTime = cal.getTime();

		String eventTitle = "VaxiMate: Remember to update your child's immunisation progress and their height and weight details.";
		m_nNDaysAfterCalEventId = (int) VaccinationApplication
				.getCalendarWrapper().setCalendarEvent(afterStartDateTime,
						afterEndDateTime, m_bIsAllDay, eventTitle,
						eventDiscription);

		// A reminder at offset 0 fires when the after event starts; its id is not stored, so
		// nothing removes it except deleting the event itself.
		VaccinationApplication.getCalendarWrapper().setEventReminder(
				m_nNDaysAfterCalEventId, 0);
	}

	public void createNDaysBeforeReminder(String childName) {
		removeNDaysBeforeReminder();
		m_nNDaysBeforeCalReminderId = (int) VaccinationApplication
				.getCalendarWrapper().setEventReminder(
						getBeforeCalEventIdOrCreateIt(childName),
						(m_nDaysBeforeCount * Constants.DAY_MINUTES));
	}

	/**
	 * Hours are converted to minutes directly, so the default of 2 gives a reminder 120 minutes
	 * before the event.
	 */
	public void createNHoursBeforeReminder(String childName) {
		removeNHoursBeforeReminder();
		m_nNHoursBeforeCalReminderId = (int) VaccinationApplication
				.getCalendarWrapper().setEventReminder(
						getBeforeCalEventIdOrCreateIt(childName),
						m_nHoursBeforeCount * 60);
	}

	/**
	 * After clearing its id, the reminder check may delete the shared before event if this was the
	 * last reminder on it.
	 */
	public void removeNWeeksBeforeReminder() {
		if (m_nNWeeksBeforeCalReminderId > 0) {
			VaccinationApplication.getCalendarWrapper().removeEventReminder(
					m_nNWeeksBeforeCalReminderId);
			m_nNWeeksBeforeCalReminderId = -1;
			removeBeforeEventWithoutReminders();
		}
	}

	public void removeNDaysAfterEvent() {
		if (m_nNDaysAfterCalEventId > 0) {
			VaccinationApplication.getCalendarWrapper().removeCalendarEvent(
					m_nNDaysAfterCalEventId);
			m_nNDaysAfterCalEventId = -1;
		}
	}

	public void removeNDaysBeforeReminder() {
		if (m_nNDaysBeforeCalReminderId > 0) {
			VaccinationApplication.getCalendarWrapper().removeEventReminder(
					m_nNDaysBeforeCalReminderId);
			m_nNDaysBeforeCalReminderId = -1;
			removeBeforeEventWithoutReminders();
		}
	}

	public void removeNHoursBeforeReminder() {
		if (m_nNHoursBeforeCalReminderId > 0) {
			VaccinationApplication.getCalendarWrapper().removeEventReminder(
					m_nNHoursBeforeCalReminderId);
			m_nNHoursBeforeCalReminderId = -1;
			removeBeforeEventWithoutReminders();
		}
	}

	/**
	 * Deletes the before event and then clears the three reminder ids, so the object ends with
	 * every before id at -1.
	 */
	public void removeBeforeCalendarEvent() {
		if (getBeforeCalEventId() > 0) {
			VaccinationApplication.getCalendarWrapper().removeCalendarEvent(
					m_nBeforeCalEventId);
			removeNWeeksBeforeReminder();
			removeNDaysBeforeReminder();
			removeNHoursBeforeReminder();
			m_nBeforeCalEventId = -1;
		}
	}

	/**
	 * A reminder id of 0 is neither below 0 here nor above 0 in the remove methods, so only ids of
	 * -1 count as absent.
	 */
	private void removeBeforeEventWithoutReminders() {
		if (getNWeeksBeforeCalReminderId() < 0
				&& getNDaysBeforeCalReminderId() < 0
				&& getNHoursBeforeCalReminderId() < 0) {
			removeBeforeCalendarEvent();
		}
	}

	public void createAllEvents(String childName) {
		// The reminder states are read first because, when the shared event exists, this call
		// resets the before-reminder ids to -1. The days-after event is not affected.
		boolean isNWeeksBeforeOn = getNWeeksBeforeCalReminderId() > 0;
		boolean isNDaysBeforeOn = getNDaysBeforeCalReminderId() > 0;
		boolean isNHoursBeforeOn = getNHoursBeforeCalReminderId() > 0;
		removeBeforeCalendarEvent();

		// School-year age groups get no calendar items at all. Every other group gets the after
		// event when its setting is on or the event already existed, and each before reminder when
		// its setting is on or the reminder was on before the reset.
		if (!isAgeGroupBelongsToSchoolYear()) {
			if (AppSettings.isTwoDaysAfterCalEventOn()
					|| getNDaysAfterCalEventId() > 0)
				createNDaysAfterEvent(childName);
			if (AppSettings.isTwoDaysBeforeCalEventOn()
					|| isNDaysBeforeOn)
				createNDaysBeforeReminder(childName);
			if (AppSettings.isTwoHoursBeforeCalEventOn()
					|| isNHoursBeforeOn)
				createNHoursBeforeReminder(childName);
			if (AppSettings.isTwoWeeksBeforeCalEventOn()
					|| isNWeeksBeforeOn)
				createNWeeksBeforeReminder(childName);
		}
	}

	public void removeAllEvents() {
		removeNDaysAfterEvent();
		removeBeforeCalendarEvent();
	}

	public void complete() {

		// Events are removed before the status changes; setStatus may also update the analytics
		// counters.
		removeAllEvents();
		setStatus(STATUS_COMPLETED);
	}

	public void notComplete(String childName) {
		setStatus(STATUS_AUTOMATICALLY_SCHEDULED);
		// The counts go back to 2 before createAllEvents, so the rebuilt reminders use the default
		// offsets.
		setHoursBeforeCount(2);
		setDaysAfterCount(2);
		setDaysBeforeCount(2);
		setWeeksBeforeCount(2);
		createAllEvents(childName);
	}

	public String getPopUpText() {
		return m_strPopUpText;
	}

	public void setPopUpText(String popUpText) {
		this.m_strPopUpText = popUpText;
	}

	public int getLastMonthCount() {
		return m_nLastMonthCount;
	}

	/**
	 * The label is rebuilt from the age and the new count. If it equals the influenza constant, "
	 * immunisation" is appended; school-year groups become "Year N"; otherwise any label
	 * containing "Pregnancy" is kept as "Pregnancy ".
	 */
	public void setLastMonthCount(int m_nLastMonthCount) {
		this.m_nLastMonthCount = m_nLastMonthCount;
		if (this.m_strTextDescription.equalsIgnoreCase(Constants.INFLUENZA)) {
			m_strTextDescription = m_strTextDescription + " immunisation";

		} else if (isAgeGroupBelongsToSchoolYear()) {
			// The school year is the age in whole years minus 5, so 72 months gives "Year 1".
			this.m_strTextDescription = "Year " + (this.m_nAge / 12 - 5);

		} else {
			Log.e("test", "setLastMonthCount: " + m_nLastMonthCount);
			if (!TextUtils.isEmpty(this.m_strTextDescription)
					&& m_strTextDescription.contains("Pregnancy"))
				this.m_strTextDescription = "Pregnancy ";
			else if (m_nAge == 0)
				this.m_strTextDescription = "Birth";
			else if (m_nAge > 0 && m_nAge <= 18) {
				// With a month-based age, a last month of 23 relabels the group as influenza.
				if (m_nLastMonthCount == 23) {
					m_strTextDescription = "Influenza";

				} else {
					m_strTextDescription = Integer.toString(m_nAge) + " month";
				}

			} else if (m_nAge > 18) {
				if (m_nLastMonthCount == -1) {
					// A last month of -1 marks an open-ended group, so 48 gives "4 years and over
					// ".
					m_strTextDescription = Integer.toString((int) (m_nAge / 12f))
							+ " years and over ";
				} else if (m_nLastMonthCount > 0) {

					// Both ends of the range are in whole years, so an age of 48 with a last month
					// of 72 gives "4-6 year".
					m_strTextDescription = Integer.toString((int) (m_nAge / 12f)) + "-" + 
                            (m_nLastMonthCount / 12) + " year";

				} else {

					// The single ages of 30, 42 and 54 months are labelled as influenza; other
					// ages show whole years, for example 60 gives "5 year".
					if (m_nAge == 30 || m_nAge == 42 || m_nAge == 54)
						m_strTextDescription = "Influenza";
					else
						m_strTextDescription = Integer.toString((int) (m_nAge / 12f)) + " year";
				}
			}
		}
	}

	@Override
	public Object clone() throws CloneNotSupportedException {
		// Object.clone makes a shallow copy, so the clone shares the immunisation list and the
		// Date objects with the original.
		return super.clone();
	}

	/**
	 * Returns true as soon as any immunisation repeats yearly; an empty list returns false.
	 */
	public boolean isVaccinationOneYearRepeating() {
		for (Immunisation immunisation : m_arrImmunisations) {
			if (immunisation.getisOneYearRepeat()) {
				return true;
			}
		}
		return false;
	}

	public boolean isAgeGroupBelongsToSchoolYear() {
		boolean value = false;
		// Only single-age groups (last month 0) are tested, and only when the location setting is
		// not -5 and the location it indexes in LOCATION is not named "NT"; VaccinesFactory then
		// decides from the age.
		if (AppSettings.getLocation() != -5
				&& !(Constants.LOCATION.values()[AppSettings.getLocation()]
						.getName().equalsIgnoreCase("NT"))
				&& m_nLastMonthCount == 0) {
			value = VaccinesFactory.isAgeBetweenSchoolYear(m_nAge);
		}
		return value;

	}

	/**
	 * Works on the vaccination passed in, not on this object: school-year groups show only the
	 * year, and others show the full date, upper-cased by getStartDateTimeString.
	 */
	public String getDate(Vaccination m_pCurVaccination) {
		String strDate;
		if (m_pCurVaccination.isAgeGroupBelongsToSchoolYear()) {
			strDate = m_pCurVaccination.getStartDateTimeString("yyyy");
		} else {
			strDate = m_pCurVaccination
					.getStartDateTimeString("dd MMMM yyyy");
		}
		return strDate;
	}

}
