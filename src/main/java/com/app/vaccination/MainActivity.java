/*
 * Runs the main menu screen. On first start it chains the terms screen and then Settings in
 * location mode, and then turns walkthrough mode on. On later starts it shows one-off alerts and
 * records the installed version when it changes. Walkthrough state lives in static members of
 * VaccinationApplication, and the stored version lives in AppSettings. onStart uses both to choose
 * between runWalkthrough and runNormal, and these are the only places that attach the button click
 * listeners. onResume reskins the background and buttons for the chosen colour every time the
 * screen comes back.
 */
package com.app.vaccination;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.vaccination.Dialogs.CustomDialog;
import com.app.vaccination.ToolsAndConstants.AnalyticsWrapper;
import com.app.vaccination.ToolsAndConstants.AppSettings;
import com.app.vaccination.ToolsAndConstants.Constants;
import com.app.vaccination.ToolsAndConstants.MenuWrapper;

/**
 * <p>Display source which define the activity's UI on the first Screen </p>
 */
public class MainActivity extends AnalyticsActivity implements View.OnClickListener
{
	/**
	 * Request codes let onActivityResult tell the terms result (2) apart from the location
	 * settings result (3).
	 */
	private static int TERMS_AND_CONDITIONS_REQUEST_CODE = 2;
	private static int LOCAL_SETINGS_ERROR = 3;
	/**
	 * Stored as the current version to mark a fresh install, and replaced with the real version
	 * name inside showInfoUpdateVaccine.
	 */
	private static String START_WALKTHROUGH = "StartWalkthrough";

	/**
	 * No listener is set on these buttons in onCreate. They respond only after runWalkthrough or
	 * runNormal has run.
	 */
	private ImageButton m_pChildrenImageButton;
	private ImageButton m_pScheduleImageButton;
	private ImageButton m_pGameImageButton;
	private ImageButton m_pDiseaseInfoImageButton;
	private ImageButton m_pSettingsImageButton;
	private ImageButton m_pHelpAboutImageButton;
	private ImageButton m_pAddImmunisationButton;
	private ImageView m_pWalkthroughMainPopup;
	
