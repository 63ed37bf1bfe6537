/*
 * Routes a selected options-menu item to its screen. Every item except the game first brings back
 * MainActivity with FLAG_ACTIVITY_CLEAR_TOP, clearing the activities above it, and the switch then
 * starts the chosen screen on top of it. The game instead opens over whichever screen is current.
 */
package com.app.vaccination.ToolsAndConstants;

import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

import com.app.vaccination.ChildrenListActivity;
import com.app.vaccination.DiseaseInfoActivity;
import com.app.vaccination.DistractionGameIntroActivity;
import com.app.vaccination.MainActivity;
import com.app.vaccination.R;
import com.app.vaccination.ScheduleAllKidsActivity;
import com.app.vaccination.SettingsActivity;

public class MenuWrapper
{	
	public static void actionForItem(Context sourceContext, MenuItem item)
	{	
		Intent intent;
		
		// Runs before and apart from the switch, so an item id the switch does not match still
		// returns to MainActivity.
		if (item.getItemId() != R.id.menu_game)
		{
			intent = new Intent(sourceContext, MainActivity.class);	
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			sourceContext.startActivity(intent);				
		}
		
		switch (item.getItemId()) 
		{
			case R.id.menu_children:
				intent = new Intent(sourceContext, ChildrenListActivity.class);
				sourceContext.startActivity(intent);
				break;
			case R.id.menu_schedule:
				intent = new Intent(sourceContext, ScheduleAllKidsActivity.class);
				sourceContext.startActivity(intent);
				break;
			case R.id.menu_game:
				intent = new Intent(sourceContext, DistractionGameIntroActivity.class);
				sourceContext.startActivity(intent);
				break;
			case R.id.menu_diseases:
				intent = new Intent(sourceContext, DiseaseInfoActivity.class);
				sourceContext.startActivity(intent);
				break;
			case R.id.menu_settings:
				intent = new Intent(sourceContext, SettingsActivity.class);
				// Opens the settings screen in its simple mode by passing it through the mode
				// extra.
				intent.putExtra("mode", SettingsActivity.SIMPLE_MODE); 
				sourceContext.startActivity(intent);
				break;
		}
	}
}
