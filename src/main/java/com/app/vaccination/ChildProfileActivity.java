/*
 * Shows one family member's profile: the next immunisation due, photo, age, doctor and phone, a
 * progress view, an additional-immunisation list and buttons that open related screens. onCreate
 * picks the child from the application-wide children list by the index in the launching intent and
 * binds the views. onResume calls UpdateDate and loadImmunisationForPerson so the screen matches
 * the model each time it returns to the front. The confirm button completes or reopens the current
 * vaccination and saves it with commitChangesToDB, and may open a height/weight dialog whose
 * result comes back through this activity. While the walkthrough runs, overlay popups advance on
 * taps or flings and the back key is blocked.
 */
package com.app.vaccination;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.app.vaccination.AdvancedProgressView.AdvancedProgressView;
import com.app.vaccination.Dialogs.HeightWeightDialog;
import com.app.vaccination.ListViewAdapters.ProfileImmunisationListBaseAdapter;
import com.app.vaccination.Model.AdditionalImmunisation;
import com.app.vaccination.Model.Child;
import com.app.vaccination.Model.Vaccination;
import com.app.vaccination.ToolsAndConstants.AnalyticsWrapper;
import com.app.vaccination.ToolsAndConstants.AppSettings;
import com.app.vaccination.ToolsAndConstants.Constants;
import com.app.vaccination.ToolsAndConstants.DBWrapper;
import com.app.vaccination.ToolsAndConstants.MenuWrapper;
import com.app.vaccination.ToolsAndConstants.VaccinesFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * The activity is its own listener for view clicks, for the height/weight dialog and for the
 * walkthrough gesture detector.
 */
