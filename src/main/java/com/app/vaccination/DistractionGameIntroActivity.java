/*
 * Shows an intro screen with a play button that starts the bubble game for a result with request
 * code 0. When the game returns, the intro finishes itself, so leaving the game skips past the
 * intro.
 */
package com.app.vaccination;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class DistractionGameIntroActivity extends AnalyticsActivity implements View.OnClickListener 
{
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_distraction_game_intro);
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		
		Button playButton = (Button)findViewById(R.id.DistractionGameIntroActivityPlayButton);
		playButton.setOnClickListener(this);
		
		Typeface font = Typeface.createFromAsset(getAssets(), "Marmellata(Jam)_demo.ttf" );
		playButton.setTypeface(font);
		
	}
	
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 is the game started in onClick; finishing here returns the user to the
		// screen before the intro.
		if(requestCode==0)
		{
			finish();
		}
	}
	
	@Override
	public void onClick(View v) 
	{
		Intent gameIntent = new Intent(DistractionGameIntroActivity.this, DistractionGameActivity.class);
		startActivityForResult(gameIntent, 0);	
	}
}
