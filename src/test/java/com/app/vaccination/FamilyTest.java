/*
 * Robolectric tests that drive the family screens of the app end to end: adding members, the
 * family list, a member's profile and editing, confirming immunisations, deleting, and the limit
 * on members. Each test first calls start, which writes the first-start flag, app version and
 * state into AppSettings and then opens the main screen through AppHost. Members are added either
 * through the add screen or straight through DBWrapper. The helpers then read results back from
 * three places: the shared children collection in VaccinationApplication, the SQLite tables, and
 * the calendar provider registered in setUp. After writing to the database directly, a test calls
 * refresh on the children collection before it reads members again.
 */
package com.app.vaccination;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.database.sqlite.SQLiteDatabase;
import android.provider.CalendarContract;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.vaccination.Dialogs.HeightWeightDialog;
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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;

import calendarprovider.CalendarProviderStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs F1–F6: the family list, adding, editing, the profile, confirming and deleting a member. */
@RunWith(RobolectricTestRunner.class)
public class FamilyTest
{
	/**
	 * Calendar provider created for each test and queried by calendarEvents, so event counts start
	 * from a fresh provider.
	 */
	private CalendarProviderStandIn m_calendar;

	@Before
	public void setUp()
	{
		// Registered before any screen opens, so calendar writes made while members are added land
		// where calendarEvents can count them.
		m_calendar = AppHost.registerCalendar();
	}

	/**
	 * The settings are written before AppHost.start, and the state is stored as its enum ordinal
	 * because setLocation takes an int.
	 */
	private static Activity start(Constants.LOCATION state) throws Exception
	{
		AppSettings.setFirstStart(false);
		AppSettings.setCurrentVersionApp("2.0");
		AppSettings.setLocation(state.ordinal());
		return AppHost.start();
	}