	/** Called when the activity is first created. */
    @Override
    
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_main);

        overridePendingTransition(R.anim.fade_in, R.anim.fade_out); 
 
       //don't show anymore "database upgrade dialog" message except upgrade time /VaccinationApplication.isShowDBUdatedDialog boolean defined in class Application/
        if (VaccinationApplication.isShowDBUdatedDialog)
        {
        	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	          builder.setTitle("Database updated:");
	          builder.setMessage("Application database was updated");
	          builder.setCancelable(true);
	          builder.setPositiveButton("OK", new DialogInterface.OnClickListener() 
	          {
	               public void onClick(DialogInterface dialog, int which) 
	               {
	                    dialog.dismiss(); 
	               }
	          });
	          
	          builder.show();
	          
	          // Clearing the static flag after showing the dialog means a later creation of this
	          // activity in the same process skips it.
	          VaccinationApplication.isShowDBUdatedDialog = false;
        }
       
       // These lookups need setContentView to have run. onResume, runWalkthrough and runNormal all
       // use these references.
       m_pChildrenImageButton = (ImageButton) findViewById(R.id.MainScreenActivityChildrenImageButton);
       m_pScheduleImageButton = (ImageButton) findViewById(R.id.MainScreenActivityScheduleImageButton);
       m_pGameImageButton = (ImageButton) findViewById(R.id.MainScreenActivityGameImageButton);
       m_pDiseaseInfoImageButton = (ImageButton) findViewById(R.id.MainScreenActivityDiseaseInfoImageButton);
       m_pSettingsImageButton = (ImageButton) findViewById(R.id.MainScreenActivitySettingsImageButton);
       m_pHelpAboutImageButton = (ImageButton) findViewById(R.id.MainScreenActivityHelpAboutImageButton);
       m_pAddImmunisationButton = (ImageButton) findViewById(R.id.MainScreenActivityAddImmunisationImageButton);
       m_pWalkthroughMainPopup = (ImageView) findViewById(R.id.walkthroughMainPopup);

        //if first start information from user
       if(AppSettings.isFirstStart())
       {
    	   // The result comes back to onActivityResult with code 2. On this path the alert and
    	   // version checks below are skipped.
    	   Intent termsAndConditionsIntent = new Intent(this, TermsAndConditionsActivity.class);
	       startActivityForResult(termsAndConditionsIntent, this.TERMS_AND_CONDITIONS_REQUEST_CODE);
       }
       else
       {
    	   // This is "" when the package lookup fails.
    	   String currentVersion = getCurrentVersion();
    	   if(AppSettings.isAlertToBeShown())
    	   {
    		   // Show "no longer supported" dialog.
    		   CustomDialog dialog = new CustomDialog(this,
    				   								   0,
    				   								   "Alert",
    				   								   Html.fromHtml(getString(R.string.no_longer_support)),
    				   								   new CustomDialog.DialogListener()
    				   								   {
    				   								   		@Override
    				   										public void customDialogListener(Dialog dialog, int dialogOption)
    				   								   		{
    				   								   			dialog.dismiss();
    				   								   		}
    				   								   });

    		   dialog.show();

    		   // Clearing the setting makes the alert show only once.
    		   AppSettings.setAlertToBeShown(false);
    	   }

    	   // If the stored version differs from the installed one, showInfoUpdateVaccine stores
    	   // the installed one and calls onStart itself, before the system's own onStart follows
    	   // onCreate. For example, stored "1.0" and installed "1.1" leaves "1.1" stored, so the
    	   // next launch skips this branch.
    	   if(!(AppSettings.getCurrentVersionApp().equals(currentVersion)))
    	   {
    		   showInfoUpdateVaccine();
    	   }
       }

    }
    
    /** {@inheritDoc} */
    @Override
    public void onResume()
    {
           super.onResume();
           
           // The background and every button image are picked again on each resume from the colour
           // setting, so a colour changed in Settings shows on return. The drawable comes from
           // Constants, keyed by the colour and a per-button name prefix.
           RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.MainLayout);
           mainLayout.setBackgroundDrawable(getResources().getDrawable(Constants.getMainScreenResourceForColor(AppSettings.getColor())));
           
           m_pChildrenImageButton.setImageDrawable(this.getResources().getDrawable(Constants.getResourceForColor(
        		   																	AppSettings.getColor(),
        		   																	"main_screen_button_myfamily_")));
           m_pScheduleImageButton.setImageDrawable(this.getResources().getDrawable(Constants.getResourceForColor(
        		   																	AppSettings.getColor(),
        		   																	"main_screen_button_schedule_")));
           m_pGameImageButton.setImageDrawable(this.getResources().getDrawable(Constants.getResourceForColor(
        		   																AppSettings.getColor(),
        		   																"main_screen_button_game_")));
           m_pDiseaseInfoImageButton.setImageDrawable(this.getResources().getDrawable(Constants.getResourceForColor(
        		   																		   AppSettings.getColor(),
        		   																		   "main_screen_button_disease_info_")));
           m_pSettingsImageButton.setImageDrawable(this.getResources().getDrawable(Constants.getResourceForColor(
        		   																   AppSettings.getColor(),
        		   																   "main_screen_button_settings_")));
           m_pHelpAboutImageButton.setImageDrawable(this.getResources().getDrawable(Constants.getResourceForColor(
        		   																	AppSettings.getColor(),
        		   																	"main_screen_button_help_about_")));
           m_pAddImmunisationButton.setImageDrawable(this.getResources().getDrawable(Constants.getResourceForColor(
        		   																	AppSettings.getColor(),
        		   																	"main_screen_button_additional_")));
    }

    @Override
    protected void onStart()
    {
    	super.onStart();

        // There are three paths: the fresh-install setup, the walkthrough prompt or step, and
        // normal mode.
        if(VaccinationApplication.isWalkthrough() )
        {
        	//if user installed application for the first time
        	if(AppSettings.getCurrentVersionApp().equals(""))
        	{
        		//avoid this istalation bv the next running program
        		VaccinationApplication.setWalkthrough(false);
        		//use this string simulate first download
        		AppSettings.setCurrentVersionApp(START_WALKTHROUGH);

           		showInfoUpdateVaccine();
        	}
        	else
        	{
            	// Step 0 means the walkthrough has not begun, so the user is asked. "Yes" advances
            	// the step before runWalkthrough, and "No" goes to runNormal, which turns
            	// walkthrough mode off.
            	if(VaccinationApplication.getStepWalkthrough()==0)
            	{
	                AlertDialog.Builder builder = new AlertDialog.Builder(this);
	                builder.setTitle(getString(R.string.app_name));
	                builder.setMessage("Would you like to see how the app works?");
	                builder.setInverseBackgroundForced(true);
	                builder.setPositiveButton("Yes",
	                		new DialogInterface.OnClickListener()
			                {
			                    public void onClick(DialogInterface dialog, int which) 
			                    {
			                 	   //see the first imode popup in walktrought
			                 	   // change current mode for walktzrought - for display splash popup
			                 	   VaccinationApplication.nextStepWalkthrough();
			                 	   runWalkthrough();
			                    }
			                });
	                builder.setNegativeButton("No",
	                		new DialogInterface.OnClickListener()
			                {
			                    public void onClick(DialogInterface dialog, int which) 
			                    {
			                 	   runNormal();
			                    }
			                });
	
	                // The dialog cannot be cancelled, so one of the two buttons must run. Until
	                // then no button listener is attached.
	                builder.setCancelable(false);
	                AlertDialog alert = builder.create();
	                alert.show(); 
            	}
            	else
    	    	{
            		// Later steps reach runWalkthrough, which falls back to runNormal unless the
            		// step is 1.
            		runWalkthrough();
    	    	}
       	}

        }
        else
        {
        	runNormal();
        }
    }
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Returning false keeps the options menu hidden while walkthrough mode is on.
		if(!VaccinationApplication.isWalkthrough())
		{
			MenuInflater inflater = getMenuInflater();
	        inflater.inflate(R.menu.menu, menu);
			return true;
		}
		else
		{
			return false;
		}
	}
	
	/** {@inheritDoc} **/
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// MenuWrapper acts on the item. The superclass result is returned whatever the item was.
		MenuWrapper.actionForItem(this, item);		
	    return super.onOptionsItemSelected(item);
	}
	
	 @Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data)
	 {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == this.TERMS_AND_CONDITIONS_REQUEST_CODE)
		{
			// Any result other than RESULT_OK, including backing out of the terms screen, closes
			// the main screen.
			if (resultCode != RESULT_OK)
			{
				finish();
			}
			else
			{
				// The flag is set before Settings opens in location mode, and it is cleared when
				// that screen returns with code 3.
				AppSettings.setErrorLocate(true);
				
				// Start settings activity to set locale!
				Intent settingsIntent = new Intent(this, SettingsActivity.class);

				//"mode==1 /first start of application/
				settingsIntent.putExtra("mode", SettingsActivity.LOCATION_MODE);
				startActivityForResult(settingsIntent, this.LOCAL_SETINGS_ERROR);
			}
		}
		else if(requestCode==this.LOCAL_SETINGS_ERROR)
		{
			// Whatever result Settings returns, walkthrough mode is switched on. A later onStart
			// then takes the walkthrough path, and the stored version decides between the
			// fresh-install branch and the prompt.
			AppSettings.setErrorLocate(false);
			 //after we finished first time setup go to walkthrough 
			 //after setting local go to MainScreen and start walkthrough
        	 VaccinationApplication.setWalkthrough(true);
		}

	 }
	
	@Override
	public void onClick(View v)
	{
		// Only buttons whose listener was set by runWalkthrough or runNormal reach this switch.
		switch(v.getId())
		{
			case R.id.MainScreenActivityChildrenImageButton:
			{
				//see the first imode popup in walktrought
				if(VaccinationApplication.isWalkthrough())
				{
					// Advancing the step here means the next onStart, after the children list
					// closes, sees the new step.
					VaccinationApplication.nextStepWalkthrough();
				}
				   Intent childrenIntent = new Intent(this, ChildrenListActivity.class);

				   startActivity(childrenIntent);
				
				break;
			}
			case R.id.MainScreenActivityScheduleImageButton:
			{
				Intent scheduleIntent = new Intent(this, ScheduleAllKidsActivity.class);

				startActivity(scheduleIntent);
				
				break;
			}
			case R.id.MainScreenActivityGameImageButton:
			{
				Intent gameIntroIntent = new Intent(this, DistractionGameIntroActivity.class);

				startActivity(gameIntroIntent);
				
				break;
			}	
			case R.id.MainScreenActivityDiseaseInfoImageButton:
			{
				Intent diseaseIntent = new Intent(this, DiseaseInfoActivity.class);

				startActivity(diseaseIntent);
				
				break;
			}
			case R.id.MainScreenActivitySettingsImageButton:
			{
				Intent settingsIntent = new Intent(this, SettingsActivity.class);

				//normal execution /start of app from main screen/
				settingsIntent.putExtra("mode", SettingsActivity.SIMPLE_MODE);
				startActivity(settingsIntent);
				
				break;
			}	
			case R.id.MainScreenActivityHelpAboutImageButton:
			{
				Intent helpAboutIntent = new Intent(this, HelpAboutActivity.class);

				startActivity(helpAboutIntent);
				
				break;
			}
			case R.id.MainScreenActivityAddImmunisationImageButton:
			{
				// Add button click.
				AnalyticsWrapper.incHomeAdditionalImmunisationClick();

				Intent addImmunisationIntent = new Intent(this, AddImmunisationActivity.class);

				startActivity(addImmunisationIntent);
				
				break;
			}	
		}
	}

	protected void runWalkthrough()
	{    		
		//lock buttons - Schedule, Game, Disease Info, Settings, Help/About
		//see the first imode popup in walktrought
		if(VaccinationApplication.getStepWalkthrough()==1)
		{
			// The family button leads on to the next step, also after this activity is recreated.
			m_pChildrenImageButton.setOnClickListener(this);
			// Each button gets both a null listener and a non-clickable state, so a press neither
			// dispatches nor gives touch feedback.
			m_pScheduleImageButton.setOnClickListener(null);
			m_pGameImageButton.setOnClickListener(null);
			m_pDiseaseInfoImageButton.setOnClickListener(null);
			m_pSettingsImageButton.setOnClickListener(null);
			m_pHelpAboutImageButton.setOnClickListener(null);

			m_pScheduleImageButton.setClickable(false);
			m_pGameImageButton.setClickable(false);
			m_pDiseaseInfoImageButton.setClickable(false);
			m_pSettingsImageButton.setClickable(false);
			m_pHelpAboutImageButton.setClickable(false);
			
			// This popup stays visible until runNormal hides it.
			m_pWalkthroughMainPopup.setVisibility(View.VISIBLE );
		}
		else
		{
			runNormal();
		}
	}
	
	/**
	 * Clears walkthrough mode and attaches the click listeners. Before it runs, only walkthrough
	 * step 1 attaches one, to the family button.
	 */
	protected void runNormal()
	{		
       // Turning the flag off brings back the options menu and the back key.
       VaccinationApplication.setWalkthrough(false);
       
       m_pChildrenImageButton.setOnClickListener(this);
       m_pScheduleImageButton.setOnClickListener(this);
       m_pGameImageButton.setOnClickListener(this);
       m_pDiseaseInfoImageButton.setOnClickListener(this);
       m_pSettingsImageButton.setOnClickListener(this);
       m_pHelpAboutImageButton.setOnClickListener(this);

       m_pScheduleImageButton.setClickable(true);
       m_pGameImageButton.setClickable(true);
       m_pDiseaseInfoImageButton.setClickable(true);
       m_pSettingsImageButton.setClickable(true);
       m_pHelpAboutImageButton.setClickable(true);
       // This is the only place the add-immunisation button gets its listener. Its clickable state
       // is never changed, since runWalkthrough does not lock it.
       m_pAddImmunisationButton.setOnClickListener(this);
       
       // GONE rather than INVISIBLE, so the popup takes no layout space.
       m_pWalkthroughMainPopup.setVisibility(View.GONE);
	}
	
	
	/** As application we disable back buton in walkthrough mode**/
	@Override
	public boolean onKeyDown(int key_code, KeyEvent event)
	{
		// In walkthrough mode a back press is swallowed and the method returns false. Every other
		// key, and every key outside walkthrough mode, goes to the superclass.
		boolean result = false;
		if (!VaccinationApplication.isWalkthrough())
		{
			result = super.onKeyDown(key_code, event);
		}
		else
		{
			switch (key_code)
			{
				case KeyEvent.KEYCODE_BACK:
				{
					break;
				}
				default:
				{
					result = super.onKeyDown(key_code, event);
					break;
				}
			}
		}

		return result;
	}
	
	protected void showInfoUpdateVaccine()
	{
        // The sentinel only appears right after the fresh-install branch of onStart, so
        // walkthrough mode is switched back on only in that case.
        if (AppSettings.getCurrentVersionApp().equals(START_WALKTHROUGH))
        {
        	VaccinationApplication.setWalkthrough(true);
        }
        
		// Overwriting the sentinel with the real version keeps the version check in onCreate
		// comparing real version names from then on.
		setCurrentVersion();		
		
		//run again this command
		//the first will be changed by other start later
		onStart();
	}

	protected String getCurrentVersion()
	{
		// The default stays "" if the package manager cannot find this app's own package.
		String current = "";
		try
		{
	        PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
	        current = pInfo.versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			current = "";
		}
		
  	    return  current;
	}
	
	protected void setCurrentVersion()
	{
		// This saves the installed version name, or "" if the lookup failed, as the version the
		// app last ran.
		AppSettings.setCurrentVersionApp(getCurrentVersion());	
	}
}
