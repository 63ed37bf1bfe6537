/*
 * Robolectric tests for the help pages, the walkthrough slideshow, the disease pages, the NIP
 * schedule list and the bubble game. setUp registers the calendar and writes the first-start flag
 * and app version before any screen opens. openFromMain starts the main screen, clicks one of its
 * buttons and returns the screen that click started; openRow does the same for a list row. swipe
 * builds a timed down, move and up sequence of touch events, and the bubble test drives the game's
 * SoundPool load callbacks through Robolectric's shadow.
 */
package com.app.vaccination;

import android.app.Activity;
import android.content.Intent;
import android.media.SoundPool;
import android.os.SystemClock;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.app.vaccination.DistractionGameViews.BubbleView;
import com.app.vaccination.ToolsAndConstants.AppSettings;
import com.app.vaccination.ToolsAndConstants.Constants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs T2, D1, D2 and G1: help pages and the slideshow, disease pages, the NIP schedule, the bubble game. */
@RunWith(RobolectricTestRunner.class)
public class HelpDiseaseGameTest
{
	@Before
	public void setUp()
	{
		// Runs before each test, so every screen opens with a calendar registered and with the
		// same first-start and version settings.
		AppHost.registerCalendar();
		AppSettings.setFirstStart(false);
		AppSettings.setCurrentVersionApp("2.0");
	}

	/**
	 * The screen type is inferred from the variable the result is assigned to.
	 */
	static <T extends Activity> T openFromMain(int button) throws Exception
	{
		Activity main = AppHost.start();
		main.findViewById(button).performClick();
		return AppHost.next(main);
	}

	static <T extends Activity> T openRow(Activity screen, int listId, int row) throws Exception
	{
		ListView list = (ListView) screen.findViewById(listId);
		// Clicks the row's view with its position and item id, the same values a real tap would
		// pass to the item listener.
		list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
		return AppHost.next(screen);
	}

