package com.app.vaccination;

import android.app.Activity;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;

import com.app.vaccination.ToolsAndConstants.Constants;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.Map;

import calendarprovider.CalendarProviderStandIn;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host's part under Robolectric: registers the calendar stand-in, launches the
 * manifest's launcher activity and starts the activities the app asks for.
 */
public class AppHost
{
	private static final Map<Activity, ActivityController<?>> s_controllers = new HashMap<Activity, ActivityController<?>>();

	@SuppressWarnings("unchecked")
	public static <T extends Activity> ActivityController<T> controller(T activity)
	{
		return (ActivityController<T>) s_controllers.get(activity);
	}

	public static CalendarProviderStandIn registerCalendar()
	{
		return Robolectric.setupContentProvider(CalendarProviderStandIn.class, "com.android.calendar");
	}

	/** Launches the launcher activity and lets the splash run: returns the screen it opens. */
	public static Activity start() throws Exception
	{
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity splash = launch(launch);
		ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
		return next(splash);
	}

	/** Starts the activity an Intent names, as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T launch(Intent intent) throws Exception
	{
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
		s_controllers.put(controller.get(), controller);
		ShadowLooper.idleMainLooper();
		return controller.get();
	}

	/** Starts the next activity that the given one asked for. */
	public static <T extends Activity> T next(Activity from) throws Exception
	{
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null)
		{
			throw new AssertionError(from.getLocalClassName() + " started no activity");
		}
		T started = launch(intent);
		if (controller(from) != null && !from.isFinishing())
		{
			controller(from).pause().stop();
		}
		return started;
	}

	/** Hands a finished activity's result back to the one that started it, which comes back. */
	public static void returnResult(Activity from, Activity to)
	{
		shadowOf(from).receiveResult(to.getIntent(), shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
		back(from);
	}

	/** The activity comes back to the front, as after the one above it finished. */
	public static void back(Activity activity)
	{
		controller(activity).restart().resume();
		ShadowLooper.idleMainLooper();
	}

	/** Adds a member through the add screen, as a user would: returns the screen, saved. */
	public static AddChildActivity addMember(String name, int year, int month, int day, Constants.LOCATION state) throws Exception
	{
		return save(AppHost.<AddChildActivity>launch(new Intent(RuntimeEnvironment.getApplication(), AddChildActivity.class)),
				name, year, month, day, state);
	}

	/** Fills the add screen's name, date of birth (month from 0) and state, then saves it. */
	public static AddChildActivity save(AddChildActivity add, String name, int year, int month, int day, Constants.LOCATION state)
	{
		((EditText) add.findViewById(R.id.AddChildActivityNameEditText)).setText(name);
		((DatePicker) add.findViewById(R.id.AddChildActivityDOBDatePicker)).updateDate(year, month, day);
		((Spinner) add.findViewById(R.id.AddChildActivityDrStateSpinner)).setSelection(state.ordinal());
		add.findViewById(R.id.AddChildActivitySaveButton).performClick();
		ShadowLooper.idleMainLooper();
		return add;
	}
}
