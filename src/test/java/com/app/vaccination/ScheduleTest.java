/*
 * Robolectric tests of the schedule for all members and of the screens it opens: the up-to-date
 * question, the completed toggle, vaccine detail, appointment editing, and per-appointment and
 * global reminders. setUp stores VIC as the location before the main screen starts, so labels,
 * links and contact text come from Constants.LOCATION.VIC. Members are added through the add
 * screen, which leads to the schedule. Helpers lay out the ExpandableListView by hand so that its
 * rows exist as child views. Results are checked in the database through DBWrapper and in the
 * calendar provider through CalendarContract queries, where each scheduled appointment has a
 * before event and an after event, and school-year vaccinations hold negative ids.
 */
package com.app.vaccination;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.vaccination.Model.Child;
import com.app.vaccination.Model.Immunisation;
import com.app.vaccination.Model.Vaccination;
import com.app.vaccination.ToolsAndConstants.AppSettings;
import com.app.vaccination.ToolsAndConstants.Constants;
import com.app.vaccination.ToolsAndConstants.DBWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs A1–A7: the schedule of all members, its buttons and dialogs, appointments and reminders. */
@RunWith(RobolectricTestRunner.class)
public class ScheduleTest
{
	/**
	 * Main activity, used as the context when the global reminder screen is launched.
	 */
	private Activity m_main;

	@Before
	public void setUp() throws Exception
	{
		AppHost.registerCalendar();
		AppSettings.setFirstStart(false);
		AppSettings.setCurrentVersionApp("2.0");
		// The location is stored as the ordinal of the enum constant.
		AppSettings.setLocation(Constants.LOCATION.VIC.ordinal());
		m_main = AppHost.start();
	}

