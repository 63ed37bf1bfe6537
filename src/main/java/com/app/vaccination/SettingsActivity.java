/*
 * One activity class drives three settings screens, chosen by the int extra under KEY_INT_MODE.
 * SIMPLE_MODE shows a menu whose rows start other activities, send a share email, ask to rate the
 * app, or relaunch this class in LOCATION_MODE or COLOR_MODE. Those two modes show single-choice
 * lists built from the Constants enums, with the stored AppSettings index checked. A location pick
 * is confirmed in a dialog and applied on a worker thread, which then asks m_handler to repaint. A
 * color pick is stored and repainted at once. The delete button clears all children after two
 * confirmations.
 */
package com.app.vaccination;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.vaccination.ListViewAdapters.ListWithArrowsBaseAdapter;
import com.app.vaccination.ListViewAdapters.SingleChoiceListBaseAdapter;
import com.app.vaccination.ToolsAndConstants.AnalyticsWrapper;
import com.app.vaccination.ToolsAndConstants.AppRater;
import com.app.vaccination.ToolsAndConstants.AppSettings;
import com.app.vaccination.ToolsAndConstants.Constants;
import com.app.vaccination.ToolsAndConstants.MenuWrapper;

import java.util.ArrayList;
import java.util.Arrays;

public class SettingsActivity extends AnalyticsActivity implements AdapterView.OnItemClickListener, View.OnClickListener{

	/**
	 * Its rows and the meaning of a click both depend on m_nMode.
	 */
	private ListView m_pListView;
	public static final String KEY_INT_MODE = "mode";
	/**
	 * Holds one of the three mode constants below, or -1 when the launching intent carried no
	 * mode.
	 */
	private int m_nMode;
	public static final int SIMPLE_MODE = 0;
	public static final int LOCATION_MODE = 1;
	public static final int COLOR_MODE = 2;
	/**
	 * The location index that is currently checked. A "No" answer re-checks it, and the worker
	 * thread updates it once a change is applied. It stays -1 unless LOCATION_MODE set it.
	 */
	private int m_nOldLoc = -1;
	/**
	 * A context kept in a field so that dialogs built inside anonymous listeners can use it.
	 */
	private Context m_main;
	/**
	 * Shared between the delete confirmation, which shows it, and the worker's UI-thread runnable,
	 * which dismisses it.
	 */
	ProgressDialog m_pProgressDialog;

	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics metrics = this.getResources().getDisplayMetrics();
		// Screens taller than 480 px get the standard layout, for example 800 px. A height of
		// exactly 480 gets the compact 320x480 layout.
		if (metrics.heightPixels > 480)
		{
			setContentView(R.layout.activity_settings);
		}
		else
		{
			setContentView(R.layout.activity_settings_320_480);
		}
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		m_nMode = getIntent().getIntExtra(KEY_INT_MODE, -1);
		if (m_nMode == -1)
			finish();
		TextView simpleTitle = (TextView) findViewById(R.id.SettingsActivityTitleTextView);
		simpleTitle.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf"));
		Button deleteAllChildrenButton = (Button) findViewById(R.id.SettingsActivityDeleteAllChildrenButton);
		deleteAllChildrenButton.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf"));
		deleteAllChildrenButton.setOnClickListener(this);
		