	static String text(Activity screen, int id)
	{
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static void touch(View view, int action, float x, float y, long downTime, long eventTime)
	{
		// Builds the event with meta state 0, dispatches it to the view and recycles it
		// afterwards.
		MotionEvent event = MotionEvent.obtain(downTime, eventTime, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** A quick horizontal drag from x1 to x2 on the view. */
	static void swipe(View view, float x1, float x2, float y2)
	{
		// Down at y 100, a midpoint move 20 ms later, up at 40 ms; any y2 other than 100 adds a
		// vertical part, for example 280 to 20 with y2 400 moves 260 across and 300 down.
		long t = SystemClock.uptimeMillis();
		touch(view, MotionEvent.ACTION_DOWN, x1, 100, t, t);
		touch(view, MotionEvent.ACTION_MOVE, (x1 + x2) / 2, (100 + y2) / 2, t, t + 20);
		touch(view, MotionEvent.ACTION_UP, x2, y2, t, t + 40);
		// Runs posted work, so a page change is visible before the caller checks it.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void helpListOpensPagesAndHowToUseOpensTheSlideshow() throws Exception
	{
		HelpAboutActivity help = openFromMain(R.id.MainScreenActivityHelpAboutImageButton);
		String[] items = help.getResources().getStringArray(R.array.HelpAboutItems);
		// The list shows one row for each entry in the HelpAboutItems array.
		assertEquals(items.length, ((ListView) help.findViewById(R.id.HelpAboutActivityListView)).getCount());

		DetailDiseaseInfoActivity about = openRow(help, R.id.HelpAboutActivityListView, 0);
		assertEquals(help.getString(R.string.title_activity_help_about), text(about, R.id.DetailDisedseInfoMainTitleTextView));
		assertEquals(items[0], text(about, R.id.DetailDiseaseInfoTitleTextView));
		assertTrue(text(about, R.id.DetailDisedseInfoText).startsWith("This app helps you keep track"));
		// The about page has no button; the how-to page has one that opens the slideshow.
		assertNull(about.findViewById(R.id.DetailDiseaseInfoButton));

		AppHost.back(help);
		DetailDiseaseInfoActivity howTo = openRow(help, R.id.HelpAboutActivityListView, 1);
		assertEquals(items[1], text(howTo, R.id.DetailDiseaseInfoTitleTextView));
		howTo.findViewById(R.id.DetailDiseaseInfoButton).performClick();
		WorkthroughSlideshowActivity slides = AppHost.next(howTo);
		ViewFlipper flipper = (ViewFlipper) slides.findViewById(R.id.WorkthroughSlideshowActivityViewFlippers);
		RadioGroup dots = (RadioGroup) slides.findViewById(R.id.WorkthroughSlideshowActivityProgressRadioGroup);

		// A leftward drag from 280 to 20 moves to page 1 and checks the matching dot.
		swipe(slides.findViewById(R.id.WorkthroughSlideshowActivityMainLayout), 280, 20, 100);
		assertEquals(1, flipper.getDisplayedChild());
		assertEquals(dots.getChildAt(1).getId(), dots.getCheckedRadioButtonId());
		// A dot jumps straight to its page, and the menu item starts the family list.
		dots.getChildAt(4).performClick();
		assertEquals(4, flipper.getDisplayedChild());
		shadowOf(slides).clickMenuItem(R.id.menu_children);
		assertEquals(ChildrenListActivity.class.getName(), shadowOf(slides).getNextStartedActivity().getComponent().getClassName());
		slides.findViewById(R.id.BackButton).performClick();
		assertTrue(slides.isFinishing());
	}

	@Test
	public void slideshowHasElevenPagesAndSwipesStopAtTheEndsAndIgnoreVerticalDrags() throws Exception
	{
		WorkthroughSlideshowActivity slides = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), WorkthroughSlideshowActivity.class));
		ViewFlipper flipper = (ViewFlipper) slides.findViewById(R.id.WorkthroughSlideshowActivityViewFlippers);
		RadioGroup dots = (RadioGroup) slides.findViewById(R.id.WorkthroughSlideshowActivityProgressRadioGroup);
		View layout = slides.findViewById(R.id.WorkthroughSlideshowActivityMainLayout);
		assertEquals(11, flipper.getChildCount());
		assertEquals(11, dots.getChildCount());

		// A rightward drag on the first page, a mostly vertical drag, and an 80 px drag all leave
		// the slideshow on page 0.
		swipe(layout, 20, 280, 100);
		assertEquals(0, flipper.getDisplayedChild());
		swipe(layout, 280, 20, 400);
		assertEquals(0, flipper.getDisplayedChild());
		swipe(layout, 280, 200, 100);
		assertEquals(0, flipper.getDisplayedChild());

		// On the last page a leftward drag stays at 10; a rightward one goes back to 9 and moves
		// the checked dot with it.
		dots.getChildAt(10).performClick();
		swipe(layout, 280, 20, 100);
		assertEquals(10, flipper.getDisplayedChild());
		swipe(layout, 20, 280, 100);
		assertEquals(9, flipper.getDisplayedChild());
		assertEquals(dots.getChildAt(9).getId(), dots.getCheckedRadioButtonId());
	}

	@Test
	public void diseaseListOpensEachDiseasesPage() throws Exception
	{
		DiseaseInfoActivity diseases = openFromMain(R.id.MainScreenActivityDiseaseInfoImageButton);
		String[] names = diseases.getResources().getStringArray(R.array.Diseases);
		assertEquals(names.length, ((ListView) diseases.findViewById(R.id.DiseaseInfoActivityListView)).getCount());

		// Row 2 is Tetanus; its page title comes from the disease list's own title string.
		DetailDiseaseInfoActivity page = openRow(diseases, R.id.DiseaseInfoActivityListView, 2);
		assertEquals(diseases.getString(R.string.title_activity_disease_info), text(page, R.id.DetailDisedseInfoMainTitleTextView));
		assertEquals("Tetanus", text(page, R.id.DetailDiseaseInfoTitleTextView));
		String body = text(page, R.id.DetailDisedseInfoText);
		assertTrue(body.startsWith("About Infection\n\nTetanus is caused by a bacterial infection of skin wounds."));
		// The body is shown as formatted text, so no raw bold tags remain.
		assertFalse(body.contains("<b>"));
	}

	private static String row(NIPScheduleActivity nip, int position)
	{
		// List items are HTML strings, so each is turned into plain text before comparing.
		return Html.fromHtml((String) ((ListView) nip.findViewById(R.id.NIPScheduleActivityListView)).getItemAtPosition(position)).toString();
	}

	@Test
	public void nipScheduleShowsTheStatesRowsPerAgeWithItsImmunisationsAndNote() throws Exception
	{
		// The state is set before the schedule opens, because the rows depend on it.
		AppSettings.setLocation(Constants.LOCATION.NSW.ordinal());
		DiseaseInfoActivity diseases = openFromMain(R.id.MainScreenActivityDiseaseInfoImageButton);
		diseases.findViewById(R.id.DiseaseInfoActivityNIPScheduleButton).performClick();
		NIPScheduleActivity nip = AppHost.next(diseases);
		assertEquals("NIP Schedule", text(nip, R.id.MainTitleTextView));

		// birth, 2, 4, 6, 12, 18 months, 4, 12, 15, 65 and 70 years
		assertEquals(11, ((ListView) nip.findViewById(R.id.NIPScheduleActivityListView)).getCount());
		assertEquals("Birth immunisations\nHepatitis B", row(nip, 0));
		String twoMonths = row(nip, 1);
		assertTrue(twoMonths, twoMonths.startsWith("2 month immunisations*\nHepatitis B, diphtheria"));
		assertTrue(twoMonths.contains("\nRotavirus (oral)\n"));
		// Only the two-month row carries the asterisk footnote, and rotavirus is absent at the
		// six-month row for NSW.
		assertTrue(twoMonths.endsWith("\n*2 month vaccine can be given at 6 weeks"));
		assertFalse(row(nip, 2).contains("*"));
		assertFalse(row(nip, 3).contains("Rotavirus"));

		// After switching to QLD the schedule is relaunched, and its six-month row does include
		// oral rotavirus.
		AppSettings.setLocation(Constants.LOCATION.QLD.ordinal());
		nip = AppHost.launch(new Intent(diseases, NIPScheduleActivity.class));
		assertTrue(row(nip, 3), row(nip, 3).startsWith("6 month immunisations") && row(nip, 3).contains("Rotavirus (oral)"));
	}

	@Test
	public void bubblesAppearWhileHoldingAndPopWithASoundWhenTouched() throws Exception
	{
		Activity intro = openFromMain(R.id.MainScreenActivityGameImageButton);
		assertTrue(intro instanceof DistractionGameIntroActivity);
		intro.findViewById(R.id.DistractionGameIntroActivityPlayButton).performClick();
		DistractionGameActivity game = AppHost.next(intro);
		ViewGroup layout = (ViewGroup) game.findViewById(R.id.DistractionGameLayout);
		// The game's SoundPool is read from its m_pSoundPool field, so the test can signal when
		// each sound finishes loading.
		SoundPool pool = ReflectionHelpers.getField(game, "m_pSoundPool");
		ShadowSoundPool sounds = shadowOf(pool);

		// nothing appears before the sounds are loaded; then two opening bubbles
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertEquals(0, layout.getChildCount());
		sounds.notifyResourceLoaded(R.raw.bubble_popping, true);
		sounds.notifyResourceLoaded(R.raw.bubble_appearing, true);
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertEquals(2, layout.getChildCount());
		assertEquals(2, sounds.getResourcePlaybacks(R.raw.bubble_appearing).size());

		long t = SystemClock.uptimeMillis();
		// Holding at one point for 500 ms adds bubbles; more than five children shows they keep
		// appearing while held.
		touch(layout, MotionEvent.ACTION_DOWN, 150, 200, t, t);
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		touch(layout, MotionEvent.ACTION_UP, 150, 200, t, t + 500);
		int held = layout.getChildCount();
		assertTrue(held > 5);
		// After release the count stays the same, so bubbles appear only while the touch is held.
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertEquals(held, layout.getChildCount());

		BubbleView bubble = (BubbleView) layout.getChildAt(held - 1);
		// Taps the centre of the newest bubble, worked out from its layout bounds.
		float x = bubble.getLeft() + bubble.getWidth() / 2f;
		float y = bubble.getTop() + bubble.getHeight() / 2f;
		assertFalse(sounds.wasResourcePlayed(R.raw.bubble_popping));
		t = SystemClock.uptimeMillis();
		touch(layout, MotionEvent.ACTION_DOWN, x, y, t, t);
		touch(layout, MotionEvent.ACTION_UP, x, y, t, t + 10);
		// The popping sound plays on the tap itself, but the bubble leaves the layout only after
		// the looper runs.
		assertTrue(sounds.wasResourcePlayed(R.raw.bubble_popping));
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		assertTrue(bubble.isPopped());
		assertEquals(held - 1, layout.getChildCount());
		assertEquals(-1, layout.indexOfChild(bubble));
	}
}
