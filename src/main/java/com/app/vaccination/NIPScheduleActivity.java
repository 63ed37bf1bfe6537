package com.app.vaccination;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.vaccination.ListViewAdapters.ListWithArrowsBaseAdapter;
import com.app.vaccination.Model.Immunisation;
import com.app.vaccination.Model.Vaccination;
import com.app.vaccination.ToolsAndConstants.AppSettings;
import com.app.vaccination.ToolsAndConstants.Constants;
import com.app.vaccination.ToolsAndConstants.MenuWrapper;
import com.app.vaccination.ToolsAndConstants.VaccinesFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashSet;

/**
 * Read-only National Immunisation Program schedule, opened from DiseaseInfoActivity with no extras.
 * One row per age: the age group's name, its immunisations and the note for that age, if any.
 */
public class NIPScheduleActivity extends AnalyticsActivity
{
	private ListView m_pListView;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nip_schedule);
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		
		// The rows of the stored location's general (non-Aboriginal) rule, grouped by age. The list
		// type is not used.
		ArrayList<Vaccination> arrVaccinations = VaccinesFactory.getVaccinationsForState(AppSettings.getLocation(), false, 0);
		
		// The ages come out of a HashSet, so they are put in ascending order here.
		Collections.sort(arrVaccinations, new Comparator<Vaccination>()
		{
			@Override
			public int compare(Vaccination first, Vaccination second)
			{
				return first.getAge() - second.getAge();
			}
		});
		
		ArrayList<String> arrRows = new ArrayList<String>();
		for (Vaccination pVaccination : arrVaccinations)
		{
			arrRows.add(rowTextForVaccination(pVaccination));
		}
		
		m_pListView = (ListView)findViewById(R.id.NIPScheduleActivityListView);
		m_pListView.setAdapter(new ListWithArrowsBaseAdapter(this, arrRows));
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		// reset activity color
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
		
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * HTML for one row: the age group's name in bold, one line per immunisation and the note for
	 * the age in small type. The same immunisation read from several schedule rows is listed once.
	 */
	private String rowTextForVaccination(Vaccination pVaccination)
	{
		String strRow = "<b>" + pVaccination.getFullName() + "</b>";
		
		LinkedHashSet<String> setNames = new LinkedHashSet<String>();
		for (Immunisation pImmunisation : pVaccination.getImmunisations())
		{
			setNames.add(pImmunisation.getTextDescriptionStyled());
		}
		for (String strName : setNames)
		{
			strRow += "<br />" + strName;
		}
		
		String strNote = VaccinesFactory.getAdditionalInfoForVaccineAge(pVaccination.getAge());
		if (!TextUtils.isEmpty(strNote))
		{
			strRow += "<br /><small>" + strNote + "</small>";
		}
		
		return strRow;
	}
	
	private void resetActivityColor()
	{
		TextView mainTitle = (TextView)findViewById(R.id.MainTitleTextView);
		mainTitle.setTextColor(Constants.getAppColorForColorWithIndex(AppSettings.getColor()));
		mainTitle.setTypeface(Typeface.createFromAsset(getAssets(), "Marmellata(Jam)_demo.ttf"));
		mainTitle.setText("NIP Schedule");
		
		// set background image
		LinearLayout mainLayout = (LinearLayout)findViewById(R.id.MainLayout);
		mainLayout.setBackgroundDrawable(getResources().getDrawable(Constants.getMainScreenResourceForColor(AppSettings.getColor())));
	}
}
