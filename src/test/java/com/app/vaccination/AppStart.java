package com.app.vaccination;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app in its host, Robolectric (mvn test -Dtest=AppStart): the launcher activity with
 * the app's Application class, the splash, then prints the screen that shows and its buttons.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart
{
	@Test
	public void start() throws Exception
	{
		AppHost.registerCalendar();
		Activity screen = AppHost.start();
		System.out.println("Screen: " + screen.getLocalClassName());
		print(screen, screen.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
		Intent opened = shadowOf(screen).peekNextStartedActivity();
		if (opened != null)
		{
			System.out.println("It opens: " + opened.getComponent().getShortClassName());
		}
	}

	private static void print(Activity screen, View view, String indent)
	{
		String id = view.getId() > 0 && (view.getId() >>> 24) == 0x7f ? " " + screen.getResources().getResourceEntryName(view.getId()) : "";
		if (view.getVisibility() == View.VISIBLE)
		{
			System.out.println(indent + view.getClass().getSimpleName() + id);
		}
		if (view instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
			{
				print(screen, ((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
