/*
 * Starts the app under Robolectric and follows the screens a user meets at start. These are the
 * ordinary start, the first start with terms, state choice and an optional walkthrough, a start
 * after a version change, and the options menu. acceptTermsAndChooseState carries a first start as
 * far as the walkthrough question. It hands each finished screen's result back to the main screen
 * with AppHost.returnResult before fetching the next screen. Clicks that post work are followed by
 * idling the main looper.
 */
package com.app.vaccination;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import com.app.vaccination.ToolsAndConstants.AppSettings;
import com.app.vaccination.ToolsAndConstants.Constants;
import com.app.vaccination.ToolsAndConstants.DBWrapper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs S1–S4: the app's start, first start, version change and options menu. */
@RunWith(RobolectricTestRunner.class)
public class StartTest
{
	@Before
	public void setUp()
	{
		AppHost.registerCalendar();
	}

	/**
	 * Marks the first start done and stores 2.0, the version a start writes, so start goes
	 * straight to the main screen.
	 */
	static Activity startAfterFirstStart() throws Exception
	{
		AppSettings.setFirstStart(false);
		AppSettings.setCurrentVersionApp("2.0");
		return AppHost.start();
	}

	@Test
	public void startOpensDatabasesAndShowsMainScreenInDisplayColour() throws Exception
	{
		// Set before start, so the main screen picks its green drawables when it is created.
		AppSettings.setColor(Constants.COLOR.GREEN.ordinal());
		Activity main = startAfterFirstStart();

		assertTrue(main instanceof MainActivity);
		// After start, the child table has the influenza column and schedule rules exist for a
		// null argument, while no child exists yet.
		assertTrue(DBWrapper.getInstance().isCheckColumExistence(Constants.TABLE_CHILD, Constants.CHILD_FIELD_IS_INFLUENZA));
		assertFalse(DBWrapper.getInstance().getScheduleRule(null).isEmpty());
		assertTrue(VaccinationApplication.getChildren().getAllChildren().isEmpty());
		ImageButton family = (ImageButton) main.findViewById(R.id.MainScreenActivityChildrenImageButton);
		// The green variant of the family button image proves the colour took effect.
		assertEquals(R.drawable.main_screen_button_myfamily_green, shadowOf(family.getDrawable()).getCreatedFromResId());

		family.performClick();
		assertEquals(ChildrenListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	private static Activity acceptTermsAndChooseState(Activity main, int location) throws Exception
	{
		Activity terms = AppHost.next(main);
		assertTrue(terms instanceof TermsAndConditionsActivity);
		((CheckBox) terms.findViewById(R.id.TermsAndConditionsActivityAgreeCheckBox)).performClick();
		// Ticking the box alone clears the first-start flag, before the terms screen returns.
		assertFalse(AppSettings.isFirstStart());
		// Delivers the terms screen's result to the main screen, which then starts settings.
		AppHost.returnResult(main, terms);

		Activity settings = AppHost.next(main);
		// The default of -1 makes a missing mode extra fail rather than match.
		assertEquals(SettingsActivity.LOCATION_MODE, settings.getIntent().getIntExtra("mode", -1));
		ListView list = (ListView) settings.findViewById(R.id.SettingsActivityListView);
		// The position is passed as the id too, unlike SettingsTest.click, which reads the
		// adapter's id.
		list.performItemClick(list.getChildAt(location), location, location);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		// The positive answer's work finishes the screen later, so this polls at most 100 times 50
		// ms, about 5 s.
		for (int i = 0; i < 100 && !settings.isFinishing(); i++)
		{
			Thread.sleep(50);
			ShadowLooper.idleMainLooper();
		}
		assertTrue(settings.isFinishing());
		assertEquals(location, AppSettings.getLocation());
		// After the settings result, the main screen asks about the walkthrough, which callers
		// read as the latest dialog.
		AppHost.returnResult(main, settings);
		return main;
	}

	@Test
	public void firstStartAcceptsTermsChoosesStateAndOffersWalkthrough() throws Exception
	{
		Activity main = AppHost.start();
		acceptTermsAndChooseState(main, Constants.LOCATION.VIC.ordinal());

		AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Would you like to see how the app works?", shadowOf(question).getMessage());
		// The first start stores the version 2.0 too.
		assertEquals("2.0", AppSettings.getCurrentVersionApp());
		question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(VaccinationApplication.isWalkthrough());
		assertEquals(View.VISIBLE, main.findViewById(R.id.walkthroughMainPopup).getVisibility());
		// During the walkthrough the schedule button does nothing, so the only way on is the
		// family button.
		assertFalse(main.findViewById(R.id.MainScreenActivityScheduleImageButton).isClickable());

		// Recreated at this step, the screen still leads on to the family list.
		main = AppHost.controller(main).recreate().get();
		assertEquals(View.VISIBLE, main.findViewById(R.id.walkthroughMainPopup).getVisibility());
		main.findViewById(R.id.MainScreenActivityChildrenImageButton).performClick();
		assertEquals(ChildrenListActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void firstStartWalkthroughGoesThroughFamilyAddScheduleAndProfile() throws Exception
	{
		Activity main = acceptTermsAndChooseState(AppHost.start(), Constants.LOCATION.VIC.ordinal());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();

		main.findViewById(R.id.MainScreenActivityChildrenImageButton).performClick();
		Activity list = AppHost.next(main);
		assertEquals(View.VISIBLE, list.findViewById(R.id.walkthroughChildListPopup).getVisibility());
		list.findViewById(R.id.ChildrenListActivityAddChildImageButton).performClick();
		AddChildActivity add = AppHost.next(list);
		ImageView addPopup = (ImageView) add.findViewById(R.id.walkthroughAddChildPopup);
		// Four clicks walk the popup through these four images in order, and after the last click
		// it hides.
		for (int image : new int[] { R.drawable.child_profile_3, R.drawable.import_contact_4, R.drawable.walkthrough_05, R.drawable.walkthrough_06 })
		{
			assertEquals(View.VISIBLE, addPopup.getVisibility());
			assertEquals(image, shadowOf(addPopup.getDrawable()).getCreatedFromResId());
			addPopup.performClick();
		}
		assertEquals(View.GONE, addPopup.getVisibility());

		AppHost.save(add, "Ann", 2026, 8, 1, Constants.LOCATION.VIC);
		// Saving moves on from the add screen to the schedule screen, which has its own popup.
		Activity schedule = AppHost.next(add);
		View schedulePopup = schedule.findViewById(R.id.walkthroughScheduleAllKidsLayoutPopup);
		assertEquals(View.VISIBLE, schedulePopup.getVisibility());
		schedulePopup.performClick();
		// Clicking the popup asks a question, and the negative answer closes the schedule screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(schedule.isFinishing());

		AppHost.back(list);
		// Back on the family list, the next screen started is the child's profile.
		Activity profile = AppHost.next(list);
		assertTrue(profile instanceof ChildProfileActivity);
		View profilePopup = profile.findViewById(R.id.walkthroughProfileLayoutPopup);
		assertEquals(View.VISIBLE, profile.findViewById(R.id.walkthroughProfileFPopup).getVisibility());
		long now = android.os.SystemClock.uptimeMillis();
		// The first profile step is driven by a raw touch down and up at (10, 10), 50 ms apart.
		// performClick would not dispatch these touch events.
		profilePopup.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		profilePopup.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
		assertEquals(View.VISIBLE, profile.findViewById(R.id.walkthroughProfileSPopup).getVisibility());
		// A click on the second step ends the walkthrough and closes the profile.
		profilePopup.performClick();
		assertTrue(profile.isFinishing());
		assertFalse(VaccinationApplication.isWalkthrough());
	}

	@Test
	public void firstStartWalkthroughDeclinedRunsNormally() throws Exception
	{
		Activity main = acceptTermsAndChooseState(AppHost.start(), Constants.LOCATION.QLD.ordinal());

		// Declining keeps the popup hidden. RED is QLD's colour, set when the state was chosen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(VaccinationApplication.isWalkthrough());
		assertEquals(View.GONE, main.findViewById(R.id.walkthroughMainPopup).getVisibility());
		assertEquals(Constants.COLOR.RED.ordinal(), AppSettings.getColor());
	}

	@Test
	public void firstStartTermsDeclinedClosesTheApp() throws Exception
	{
		Activity main = AppHost.start();
		Activity terms = AppHost.next(main);
		// Leaving the terms with back rather than the checkbox closes the app and keeps first
		// start on.
		terms.onBackPressed();
		AppHost.returnResult(main, terms);

		assertTrue(main.isFinishing());
		assertTrue(AppSettings.isFirstStart());
	}

	@Test
	public void versionChangeStoresNewVersionAndStartsNormally() throws Exception
	{
		AppSettings.setFirstStart(false);
		// An older stored version with first start off: start overwrites it with 2.0 and the main
		// screen works as usual.
		AppSettings.setCurrentVersionApp("1.0");
		Activity main = AppHost.start();

		assertEquals("2.0", AppSettings.getCurrentVersionApp());
		main.findViewById(R.id.MainScreenActivityScheduleImageButton).performClick();
		assertEquals(ScheduleAllKidsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void optionsMenuReturnsToMainThenOpensItsScreen() throws Exception
	{
		Activity main = startAfterFirstStart();
		// Launched straight into settings with mode 0, not through the main screen.
		Activity settings = AppHost.launch(new Intent(main, SettingsActivity.class).putExtra("mode", 0));

		// The menu item starts two activities in this order: the disease screen, then the main
		// screen with CLEAR_TOP.
		shadowOf(settings).clickMenuItem(R.id.menu_diseases);
		assertEquals(DiseaseInfoActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
		Intent home = shadowOf(settings).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

		shadowOf(main).clickMenuItem(R.id.menu_game);
		assertEquals(DistractionGameIntroActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}
}