		this.m_pListView = (ListView) findViewById(R.id.SettingsActivityListView);
		this.m_pListView.setOnItemClickListener(this);
		ImageView helpButton = (ImageView) findViewById(R.id.ImgHelpSettings);
		// A mode that matches no case, such as the -1 default, leaves the list without an adapter.
		switch (this.m_nMode)
		{
		case SettingsActivity.SIMPLE_MODE:
			simpleTitle.setText("Application Settings");
			helpButton.setOnClickListener(this);
			// onItemClick handles row ids 0 to 4 in exactly this order, so any reordering here
			// must be mirrored there.
			String [] items = {getString(R.string.settings_item_Notification_Settings), getString(R.string.settings_item_Share_with_a_friend), 
					getString(R.string.settings_item_Edit_Location), getString(R.string.settings_item_Display_Settings),
					getString(R.string.settings_item_Rate_this_App)};
			ArrayList<String> original = new ArrayList< String > (Arrays.asList(items));
			
			ListWithArrowsBaseAdapter adapter = new ListWithArrowsBaseAdapter(this, original);
			
			this.m_pListView.setAdapter(adapter);
			break;
		case SettingsActivity.COLOR_MODE:
			// The sub-screens replace the fade transition chosen above with a swipe.
			overridePendingTransition(R.anim.swipe_in_left, R.anim.swipe_out_right);
			deleteAllChildrenButton.setVisibility(View.GONE);
			simpleTitle.setText("Display Settings");
			this.m_pListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			helpButton.setOnClickListener(this);
			ArrayList<String> colors = new ArrayList< String > ();
			// Descriptions are added in enum order, so the stored color index is used directly as
			// the row to check below.
			for (int i = 0; i < Constants.COLOR.values().length; i++)
				colors.add(Constants.COLOR.values()[i].getDescription());
			
			SingleChoiceListBaseAdapter colorsAdapter = new SingleChoiceListBaseAdapter(this, colors);
			this.m_pListView.setAdapter(colorsAdapter);
			this.m_pListView.setItemChecked(AppSettings.getColor(), true);
			break;
		case SettingsActivity.LOCATION_MODE:
			overridePendingTransition(R.anim.swipe_in_left, R.anim.swipe_out_right);
			deleteAllChildrenButton.setVisibility(View.GONE);
			simpleTitle.setText("Location Settings");
			helpButton.setOnClickListener(this);
			this.m_pListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
			ArrayList<String> locs = new ArrayList< String > ();
			for (int i = 0; i < Constants.LOCATION.values().length; i++)
				locs.add(Constants.LOCATION.values()[i].getDescription());
			
			SingleChoiceListBaseAdapter locsAdapter = new SingleChoiceListBaseAdapter(this, locs);
			this.m_pListView.setAdapter(locsAdapter);
			// Remembered so that declining the change dialog can restore the check mark.
			this.m_nOldLoc = AppSettings.getLocation();
			this.m_pListView.setItemChecked(m_nOldLoc, true);
			break;
		}
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// Repainting on every resume means a color picked on another screen shows up when the user
		// returns here.
		this.resetActivityColor();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu, menu);
		return true;
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// While AppSettings.getErrorLocate() is set, the menu action is skipped and this screen
		// closes.
		if (AppSettings.getErrorLocate())
		{
			this.finish();
			return false;
		}
		MenuWrapper.actionForItem(this, item);
		return super.onOptionsItemSelected(item);
	}


	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
		if (this.m_nMode == SettingsActivity.SIMPLE_MODE)
		{
			// The row id selects the action. Ids 0 to 4 match the order of the items array in
			// onCreate.
			switch ((int)id)
			{
			case 0 :
				Intent notificationSettingsIntent = new Intent(this, GlobalReminderSettingsActivity.class);
				startActivity(notificationSettingsIntent);
				break ;
			case 1 :
				AnalyticsWrapper.incEmailsSentByShareWithFriendOption();
				final String subject = this.getString(R.string.friend_mail_subject);
				final String body = this.getString(R.string.friend_mail_text);
				Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
				// The send chooser is started as a new task.
				emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, body);
				emailIntent.setType("text/plain");
				startActivity(emailIntent);
				break ;
			case 2 :
				// Relaunches this same class in a different mode, which stacks a sub-screen on top
				// of the menu.
				Intent locationSettingsIntent = new Intent(this, SettingsActivity.class);
				locationSettingsIntent.putExtra(KEY_INT_MODE, LOCATION_MODE);
				startActivity(locationSettingsIntent);
				break ;
			case 3 :
				Intent colorSettingsIntent = new Intent(this, SettingsActivity.class);
				colorSettingsIntent.putExtra(KEY_INT_MODE, COLOR_MODE);
				startActivity(colorSettingsIntent);
				break ;
			case 4 :
				AppRater.rateApp(this);
				break ;
			}
		}
		else if (this.m_nMode == SettingsActivity.LOCATION_MODE)
		{
			this.m_main = this;
			// A final copy so the dialog and thread inner classes can capture it.
			final int id_m = (int) id;
			// Tapping the location that is already stored opens no dialog and changes nothing.
			if (id_m == AppSettings.getLocation())
			{
				if (AppSettings.getErrorLocate())
					finish();
				return;
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
	        builder.setTitle("Location has changed");
	        builder.setMessage("Would you like to change immunisation schedule?");
	        builder.setInverseBackgroundForced(true);
	        // Not cancelable, so one of the two buttons always runs and the check mark is always
	        // settled.
	        builder.setCancelable(false);
	        builder.setPositiveButton("Yes",
	                new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int which) {
	                    	final ProgressDialog PD = ProgressDialog.show(m_main, "Replacing data", "Please wait...");
	                    	// The location change, with every member's schedule rebuilt for the
	                    	// new state, runs on a worker thread behind the progress dialog. The
	                    	// view refresh goes through m_handler rather than calling
	                    	// resetActivityColor here.
	                    	Thread pThread = new Thread(new Runnable() {
								
								@Override
								public void run() {
									// The location is stored before replaceAllNotifications runs.
									// m_nOldLoc is updated only after both, so a later "No"
									// restores this new choice.
									AppSettings.setLocation(id_m);
									VaccinationApplication.getChildren().replaceAllNotifications();
		                			m_nOldLoc = id_m;
		                			// m_handler was created on the main thread when the activity
		                			// was built. Its handleMessage therefore repaints from the UI
		                			// thread, not from this worker.
		                			m_handler.sendEmptyMessage(0);
		                			PD.dismiss();
		                			if (AppSettings.getErrorLocate())
		            					finish();
								}
							});
	                    	pThread.start();
	                    }
	                });

	        builder.setNegativeButton("No",
	                new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int which) {
	                        // Single-choice mode already moved the check to the tapped row, so
	                        // declining moves it back to the previous location.
	                        m_pListView.setItemChecked(id_m, false);
	            			m_pListView.setItemChecked(m_nOldLoc, true);
	            			if (AppSettings.getErrorLocate())
	        					finish();
	                    }
	                });

	        AlertDialog alert = builder.create();
	        alert.show();
		}
		else if (this.m_nMode == SettingsActivity.COLOR_MODE)
		{
			// The row id is stored as the color index with no confirmation, then applied to this
			// screen.
			AppSettings.setColor((int)id);
			resetActivityColor();
		}
			
	}

	/**
	 * Reads the current color index from AppSettings, then maps it through Constants to the title
	 * text color and the background drawable.
	 */
	private void resetActivityColor()
	{
		TextView mainTitle = (TextView) findViewById(R.id.MainTitleTextView);
		mainTitle.setText(R.string.title_activity_settings);
		mainTitle.setTextColor(Constants.getAppColorForColorWithIndex(AppSettings.getColor()));
		Typeface tf = Typeface.createFromAsset(getAssets(), "Marmellata(Jam)_demo.ttf");
		mainTitle.setTypeface(tf);
		LinearLayout mainLayout = (LinearLayout) findViewById(R.id.MainLayout);
		mainLayout.setBackgroundDrawable(getResources().getDrawable(Constants.getMainScreenResourceForColor(AppSettings.getColor())));
	}

	/**
	 * Shows a plain dialog whose single "Ok" button has no listener, so it only closes the dialog.
	 */
	public void showInfoMessageBox(String title,String message)
	{
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle(title)
		.setMessage(message)
		.setCancelable(true)
		.setNegativeButton("Ok",null)
		.create();
		
		dialog.show();
	}

	/**
	 * Every message causes a repaint; the message content is ignored.
	 */
	private Handler m_handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			resetActivityColor();
			super.handleMessage(msg);
		}
	};

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.ImgHelpSettings:
			// A fallback text for a mode that matches none of the cases below.
			String strTextInfoMessageBox = this.getString(R.string.add_child_healthcare_info_text);
			switch (this.m_nMode)
			{
			case SettingsActivity.SIMPLE_MODE:
				strTextInfoMessageBox = this.getString(R.string.Simple_mode_help);
				break ;
			case SettingsActivity.LOCATION_MODE:
				strTextInfoMessageBox = this.getString(R.string.Location_mode_help);
				break ;
			case SettingsActivity.COLOR_MODE:
				strTextInfoMessageBox = this.getString(R.string.Color_mode_help);
				break ;
			}
			showInfoMessageBox("Info", strTextInfoMessageBox);
			break ;
			
		case R.id.SettingsActivityDeleteAllChildrenButton:
			// With no children stored, the click does nothing.
			if (VaccinationApplication.getChildren().getAllChildren().size() > 0)
			{
				m_main = this;
				AlertDialog dialog = new AlertDialog.Builder(m_main)
				.setTitle("Delete all child data")
				.setMessage("Please note, this will delete all family member profiles," + m_main.getResources().getString(R.string.app_name) + " calendar and reminder notifications. Press OK to proceed." )
				.setCancelable(true)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener()
				{

					@Override
					public void onClick(DialogInterface dialog, int which) 
					{
						// A second confirmation, so deletion happens only after two "Ok" presses.
						AlertDialog dialogSure = new AlertDialog.Builder(m_main)
						.setTitle("Delete all family member data")
						.setMessage("Are you sure?")
						.setCancelable(true)
						.setPositiveButton("Ok", new DialogInterface.OnClickListener(){

							@Override
							public void onClick(DialogInterface dialog, int which) 
							{
								m_pProgressDialog = ProgressDialog.show(SettingsActivity.this, "Deleting", "Please wait...");
								Thread delThread = new Thread(new Runnable() 
								{
									
									@Override
									public void run() 
									{
										// The removal runs off the UI thread. The progress dialog
										// belongs to the UI thread, so it is dismissed through
										// runOnUiThread.
										VaccinationApplication.getChildren().removeAllChildren();
										runOnUiThread(new Runnable(){

											@Override
											public void run() 
											{
												m_pProgressDialog.dismiss();
											}});
									}
								});
								delThread.start();
							}})
						.setNegativeButton("Cancel",null).create();
						dialogSure.show();
					}})
				.setNegativeButton("Cancel",null)
				.create();
				dialog.show();
			}
			break;
		}
	}
	
}
