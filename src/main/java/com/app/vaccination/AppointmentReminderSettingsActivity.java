/*
 * Lets the user choose, for one vaccination of one child, which of four calendar reminders to keep
 * (weeks before, days before, hours before, days after) and a count from 1 to 9 for each. onCreate
 * reads a child index and a vaccination index from the intent and loads that Vaccination from the
 * application's children list. It then fills each checkbox and counter from the stored values. The
 * plus and minus buttons of all rows share one onClick, which finds the counter in the clicked
 * button's parent row. Nothing is written back until finish(), which stores the counts, creates or
 * removes each reminder, and commits to the database, in that order.
 */
package com.app.vaccination;

import android.app.AlertDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.vaccination.Model.Child;
import com.app.vaccination.Model.Vaccination;
import com.app.vaccination.ToolsAndConstants.AppSettings;
import com.app.vaccination.ToolsAndConstants.Constants;
import com.app.vaccination.ToolsAndConstants.MenuWrapper;

public class AppointmentReminderSettingsActivity extends AnalyticsActivity implements View.OnClickListener
{
	/**
	 * The plus and minus buttons keep a counter inside these bounds; for example, plus on 9 leaves
	 * 9 and minus on 1 leaves 1.
	 */
	protected final int COUNT_MIN = 1;
	protected final int COUNT_MAX = 9;
	/**
	 * Intent extra keys. Their values are used as list positions: the child in the application's
	 * list and the vaccination in that child's list.
	 */
	public final static String VACCIN_ID = "vaccination id";
	public final static String CHILD_ID = "children id";
	
	/**
	 * Both stay -1 when the intent lacks the extra, and finish() checks for that.
	 */
	protected int m_nChildID;
	protected int m_nVaccinID;
	
	protected String m_strChildName;
	
	/**
	 * The element fetched from the child's list, edited in place; finish() commits it.
	 */
	protected Vaccination m_CurrentVacination;
	