	/** A date of birth the given time before today: year, month from 0, day. */
	private static int[] ago(int years, int months, int days)
	{
		// Subtracts years, then months, then days, in that order; Calendar clamps the day when a
		// month step lands in a shorter month. The month in the result is 0-based, as Calendar
		// gives it, which is why the birth-date string check adds one.
		Calendar date = Calendar.getInstance();
		date.add(Calendar.YEAR, -years);
		date.add(Calendar.MONTH, -months);
		date.add(Calendar.DAY_OF_MONTH, -days);
		return new int[] { date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH) };
	}

	private static AddChildActivity add(String name, int[] dob) throws Exception
	{
		// Always saves with VIC as the state, whatever state the test started with.
		return AppHost.addMember(name, dob[0], dob[1], dob[2], Constants.LOCATION.VIC);
	}

	/**
	 * True when any immunisation of the vaccination has pop-up text containing the given text;
	 * null pop-ups are skipped.
	 */
	private static boolean hasPopUp(Vaccination vaccination, String text)
	{
		for (Immunisation immunisation : vaccination.getImmunisations())
		{
			if (immunisation.getPopUpText() != null && immunisation.getPopUpText().contains(text))
				return true;
		}
		return false;
	}

	private static ChildrenListActivity family(Activity main) throws Exception
	{
		// Clicks the family button on the main screen; AppHost.next returns the list screen that
		// click started.
		main.findViewById(R.id.MainScreenActivityChildrenImageButton).performClick();
		return AppHost.next(main);
	}

	private static View row(ChildrenListActivity list, int position)
	{
		ListView listView = (ListView) list.findViewById(R.id.ChildrenListActivityListView);
		// Passing null as the recycled view makes the adapter build a fresh row, so each call
		// shows the data as it is now.
		return listView.getAdapter().getView(position, null, listView);
	}

	private static String text(View view, int id)
	{
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/**
	 * Returns the first member with exactly this name, or null; the tests keep names unique so
	 * this is unambiguous.
	 */
	private static Child member(String name)
	{
		for (Child child : VaccinationApplication.getChildren().getAllChildren())
		{
			if (child.getName().equals(name))
				return child;
		}
		return null;
	}

	/**
	 * Returns the first vaccination whose getAge equals age, or null; the tests pass the same age
	 * values the schedule uses.
	 */
	private static Vaccination atAge(Child child, int age)
	{
		for (Vaccination vaccination : child.getVaccinationLst())
		{
			if (vaccination.getAge() == age)
				return vaccination;
		}
		return null;
	}

	private static int rows(String sql, String... args)
	{
		// Opens the database for each count and closes both the cursor and the database before
		// returning.
		SQLiteDatabase db = VaccinationApplication.getDataBaseOpenHelper().openDataBase();
		Cursor cursor = db.rawQuery(sql, args);
		int count = cursor.getCount();
		cursor.close();
		db.close();
		return count;
	}

	private int calendarEvents()
	{
		// Queries with no projection, selection or arguments, so the count is of every event in
		// the provider.
		Cursor cursor = m_calendar.query(CalendarContract.Events.CONTENT_URI, null, null, null, null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	/** Ticks the flags on the add screen, then saves it with name, birth date and state. */
	private static AddChildActivity addFlagged(String name, int[] dob, Constants.LOCATION state,
			String birthWeight, boolean influenza, int[] pregnancyDate) throws Exception
	{
		// Opens the add screen directly rather than from the list, and sets the flags before
		// AppHost.save fills in the name, birth date and state and saves.
		AddChildActivity add = AppHost.launch(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), AddChildActivity.class));
		((EditText) add.findViewById(R.id.AddChildActivityBirthWeightEditText)).setText(birthWeight);
		((CheckBox) add.findViewById(R.id.AddChildActivityInfluenzaCheckBox)).setChecked(influenza);
		// With a null pregnancy date the pregnant box is left as the screen set it.
		if (pregnancyDate != null)
		{
			((CheckBox) add.findViewById(R.id.AddChildActivityPregnantCheckBox)).setChecked(true);
			((DatePicker) add.findViewById(R.id.AddChildActivityPregnancyDatePicker)).updateDate(pregnancyDate[0], pregnancyDate[1], pregnancyDate[2]);
		}
		return AppHost.save(add, name, dob[0], dob[1], dob[2], state);
	}

	private static HeightWeightDialog enterHeightWeight(String height, String weight)
	{
		// Uses the latest dialog, which is the height and weight dialog that a tick click has just
		// opened.
		return enterHeightWeight((HeightWeightDialog) ShadowDialog.getLatestDialog(), height, weight);
	}

	private static HeightWeightDialog enterHeightWeight(HeightWeightDialog dialog, String height, String weight)
	{
		((EditText) dialog.findViewById(R.id.HeightWeightDialogHeightEditText)).setText(height);
		((EditText) dialog.findViewById(R.id.HeightWeightDialogWeightEditText)).setText(weight);
		// Submits the form and then runs the work posted to the main looper, so the dialog's shown
		// or hidden state is settled before the caller checks it.
		dialog.findViewById(R.id.HeightWeightDialogSubmitButton).performClick();
		ShadowLooper.idleMainLooper();
		return dialog;
	}

	private static void press(int button)
	{
		// Clicks a button of the most recent alert dialog and runs the posted work, so its effects
		// are visible right away.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	// F2: add from the family list (photo by camera); an empty name is refused; the saved member's
	// schedule shows.
	@Test
	public void addMemberFromListRefusesEmptyNameThenShowsSchedule() throws Exception
	{
		// The add button on the list opens the add screen.
		ChildrenListActivity list = family(start(Constants.LOCATION.VIC));
		list.findViewById(R.id.ChildrenListActivityAddChildImageButton).performClick();
		AddChildActivity add = AppHost.next(list);

		// Saving with no name shows a toast and starts no other screen.
		add.findViewById(R.id.AddChildActivitySaveButton).performClick();
		assertEquals("Please enter a name", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(add).getNextStartedActivity());

		((EditText) add.findViewById(R.id.AddChildActivityDrFirstNameEditText)).setText("Jane");
		((EditText) add.findViewById(R.id.AddChildActivityDrSuburbEditText)).setText("Carlton");
		((CheckBox) add.findViewById(R.id.AddChildActivityAboriginalCheckBox)).setChecked(true);
		// The photo view opens a dialog, and its TP view starts the camera intent that is checked
		// next.
		add.findViewById(R.id.AddChildActivityPhotoImageView).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.TP).performClick();
		Intent camera = shadowOf(add).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// Returns RESULT_OK with an 8 by 8 bitmap in the data extra, the way a camera returns a
		// thumbnail, so the member gets a stored photo.
		shadowOf(add).receiveResult(camera, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
		int[] dob = ago(0, 3, 5);
		// Saving leads on to the schedule screen, finishes the add screen and asks whether the
		// child is up to date; answering no lets the checks proceed.
		AppHost.save(add, "Ann", dob[0], dob[1], dob[2], Constants.LOCATION.VIC);
		ScheduleAllKidsActivity schedule = AppHost.next(add);
		assertTrue(add.isFinishing());
		assertEquals("Is your child up to date with their immunisations?",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		press(DialogInterface.BUTTON_NEGATIVE);

		ArrayList<Child> stored = DBWrapper.getInstance().getChilds();
		assertEquals(1, stored.size());
		Child ann = stored.get(0);
		assertEquals("Ann", ann.getName());
		// The stored date is yyyy-MM-dd with zero padding; a 0-based month of 2 with day 7 must
		// read as -03-07.
		assertEquals(String.format("%d-%02d-%02d", dob[0], dob[1] + 1, dob[2]), ann.getDOBString());
		assertEquals("Jane", ann.getDrFirstName());
		// The doctor's state comes from the state passed to save.
		assertEquals("VIC", ann.getDrState());
		assertTrue(ann.isAboriginal());
		assertTrue(ann.getPhotoPath().contains(Constants.CHILD_PHOTO_FILE_STANDARD_NAME));
		assertNotNull(ann.getPhoto());
		assertFalse(ann.getVaccinationLst().isEmpty());
		// The index the schedule screen was given must point at Ann in the shared collection, so
		// the schedule opens on the new member.
		assertEquals(ann.getId(), VaccinationApplication.getChildren().getAllChildren()
				.get(schedule.getIntent().getIntExtra(ScheduleAllKidsActivity.SELECTED_CHILD_INDEX_KEY, -1)).getId());
		assertTrue(((ExpandableListView) schedule.findViewById(R.id.ScheduleAllKidsActivityExpandableListView))
				.getExpandableListAdapter().getGroupCount() > 0);
	}

	// F1: the list shows members newest first with age, next due, tick and (up to 4 years) progress.
	@Test
	public void familyListShowsMembersNewestFirst() throws Exception
	{
		Activity main = start(Constants.LOCATION.VIC);
		// Dad is added before Baby, so Baby showing in row 0 proves newest first.
		add("Dad", ago(36, 0, 10));
		add("Baby", ago(0, 3, 5));
		ChildrenListActivity list = family(main);

		View first = row(list, 0);
		assertEquals("Baby", text(first, R.id.ChildrenListItemNameTextView));
		// ago(0, 3, 5) gives three months and five days, which the list shows as whole months.
		assertEquals("3 months old", text(first, R.id.ChildrenListItemAgeTextView));
		assertTrue(text(first, R.id.ChildrenListItemVaccineTextView).endsWith("immunisations due"));
		assertEquals(View.VISIBLE, first.findViewById(R.id.ChildrenListItemConfirmApptImageView).getVisibility());
		assertEquals(View.VISIBLE, first.findViewById(R.id.ChildrenListItemProgressView).getVisibility());
		View second = row(list, 1);
		assertEquals("Dad", text(second, R.id.ChildrenListItemNameTextView));
		assertEquals("36 years old", text(second, R.id.ChildrenListItemAgeTextView));
		// Dad is over four years old, so his row has no progress view.
		assertEquals(View.GONE, second.findViewById(R.id.ChildrenListItemProgressView).getVisibility());

		// Dad's next appointment, edited, drawn in the view of Baby's overdue row shows grey, not red
		Child dad = member("Dad");
		// The extras are indices: the member's position in the shared collection and the
		// vaccination's position in that member's list. Save is clicked with no change made.
		AppHost.launch(new Intent(main, EditAppointmentActivity.class)
				.putExtra("children id", VaccinationApplication.getChildren().getAllChildren().indexOf(dad))
				.putExtra("vaccination id", dad.getVaccinationLst().indexOf(dad.getFirstCurrentVaccination())))
				.findViewById(R.id.buttonSave).performClick();
		ListView listView = (ListView) list.findViewById(R.id.ChildrenListActivityListView);
		// Row 1 is drawn into Baby's row view, so the tick must be set again for Dad rather than
		// kept from Baby's red one.
		ImageView tick = (ImageView) listView.getAdapter().getView(1, first, listView).findViewById(R.id.ChildrenListItemConfirmApptImageView);
		assertEquals(R.drawable.tick_gray, shadowOf(tick.getDrawable()).getCreatedFromResId());
	}

	// F4 and F3: open the profile from the list, edit the member there and see it saved back.
	@Test
	public void profileFromListShowsMemberAndEditSavesItBack() throws Exception
	{
		Activity main = start(Constants.LOCATION.VIC);
		// The doctor fields are filled in before save, so the profile has them to show.
		AddChildActivity add = AppHost.launch(new Intent(main, AddChildActivity.class));
		((EditText) add.findViewById(R.id.AddChildActivityDrFirstNameEditText)).setText("Jane");
		((EditText) add.findViewById(R.id.AddChildActivityDrLastNameEditText)).setText("Roe");
		((EditText) add.findViewById(R.id.AddChildActivityDrTelephoneEditText)).setText("0390001111");
		int[] dob = ago(0, 3, 5);
		AppHost.save(add, "Ann", dob[0], dob[1], dob[2], Constants.LOCATION.VIC);
		ChildrenListActivity list = family(main);
		ListView listView = (ListView) list.findViewById(R.id.ChildrenListActivityListView);
		// Clicking row 0 opens the profile for that member.
		listView.performItemClick(row(list, 0), 0, 0);
		ChildProfileActivity profile = AppHost.next(list);

		// The text helper takes a View, so the profile's decor view is passed.
		assertEquals("Ann", text(profile.getWindow().getDecorView(), R.id.ChildProfileActivityNameTextView));
		// The doctor line joins the first and last names after a title.
		assertEquals("Dr. Jane Roe", text(profile.getWindow().getDecorView(), R.id.ChildProfileActivityDrNameTextView));
		assertEquals("0390001111", text(profile.getWindow().getDecorView(), R.id.ChildProfileActivityDrInfoTextView));
		assertTrue(text(profile.getWindow().getDecorView(), R.id.ChildProfileActivityNextImmunDue)
				.endsWith(member("Ann").getFirstCurrentVaccination().getTextDescription()));
		assertEquals(View.VISIBLE, profile.findViewById(R.id.ChildProfileActivityAdvancedProgress).getVisibility());
		// The six-month id is kept so the check after a name-only edit can show that the schedule
		// rows were updated, not rebuilt.
		int nSixMonthId = atAge(member("Ann"), 6).getId();

		// The overdue birth appointment's red tick turns grey once an edit moves it into the future.
		ImageView tick = (ImageView) profile.findViewById(R.id.ChildProfileActivityConfirmApptImageButton);
		// At three months old the birth appointment is overdue, so its tick starts red.
		assertEquals(R.drawable.tick_red, shadowOf(tick.getDrawable()).getCreatedFromResId());
		profile.findViewById(R.id.ChildProfileActivityConfirmEditApptImageButton).performClick();
		EditAppointmentActivity appointment = AppHost.next(profile);
		// Picks a date seven days ahead in the date dialog; the looper is run so the dialog's
		// listener sets the date before save is clicked.
		appointment.findViewById(R.id.textDateStart).performClick();
		Calendar later = Calendar.getInstance();
		later.add(Calendar.DAY_OF_MONTH, 7);
		((DatePickerDialog) ShadowDialog.getLatestDialog()).updateDate(later.get(Calendar.YEAR), later.get(Calendar.MONTH), later.get(Calendar.DAY_OF_MONTH));
		((DatePickerDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		appointment.findViewById(R.id.buttonSave).performClick();
		// The tick is checked only after returning to the profile.
		AppHost.back(profile);
		assertEquals(R.drawable.tick_gray, shadowOf(tick.getDrawable()).getCreatedFromResId());

		profile.findViewById(R.id.ChildProfileActivityEditBtn).performClick();
		AddChildActivity edit = AppHost.next(profile);
		assertEquals("Jane", ((EditText) edit.findViewById(R.id.AddChildActivityDrFirstNameEditText)).getText().toString());
		((EditText) edit.findViewById(R.id.AddChildActivityDrTelephoneEditText)).setText("0390002222");
		AppHost.save(edit, "Anna", dob[0], dob[1], dob[2], Constants.LOCATION.VIC);
		assertTrue(edit.isFinishing());
		// One stored member still means the edit updated the row rather than adding a new one.
		assertEquals(1, DBWrapper.getInstance().getChilds().size());
		AppHost.back(profile);

		assertEquals("Anna", text(profile.getWindow().getDecorView(), R.id.ChildProfileActivityNameTextView));
		Child stored = DBWrapper.getInstance().getChilds().get(0);
		assertEquals("Anna", stored.getName());
		assertEquals("0390002222", stored.getDrTelephone());
		// The same six-month id shows the name and phone edit kept the existing vaccination rows.
		assertEquals(nSixMonthId, atAge(stored, 6).getId());

		// An edit of the school year, a risk flag and the date of birth is stored and rebuilds the schedule.
		profile.findViewById(R.id.ChildProfileActivityEditBtn).performClick();
		edit = AppHost.next(profile);
		((EditText) edit.findViewById(R.id.AddChildActivitySchoolYearEditText)).setText("7");
		((CheckBox) edit.findViewById(R.id.AddChildActivityPneumococcalCheckBox)).setChecked(true);
		// The new birth date is one month earlier than the first, so every due date should move.
		int[] earlier = ago(0, 4, 5);
		AppHost.save(edit, "Anna", earlier[0], earlier[1], earlier[2], Constants.LOCATION.VIC);
		// Reloads the collection from the database, so the checks see what was stored.
		VaccinationApplication.getChildren().refresh();
		Child reloaded = member("Anna");
		assertEquals("7", reloaded.getSchoolYear());
		assertTrue(reloaded.getIsPneumococcaldisease());
		// The expected six-month date is the new birth date plus six months; only the day of year
		// is compared, not the time of day.
		Calendar due = Calendar.getInstance();
		due.set(earlier[0], earlier[1], earlier[2]);
		due.add(Calendar.MONTH, 6);
		Calendar next = Calendar.getInstance();
		next.setTime(atAge(reloaded, 6).getStartDateTime());
		assertEquals(due.get(Calendar.DAY_OF_YEAR), next.get(Calendar.DAY_OF_YEAR));
	}

	// F5: tick the first immunisation, which is due, on the profile, then the next on the schedule;
	// each asks height and weight.
	@Test
	public void confirmingFirstImmunisationOnProfileAsksHeightAndWeight() throws Exception
	{
		Activity main = start(Constants.LOCATION.VIC);
		add("Ann", ago(0, 3, 5));
		ChildProfileActivity profile = AppHost.launch(new Intent(main, ChildProfileActivity.class));

		// The tick opens the height and weight dialog once the looper has run.
		profile.findViewById(R.id.ChildProfileActivityConfirmApptImageButton).performClick();
		ShadowLooper.idleMainLooper();
		// a lone decimal point in either field is refused like any other value that is no number
		HeightWeightDialog dialog = enterHeightWeight(".", "3.5");
		assertEquals("Please only enter numbers for length and weight", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// A bad weight leaves the dialog showing; only two numbers close it.
		enterHeightWeight(dialog, "50", ".");
		assertTrue(dialog.isShowing());
		enterHeightWeight(dialog, "50", "3.5");
		assertFalse(dialog.isShowing());

		// Read back from the database, so completion, height and weight are checked as stored.
		Vaccination first = atAge(DBWrapper.getInstance().getChilds().get(0), 0);
		assertTrue(first.isCompleted());
		assertEquals(50f, first.getHeight(), 0.01);
		assertEquals(3.5f, first.getWeight(), 0.01);
		// Once birth is done, the next due entry is the two-month one.
		assertTrue(text(profile.getWindow().getDecorView(), R.id.ChildProfileActivityNextImmunDue)
				.endsWith(atAge(member("Ann"), 2).getTextDescription()));

		// the next one, also due, ticked on the schedule
		main.findViewById(R.id.MainScreenActivityScheduleImageButton).performClick();
		// The first group's first child row is the next due immunisation, the two-month one. Its
		// tick opens the same height and weight dialog, reached through the latest dialog.
		ExpandableListView schedule = (ExpandableListView) AppHost.next(main).findViewById(R.id.ScheduleAllKidsActivityExpandableListView);
		schedule.getExpandableListAdapter().getChildView(0, 0, false, null, schedule)
				.findViewById(R.id.ScheduledImmunisationsListChildItemConfirmApptImageView).performClick();
		enterHeightWeight("58", "5.2");
		assertEquals(58f, atAge(DBWrapper.getInstance().getChilds().get(0), 2).getHeight(), 0.01);
		assertTrue(atAge(DBWrapper.getInstance().getChilds().get(0), 2).isCompleted());
	}

	// F6: delete a member from its profile: its rows and calendar events go, the other member's stay.
	@Test
	public void deletingMemberRemovesItsRowsAndCalendarEvents() throws Exception
	{
		Activity main = start(Constants.LOCATION.VIC);
		add("Ann", ago(0, 3, 5));
		// Events are counted before and after Ben, so adding a member is shown to add events and
		// deleting him must return the count to Ann's.
		int annEvents = calendarEvents();
		add("Ben", ago(1, 3, 5));
		assertTrue(calendarEvents() > annEvents);
		Child ben = member("Ben");
		// Opens the profile at Ben's index in the shared collection.
		ChildProfileActivity profile = AppHost.launch(new Intent(main, ChildProfileActivity.class)
				.putExtra(ChildProfileActivity.SELECTED_CHILD_INDEX_KEY, VaccinationApplication.getChildren().getAllChildren().indexOf(ben)));
		// Adds an extra immunisation named Typhoid, so Ben has a row in AdditionalImmunisation for
		// the deletion to remove.
		profile.findViewById(R.id.ChildProfileActivityAdditionalImmunisationPlusImageView).performClick();
		AddImmunisationActivity extra = AppHost.next(profile);
		((EditText) extra.findViewById(R.id.AddImmunisationActivityEmmunisationEditText)).setText("Typhoid");
		extra.findViewById(R.id.AddImmunisationActivitySubmitButton).performClick();
		assertEquals(1, rows("SELECT * FROM AdditionalImmunisation WHERE person_id=?", String.valueOf(ben.getId())));
		assertTrue(rows("SELECT * FROM Immunisation WHERE vaccination_id IN (SELECT _id FROM Vaccination WHERE child_id=?)", String.valueOf(ben.getId())) > 0);

		AppHost.back(profile);
		// Delete asks for confirmation, and the positive button goes ahead.
		profile.findViewById(R.id.ChildProfileActivityDelBtn).performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		// Polls up to 100 times, 50 ms apart, running the main looper each time, because the
		// profile can finish only after posted work has run.
		for (int i = 0; i < 100 && !profile.isFinishing(); i++)
		{
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(profile.isFinishing());

		assertEquals(0, rows("SELECT * FROM Child WHERE _id=?", String.valueOf(ben.getId())));
		assertEquals(0, rows("SELECT * FROM Vaccination WHERE child_id=?", String.valueOf(ben.getId())));
		assertEquals(0, rows("SELECT * FROM AdditionalImmunisation WHERE person_id=?", String.valueOf(ben.getId())));
		// No Immunisation row may be left pointing at a Vaccination that is gone.
		assertEquals(0, rows("SELECT * FROM Immunisation WHERE vaccination_id NOT IN (SELECT _id FROM Vaccination)"));
		assertEquals(annEvents, calendarEvents());
		// Only Ann stays, both in the shared collection and in the database.
		assertEquals(1, VaccinationApplication.getChildren().getAllChildren().size());
		assertEquals("Ann", DBWrapper.getInstance().getChilds().get(0).getName());
	}

	// The list's add button opens the add screen up to the 30th member, then refuses.
	@Test
	public void thirtyMembersIsTheLimit() throws Exception
	{
		// Member 1 is added through the screen; its birth date is reused for the 28 members
		// written directly.
		Activity main = start(Constants.LOCATION.NSW);
		AppHost.addMember("Member 1", 1980, 0, 1, Constants.LOCATION.NSW);
		Child first = member("Member 1");
		// the rest straight into the database, which the list reads as the app's own members
		for (int i = 2; i <= 29; i++)
			DBWrapper.getInstance().createNewChild(new Child("Member " + i, first.getDOB(), Child.GIRL, "", "", false, "", "", "", "", "",
					"", "", "NSW", Constants.LIST_TYPE_QUESTION_WAS_NOT_ASKED, ""));
		// With 29 members now in the database, the collection is reloaded so the list counts them.
		VaccinationApplication.getChildren().refresh();
		ChildrenListActivity list = family(main);
		list.findViewById(R.id.ChildrenListActivityAddChildImageButton).performClick();
		// The 30th member goes through the list's add button, which is still allowed.
		AppHost.save(AppHost.<AddChildActivity>next(list), "Member 30", 1980, 1, 1, Constants.LOCATION.NSW);
		AppHost.back(list);

		while (shadowOf(list).getNextStartedActivity() != null);
		list.findViewById(R.id.ChildrenListActivityAddChildImageButton).performClick();
		assertNull(shadowOf(list).getNextStartedActivity());
		// At 30 members the button opens an alert instead of the add screen, and no 31st member is
		// stored.
		assertEquals("Maximum 30 family members", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals(30, DBWrapper.getInstance().getChilds().size());
	}

	// The rule a member gets follows the state and the flags ticked on the add screen.
	@Test
	public void stateAndFlagsGiveTheExtraScheduleRows() throws Exception
	{
		start(Constants.LOCATION.VIC);
		// Small has a birth weight of 1.8 and no influenza flag; Big has 2.5 and the influenza
		// flag ticked.
		addFlagged("Small", ago(0, 3, 5), Constants.LOCATION.VIC, "1.8", false, null);
		addFlagged("Big", ago(0, 3, 5), Constants.LOCATION.VIC, "2.5", true, null);
		// The under 2000 g pop-up at 12 months follows the birth weight, while the yearly repeat
		// at 6 months follows the influenza flag.
		assertTrue(hasPopUp(atAge(member("Small"), 12), "under 2000 g"));
		assertFalse(hasPopUp(atAge(member("Big"), 12), "under 2000 g"));
		assertTrue(atAge(member("Big"), 6).isVaccinationOneYearRepeating());
		assertFalse(atAge(member("Small"), 6).isVaccinationOneYearRepeating());

		// The location setting is switched before the NSW member is added; the same low birth
		// weight then gives no pop-up.
		AppSettings.setLocation(Constants.LOCATION.NSW.ordinal());
		addFlagged("SmallNSW", ago(0, 3, 5), Constants.LOCATION.NSW, "1.8", false, null);
		assertFalse(hasPopUp(atAge(member("SmallNSW"), 12), "under 2000 g"));
	}

	// A pregnant member gets the pregnancy rows at her pregnancy date, and the date survives a restart.
	@Test
	public void pregnancyDateSurvivesRestart() throws Exception
	{
		start(Constants.LOCATION.VIC);
		// Birth date and pregnancy date arrays are both year, 0-based month, day.
		addFlagged("Mum", new int[] { 1995, 0, 10 }, Constants.LOCATION.VIC, "", false, new int[] { 2026, 4, 20 });
		Child mum = member("Mum");
		assertTrue(mum.isPregnant());
		// The pregnancy vaccination is first in her list, and its age value is the one atAge looks
		// up later.
		Vaccination pregnancy = mum.getVaccinationLst().get(0);
		assertEquals(376, pregnancy.getAge());

		// After a reload the pregnancy date must come back with the same year, month and day.
		VaccinationApplication.getChildren().refresh();
		Child reloaded = member("Mum");
		Calendar date = Calendar.getInstance();
		date.setTime(reloaded.getPregnancyDate());
		assertEquals(2026, date.get(Calendar.YEAR));
		assertEquals(4, date.get(Calendar.MONTH));
		assertEquals(20, date.get(Calendar.DAY_OF_MONTH));

		// confirmed on her profile, the pregnancy immunisations stay confirmed, with no calendar
		// event, when an edit of her flags rebuilds the schedule
		ChildProfileActivity profile = AppHost.launch(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ChildProfileActivity.class));
		// Confirms the first appointment on the profile, then edits only the influenza flag, which
		// rebuilds the schedule.
		profile.findViewById(R.id.ChildProfileActivityConfirmApptImageButton).performClick();
		ShadowLooper.idleMainLooper();
		profile.findViewById(R.id.ChildProfileActivityEditBtn).performClick();
		AddChildActivity edit = AppHost.next(profile);
		((CheckBox) edit.findViewById(R.id.AddChildActivityInfluenzaCheckBox)).setChecked(true);
		AppHost.save(edit, "Mum", 1995, 0, 10, Constants.LOCATION.VIC);
		VaccinationApplication.getChildren().refresh();
		Vaccination confirmed = atAge(member("Mum"), 376);
		assertTrue(confirmed.isCompleted());
		// Both calendar event ids below zero mean no before-event and no after-event is kept for
		// the confirmed entry.
		assertTrue(confirmed.getBeforeCalEventId() < 0 && confirmed.getNDaysAfterCalEventId() < 0);
	}

	// The list's tick: a future immunisation asks first; a yearly one gets its copy a year on.
	@Test
	public void tickOnListAsksForFutureAndCopiesYearlyOnes() throws Exception
	{
		Activity main = start(Constants.LOCATION.VIC);
		// Five months and ten days old with the influenza flag set, so the six-month entry is in
		// the future and repeats yearly.
		addFlagged("Ann", ago(0, 5, 10), Constants.LOCATION.VIC, "", true, null);
		ChildrenListActivity list = family(main);
		Child ann = member("Ann");
		// Completes and commits every entry under six months, so the list's next entry is the
		// six-month one.
		for (Vaccination vaccination : ann.getVaccinationLst())
		{
			if (vaccination.getAge() < 6)
			{
				vaccination.complete();
				vaccination.commitChangesToDB();
			}
		}
		// Ticking a future entry asks first; answering no leaves it unconfirmed.
		row(list, 0).findViewById(R.id.ChildrenListItemConfirmApptImageView).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Future immunisation", shadowOf(ask).getTitle());
		press(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(atAge(ann, 6).isCompleted());

		// Answering yes goes on to the height and weight dialog.
		row(list, 0).findViewById(R.id.ChildrenListItemConfirmApptImageView).performClick();
		press(DialogInterface.BUTTON_POSITIVE);
		enterHeightWeight("66", "7.5");

		// The yearly copy is looked up at age 18, six plus twelve, among the influenza entries,
		// and it starts unconfirmed.
		VaccinationApplication.getChildren().refresh();
		Vaccination copy = null;
		for (Vaccination vaccination : member("Ann").getVaccinationLst())
		{
			if (vaccination.getAge() == 18 && vaccination.getTextDescription().startsWith(Constants.INFLUENZA))
				copy = vaccination;
		}
		assertNotNull(copy);
		assertFalse(copy.isCompleted());
		assertTrue(atAge(member("Ann"), 6).isCompleted());
		assertEquals(66f, atAge(member("Ann"), 6).getHeight(), 0.01);
	}
}
