/*
 * Shows a help and about list whose titles come from the HelpAboutItems array; tapping a row opens
 * DetailDiseaseInfoActivity with that row's title and the entry at the same index in
 * HelpAboutTexts, passed as HTML. The two arrays are read by the same index, so they must stay the
 * same length and order. onResume re-applies the title color, font and background chosen in
 * AppSettings.
 */
package com.app.vaccination;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.vaccination.ListViewAdapters.ListWithArrowsBaseAdapter;
import com.app.vaccination.ToolsAndConstants.AppSettings;
import com.app.vaccination.ToolsAndConstants.Constants;
import com.app.vaccination.ToolsAndConstants.MenuWrapper;

import java.util.ArrayList;
import java.util.Arrays;

public class HelpAboutActivity extends AnalyticsActivity implements AdapterView.OnItemClickListener
{
	private ListView m_pListView;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help_about);
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		
		m_pListView = (ListView) findViewById(R.id.HelpAboutActivityListView);
		m_pListView.setOnItemClickListener(this);
		ListWithArrowsBaseAdapter adapter = new ListWithArrowsBaseAdapter(this, new ArrayList<String>(
				Arrays.asList(getResources().getStringArray(R.array.HelpAboutItems))));
		m_pListView.setAdapter(adapter);
		
		// Clears the dimming behind this window.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		// Re-read on every resume so the color stored in AppSettings is applied each time the
		// screen returns to the front.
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

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
	{
		Intent aboutIntent = new Intent(this, DetailDiseaseInfoActivity.class);
		aboutIntent.putExtra("main title", getResources().getString(R.string.title_activity_help_about));
		// The row id is used as the index into both string arrays, so it must be valid for each.
		aboutIntent.putExtra("title", getResources().getStringArray(R.array.HelpAboutItems)[(int)id]);
		aboutIntent.putExtra("is html", 1);
		// Only the row with id 1 asks the detail screen to show its button; other rows omit the
		// extra.
		if (id == 1)
		{
			aboutIntent.putExtra("is button visible", true);
		}
		aboutIntent.putExtra("text", getResources().getStringArray(R.array.HelpAboutTexts)[(int)id]);
		startActivity(aboutIntent);
	}
	
	/**
	 * Unlike the settings screen, this keeps the title text from the layout and only restyles it.
	 */
	private void resetActivityColor()
	{
		TextView mainTitle = (TextView) findViewById(R.id.MainTitleTextView);
		mainTitle.setTextColor(Constants.getAppColorForColorWithIndex(AppSettings.getColor()));
		Typeface fontJam = Typeface.createFromAsset(getAssets(), "Marmellata(Jam)_demo.ttf");
		mainTitle.setTypeface(fontJam);
		LinearLayout mainLayout = (LinearLayout) findViewById(R.id.MainLayout);
		
		
		@SuppressWarnings("deprecation")
		Drawable bitmap = getResources().getDrawable(Constants.getMainScreenResourceForColor(AppSettings.getColor()));
		mainLayout.setBackgroundDrawable(bitmap);
	}
}
