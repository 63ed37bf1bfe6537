/*
 * Shows a splash screen colored by the stored AppSettings color, then starts MainActivity through
 * a handler message delayed by SPLASHTIME. Once MainActivity has been started, a flag makes the
 * next onResume finish the splash. Each creation also re-arms the alert that
 * TermsAndConditionsActivity shows.
 */
package com.app.vaccination;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.vaccination.ToolsAndConstants.AppSettings;
import com.app.vaccination.ToolsAndConstants.Constants;

public class SplashScreenActivity extends AnalyticsActivity{
	   /**
	    * Delay in milliseconds before MainActivity is started.
	    */
	   protected final int SPLASHTIME = 2000;
	   /**
	    * Set after MainActivity is started, so returning to this screen closes it instead of
	    * showing it again.
	    */
	   protected boolean m_bSplashscreenSimafpre = false;

	   protected ImageView m_splash;
	   protected Context m_context = this;
	   @Override
	   protected void onCreate(Bundle savedInstanceState) {
	      super.onCreate(savedInstanceState);

	      setContentView(R.layout.activity_splashscreen);
	      overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
	      // Re-armed on every splash, so TermsAndConditionsActivity shows its alert once per
	      // launch.
	      AppSettings.setAlertToBeShown(true);
	      RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.SplashScreenMainLayout);
	      mainLayout.setBackgroundDrawable(getResources().getDrawable(Constants.getMainScreenResourceForColor(AppSettings.getColor())));

	      Message msg = new Message();
	      msg.what = 0;
	      splashHandler.sendMessageDelayed(msg,SPLASHTIME);
	   }
	   @Override
	   protected void onDestroy()
	   {
		   // A recreated splash sends its own message, so this instance's one is dropped.
		   splashHandler.removeMessages(0);
		   super.onDestroy();
	   }
	   @Override 
	   public void onResume()
	   {
		   if (m_bSplashscreenSimafpre)
			   finish();
		   super.onResume();
	   }

		@Override
		public boolean onKeyDown(int keyCode, KeyEvent event) 
		{
			switch (keyCode)
			{
			case KeyEvent.KEYCODE_BACK:
				// The back key is not passed to the default handling while the splash is up.
				return (false);
			default :
				return (super.onKeyDown(keyCode, event));
			}
		}

	   private Handler splashHandler = new Handler()
	   {
	      @Override
	      public void handleMessage(Message msg)
	      {	 
	    		// Any message delivered here starts MainActivity; msg is not inspected.
	    		Intent mainIntent = new Intent(m_context,MainActivity.class);
				startActivity(mainIntent);
	    	    m_bSplashscreenSimafpre = true;
	      }
	   };
}