public class ChildProfileActivity extends AnalyticsActivity implements View.OnClickListener,
		DialogInterface.OnClickListener, GestureDetector.OnGestureListener {
	
	/**
	 * onFling treats a gesture as a sideways swipe only when it moves more than 120 px
	 * horizontally, drifts at most 250 px vertically and exceeds 200 px/s horizontally; e.g. x
	 * from 500 to 350 (150 px) with 40 px drift at 400 px/s qualifies.
	 */
	private static final int SWIPE_MIN_DISTANCE = 120;
	private static final int SWIPE_MAX_OFF_PATH = 250;
	private static final int SWIPE_THRESHOLD_VELOCITY = 200;
	
	/**
	 * Extra key holding the child's position in
	 * VaccinationApplication.getChildren().getAllChildren(); HeightWeightViewActivity is started
	 * with the same key.
	 */
	public static final String SELECTED_CHILD_INDEX_KEY = "selected_child"; 

	/**
	 * Position of the child in the application list, sent on as "children id" to the edit and
	 * reminder screens and as the edit-child index.
	 */
	private int m_nSelectedChildIndex;
	/**
	 * The child's first current vaccination, re-read in UpdateDate because completing one changes
	 * which is current; onUpdateImage does nothing while it is null.
	 */
	private Vaccination 			m_curVacc;
	private Child 					m_pSelectedChild;
	private ImageView 				m_pPhotoImageView;
	private ImageView 				m_pPhoneImageView;
	private TextView 				m_pNameTextView;
	private TextView 				m_pAgeTestView;
	private TextView				m_pAdditionalImmunisationTextView;
	private TextView 				m_pDrNameTextView;
	private TextView 				m_pDrInfoTextView;
	private TextView				m_pVaccInfoTextView;
	private TextView				m_pVaccDateInfoTextView;
	private ImageButton 			m_confirmAppt;
	private ImageButton				editApptButton;
	private ImageButton				reminderSettings;
	private TextView 				m_pProgressBar;
	private Button					m_btnHeightWeight;
	private Button					m_btnEdit;
	private Button					m_btnDel;
	private Button					m_btnViewExport;
	private ListView				m_ImmunisationListView;
	private ImageView				m_AddNewImmunisation;
	private ImageView				m_EyeIconShowList;
	private View					m_DividerView;
	private String TAG = getClass().getSimpleName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_child_profile);
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		
		// Without the extra the index defaults to 0, so the first child in the list is shown.
		m_nSelectedChildIndex = getIntent().getIntExtra(SELECTED_CHILD_INDEX_KEY, 0);
		m_pSelectedChild = VaccinationApplication.getChildren().getAllChildren().get(m_nSelectedChildIndex);
		
		setTitle(String.format(getString(R.string.title_activity_child_profile_format), m_pSelectedChild.getName()));

		TextView mainTitle = (TextView) findViewById(R.id.ChildProfileMainTitleTextView);
		
		mainTitle.setTextColor(Constants.getAppColorForColorWithIndex(AppSettings.getColor()));
		Typeface font = Typeface.createFromAsset(getAssets(), "Marmellata(Jam)_demo.ttf");
		mainTitle.setTypeface(font);
		
		LinearLayout mainLayout = (LinearLayout)findViewById(R.id.ChildProfileActivityMainLayout);
		mainLayout.setBackgroundDrawable(getResources().getDrawable((Constants.getMainScreenResourceForColor(AppSettings.getColor()))));
		
		font = Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");
		m_pPhotoImageView = (ImageView)findViewById(R.id.ChildProfileActivityPhotoImageView);
		m_pPhoneImageView = (ImageView)findViewById(R.id.ChildProfileActivityPhone);
		m_pNameTextView = (TextView)findViewById(R.id.ChildProfileActivityNameTextView);
		m_pNameTextView.setTypeface(font);
		m_pAgeTestView = (TextView)findViewById(R.id.ChildProfileActivityAgeTextView);
		m_pAgeTestView.setTypeface(font);
		m_pAdditionalImmunisationTextView = (TextView)findViewById(R.id.ChildProfileActivityAdditionalImmunisation);
		m_pAdditionalImmunisationTextView.setTypeface(font);
		font = Typeface.createFromAsset(getAssets(), "Roboto-Medium.ttf");
		m_pDrNameTextView = (TextView)findViewById(R.id.ChildProfileActivityDrNameTextView);
		m_pDrNameTextView.setTypeface(font);
		m_pDrInfoTextView = (TextView)findViewById(R.id.ChildProfileActivityDrInfoTextView);
		m_pDrInfoTextView.setTypeface(font);
		m_pVaccInfoTextView = (TextView) findViewById(R.id.ChildProfileActivityNextImmunDue);
		m_pVaccDateInfoTextView = (TextView) findViewById(R.id.ChildProfileActivityNextImmunDueDate);
		// Read before onUpdateImage at the end of the binding block, which needs it and
		// m_confirmAppt to pick the tick image.
		m_curVacc = m_pSelectedChild.getFirstCurrentVaccination();
		
		m_confirmAppt = (ImageButton) findViewById(R.id.ChildProfileActivityConfirmApptImageButton);
		m_confirmAppt.setOnClickListener(this);
		
		editApptButton = (ImageButton) findViewById(R.id.ChildProfileActivityConfirmEditApptImageButton);
		editApptButton.setOnClickListener(this);
		
		reminderSettings = (ImageButton) findViewById(R.id.ChildProfileActivityConfirmReminderSettingsImageButton);
		reminderSettings.setOnClickListener(this);
		
		m_EyeIconShowList = (ImageView) findViewById(R.id.ChildProfileActivityAdditionalImmunisationEyeImageView);
		m_EyeIconShowList.setOnClickListener(this);
		m_AddNewImmunisation = (ImageView) findViewById(R.id.ChildProfileActivityAdditionalImmunisationPlusImageView);
		m_AddNewImmunisation.setOnClickListener(this);
		// Needs m_confirmAppt, which is bound a few lines above; moving this call earlier would
		// dereference an unbound button.
		onUpdateImage();
		
		//Прогресс бар с вакцинами
		m_pProgressBar = (TextView)findViewById(R.id.ChildProfileActivityImmunProgressText);
		font = Typeface.createFromAsset(getAssets(), "Roboto-Medium.ttf");
		m_pProgressBar.setTypeface(font);
		
		//Кнопка для добавления Height/Wight
		m_btnHeightWeight = (Button)findViewById(R.id.ChildProfileActivityHeightWeightBtn);
		font = Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");
		m_btnHeightWeight.setTypeface(font);
		m_btnHeightWeight.setOnClickListener(this);
		
		//Кнопка для редактирования данных о ребенке
		m_btnEdit = (Button)findViewById(R.id.ChildProfileActivityEditBtn);
		m_btnEdit.setTypeface(font);
		m_btnEdit.setOnClickListener(this);
		
		//Кнопка для удаления данных о ребенке
		m_btnDel = (Button)findViewById(R.id.ChildProfileActivityDelBtn);
		m_btnDel.setTypeface(font);
		m_btnDel.setOnClickListener(this);
		
		m_btnViewExport = (Button)findViewById(R.id.ChildProfileActivityViewAndExportButton);
		m_btnViewExport.setTypeface(font);
		m_btnViewExport.setOnClickListener(this);

		
		// Walkthrough overlay and its two popups are only bound here; runWalkthrough, called from
		// onResume, toggles them.
		m_pPopupLayout = (LinearLayout)findViewById(R.id.walkthroughProfileLayoutPopup);
		
		m_WalkthroughFPopup = (ImageView)findViewById(R.id.walkthroughProfileFPopup);
		m_WalkthroughSPopup = (ImageView)findViewById(R.id.walkthroughProfileSPopup);
		
		m_ImmunisationListView = (ListView)findViewById(R.id.ChildProfileActivityImmunisationListView);
		// The list sits inside a scrolling parent, so it gets a touch handler that keeps the
		// parent from stealing its scroll.
		setListViewScrollable(m_ImmunisationListView);
		m_DividerView = findViewById(R.id.divider);
	}
	
	/**
	 * Reloads the child's additional immunisations from DBWrapper by child id and builds a new
	 * adapter, so records added in AddImmunisationActivity show after returning. The list itself
	 * starts hidden either way; the eye icon appears only when records exist, and clicking it
	 * toggles the list. A null or empty result hides both.
	 */
	private void loadImmunisationForPerson() {
		int personID = m_pSelectedChild.getId();
		ArrayList<AdditionalImmunisation> list =  DBWrapper.getInstance().getAdditionalImmunisation(personID);
		
		if ( list != null && list.size() > 0 )
		{
			m_ImmunisationListView.setVisibility(View.GONE);
			m_EyeIconShowList.setVisibility(View.VISIBLE);
			ProfileImmunisationListBaseAdapter adapter = new ProfileImmunisationListBaseAdapter(this, list);
			m_ImmunisationListView.setAdapter(adapter);
		}
		else
		{
			m_ImmunisationListView.setVisibility(View.GONE);
			m_EyeIconShowList.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onResume() {
		// Fields are refreshed before the walkthrough check, and super.onResume runs last.
		UpdateDate();
		
		loadImmunisationForPerson();
		
		if(VaccinationApplication.isWalkthrough()) {
			runWalkthrough();
		}
		
		super.onResume();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		boolean result;

		// During the walkthrough no menu is inflated; returning false keeps the options menu from
		// being shown.
		if(VaccinationApplication.isWalkthrough()) {
			result = false;
		} else {	
			getMenuInflater().inflate(R.menu.menu, menu);
			result = true;
		}
		
		return result;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// MenuWrapper carries out the action; the superclass result is returned as-is.
		MenuWrapper.actionForItem(this, item);
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Picks the confirm tick for m_curVacc: red and enabled when the end time has passed, grey for
	 * automatically or manually scheduled, green and disabled when completed. Any other status
	 * keeps the previous image but leaves the button enabled.
	 */
	protected void onUpdateImage()
	{
		if(m_curVacc != null) {
			m_confirmAppt.setEnabled(true);
			
			// An overdue appointment (end time before now) shows the red tick and leaves the
			// button enabled, even if it is already completed. A scheduled one, automatically or by
			// an edit, gets the grey tick; a completed, not-overdue one gets the green tick and a
			// disabled button.
			if(m_curVacc.getEndDateTime().compareTo(new Date()) < 0) {
				m_confirmAppt.setImageDrawable(getResources().getDrawable(R.drawable.tick_red));
			}
			else
			{
				if(m_curVacc.getStatus() == Vaccination.STATUS_AUTOMATICALLY_SCHEDULED
						|| m_curVacc.getStatus() == Vaccination.STATUS_MANUALLY_SCHEDULED) {
					m_confirmAppt.setImageDrawable(getResources().getDrawable(R.drawable.tick_gray));
				}
				else {
					if(m_curVacc.isCompleted()) {
						m_confirmAppt.setImageDrawable(getResources().getDrawable(R.drawable.tick_green));
						m_confirmAppt.setEnabled(false);
					}
				}
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		
		Intent intent;
		AlertDialog.Builder builder;
		AlertDialog alert;
		
		switch(v.getId())
		{	
		case R.id.ChildProfileActivityAdditionalImmunisationEyeImageView:
			
			// Age in months is compared with the year limit times 12, so with a limit of N years a
			// child of exactly N*12 months counts as a child and N*12+1 as an adult for analytics.
			if (m_pSelectedChild.getAgeMonth() > (Constants.MAX_YEAR_FOR_IMMUNISATION_PROGRESS)*12){
				AnalyticsWrapper.incAdultProfileAdditionalImmnunisationClicked();
			}else{
				AnalyticsWrapper.incViewAdditionalImmunisationOfChild();
			}
			// List and divider are shown or hidden together so the divider never shows without the
			// list.
			if( m_ImmunisationListView.getVisibility() == View.VISIBLE)
			{
				m_ImmunisationListView.setVisibility(View.GONE);
				m_DividerView.setVisibility(View.GONE);
			}
			else
			{
				m_ImmunisationListView.setVisibility(View.VISIBLE);
				m_DividerView.setVisibility(View.VISIBLE);
			}
			break;
			
		case R.id.ChildProfileActivityAdditionalImmunisationPlusImageView:
			
			if (m_pSelectedChild.getAgeMonth() > (Constants.MAX_YEAR_FOR_IMMUNISATION_PROGRESS)*12){
				AnalyticsWrapper.incAdultProfileAdditionalImmnunisationClicked();
			}else{
				AnalyticsWrapper.incChildProfileAdditionalImmunisation();
			}
			intent = new Intent(this, AddImmunisationActivity.class);
			intent.putExtra(Constants.INTENT_CHILD, m_pSelectedChild);
			startActivity(intent);
			break;
			
		case R.id.ChildProfileActivityConfirmApptImageButton:
			
			// A completed vaccination is reopened after confirmation; otherwise the tap marks it
			// received.
			if(m_curVacc.isCompleted()) {
				builder = new AlertDialog.Builder(this);
				builder.setIcon(R.drawable.icon_warning);
				builder.setCancelable(true);
				builder.setTitle("Warning!");
				builder.setMessage("Please confirm that this immunisation has yet to take place.");
				builder.setInverseBackgroundForced(true);
		 
		    	builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
		    		public void onClick(final DialogInterface dialog, int which)
		    		{
		    			// Reopens the vaccination, saves it and refreshes the whole screen so the
		    			// tick and next-due text change.
		    			m_curVacc.notComplete(m_pSelectedChild.getName());
		    			m_curVacc.commitChangesToDB();
		    			UpdateDate();
		    		}
		    	});
		    	
		    	builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
		    		public void onClick(final DialogInterface dialog, int which)
		    		{
		    			// Refreshes even when cancelled, keeping the screen in step with the
		    			// model.
		    			UpdateDate();
		    			dialog.dismiss();
		    		}
		    	});
		    	alert = builder.create();
		        alert.show();
			}
			else {
				// start of the day the immunisation is due
				Calendar start_time = Calendar.getInstance();
		        start_time.setTime(m_curVacc.getStartDateTime());
		        start_time.set(Calendar.HOUR_OF_DAY, 0);
		        start_time.set(Calendar.MINUTE, 0);
		        start_time.set(Calendar.SECOND, 0);
		        start_time.set(Calendar.MILLISECOND, 0);
		        
				Calendar now = Calendar.getInstance();
				// Completion date is set to now on the object before either path, so complete()
				// and the commit in both branches see it.
				m_curVacc.setM_p_CompletionDate(now.getTime());
				
				// Due date still ahead: the user must confirm the early immunisation in a dialog
				// before it is recorded.
				if(start_time.getTime().compareTo(new Date()) > 0) {
					
					
					builder = new AlertDialog.Builder(this);
					builder.setIcon(R.drawable.icon_warning);
					builder.setCancelable(true);
					builder.setTitle("Future immunisation");
					builder.setMessage("This immunisation is due on " + getDate(m_curVacc) + ". Press OK to confirm this immunisation has been received.");
					builder.setInverseBackgroundForced(true);
			 
			    	builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			    		public void onClick(final DialogInterface dialog, int which)
			    		{
			    			// Same sequence as the not-future path: update the child for this
			    			// vaccination, mark complete, then save.
			    			VaccinesFactory.doUpdateChildForVaccination(m_pSelectedChild, m_curVacc);
							m_curVacc.complete();
							m_curVacc.commitChangesToDB();
										    			
							int age = m_curVacc.getAge();

			    			Log.i("debug", age+"");
							// Here the limit is compared with the vaccination's own age; within it
							// the height/weight dialog opens, and its callback refreshes the
							// screen instead of this branch.
							if(age <= (Constants.MAX_YEAR_FOR_IMMUNISATION_PROGRESS)*12)
							{
								showHWDialog();
							}
							else
							{	
								UpdateDate();
							}
			    		}
			    	});
			    	
			    	builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			    		public void onClick(final DialogInterface dialog, int which)
			    		{
			    			dialog.dismiss();
			    		}
			    	});
			    	
			    	alert = builder.create();
			        alert.show();
				} else {
					// Due day reached or passed: recorded at once without a dialog.
					VaccinesFactory.doUpdateChildForVaccination(m_pSelectedChild, m_curVacc);
					m_curVacc.complete();
					m_curVacc.commitChangesToDB();
								    			
					int age = m_curVacc.getAge();

	    			Log.i("debug", age+"");
					// Unlike the future path, this compares the limit with the child's current age
					// in months.
					if(m_pSelectedChild.getAgeMonth() <= (Constants.MAX_YEAR_FOR_IMMUNISATION_PROGRESS)*12)
					{
						showHWDialog();
					}
					else
					{	
						UpdateDate();
					}
					
					
				}
			}
			break;
		case R.id.ChildProfileActivityConfirmEditApptImageButton:
			intent = new Intent(this, EditAppointmentActivity.class);
			// Both appointment screens get the child index and the position of m_curVacc within
			// the child's vaccination list.
			intent.putExtra("children id", this.m_nSelectedChildIndex);
			intent.putExtra("vaccination id", m_pSelectedChild.getVaccinationLst().indexOf(m_curVacc));
			startActivity(intent);
			break;
		case R.id.ChildProfileActivityConfirmReminderSettingsImageButton:
			intent = new Intent(this, AppointmentReminderSettingsActivity.class);
			intent.putExtra("children id", this.m_nSelectedChildIndex);
			intent.putExtra("vaccination id", m_pSelectedChild.getVaccinationLst().indexOf(m_curVacc));
			startActivity(intent);
			break;
			
		case R.id.ChildProfileActivityHeightWeightBtn:
			Intent HeightWeight = new Intent(this, HeightWeightViewActivity.class);
			// Height/weight uses SELECTED_CHILD_INDEX_KEY while the edit screen below uses the
			// literal "SELECTED_CHILD_INDEX"; each receiver must read the key written here.
			HeightWeight.putExtra(SELECTED_CHILD_INDEX_KEY, m_nSelectedChildIndex);
			startActivity(HeightWeight);
			break;
			
		case R.id.ChildProfileActivityEditBtn:
			Intent EditChild = new Intent(this, AddChildActivity.class);
			EditChild.putExtra("SELECTED_CHILD_INDEX", m_nSelectedChildIndex);
			startActivity(EditChild);
			break;
			
		case R.id.ChildProfileActivityDelBtn:
			// Stored so the anonymous listener below can pass this activity as the progress
			// dialog's context.
			m_cotext = this;
			AlertDialog.Builder DelDialog = new AlertDialog.Builder(this);
			DelDialog.setIcon(R.drawable.icon_warning);
			DelDialog.setCancelable(true);
			DelDialog.setTitle("Removing");
			DelDialog.setMessage("Do you want to remove the family member?");
			DelDialog.setInverseBackgroundForced(true);
			 
	    	DelDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

	    		public void onClick(final DialogInterface dialog, int which)
	    		{
	    			// The progress dialog is shown first, then the delete runnable is posted to
	    			// the handler, so the dialog appears before removal starts.
	    			m_pProgressDialog = ProgressDialog.show(m_cotext, "Deleting", "Please wait...");
					m_pHandler.post(m_pDellRunnable);
	    		}
	    	});
	    	
	    	DelDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
	    		public void onClick(final DialogInterface dialog, int which)
	    		{
	    			UpdateDate();
	    			dialog.dismiss();
	    		}
	    	});
	    	
	    	alert = DelDialog.create();
	        alert.show();
			break;
		case R.id.ChildProfileActivityViewAndExportButton:
			// Same month threshold as the other analytics branches splits adult and child counts.
			if (m_pSelectedChild.getAgeMonth() > (Constants.MAX_YEAR_FOR_IMMUNISATION_PROGRESS)*12){
				AnalyticsWrapper.incViewCompletedVaccinationOfAdult();
			}else{
				AnalyticsWrapper.incViewCompletedVaccinationOfChild();
			}
			
			Intent intentViewEdit = new Intent(this, ViewAndExportImmunisationActivity.class);
			intentViewEdit.putExtra(Constants.INTENT_CHILD, m_pSelectedChild);
			startActivity(intentViewEdit);
			break;
		}
	}
	
	/**
	 * Builds the due date for the future-immunisation message: school-year age groups show only
	 * the year, others the day, full month name and year.
	 */
	private String getDate(Vaccination vacc) {
		String result;
		
		if(vacc.isAgeGroupBelongsToSchoolYear()) {
			result = vacc.getStartDateTimeString("yyyy"); 
		}
		else {
			result = vacc.getStartDateTimeString("dd MMMM yyyy");
		}
		
		return result;
	}
	
	
	/**
	 * On press the parent is told not to intercept touches, so vertical drags scroll the list
	 * rather than the page; release on up hands them back. The event is forwarded to the list's
	 * own onTouchEvent and the listener returns true, consuming every event itself.
	 */
	private void setListViewScrollable(ListView list)
	{
		list.setOnTouchListener(new View.OnTouchListener() {
	        
	        @Override
	        public boolean onTouch(View view, MotionEvent event) {
	            int action = event.getAction(); 
	            switch (action) 
	            {
	            case MotionEvent.ACTION_DOWN:
                    view.getParent().requestDisallowInterceptTouchEvent(true);
                    break;

                case MotionEvent.ACTION_UP:
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                    break;
	            }
	            view.onTouchEvent(event);
	            return true;
	        }
	    });
	}
	
	/**
	 * Posted on the handler after the user confirms deletion; it starts a worker thread that
	 * removes the child by id, dismisses the progress dialog and finishes the activity.
	 */
	private Runnable m_pDellRunnable = new Runnable() {
		public void run() {
			Thread pThread = new Thread(new Runnable() {
				public void run() {
					
					VaccinationApplication.getChildren().removeChildWithId(m_pSelectedChild.getId());
					m_pProgressDialog.dismiss();
					finish();
				}
			});
			pThread.start();
		}
	};
	
	private Context				m_cotext;
	private ProgressDialog		m_pProgressDialog;
	private LinearLayout		m_pPopupLayout;
	private ImageView			m_WalkthroughFPopup;
	private ImageView			m_WalkthroughSPopup;
	/**
	 * Built during field initialisation with this activity as its listener; the handler is bound
	 * to the looper of the thread creating the activity.
	 */
	private GestureDetector m_pGestureDetector = new GestureDetector(this);
	private Handler		m_pHandler = new Handler();
	
	/**
	 * Opens the height/weight dialog with a transparent window, marked newborn when the
	 * vaccination's age is below AGE_CHILD_LENGHT, prefilled with the vaccination's height, weight
	 * and the child's name. Its clicks arrive in onClick(DialogInterface, int).
	 */
	private void showHWDialog()
	{
		HeightWeightDialog HWD = new HeightWeightDialog(this);
		HWD.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		
		if(m_curVacc.getAge() < Constants.AGE_CHILD_LENGHT )
		{
			HWD.setIsNewborn(true);
		}
		else
		{
			HWD.setIsNewborn(false);
		}
		
		HWD.setStartData(m_curVacc.getHeight(), m_curVacc.getWeight(), m_pSelectedChild.getName());
		HWD.setOnClickListner(this);
		HWD.show();
	}
	
	/**
	 * Rebuilds every visible field from the model; called from onResume and after any change to
	 * m_curVacc. The title text is replaced by "My Family" on each call.
	 */
	protected void UpdateDate()
	{
		TextView titleName = (TextView)findViewById(R.id.ChildProfileMainTitleTextView);
		titleName.setText("My Family");
		
		m_curVacc = m_pSelectedChild.getFirstCurrentVaccination();
		
		ViewFlipper vfInfo = (ViewFlipper)findViewById(R.id.ChildProfileActivityFlipper);
		// Flipper page 1 shows the all-complete message when no vaccination is left uncompleted;
		// page 0 shows the next one due.
		if(m_pSelectedChild.getUncompletedVaccinations().size() == 0)
		{
			vfInfo.setDisplayedChild(1);
			TextView tvComplete = (TextView)findViewById(R.id.ChildProfileComplete);
			Typeface font = Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");
			tvComplete.setTypeface(font);
		}
		else
		{
			vfInfo.setDisplayedChild(0);
			Typeface font = Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");
			String text = getString(R.string.ChildProfile_NextImmunisationDue) + " ";
		
			m_pVaccInfoTextView.setText(text + m_curVacc.getTextDescription());
			m_pVaccInfoTextView.setTypeface(font);
			
			String l_text = m_pVaccInfoTextView.getText().toString();
			int l_size = 18;
			
			// Text size follows the full string length: over 35 characters gives 14, otherwise 18;
			// e.g. a 40-character line is set to 14.
			l_size = setLongText(l_text);
			m_pVaccInfoTextView.setTextSize(l_size);			
			
			
			font = Typeface.createFromAsset(getAssets(), "Roboto-Medium.ttf");
			
			// School-year groups show only the year; others show day, short month and two-digit
			// year.
			if(m_curVacc.isAgeGroupBelongsToSchoolYear()) {
				m_pVaccDateInfoTextView.setText(m_curVacc.getStartDateTimeString("yyyy"));
			}
			else {
				m_pVaccDateInfoTextView.setText(m_curVacc.getStartDateTimeString("dd MMM yy"));
			}
			
			m_pVaccDateInfoTextView.setTypeface(font);
			m_pVaccDateInfoTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
		}	
		
		Bitmap photoDrawable = m_pSelectedChild.getPhoto();
		// Without a photo the image view keeps whatever it already shows.
		if (photoDrawable != null) {
			m_pPhotoImageView.setImageBitmap(photoDrawable);
		}
		
		m_pNameTextView.setText(m_pSelectedChild.getName());

		
		String sub_text = m_pSelectedChild.getAge();
		// The age string "birth" is displayed as "newborn".
		if(sub_text.equals("birth"))
		{
			sub_text = "newborn" ;
		}
		m_pAgeTestView.setText(sub_text);
		
		
		String DrName = m_pSelectedChild.getDrFirstName() + " " + m_pSelectedChild.getDrLastName();
		
		// The joined name is a single space only when first and last names are both empty, and
		// then the doctor line is hidden.
		if(DrName.equals(" "))
		{
			m_pDrNameTextView.setVisibility(View.GONE);
		}
		else
		{
			m_pDrNameTextView.setText("Dr. " + DrName);
			m_pDrNameTextView.setVisibility(View.VISIBLE);
		}
		onUpdateImage();
		
		String phone = m_pSelectedChild.getDrTelephone();
		
		// An empty phone hides both the number and its icon; otherwise the number becomes a tel:
		// link in grey, and LinkMovementMethod makes it tappable.
		if(phone.equals(""))
		{
			m_pDrInfoTextView.setVisibility(View.GONE);			
			m_pPhoneImageView.setVisibility(View.GONE);
		}
		else
		{
			phone = "<font color=\"#737373\"><a href=\"tel:" + phone + "\">" + phone + "</a></font>";
			
			m_pDrInfoTextView.setText(Html.fromHtml(phone));
			m_pDrInfoTextView.setMovementMethod(LinkMovementMethod.getInstance());
			
			m_pDrInfoTextView.setVisibility(View.VISIBLE);
			m_pPhoneImageView.setVisibility(View.VISIBLE);
		}
		
		//Прогресс бар с вакцинами
		AdvancedProgressView advProgressView = (AdvancedProgressView)findViewById(R.id.ChildProfileActivityAdvancedProgress);
		// Cleared before refilling so each refresh starts from an empty progress view.
		advProgressView.clear();
		advProgressView.setOnClickListener(this);
		
		//Если не старше MAX_YEAR_FOR_IMMUNISATION_PROGRESS лет, то показ CheckList
		if(m_pSelectedChild.getAgeMonth() <= (Constants.MAX_YEAR_FOR_IMMUNISATION_PROGRESS)*12)
		{
			advProgressView.setVisibility(View.VISIBLE);
			m_pProgressBar.setVisibility(View.VISIBLE);
			m_btnHeightWeight.setVisibility(View.VISIBLE);
			
			ArrayList<Vaccination> vaccinations = new ArrayList<Vaccination>();
			for(Vaccination vaccination : m_pSelectedChild.getVaccinationLst()) {
				// Only vaccinations given within the age limit count toward progress, and
				// influenza entries under either description are left out, compared
				// case-insensitively.
				if(vaccination.getAge() <= (Constants.MAX_YEAR_FOR_IMMUNISATION_PROGRESS)*12 
						&& !vaccination.getTextDescription().equalsIgnoreCase(Constants.INFLUENZA)
						&& !vaccination.getTextDescription().equalsIgnoreCase("Influenza immunisation")) {
					vaccinations.add(vaccination);
				}
			}
			Log.e("test", "m_pChild.getVaccinationLst()" + m_pSelectedChild.getVaccinationLst().size());			
			Log.e("test", "vaccinations() " + vaccinations.size());			
			// A failure while filling the progress view is printed and the rest of the refresh
			// goes on.
			try{
			    advProgressView.setVaccination(vaccinations);
			}catch(Exception e){
			    e.printStackTrace();
			}
			
			// School-year vaccinations have no editable appointment, so edit and reminder buttons
			// are hidden; for adults these buttons keep their previous visibility.
			if(m_curVacc.isAgeGroupBelongsToSchoolYear())
			{
				editApptButton.setVisibility(View.GONE);
				reminderSettings.setVisibility(View.GONE);
			}
			else
			{
				editApptButton.setVisibility(View.VISIBLE);
				reminderSettings.setVisibility(View.VISIBLE);
			}
		}
		//Если старше скрываем CheckList
		else
		{
			advProgressView.setVisibility(View.GONE);
			m_pProgressBar.setVisibility(View.GONE);
			m_btnHeightWeight.setVisibility(View.GONE);
		}	
	}
	
	/**
	 * The activity is registered as this listener only by showHWDialog, so the dialog is a
	 * HeightWeightDialog; its height and weight are saved on the current vaccination and the
	 * screen refreshed.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
	
		HeightWeightDialog hwDialog;
		
		hwDialog = (HeightWeightDialog)dialog;
		if(m_curVacc != null)
		{
			m_curVacc.setHeight(hwDialog.getHeight());
			m_curVacc.setWeight(hwDialog.getWeight());
			m_curVacc.commitChangesToDB();
			UpdateDate();
		}
	}
	
	/**
	 * Chooses a text size from the string length alone: longer than 35 characters gives 14,
	 * otherwise 18; the string is also logged.
	 */
	public int setLongText(String t)
	{
		Log.i("length", t + " \t " + t.length());
		
		if (t.length() > 35)
			return 14;
		else
			return 18;
	}
	
	/**
	 * Step 10 shows the first popup and routes touches on the overlay to the gesture detector.
	 * Step 11 swaps to the second popup, drops the touch routing and ends the walkthrough and the
	 * screen on the next click; the overlay stays visible from step 10. Any other step just ends
	 * the walkthrough.
	 */
	protected void runWalkthrough() {
		if(VaccinationApplication.getStepWalkthrough() == 10) {
			m_WalkthroughFPopup.setVisibility(View.VISIBLE);
			m_pPopupLayout.setVisibility(View.VISIBLE);
			m_pPopupLayout.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent event) {
					return m_pGestureDetector.onTouchEvent(event);
				}
			});
		} else if (VaccinationApplication.getStepWalkthrough() == 11) {
			m_WalkthroughFPopup.setVisibility(View.GONE);
			m_WalkthroughSPopup.setVisibility(View.VISIBLE);
			
			m_pPopupLayout.setOnTouchListener(null);
			m_pPopupLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					VaccinationApplication.setWalkthrough(false);
					finish();
				}
			});
		} else {
			VaccinationApplication.setWalkthrough(false);
		}
	}	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		
		// During the walkthrough the back key skips the superclass, which keeps the platform from
		// handling it, so back does not leave the screen.
		if(!VaccinationApplication.isWalkthrough()) {
			result = super.onKeyDown(keyCode, event);
		}
		else
		{
			switch(keyCode)
			{
				case KeyEvent.KEYCODE_BACK: 
					result = false;
					break;
				default:
					result = super.onKeyDown(keyCode, event);
					break;
			}
		}
		
		return result;
	}
	
	@Override
	public boolean onDown(MotionEvent e) {
		// Returning true on down keeps the gesture stream going, so the detector can later report
		// the fling or tap.
		return true;
	}
	
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {
		// Находим расстояние, на котором можем свапнуть
        try {
        	// Too much vertical drift rejects the fling whatever its speed.
        	if(Math.abs(e1.getY() - e2.getY()) > SWIPE_MAX_OFF_PATH) {
            	return false;
            }
            // справо на лево
            if(e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
                && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY)
            {
            	// Leftward and rightward swipes both advance the walkthrough one step.
            	VaccinationApplication.nextStepWalkthrough();
            	runWalkthrough();
            }
            // Слева на право
            else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
            	&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY)
           {
            	VaccinationApplication.nextStepWalkthrough();
            	runWalkthrough();
           }
        } catch (Exception e) {}
		
		return false;
	}
	
	@Override
	public void onLongPress(MotionEvent e) {
		
	}
	
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
		float distanceY) {
		return false;
	}
	
	@Override
	public void onShowPress(MotionEvent e) {
		
	}
	
	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// A single tap on the overlay advances the walkthrough one step, the same as a swipe.
		VaccinationApplication.nextStepWalkthrough();
    	runWalkthrough();
		
		return false;
	}
}
