/*
 * Shows a settings screen of four reminder options, each row a name from a string-array resource
 * paired with a checkbox state read from AppSettings. onCreate builds the names list and a
 * parallel Boolean list and hands both to the list adapter, with the activity itself as the last
 * argument. onClick expects checkbox views tagged with their row index; it updates the shared
 * state list, stores the new setting and asks the children collection to create or remove every
 * notification of that kind. onResume re-applies the title color, font and background chosen in
 * AppSettings.
 */
package com.app.vaccination;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.vaccination.ListViewAdapters.GlobalNotificationsListAdaptor;
import com.app.vaccination.ToolsAndConstants.AppSettings;
import com.app.vaccination.ToolsAndConstants.Constants;
import com.app.vaccination.ToolsAndConstants.MenuWrapper;

import java.util.ArrayList;
import java.util.Arrays;

public class GlobalReminderSettingsActivity extends AnalyticsActivity implements View.OnClickListener
{
	private ListView m_pListView;
	/**
	 * Row checkbox states by index; the same list object given to the adapter in onCreate is
	 * updated by onClick.
	 */
	private ArrayList<Boolean> m_pStates;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_global_reminder_settings);
		overridePendingTransition(R.anim.swipe_in_left, R.anim.swipe_out_right);
		
		
		TextView simpleTitle = (TextView) findViewById(R.id.SubtitleTextView);
		Typeface font = Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");
		simpleTitle.setTypeface(font);
		
		m_pListView = (ListView) findViewById(R.id.GlobalReminderSettingsActivityListView);
		String[] itemNames = getResources().getStringArray(R.array.GlobalReminderSettingsItems);
		// Order must match the GlobalReminderSettingsItems names and the cases in onClick: 0 two
		// weeks before, 1 two days before, 2 two hours before, 3 two days after.
		Boolean[] itemStates = 
			{
					AppSettings.isTwoWeeksBeforeCalEventOn(), 
					AppSettings.isTwoDaysBeforeCalEventOn(), 
					AppSettings.isTwoHoursBeforeCalEventOn(), 
					AppSettings.isTwoDaysAfterCalEventOn()
			};
		
		m_pStates = new ArrayList<Boolean>(Arrays.asList(itemStates));
		
		GlobalNotificationsListAdaptor adapter = new GlobalNotificationsListAdaptor(this, new ArrayList<String>(Arrays.asList(itemNames)), null,
				m_pStates, this);
		m_pListView.setAdapter(adapter);	
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// Running this on every resume, not once in onCreate, makes the color stored in
		// AppSettings be re-read each time the screen returns to the front.
		resetActivityColor();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		MenuWrapper.actionForItem(this, item);
		// MenuWrapper acts on the item first; the base class result is returned either way.
		return super.onOptionsItemSelected(item);
	}
	
	private void resetActivityColor()
	{
		TextView mainTitle = (TextView) findViewById(R.id.MainTitleTextView);
		mainTitle.setText(R.string.title_activity_settings);
		mainTitle.setTextColor(Constants.getAppColorForColorWithIndex(AppSettings.getColor()));
		Typeface fontJam = Typeface.createFromAsset(getAssets(), "Marmellata(Jam)_demo.ttf");
		mainTitle.setTypeface(fontJam);
		LinearLayout mainLayout = (LinearLayout) findViewById(R.id.MainLayout);
		
		@SuppressWarnings("deprecation")
		Drawable bitmap = getResources().getDrawable(Constants.getMainScreenResourceForColor(AppSettings.getColor()));
		mainLayout.setBackgroundDrawable(bitmap);
	}

	@Override
	public void onClick(View view)
	{
		switch(view.getId())
		{
			case R.id.checkBox:
			{
				CheckBox checkBox = (CheckBox)view;
				// The tag must be an Integer row index; an index past the four entries makes set
				// throw before any setting is stored.
				m_pStates.set((Integer)checkBox.getTag(), checkBox.isChecked());
				// Each case stores the setting first, then syncs notifications: unchecking removes
				// all notifications of that kind for every child, checking creates them all again.
				switch ((Integer)checkBox.getTag())
				{
					case 0:
						AppSettings.setTwoWeeksBeforeCalEventOn( checkBox.isChecked() );
						if (!checkBox.isChecked())
							VaccinationApplication.getChildren().removeAllTwoWeeksBeforeNotifications();
						else
							VaccinationApplication.getChildren().createAllTwoWeeksBeforeNotifications();
					break;
					
					case 1:
						AppSettings.setTwoDaysBeforeCalEventOn( checkBox.isChecked() );
						if (!checkBox.isChecked())
							VaccinationApplication.getChildren().removeAllTwoDaysBeforeNotifications();
						else
							VaccinationApplication.getChildren().createAllTwoDaysBeforeNotifications();
					break;
					
					case 2:
						AppSettings.setTwoHoursBeforeCalEventOn( checkBox.isChecked() );
						if (!checkBox.isChecked())
							VaccinationApplication.getChildren().removeAllTwoHoursBeforeNotifications();
						else
							VaccinationApplication.getChildren().createAllTwoHoursBeforeNotifications();
					break;
					
					case 3:
						AppSettings.setTwoDaysAfterCalEventOn( checkBox.isChecked() );
						if (!checkBox.isChecked())
							VaccinationApplication.getChildren().removeAllTwoDaysAfterNotifications();
						else
							VaccinationApplication.getChildren().createAllTwoDaysAfterNotifications();
					break;
				}
			}
			break;
		}
	}
}
