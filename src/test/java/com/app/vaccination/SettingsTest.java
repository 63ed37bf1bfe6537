/*
 * Drives the settings screen under Robolectric, starting from the main screen's settings button.
 * openSettingsRow and click pick a list row, and press answers a dialog; each then idles the main
 * looper so that posted work has run before the asserts. A change of state or colour is checked
 * three ways: the checked row after a recreate, the values in AppSettings, and the schedule read
 * back through both DBWrapper and VaccinationApplication. Steps that show a progress dialog are
 * followed by waitForProgress, because it polls whichever dialog is latest.
 */
package com.app.vaccination;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job T1: the settings screen in its three modes, and the location and colour rules under it. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest
{
	@Before
	public void setUp()
	{
		AppHost.registerCalendar();
		// With first start off and the stored version equal to the 2.0 that a start writes (see
		// StartTest), AppHost.start lands on the main screen instead of the terms screen.
		AppSettings.setFirstStart(false);
		AppSettings.setCurrentVersionApp("2.0");
	}

	/** Main screen -> settings list -> the row's screen (a sub-mode of settings for rows 2 and 3). */
	static SettingsActivity openSettingsRow(int row) throws Exception
	{
		Activity main = AppHost.start();
		main.findViewById(R.id.MainScreenActivitySettingsImageButton).performClick();
		SettingsActivity list = AppHost.next(main);
		// Rows 0, 1 and 4 leave settings for reminders, sharing and rating (see
		// listSharesRatesInformsAndDeletesAllMembers). Rows 2 and 3 open another SettingsActivity,
		// which AppHost.next returns.
		click(list, row);
		return AppHost.next(list);
	}

	static void click(Activity screen, int row)
	{
		// getChildAt counts from the first visible child, so pairing it with the adapter position
		// is right only while the list is not scrolled.
		ListView list = (ListView) screen.findViewById(R.id.SettingsActivityListView);
		list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
		// Idling runs whatever the click posted, such as a dialog or a started activity, so
		// callers can assert straight after.
		ShadowLooper.idleMainLooper();
	}

	static void press(AlertDialog dialog, int button)
	{
		// getButton gives the shown dialog's BUTTON_POSITIVE or BUTTON_NEGATIVE. Idling afterwards
		// lets the next dialog appear before the caller looks for it.
		dialog.getButton(button).performClick();
		ShadowLooper.idleMainLooper();
	}

	/** Runs the main looper until the latest dialog (the progress dialog of a worker thread) is gone. */
	static void waitForProgress() throws Exception
	{
		// This is taken as the latest dialog, so the call must come right after the step that
		// showed the progress dialog. Called later, it would watch whichever dialog came last.
		Dialog progress = ShadowDialog.getLatestDialog();
		// At most 200 rounds of 50 ms, about 10 s. The sleep gives the other thread time, and each
		// idle runs what it posted to the main thread, such as the dismiss.
		for (int i = 0; i < 200 && progress.isShowing(); i++)
		{
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		// Fails the test when the dialog outlives that limit.
		assertFalse(progress.isShowing());
	}

	/**
	 * Gathers the descriptions of each immunisation under vaccinations whose age equals age
	 * exactly, in list order, so equality checks against the result also compare order. No match
	 * gives an empty list.
	 */
	static List<String> immunisationsAt(Child child, int age)
	{
		List<String> names = new ArrayList<String>();
		for (Vaccination vaccination : child.getVaccinationLst())
		{
			if (vaccination.getAge() == age)
			{
				for (Immunisation immunisation : vaccination.getImmunisations())
				{
					names.add(immunisation.getTextDescription());
				}
			}
		}
		return names;
	}

	static Child addBaby(Constants.LOCATION state) throws Exception
	{
		Calendar dob = Calendar.getInstance();
		// Sets the date of birth one month before today. Calendar clamps the day, so 31 March
		// gives 28 or 29 February.
		dob.add(Calendar.MONTH, -1);
		// MONTH is passed as Calendar gives it, zero-based: a birth in April passes 3.
		AppHost.addMember("Ada", dob.get(Calendar.YEAR), dob.get(Calendar.MONTH), dob.get(Calendar.DAY_OF_MONTH), state);
		// Returns the first stored child, which is the one just added only while the database held
		// no child before.
		return DBWrapper.getInstance().getChilds().get(0);
	}

	static int checked(ActivityController<SettingsActivity> screen)
	{
		// Gives INVALID_POSITION, -1, when no row is checked.
		return ((ListView) screen.get().findViewById(R.id.SettingsActivityListView)).getCheckedItemPosition();
	}

	@Test
	public void locationChangeRebuildsEveryMembersScheduleAndColourIsChosen() throws Exception
	{
		// Setting the location also sets the colour (see eachStateChoosesItsColour), so the colour
		// starts as ACT's.
		AppSettings.setLocation(Constants.LOCATION.ACT.ordinal());
		Child before = addBaby(Constants.LOCATION.ACT);
		// Precondition: ACT's schedule at age 6 lacks the vaccine that VIC's has, so a rebuilt
		// schedule shows up as a difference.
		assertFalse(immunisationsAt(before, 6).contains("Rotavirus (oral)"));

		ActivityController<SettingsActivity> location = AppHost.controller(openSettingsRow(2));
		assertEquals(Constants.LOCATION.ACT.ordinal(), checked(location));
		// Clicking a row other than the checked one asks before changing. The declined and
		// same-row cases are covered by
		// locationChangeDeclinedOrSameKeepsStateScheduleAndCheckedRow.
		click(location.get(), Constants.LOCATION.VIC.ordinal());
		AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Would you like to change immunisation schedule?", shadowOf(question).getMessage());
		press(question, DialogInterface.BUTTON_POSITIVE);
		waitForProgress();

		// Recreating proves the checked row comes from the stored setting, not from the old
		// activity's views.
		assertEquals(Constants.LOCATION.VIC.ordinal(), checked(location.recreate()));
		Child after = DBWrapper.getInstance().getChilds().get(0);
		assertTrue(immunisationsAt(after, 6).contains("Rotavirus (oral)"));
		// The database copy and the in-memory children from VaccinationApplication must agree, in
		// order too.
		assertEquals(immunisationsAt(after, 6), immunisationsAt(VaccinationApplication.getChildren().getAllChildren().get(0), 6));

		// the state's colour came with it; the display mode then chooses another
		assertEquals(Constants.COLOR.GREEN.ordinal(), AppSettings.getColor());
		ActivityController<SettingsActivity> colour = AppHost.controller(openSettingsRow(3));
		assertEquals(Constants.COLOR.GREEN.ordinal(), checked(colour));
		click(colour.get(), Constants.COLOR.PURPLE.ordinal());
		assertEquals(Constants.COLOR.PURPLE.ordinal(), checked(colour.recreate()));
		TextView title = (TextView) colour.get().findViewById(R.id.MainTitleTextView);
		// The title colour is the one Constants maps from the PURPLE index, so the new colour is
		// applied on recreate.
		assertEquals(Constants.getAppColorForColorWithIndex(Constants.COLOR.PURPLE.ordinal()), title.getCurrentTextColor());
		// Choosing a colour leaves the location alone.
		assertEquals(Constants.LOCATION.VIC.ordinal(), AppSettings.getLocation());
	}

	@Test
	public void listSharesRatesInformsAndDeletesAllMembers() throws Exception
	{
		addBaby(Constants.LOCATION.QLD);
		Activity main = AppHost.start();
		main.findViewById(R.id.MainScreenActivitySettingsImageButton).performClick();
		SettingsActivity settings = AppHost.next(main);

		// getNextStartedActivity takes intents off Robolectric's queue one at a time, so each
		// assert reads the intent from the click just before it.
		click(settings, 0);
		assertEquals(GlobalReminderSettingsActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		click(settings, 1);
		Intent share = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(settings.getString(R.string.friend_mail_subject), share.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(settings.getString(R.string.friend_mail_text), share.getStringExtra(Intent.EXTRA_TEXT));
		// Row 4 opens the store page of the app's own package.
		click(settings, 4);
		Intent rate = shadowOf(settings).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.app.vaccination", rate.getDataString());

		settings.findViewById(R.id.ImgHelpSettings).performClick();
		// The help button shows the simple-mode help text in a dialog.
		assertEquals(settings.getString(R.string.Simple_mode_help), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		settings.findViewById(R.id.SettingsActivityDeleteAllChildrenButton).performClick();
		// Deleting asks twice: this first answer brings up the "Are you sure?" dialog.
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
		AlertDialog sure = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure?", shadowOf(sure).getMessage());
		press(sure, DialogInterface.BUTTON_POSITIVE);
		waitForProgress();
		assertTrue(DBWrapper.getInstance().getChilds().isEmpty());
		assertTrue(VaccinationApplication.getChildren().getAllChildren().isEmpty());

		// with nobody left the button asks nothing
		ShadowAlertDialog.reset();
		settings.findViewById(R.id.SettingsActivityDeleteAllChildrenButton).performClick();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void locationChangeDeclinedOrSameKeepsStateScheduleAndCheckedRow() throws Exception
	{
		AppSettings.setLocation(Constants.LOCATION.ACT.ordinal());
		List<String> sixMonths = immunisationsAt(addBaby(Constants.LOCATION.ACT), 6);
		SettingsActivity location = openSettingsRow(2);
		ListView list = (ListView) location.findViewById(R.id.SettingsActivityListView);

		click(location, Constants.LOCATION.QLD.ordinal());
		// Declining leaves the checked row, the location, its colour and the schedule unchanged.
		// BLUE is what setting ACT gave at the start.
		press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
		assertEquals(Constants.LOCATION.ACT.ordinal(), list.getCheckedItemPosition());
		assertEquals(Constants.LOCATION.ACT.ordinal(), AppSettings.getLocation());
		assertEquals(Constants.COLOR.BLUE.ordinal(), AppSettings.getColor());
		assertEquals(sixMonths, immunisationsAt(DBWrapper.getInstance().getChilds().get(0), 6));

		ShadowAlertDialog.reset();
		// Clicking the row already checked shows no question and does not finish the screen.
		click(location, Constants.LOCATION.ACT.ordinal());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(location.isFinishing());
	}

	@Test
	public void eachStateChoosesItsColour()
	{
		// Indexed by LOCATION ordinal, so this assumes eight states in this order.
		Constants.COLOR[] expected = {Constants.COLOR.BLUE, Constants.COLOR.BLUE, Constants.COLOR.GREEN, Constants.COLOR.BLUE,
				Constants.COLOR.BLUE, Constants.COLOR.PURPLE, Constants.COLOR.YELLOW, Constants.COLOR.RED};
		for (Constants.LOCATION state : Constants.LOCATION.values())
		{
			// Starts each state from a colour other than its expected one, so the assert proves
			// setLocation wrote the colour. An expected ordinal e gives e+1, and the last colour
			// wraps to 0.
			AppSettings.setColor((expected[state.ordinal()].ordinal() + 1) % Constants.COLOR.values().length);
			AppSettings.setLocation(state.ordinal());
			// The state's name labels a failure.
			assertEquals(state.name(), expected[state.ordinal()].ordinal(), AppSettings.getColor());
		}
	}
}
