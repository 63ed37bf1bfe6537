/*
 * Base activity for analytics: creating the splash screen starts the analytics library and counts
 * an app open, while each start and stop opens and closes a session with an open-time timer.
 */
package com.app.vaccination;

import android.app.Activity;
import android.os.Bundle;

import com.app.vaccination.ToolsAndConstants.AnalyticsWrapper;

public class AnalyticsActivity extends Activity 
{

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		if(this.getLocalClassName().compareTo(SplashScreenActivity.class.getSimpleName()) == 0)
		{
			System.out.println("AnalyticsActivity.onCreate()");
			
			AnalyticsWrapper.intiFlurry(this);
			
			AnalyticsWrapper.incOpenAction();
		}
	}
	
	private boolean m_bIsStopped = false;
	
	@Override
	protected void onStart() 
	{
		super.onStart();
		
		AnalyticsWrapper.startSession(this);
		AnalyticsWrapper.startTimeAppOpen();	
	}
	
	@Override
	protected void onStop() 
	{
		super.onStop();
		
		// The page name is logged only on the first stop of each activity instance.
		if(m_bIsStopped == false)
		{
			AnalyticsWrapper.logAppPage(this.getLocalClassName());
			
			m_bIsStopped = true;
		}
		
		AnalyticsWrapper.stopTimeAppOpen();	
		
		AnalyticsWrapper.endSession(this);
	}
}