	/** Adds a member born the given number of months ago through the add screen: the schedule it opens. */
	private static ScheduleAllKidsActivity addMember(String name, int monthsOld, boolean influenza) throws Exception
	{
		// Only the month moves back, keeping today's day: 30 months old means born two and a half
		// years ago on the same day of the month.
		Calendar dob = Calendar.getInstance();
		dob.add(Calendar.MONTH, -monthsOld);
		// The add screen is launched directly rather than from the main screen, and the influenza
		// box is set before saving.
		AddChildActivity add = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), AddChildActivity.class));
		((CheckBox) add.findViewById(R.id.AddChildActivityInfluenzaCheckBox)).setChecked(influenza);
		AppHost.save(add, name, dob.get(Calendar.YEAR), dob.get(Calendar.MONTH), dob.get(Calendar.DAY_OF_MONTH), Constants.LOCATION.VIC);
		return AppHost.next(add);
	}

	private static void answer(int button)
	{
		// Clicks a button of the latest alert (BUTTON_POSITIVE or BUTTON_NEGATIVE), then runs the
		// work it posts.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static ExpandableListView list(Activity schedule)
	{
		return (ExpandableListView) schedule.findViewById(R.id.ScheduleAllKidsActivityExpandableListView);
	}

	/** Lays the list out as a frame would, tall enough for every row. */
	private static void layout(ExpandableListView list)
	{
		// Measures at an exact 480 by 4000 and lays out at that size. Robolectric draws no frames,
		// so without this pass the list has no child views to look up.
		list.requestLayout();
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 4000);
	}

	/** The list, laid out, shows the adapter's groups: the first group's title on top. */
	private static void assertShows(ExpandableListView list)
	{
		layout(list);
		// Group 0's title from the adapter must equal the text of the first laid-out view, which
		// shows the list was rebuilt with the adapter's data.
		assertEquals(list.getExpandableListAdapter().getGroup(0), ((TextView) list.getChildAt(0)
				.findViewById(R.id.ScheduledImmunisationListGroupItemTextView)).getText().toString());
	}

	/** The view of a group's first row, the group expanded. */
	private static View row(Activity schedule, int group)
	{
		ExpandableListView list = list(schedule);
		// A row exists only inside an expanded group. The packed child position becomes a flat
		// position: with group 0 expanded and holding two rows, group 1's first row is flat
		// position 4 (group 0, its two rows, then group 1).
		list.expandGroup(group);
		layout(list);
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, 0));
		return list.getChildAt(flat - list.getFirstVisiblePosition());
	}

	private static Vaccination vaccination(Activity schedule, int group)
	{
		// Child 0 of the group; every group is one day, so any of its rows has that day's start
		// time.
		return (Vaccination) list(schedule).getExpandableListAdapter().getChild(group, 0);
	}

	private static Vaccination reloaded(Vaccination vaccination)
	{
		// Finds the row with the same id among the database's members, so assertions see stored
		// values; null when no row matches.
		for (Child child : DBWrapper.getInstance().getChilds())
			for (Vaccination stored : child.getVaccinationLst())
				if (stored.getId() == vaccination.getId())
					return stored;
		return null;
	}

	private static ArrayList<Long> calendar(Uri uri, String column, String selection, String... args)
	{
		ArrayList<Long> values = new ArrayList<Long>();
		// Queries with a null projection, so all columns are returned, and reads the named column
		// as a long for each row.
		Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, selection, args, null);
		while (cursor.moveToNext())
			values.add(cursor.getLong(cursor.getColumnIndex(column)));
		cursor.close();
		return values;
	}

	private static ArrayList<Long> reminderMinutes(int eventId)
	{
		// All reminders of one event, matched by event_id.
		return calendar(CalendarContract.Reminders.CONTENT_URI, CalendarContract.Reminders.MINUTES, "event_id=?", String.valueOf(eventId));
	}

	private static void waitUntilSaved(Dialog progress) throws Exception
	{
		// Polls up to 200 times, 50 ms apart (about ten seconds), idling the looper each time so
		// that a dismiss posted by background saving can run.
		for (int i = 0; i < 200 && progress.isShowing(); i++)
		{
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertFalse(progress.isShowing());
	}

	@Test
	public void scheduleGroupsAllMembersByDayAndTogglesCompleted() throws Exception
	{
		// Both members have the same birth date and answer no, so each day group holds exactly two
		// rows, one per member.
		addMember("Ann", 30, false);
		answer(DialogInterface.BUTTON_NEGATIVE);
		ScheduleAllKidsActivity schedule = addMember("Ben", 30, false);
		answer(DialogInterface.BUTTON_NEGATIVE);
		ExpandableListView list = list(schedule);
		int groups = list.getExpandableListAdapter().getGroupCount();
		assertTrue(groups > 5);
		for (int g = 0; g < groups; g++)
		{
			assertEquals(2, list.getExpandableListAdapter().getChildrenCount(g));
			// Start times must strictly increase from one group to the next.
			assertTrue(g == 0 || vaccination(schedule, g - 1).getStartDateTime().before(vaccination(schedule, g).getStartDateTime()));
		}
		assertTrue(list.isGroupExpanded(0));

		Vaccination birth = vaccination(schedule, 0);
		// Ticking the birth row of group 0 removes that member's row from the group and stores
		// STATUS_COMPLETED.
		row(schedule, 0).findViewById(R.id.ScheduledImmunisationsListChildItemConfirmApptImageView).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));
		assertEquals(Vaccination.STATUS_COMPLETED, reloaded(birth).getStatus());

		// In completed mode the subtitle and button text switch, and the list holds a single group
		// with the completed birth row.
		Button toggle = schedule.findViewById(R.id.ScheduleAllKidsActivityChangeModeButton);
		toggle.performClick();
		assertEquals(schedule.getString(R.string.Completed_Immunisations),
				((TextView) schedule.findViewById(R.id.ScheduleAllKidsActivitySubtitleTextView)).getText().toString());
		assertEquals(schedule.getString(R.string.Show_Scheduled_Immunisations), toggle.getText().toString());
		assertEquals(1, list.getExpandableListAdapter().getGroupCount());
		assertEquals(birth, vaccination(schedule, 0));

		// Switching back restores the first group count, because group 0 still holds the other
		// member's birth row.
		toggle.performClick();
		assertEquals(groups, list.getExpandableListAdapter().getGroupCount());
	}

	@Test
	public void stateScheduleOpensStatePageAdverseContactAndHelpShowDialogs() throws Exception
	{
		// A member 72 months old answers no question here; the state button's label names the
		// location.
		ScheduleAllKidsActivity schedule = addMember("Ann", 72, false);
		Button state = schedule.findViewById(R.id.ScheduleAllKidsActivityViewStateScheduleButton);
		assertEquals("View VIC Schedule", state.getText().toString());

		// The state button asks first; yes opens the location's URL with ACTION_VIEW.
		state.performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		Intent browser = shadowOf(schedule).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals(Uri.parse(Constants.LOCATION.VIC.getURL()), browser.getData());

		schedule.findViewById(R.id.ScheduleAllKidsActivityAdverseEventContact).performClick();
		AlertDialog contact = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Adverse Event contact", shadowOf(contact).getTitle().toString());
		// The contact alert's custom view is a TextView holding the location's pop-up message.
		assertEquals(Constants.LOCATION.VIC.getPopUpMessage(), ((TextView) shadowOf(contact).getView()).getText().toString());

		schedule.findViewById(R.id.ImgHelpSchedule).performClick();
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("This page shows the immunisation schedule"));
	}

	@Test
	public void upToDateYesCompletesDueAppointmentsAndRemovesTheirEvents() throws Exception
	{
		// A member seven months old is asked whether they are up to date.
		ScheduleAllKidsActivity schedule = addMember("Ann", 7, false);
		Child ann = VaccinationApplication.getChildren().getAllChildren().get(0);
		assertEquals("Is your child up to date with their immunisations?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		// Yes shows a progress dialog while saving; the asserts wait until it closes.
		answer(DialogInterface.BUTTON_POSITIVE);
		Dialog progress = ShadowDialog.getLatestDialog();
		waitUntilSaved(progress);

		int events = 0;
		for (Vaccination vaccination : ann.getVaccinationLst())
		{
			// Vaccinations due at up to six months must be completed with a completion date. Those
			// and school-year ones must have no before event. Every other vaccination keeps two
			// events, one before and one after.
			boolean due = vaccination.getAge() <= 6;
			assertEquals(due, reloaded(vaccination).isCompleted());
			assertEquals(due, reloaded(vaccination).getM_p_CompletionDate(Constants.DATE_TIME_FORMAT) != null);
			boolean school = vaccination.isAgeGroupBelongsToSchoolYear();
			assertEquals(due || school, vaccination.getBeforeCalEventId() < 0);
			if (!due && !school)
				events += 2;
		}
		// The provider must hold exactly two events per remaining scheduled vaccination.
		assertEquals(events, calendar(CalendarContract.Events.CONTENT_URI, "_id", null).size());
		// With everything up to six months completed, the first group is the 12-month vaccination.
		assertEquals(12, vaccination(schedule, 0).getAge());
		assertShows(list(schedule));
	}

	@Test
	public void upToDateAskedOnlyUpToFourYearsAndNoCompletesNothing() throws Exception
	{
		// A member 60 months old is past the four-year limit, so no new alert appears.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		addMember("Old", 60, false);
		assertEquals(before, ShadowAlertDialog.getLatestAlertDialog());

		ScheduleAllKidsActivity schedule = addMember("Ann", 7, false);
		int groups = list(schedule).getExpandableListAdapter().getGroupCount();
		// Answering no leaves the group count unchanged, and no member has a completed
		// immunisation.
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(groups, list(schedule).getExpandableListAdapter().getGroupCount());
		assertShows(list(schedule));
		for (Child child : DBWrapper.getInstance().getChilds())
			assertTrue(child.getCompletedImmunisationCount() == 0);
	}

	@Test
	public void vaccineDetailShowsAppointmentsImmunisationsOralOrInjected() throws Exception
	{
		// For a member one month old, group 0 is birth and group 1 is the 2-month vaccination.
		ScheduleAllKidsActivity schedule = addMember("Ann", 1, false);
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(2, vaccination(schedule, 1).getAge());

		row(schedule, 1).findViewById(R.id.ScheduledImmunisationsListChildItemVaccinationChecklistImageView).performClick();
		Dialog detail = ShadowDialog.getLatestDialog();
		assertEquals("2 month immunisations*", ((TextView) detail.findViewById(R.id.VaccineDetailInfoDialogTitle)).getText().toString());
		assertEquals("*2 month vaccine can be given at 6 weeks", ((TextView) detail.findViewById(R.id.VaccineDetailInfoDialogSubTitle)).getText().toString());
		ListView rows = (ListView) detail.findViewById(R.id.VaccineDetailInfoDialogListView);
		// Three immunisations: the icon is the drop when the description contains "oral" and the
		// injector otherwise.
		assertEquals(3, rows.getAdapter().getCount());
		for (int i = 0; i < 3; i++)
		{
			Immunisation immunisation = (Immunisation) rows.getAdapter().getItem(i);
			ImageView type = (ImageView) rows.getAdapter().getView(i, null, rows).findViewById(R.id.VaccinationChecklistChildItemTypeImageView);
			assertEquals(immunisation.getTextDescription().contains("oral") ? R.drawable.drop_icon : R.drawable.injector_icon,
					shadowOf(type.getDrawable()).getCreatedFromResId());
		}
		// The dismiss button closes the detail dialog.
		detail.findViewById(R.id.VaccineDetailInfoDialogDismissButton).performClick();
		assertFalse(detail.isShowing());
	}

	private static EditAppointmentActivity editAppointment(ScheduleAllKidsActivity schedule, int group) throws Exception
	{
		// The row's edit icon opens the appointment editor.
		row(schedule, group).findViewById(R.id.ScheduledImmunisationsListChildItemEditApptImageView).performClick();
		return AppHost.next(schedule);
	}

	private static void pickStartDate(EditAppointmentActivity edit, int year, int month, int day)
	{
		edit.findViewById(R.id.textDateStart).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Month is zero-based; the picker's positive button applies the date, and the looper runs
		// its listener.
		picker.updateDate(year, month, day);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void editAppointmentMovesItsDateAndCalendarEvents() throws Exception
	{
		ScheduleAllKidsActivity schedule = addMember("Ann", 1, false);
		answer(DialogInterface.BUTTON_NEGATIVE);
		Vaccination due = vaccination(schedule, 1);
		// The before-event id is kept, so the test can show that the old event is deleted after
		// the edit.
		int oldEvent = due.getBeforeCalEventId();
		EditAppointmentActivity edit = editAppointment(schedule, 1);

		// The start moves seven days later than its scheduled date.
		Calendar moved = Calendar.getInstance();
		moved.setTime(due.getStartDateTime());
		moved.add(Calendar.DAY_OF_MONTH, 7);
		pickStartDate(edit, moved.get(Calendar.YEAR), moved.get(Calendar.MONTH), moved.get(Calendar.DAY_OF_MONTH));
		edit.findViewById(R.id.buttonSave).performClick();
		assertTrue(edit.isFinishing());
		AppHost.back(schedule);

		Vaccination stored = reloaded(due);
		// The stored start equals the picked date, and the status becomes
		// STATUS_MANUALLY_SCHEDULED.
		assertEquals(moved.getTime(), stored.getStartDateTime());
		assertEquals(Vaccination.STATUS_MANUALLY_SCHEDULED, stored.getStatus());
		// The old event is gone; the new before event starts at the moved time and carries three
		// reminders.
		assertTrue(calendar(CalendarContract.Events.CONTENT_URI, "_id", "_id=?", String.valueOf(oldEvent)).isEmpty());
		assertEquals(moved.getTimeInMillis(), (long) calendar(CalendarContract.Events.CONTENT_URI, CalendarContract.Events.DTSTART,
				"_id=?", String.valueOf(stored.getBeforeCalEventId())).get(0));
		assertEquals(3, reminderMinutes(stored.getBeforeCalEventId()).size());
		// The after event starts two days after the new start.
		moved.add(Calendar.DAY_OF_MONTH, 2);
		assertEquals(moved.getTimeInMillis(), (long) calendar(CalendarContract.Events.CONTENT_URI, CalendarContract.Events.DTSTART,
				"_id=?", String.valueOf(stored.getNDaysAfterCalEventId())).get(0));
		assertEquals(due, vaccination(schedule, 1));

		// drawn in the view of the overdue birth row, the edited appointment shows grey, not red
		ExpandableListView list = list(schedule);
		// Group 1's view is built over group 0's overdue birth view as convertView, so the check
		// proves a reused view is repainted with the grey tick and grey name.
		View view = list.getExpandableListAdapter().getChildView(1, 0, false, list.getExpandableListAdapter().getChildView(0, 0, false, null, list), list);
		assertEquals(R.drawable.tick_gray, shadowOf(((ImageView) view.findViewById(R.id.ScheduledImmunisationsListChildItemConfirmApptImageView))
				.getDrawable()).getCreatedFromResId());
		assertEquals(schedule.getResources().getColor(R.color.title_gray),
				((TextView) view.findViewById(R.id.ScheduledImmunisationsListChildItemNameVaccinationTextView)).getCurrentTextColor());

		// From the 31st to a day of a shorter month, saved as all-day: the box is shown ticked again.
		edit = editAppointment(schedule, 1);
		assertFalse(((CheckBox) edit.findViewById(R.id.checkAllDay)).isChecked());
		int year = moved.get(Calendar.YEAR) + 1;
		// Day 31 is picked first, then April 10. The stored date must be April 10, not the first
		// of May that an April 31 would roll over to.
		pickStartDate(edit, year, Calendar.JANUARY, 31);
		pickStartDate(edit, year, Calendar.APRIL, 10);
		((CheckBox) edit.findViewById(R.id.checkAllDay)).setChecked(true);
		edit.findViewById(R.id.buttonSave).performClick();
		stored = reloaded(due);
		// moved keeps its time of day; only year, month and day change.
		moved.set(year, Calendar.APRIL, 10);
		assertEquals(moved.getTime(), stored.getStartDateTime());
		// An all-day save must store an end after the start.
		assertTrue(stored.getEndDateTime().after(stored.getStartDateTime()));
		assertTrue(stored.isAllDay());
		VaccinationApplication.getChildren().refresh();
		// After a reload, the editor relaunched with the same intent shows the all-day box ticked.
		assertTrue(((CheckBox) AppHost.launch(edit.getIntent()).findViewById(R.id.checkAllDay)).isChecked());
	}

	@Test
	public void appointmentEndBeforeStartIsRefused() throws Exception
	{
		ScheduleAllKidsActivity schedule = addMember("Ann", 1, false);
		answer(DialogInterface.BUTTON_NEGATIVE);
		EditAppointmentActivity edit = editAppointment(schedule, 1);

		// An end time of 9:00, before the start, is refused with a toast. The end time stays at
		// 10:00 AM and the end date stays equal to the start date; case is ignored for AM/PM.
		edit.findViewById(R.id.textTimeEnd).performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateTime(9, 0);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("The end date must be after the start date.", ShadowToast.getTextOfLatestToast());
		assertEquals("10:00 AM", ((TextView) edit.findViewById(R.id.textTimeEnd)).getText().toString().toUpperCase());
		assertEquals(((TextView) edit.findViewById(R.id.textDateStart)).getText(), ((TextView) edit.findViewById(R.id.textDateEnd)).getText());
	}

	private static AppointmentReminderSettingsActivity reminders(ScheduleAllKidsActivity schedule, int group) throws Exception
	{
		// The row's bell icon opens that appointment's reminder settings.
		row(schedule, group).findViewById(R.id.ScheduledImmunisationsListChildItemBellImageView).performClick();
		return AppHost.next(schedule);
	}

	private static View reminderRow(Activity settings, int row, int view)
	{
		// Each counter row reuses the same inner ids, so the row's own id is looked up first.
		return settings.findViewById(row).findViewById(view);
	}

	@Test
	public void appointmentRemindersAreSetAndKeptAfterRestart() throws Exception
	{
		ScheduleAllKidsActivity schedule = addMember("Ann", 1, false);
		answer(DialogInterface.BUTTON_NEGATIVE);
		Vaccination due = vaccination(schedule, 1);
		AppointmentReminderSettingsActivity settings = reminders(schedule, 1);
		// Defaults: the hours-before box is ticked and the weeks-before count is 2.
		assertTrue(((CheckBox) settings.findViewById(R.id.checktHoursBefore)).isChecked());
		assertEquals("2", ((EditText) reminderRow(settings, R.id.WeeksBefore, R.id.editNum)).getText().toString());

		// Weeks-before goes from 2 to 3; one minus brings days-after to 1.
		reminderRow(settings, R.id.WeeksBefore, R.id.buttonPlus).performClick();
		reminderRow(settings, R.id.DaysAfter, R.id.buttonMinus).performClick();
		((CheckBox) settings.findViewById(R.id.checktHoursBefore)).setChecked(false);
		// Back above the schedule finishes the screen (here every activity is a task root, where Back does not)
		settings.finish();
		assertTrue(settings.isFinishing());

		// With the hours box off, the before event has two reminders: 3 weeks and 2 days.
		ArrayList<Long> minutes = reminderMinutes(due.getBeforeCalEventId());
		assertEquals(2, minutes.size());
		assertTrue(minutes.contains((long) 3 * Constants.WEEK_MINUTES));
		assertTrue(minutes.contains((long) 2 * Constants.DAY_MINUTES));
		// A days-after count of 1 moves the after event to one day past the start.
		Calendar after = Calendar.getInstance();
		after.setTime(due.getStartDateTime());
		after.add(Calendar.DAY_OF_MONTH, 1);
		assertEquals(after.getTimeInMillis(), (long) calendar(CalendarContract.Events.CONTENT_URI, CalendarContract.Events.DTSTART,
				"_id=?", String.valueOf(due.getNDaysAfterCalEventId())).get(0));

		// a restart: the family is loaded again from the database and the screen opened again
		VaccinationApplication.getChildren().refresh();
		// Relaunching after the reload shows 3, 1 and the boxes as saved.
		Activity again = AppHost.launch(settings.getIntent());
		assertEquals("3", ((EditText) reminderRow(again, R.id.WeeksBefore, R.id.editNum)).getText().toString());
		assertEquals("1", ((EditText) reminderRow(again, R.id.DaysAfter, R.id.editNum)).getText().toString());
		assertFalse(((CheckBox) again.findViewById(R.id.checktHoursBefore)).isChecked());
		assertTrue(((CheckBox) again.findViewById(R.id.checktWeeksBefore)).isChecked());
	}

	@Test
	public void reminderCountsStayWithinOneToNine() throws Exception
	{
		ScheduleAllKidsActivity schedule = addMember("Ann", 1, false);
		answer(DialogInterface.BUTTON_NEGATIVE);
		AppointmentReminderSettingsActivity settings = reminders(schedule, 1);
		EditText weeks = (EditText) reminderRow(settings, R.id.WeeksBefore, R.id.editNum);
		// Ten presses from 2 stop at 9, and ten presses back down stop at 1; days-before stays at
		// 2.
		for (int i = 0; i < 10; i++)
			reminderRow(settings, R.id.WeeksBefore, R.id.buttonPlus).performClick();
		assertEquals("9", weeks.getText().toString());
		for (int i = 0; i < 10; i++)
			reminderRow(settings, R.id.WeeksBefore, R.id.buttonMinus).performClick();
		assertEquals("1", weeks.getText().toString());
		assertEquals("2", ((EditText) reminderRow(settings, R.id.DaysBefore, R.id.editNum)).getText().toString());

		// A counter left empty steps from 1, and on finish keeps its stored count while the others are saved.
		weeks.setText("");
		// The empty field counts as 1, so the two presses give 2 and then 3.
		reminderRow(settings, R.id.WeeksBefore, R.id.buttonPlus).performClick();
		reminderRow(settings, R.id.WeeksBefore, R.id.buttonPlus).performClick();
		assertEquals("3", weeks.getText().toString());
		((EditText) reminderRow(settings, R.id.DaysBefore, R.id.editNum)).setText("");
		settings.finish();
		assertTrue(settings.isFinishing());
		Vaccination stored = reloaded(vaccination(schedule, 1));
		assertEquals(3, stored.getWeeksBeforeCount());
		assertEquals(2, stored.getDaysBeforeCount());
	}

	private static CheckBox globalBox(Activity global, int row)
	{
		ListView rows = (ListView) global.findViewById(R.id.GlobalReminderSettingsActivityListView);
		// Row 0 is the two-weeks-before kind, read through AppSettings.isTwoWeeksBeforeCalEventOn.
		return (CheckBox) rows.getChildAt(row).findViewById(R.id.checkBox);
	}

	private static int weeksBeforeReminders()
	{
		// Counts reminders across all events whose minutes equal two weeks.
		return calendar(CalendarContract.Reminders.CONTENT_URI, "_id", "minutes=?", String.valueOf(2 * Constants.WEEK_MINUTES)).size();
	}

	@Test
	public void globalReminderTurnsAKindOffAndOnForEveryScheduledAppointment() throws Exception
	{
		addMember("Ann", 1, false);
		answer(DialogInterface.BUTTON_NEGATIVE);
		addMember("Ben", 30, false);
		answer(DialogInterface.BUTTON_NEGATIVE);
		// Each vaccination outside the school years has one two-weeks-before reminder.
		int scheduled = 0;
		for (Child child : VaccinationApplication.getChildren().getAllChildren())
			for (Vaccination vaccination : child.getVaccinationLst())
				if (!vaccination.isAgeGroupBelongsToSchoolYear())
					scheduled++;
		assertEquals(scheduled, weeksBeforeReminders());

		GlobalReminderSettingsActivity global = AppHost.launch(new Intent(m_main, GlobalReminderSettingsActivity.class));
		assertTrue(globalBox(global, 0).isChecked());
		// Unticking turns the setting off and deletes every two-week reminder, while the three
		// other reminders per scheduled vaccination remain.
		globalBox(global, 0).performClick();
		assertFalse(AppSettings.isTwoWeeksBeforeCalEventOn());
		assertEquals(0, weeksBeforeReminders());
		assertEquals(3 * scheduled, calendar(CalendarContract.Reminders.CONTENT_URI, "_id", null).size());

		// Recreated, the screen shows row 0 unticked and row 3 still ticked; ticking again
		// restores one two-week reminder per scheduled vaccination.
		global = AppHost.controller(global).recreate().get();
		ShadowLooper.idleMainLooper();
		assertFalse(globalBox(global, 0).isChecked());
		assertTrue(globalBox(global, 3).isChecked());
		globalBox(global, 0).performClick();
		assertTrue(AppSettings.isTwoWeeksBeforeCalEventOn());
		assertEquals(scheduled, weeksBeforeReminders());

		// As after a restart: the stored ids name the calendar's events and reminders.
		ArrayList<Long> events = calendar(CalendarContract.Events.CONTENT_URI, "_id", null);
		for (Child child : DBWrapper.getInstance().getChilds())
			for (Vaccination stored : child.getVaccinationLst())
				if (stored.isAgeGroupBelongsToSchoolYear())
					assertTrue(stored.getBeforeCalEventId() < 0 && stored.getNDaysAfterCalEventId() < 0);
				else
				{
					assertTrue(events.contains((long) stored.getBeforeCalEventId()));
					assertTrue(calendar(CalendarContract.Reminders.CONTENT_URI, "_id", "event_id=?", String.valueOf(stored.getBeforeCalEventId()))
							.contains((long) stored.getNWeeksBeforeCalReminderId()));
				}
	}

	@Test
	public void globalReminderLeavesCompletedAndEditedAppointmentsAlone() throws Exception
	{
		// Yes completes everything up to six months, so group 0 is the first open appointment. It
		// is saved from the editor unchanged, which makes it manually edited.
		ScheduleAllKidsActivity schedule = addMember("Ann", 7, false);
		answer(DialogInterface.BUTTON_POSITIVE);
		waitUntilSaved(ShadowDialog.getLatestDialog());
		Vaccination edited = vaccination(schedule, 0);
		editAppointment(schedule, 0).findViewById(R.id.buttonSave).performClick();
		AppHost.back(schedule);
		int editedReminder = edited.getNWeeksBeforeCalReminderId();
		assertTrue(editedReminder > 0);

		GlobalReminderSettingsActivity global = AppHost.launch(new Intent(m_main, GlobalReminderSettingsActivity.class));
		// Turning the kind off leaves only the edited appointment's reminder, with its id
		// unchanged.
		globalBox(global, 0).performClick();
		assertEquals(1, weeksBeforeReminders());
		assertEquals(editedReminder, edited.getNWeeksBeforeCalReminderId());

		// Turning it on again gives reminders only to open vaccinations outside the school years;
		// completed and school-year ones keep negative ids.
		globalBox(global, 0).performClick();
		for (Vaccination vaccination : VaccinationApplication.getChildren().getAllChildren().get(0).getVaccinationLst())
			assertEquals(vaccination.isCompleted() || vaccination.isAgeGroupBelongsToSchoolYear(), vaccination.getNWeeksBeforeCalReminderId() < 0);
	}

	@Test
	public void yearlyCopyKeepsOnlyYearlyImmunisationsAfterReload() throws Exception
	{
		// With the influenza box ticked, the 6-month vaccination repeats yearly.
		ScheduleAllKidsActivity schedule = addMember("Ann", 7, true);
		answer(DialogInterface.BUTTON_NEGATIVE);
		int group = 0;
		while (vaccination(schedule, group).getAge() != 6)
			group++;
		Vaccination six = vaccination(schedule, group);
		assertTrue(six.isVaccinationOneYearRepeating());
		// Completing it stores an 18-month copy that holds only Influenza, and the 6-month
		// vaccination itself is stored as completed.
		row(schedule, group).findViewById(R.id.ScheduledImmunisationsListChildItemConfirmApptImageView).performClick();
		ShadowLooper.idleMainLooper();

		Vaccination copy = null;
		for (Child child : DBWrapper.getInstance().getChilds())
			for (Vaccination stored : child.getVaccinationLst())
				if (stored.getAge() == 18 && stored.isVaccinationOneYearRepeating())
					copy = stored;
		assertEquals(1, copy.getImmunisations().size());
		assertEquals("Influenza", copy.getImmunisations().get(0).getTextDescription());
		assertTrue(reloaded(six).isCompleted());
	}
}