	/**
	 * WB, DB, HB and DA pair each checkbox with its counter, matching the layout rows WeeksBefore,
	 * DaysBefore, HoursBefore and DaysAfter.
	 */
	protected CheckBox m_checkWB;
	protected CheckBox m_checkDB;
	protected CheckBox m_checkHB;
	protected CheckBox m_checkDA;
	protected EditText m_etCountWB;
	protected EditText m_etCountDB;
	protected EditText m_etCountHB;
	protected EditText m_etCountDA;
	

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_apointment_reminder_settings);
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		
		TextView mainTitle = (TextView) findViewById(R.id.AppointmentReminderSettingsTitleTextView);
		mainTitle.setTextColor(Constants.getAppColorForColorWithIndex(AppSettings.getColor()));
		Typeface font = Typeface.createFromAsset(getAssets(), "Marmellata(Jam)_demo.ttf");
		mainTitle.setTypeface(font);
		
		LinearLayout layout = (LinearLayout) findViewById(R.id.AppointmentReminderSettingsActivityMainLayout);
		layout.setBackgroundDrawable(getResources().getDrawable(Constants.getMainScreenResourceForColor(AppSettings.getColor())));
		
		// getIntExtra returns -1 when the extra is missing, which the next check treats as
		// invalid.
		m_nChildID = getIntent().getIntExtra(AppointmentReminderSettingsActivity.CHILD_ID, -1);
		m_nVaccinID = getIntent().getIntExtra(AppointmentReminderSettingsActivity.VACCIN_ID, -1);
		if (m_nChildID < 0 || m_nVaccinID < 0)
		{
			// This calls the overridden finish(), which sees the negative index and skips saving.
			// The return keeps the lookups below from running.
			finish();
			return;
		}
		Child currentChild = VaccinationApplication.getChildren().getAllChildren().get(m_nChildID);
		m_CurrentVacination = currentChild.getVaccinationLst().get(m_nVaccinID);
		m_strChildName = currentChild.getName();
		

		
		// The box starts checked only when the vaccination holds a calendar reminder id above -1.
		m_checkWB = (CheckBox) findViewById(R.id.checktWeeksBefore);
		// set default values
		if (m_CurrentVacination.getNWeeksBeforeCalReminderId() > -1)
			m_checkWB.setChecked(true);
		
		// Row labels use Roboto; the title keeps the font loaded earlier.
		font = Typeface.createFromAsset(getAssets(), "Roboto-Medium.ttf");
		// Every row reuses the ids buttonPlus, buttonMinus and editNum, so each lookup is scoped
		// to its row layout rather than to the whole activity.
		LinearLayout layoutWB = (LinearLayout) findViewById(R.id.WeeksBefore);
		Button btnPlusWB = (Button) layoutWB.findViewById(R.id.buttonPlus);
		Button btnMinusWB = (Button) layoutWB.findViewById(R.id.buttonMinus);
		m_etCountWB = (EditText) layoutWB.findViewById(R.id.editNum);
		// set default values
		m_etCountWB.setText(Integer.toString(m_CurrentVacination.getWeeksBeforeCount()));
		// All eight row buttons share this activity as listener; onClick tells the rows apart by
		// the button's parent.
		btnPlusWB.setOnClickListener(this);
		btnMinusWB.setOnClickListener(this);
		TextView textWB = (TextView) findViewById(R.id.textWeeksBefore);
		textWB.setTypeface(font);
		
		m_checkDB = (CheckBox) findViewById(R.id.checktDaysBefore);
		// set default values
		if (m_CurrentVacination.getNDaysBeforeCalReminderId() > -1)
			m_checkDB.setChecked(true);
		
		LinearLayout layoutDB = (LinearLayout) findViewById(R.id.DaysBefore);
		Button btnPlusDB = (Button) layoutDB.findViewById(R.id.buttonPlus);
		Button btnMinusDB = (Button) layoutDB.findViewById(R.id.buttonMinus);
		m_etCountDB = (EditText) layoutDB.findViewById(R.id.editNum);
		// set default values
		m_etCountDB.setText(Integer.toString(m_CurrentVacination.getDaysBeforeCount()));
		btnPlusDB.setOnClickListener(this);
		btnMinusDB.setOnClickListener(this);
		TextView textDB = (TextView) findViewById(R.id.textDaysBefore);
		textDB.setTypeface(font);
		
		m_checkHB = (CheckBox) findViewById(R.id.checktHoursBefore);
		// set default values
		if (m_CurrentVacination.getNHoursBeforeCalReminderId() > -1)
			m_checkHB.setChecked(true);
		
		LinearLayout layoutHB = (LinearLayout) findViewById(R.id.HoursBefore);
		Button btnPlusHB = (Button) layoutHB.findViewById(R.id.buttonPlus);
		Button btnMinusHB = (Button) layoutHB.findViewById(R.id.buttonMinus);
		m_etCountHB = (EditText) layoutHB.findViewById(R.id.editNum);
		// set default values
		m_etCountHB.setText(Integer.toString(m_CurrentVacination.getHoursBeforeCount()));
		btnPlusHB.setOnClickListener(this);
		btnMinusHB.setOnClickListener(this);
		TextView textHB = (TextView) findViewById(R.id.textHoursBefore);
		textHB.setTypeface(font);		
		
		m_checkDA = (CheckBox) findViewById(R.id.checktDaysAfter);
		// set default values
		if (m_CurrentVacination.getNDaysAfterCalEventId() > -1)
			m_checkDA.setChecked(true);
		
		LinearLayout layoutDA = (LinearLayout) findViewById(R.id.DaysAfter);
		Button btnPlusDA = (Button) layoutDA.findViewById(R.id.buttonPlus);
		Button btnMinusDA = (Button) layoutDA.findViewById(R.id.buttonMinus);
		m_etCountDA = (EditText) layoutDA.findViewById(R.id.editNum);
		// set default values
		m_etCountDA.setText(Integer.toString(m_CurrentVacination.getDaysAfterCount()));
		btnPlusDA.setOnClickListener(this);
		btnMinusDA.setOnClickListener(this);
		TextView textDA = (TextView) findViewById(R.id.textDaysAfter);
		textDA.setTypeface(font);			
		
		// The info button goes through the same onClick and is checked there first.
		ImageButton infoButton = (ImageButton) findViewById(R.id.AppointmentReminderSettingsInfoImageButton);
		infoButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		
		// Returns early so the row lookup below never runs for the info button.
		if (R.id.AppointmentReminderSettingsInfoImageButton == v.getId())
		{
			showInfoMessageBox("Appointment reminder settings info", getString(R.string.AppointmentReminderSettings_txtHeader));
			return;
		}
		
		// The clicked button's parent is its row, so editNum here is that row's own counter.
		LinearLayout layout = (LinearLayout) v.getParent(); 
		EditText etCount = (EditText) layout.findViewById(R.id.editNum);
		// Empty or non-numeric text counts as COUNT_MIN.
		int nCount = readCount(etCount, COUNT_MIN);
		// Worked cases: "3" and minus gives 2; "9" and plus stays 9; "abc" reads as 1, so minus
		// stays 1 and plus gives 2; a typed "15" and plus stays 15, while minus gives 14.
		switch (v.getId())
		{
			case R.id.buttonPlus:
				if (COUNT_MAX > nCount)
					nCount++;
				break;
			case R.id.buttonMinus:
				if (COUNT_MIN < nCount)
					nCount--;
				break;
		}
		// The result is always written back, so empty or non-numeric text becomes "1" even when
		// the count did not change.
		etCount.setText(Integer.toString(nCount));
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
    	// Delegates the item to MenuWrapper, then still returns the superclass result.
    	MenuWrapper.actionForItem(this, item);
        return super.onOptionsItemSelected(item);
    }
    
    
    @Override
    public void finish()
    {
    	// Same condition as onCreate's early exit. In that case the views were never looked up, so
    	// saving must be skipped.
    	if (m_nChildID < 0 || m_nVaccinID < 0)
    	{
    		super.finish();
    		return;
    	}
    	
    	// A counter left empty or non-numeric keeps its stored count.
    	int count = readCount(m_etCountWB, m_CurrentVacination.getWeeksBeforeCount());
    	// The counts are written first, so the create calls below run against the object with its
    	// updated counts.
    	m_CurrentVacination.setWeeksBeforeCount(count);
    	
    	count = readCount(m_etCountDB, m_CurrentVacination.getDaysBeforeCount());
    	m_CurrentVacination.setDaysBeforeCount(count);        		

    	count = readCount(m_etCountHB, m_CurrentVacination.getHoursBeforeCount());
    	m_CurrentVacination.setHoursBeforeCount(count);        		

    	count = readCount(m_etCountDA, m_CurrentVacination.getDaysAfterCount());
    	m_CurrentVacination.setDaysAfterCount(count);
    	
    	// Each reminder is reconciled on every exit: created when checked, removed when unchecked,
    	// whether or not the user changed it.
    	if (m_checkWB.isChecked())
    		m_CurrentVacination.createNWeeksBeforeReminder(m_strChildName);
    	else
    		m_CurrentVacination.removeNWeeksBeforeReminder();
    	
    	if (m_checkDB.isChecked())
    		m_CurrentVacination.createNDaysBeforeReminder(m_strChildName);
    	else
    		m_CurrentVacination.removeNDaysBeforeReminder();
    	
    	if (m_checkHB.isChecked())
    		m_CurrentVacination.createNHoursBeforeReminder(m_strChildName);
    	else
    		m_CurrentVacination.removeNHoursBeforeReminder();
    	
    	if (m_checkDA.isChecked())
    		m_CurrentVacination.createNDaysAfterEvent(m_strChildName);
    	else
    		m_CurrentVacination.removeNDaysAfterEvent();
    	
    	// One commit after all four counts and reminders are set, before the activity closes.
    	m_CurrentVacination.commitChangesToDB();
    	super.finish();
    }
    
    /** The counter's number, or nDefault when its text is empty or not a number. */
    protected int readCount(EditText etCount, int nDefault)
    {
    	// Integer.valueOf throws NumberFormatException for empty text, non-digits or a value
    	// outside int range. For example, "" gives nDefault, "07" gives 7, and "-3" gives -3.
    	try
    	{
    		return Integer.valueOf(etCount.getText().toString());
    	}
    	catch (NumberFormatException e)
    	{
    		return nDefault;
    	}
    }
    
    /**
     * Builds a cancelable dialog whose single "Ok" button has no listener, so tapping it only
     * dismisses the dialog.
     */
    public void showInfoMessageBox(String title, String text)
	{
		// создаем new diaolog windows
		AlertDialog dialog = new AlertDialog.Builder(AppointmentReminderSettingsActivity.this)
			.setTitle(title)
			.setMessage(text)
			.setCancelable(true)
			.setNegativeButton("Ok", null)
			.create();
		dialog.show();
	}

}
