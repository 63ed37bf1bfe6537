/*
 * Shows the terms text followed by the privacy policy as HTML, with a one-time alert on top when
 * AppSettings asks for it. Creating this screen sets the error flag and clears the process flag in
 * AppSettings. Checking the agreement box clears the first-start flag, returns RESULT_OK and
 * closes the screen.
 */
package com.app.vaccination;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.vaccination.Dialogs.CustomDialog;
import com.app.vaccination.ToolsAndConstants.AppSettings;
import com.app.vaccination.ToolsAndConstants.Constants;

public class TermsAndConditionsActivity extends AnalyticsActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// SettingsActivity reads this flag to close its screens.
		AppSettings.setErrorLocate(true);
		AppSettings.setProcessLocate(false);
		setContentView(R.layout.activity_terms_and_conditions);
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		LinearLayout mainLayout = (LinearLayout) findViewById(R.id.DetailDisedseInfoActivityMainLayout);
		mainLayout.setBackgroundDrawable(getResources().getDrawable(Constants.getMainScreenResourceForColor(AppSettings.getColor())));
		TextView textView = (TextView) findViewById(R.id.SubtitleTextView);
		Typeface tf = Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");
		textView.setTypeface(tf);
		
		textView = (TextView) findViewById(R.id.TermsAndConditionsActivityTextView);
		tf = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
		textView.setTypeface(tf);
		// The two strings are joined before HTML parsing, so markup in either of them is rendered.
		String strText = getString(R.string.TermsAndConditionsText) + getString(R.string.privacy_policy);
		
		// render the registered sign as superscript
		if(strText.contains("\u00ae"))
		{
			// Every registered sign becomes the same sign as an HTML entity wrapped in sup, which
			// Html.fromHtml renders raised.
			strText = strText.replace("\u00ae", "<sup>&#174;</sup>");
		}
		
		textView.setText(Html.fromHtml(strText));
		CheckBox agreeCheckBox = (CheckBox) findViewById(R.id.TermsAndConditionsActivityAgreeCheckBox);
		agreeCheckBox.setTypeface(tf);
		agreeCheckBox.setOnClickListener(this);
		// Starts unchecked, so only a tap that checks it completes acceptance.
		agreeCheckBox.setChecked(false);
		
		// Shown once, because the flag is cleared right after showing. SplashScreenActivity sets
		// it again on each launch.
		if (AppSettings.isAlertToBeShown())
		{
			CustomDialog dialog = new CustomDialog(this, 0, "Alert", Html.fromHtml(getString(R.string.no_longer_support)) , new CustomDialog.DialogListener(){
				@Override
				public void customDialogListener(Dialog dialog, int dialogId) {
					dialog.dismiss();
				}
			});
			dialog.show();
			AppSettings.setAlertToBeShown(false);
		}
	}

	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.TermsAndConditionsActivityAgreeCheckBox:
			CheckBox agreeCheckBox = (CheckBox) v;
			
			// Unchecking does nothing; only a checked box accepts and closes the screen.
			if(agreeCheckBox.isChecked() == true)
			{
				AppSettings.setFirstStart(false);
				setResult(RESULT_OK);
				finish();
			}
			break;
		}
	}

}
