/*
 * Lists every child from the application's store, latest date of birth first, with an add button
 * and a walkthrough overlay. sortChildren copies the store into a separate list, which the adapter
 * displays; onResume re-sorts it and refreshes the adapter, so children added on other screens
 * appear. A tapped row is mapped from its sorted position back to the store's index before the
 * profile opens, because the profile screen gets a store index. Each resume chooses walkthrough or
 * normal mode. In walkthrough mode, item taps, the options menu and Back are disabled at the
 * points the code shows.
 */
package com.app.vaccination;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.vaccination.ListViewAdapters.ChildrenListBaseAdapter;
import com.app.vaccination.Model.Child;
import com.app.vaccination.ToolsAndConstants.AppSettings;
import com.app.vaccination.ToolsAndConstants.Constants;
import com.app.vaccination.ToolsAndConstants.MenuWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class ChildrenListActivity extends AnalyticsActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private ChildrenListBaseAdapter m_pAdapter;
	private ImageButton m_pAddChildButton;
	private ListView m_pChildrenListView;
	private ImageView m_pWalkthroughChildListPopup;
	
	/**
	 * A sorted copy, so the store's own order is never changed. The same list object is cleared
	 * and refilled by sortChildren and handed to the adapter.
	 */
	private ArrayList<Child> m_arrSortedChildren = new ArrayList<Child>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_children_list);
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        
        setTitle(getString(R.string.My_children));
        
        TextView mainTitle = (TextView) findViewById(R.id.TitleTextView);
         
        mainTitle.setText(R.string.title_activity_children_list);
        mainTitle.setTextColor(Constants.getAppColorForColorWithIndex(AppSettings.getColor()));
        
        Typeface font = Typeface.createFromAsset(getAssets(), "Marmellata(Jam)_demo.ttf");
        mainTitle.setTypeface(font);
        
        LinearLayout mainLayout = (LinearLayout) findViewById(R.id.MainLayout);
        mainLayout.setBackgroundDrawable(getResources().getDrawable(Constants.getMainScreenResourceForColor(AppSettings.getColor())));

        m_pAddChildButton = (ImageButton) findViewById(R.id.ChildrenListActivityAddChildImageButton);
        m_pAddChildButton.setOnClickListener(this);

        m_pChildrenListView = (ListView) findViewById(R.id.ChildrenListActivityListView);
        
        // Sorts before the adapter is built, so the adapter starts with the ordered content.
        sortChildren();
		m_pAdapter = new ChildrenListBaseAdapter(this, m_arrSortedChildren);
		m_pChildrenListView.setAdapter(m_pAdapter);
		
		m_pWalkthroughChildListPopup = (ImageView) findViewById(R.id.walkthroughChildListPopup);
	}
	
	@Override
	public void onResume(){

        // onResume also runs right after onCreate, so the first display sorts twice. Later resumes
        // pick up children added or edited elsewhere.
        sortChildren();
        m_pAdapter.setChildrenArray(m_arrSortedChildren);
        m_pAdapter.notifyDataSetChanged();
		
		
		// Mode is decided on every resume, because the walkthrough step can change while other
		// screens are on top.
		if (VaccinationApplication.isWalkthrough()) runWalkthrough();
		else runNormal();
		
		super.onResume();
	}
	
	
	
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false shows no options menu while the walkthrough runs.
		if (!VaccinationApplication.isWalkthrough()) {
			getMenuInflater().inflate(R.menu.menu, menu);
			return true;
		}
		return false;
    }
    
	@Override
	public void onClick(View v) {
		switch (v.getId())
        {
        	case R.id.ChildrenListActivityAddChildImageButton:
				// At the limit a message is shown instead of opening the add screen.
				if (VaccinationApplication.getChildren().getAllChildren().size() < Constants.MAX_CHILD_COUNT){
					// The walkthrough step advances before the add screen starts.
					if (VaccinationApplication.isWalkthrough()) VaccinationApplication.nextStepWalkthrough();
	        		Intent addChildIntent =  new Intent(this, AddChildActivity.class);
	        		startActivity(addChildIntent);
				} else showInfoMessageBox("", "Maximum 30 family members");
        		break;
        	default:
        		break;
        }
	}
	
	public void showInfoMessageBox(String title, String text) {
		// создаем new diaolog windows
		AlertDialog dialog = new AlertDialog.Builder(ChildrenListActivity.this)
				.setTitle(title)
				.setMessage(text)
				.setCancelable(true)
				.setNegativeButton("OK", null)
				.create();
		dialog.show();
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		Intent i =  new Intent (this, ChildProfileActivity.class);  
		
		// The id is used as a position in the sorted copy, and indexOf finds that same child in
		// the store. Example: store [A born 2015, B born 2018] sorts to [B, A]; tapping row 0
		// picks B and passes realIndex 1.
		int realIndex = VaccinationApplication.getChildren().getAllChildren().indexOf(m_arrSortedChildren.get((int)id));		
		i.putExtra("selected_child", realIndex);
		startActivity(i);
	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
	   MenuWrapper.actionForItem(this, item);
	   return super.onOptionsItemSelected(item);
	}
	
	private void sortChildren(){
		m_arrSortedChildren.clear();
		m_arrSortedChildren.addAll(VaccinationApplication.getChildren().getAllChildren()); 
        Collections.sort(m_arrSortedChildren, new Comparator<Child>() {
		    @Override
		    public int compare(final Child object1, final Child object2) {
		        // Arguments are compared in reverse order, so later dates sort first.
		        return object2.getDOB().compareTo(object1.getDOB());
		    }
        });
	}
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Outside the walkthrough, keys behave normally. During it, Back returns false without
    	// reaching the superclass, so it does not close the screen.
    	if (!VaccinationApplication.isWalkthrough()) {
    		return super.onKeyDown(keyCode, event);
    	}
    	switch (keyCode) {
	    	case KeyEvent.KEYCODE_BACK:
	    		return false;
	    	default:
	    		return super.onKeyDown(keyCode, event);
    	}
    }
    
    
    protected void runWalkthrough(){
		// Step 2 disables row taps and shows the popup that points at the add button.
		if (VaccinationApplication.getStepWalkthrough() == 2) {
			m_pChildrenListView.setOnItemClickListener(null);
			m_pWalkthroughChildListPopup.setVisibility(ImageView.VISIBLE);
		} else if (VaccinationApplication.getStepWalkthrough() == 9) {
			VaccinationApplication.nextStepWalkthrough();
			Intent i =  new Intent (this, ChildProfileActivity.class);  
			int realIndex = VaccinationApplication.getChildren().getAllChildren().indexOf(m_arrSortedChildren.get(0));		
			i.putExtra("selected_child", realIndex);
			startActivity(i);
		} else {
			VaccinationApplication.setWalkthrough(false);
			runNormal();
		}
    }
    
    /**
     * Restores what step 2 took away: the popup is hidden and row taps open profiles again.
     */
    protected void runNormal(){
    	VaccinationApplication.setWalkthrough(false);
    	m_pWalkthroughChildListPopup.setVisibility(ImageView.GONE);
    	m_pChildrenListView.setOnItemClickListener(this);
    }
}
