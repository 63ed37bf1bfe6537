/*
 * Shows one information section whose screen title, section title and body arrive as intent
 * extras. A boolean extra picks a layout with an extra button that opens the walkthrough
 * slideshow. The section title is rendered as HTML, and the body as HTML whose images are resolved
 * by the inner ImageGetters. A section titled "Icons" hides the text and shows a fixed image
 * instead. One exact body string is replaced by a hand-written HTML version with a phone link and
 * an inline icon.
 */
package com.app.vaccination;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.vaccination.ToolsAndConstants.AppSettings;
import com.app.vaccination.ToolsAndConstants.Constants;
import com.app.vaccination.ToolsAndConstants.MenuWrapper;

public class DetailDiseaseInfoActivity extends AnalyticsActivity implements View.OnClickListener{

	/**
	 * Extra keys a caller sets: KEY_MAIN_TITLE_STRING for the screen heading, KEY_TITLE_STRING for
	 * the section title, KEY_TEXT_STRING for the body, and KEY_BOOL_IS_BUTTON_VISIBLE for the
	 * layout choice.
	 */
	public static final String KEY_TITLE_STRING = "title";
	public static final String KEY_MAIN_TITLE_STRING = "main title";
	public static final String KEY_TEXT_STRING = "text";
	public static final String KEY_INT_IS_HTML = "is html";
	public static final String KEY_BOOL_IS_BUTTON_VISIBLE = "is button visible";
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Defaults to false. Only the layout chosen when it is true gets its button looked up and
		// wired.
		boolean isButtonVisible=getIntent().getBooleanExtra(KEY_BOOL_IS_BUTTON_VISIBLE, false);
		if(isButtonVisible){
			setContentView(R.layout.activity_detail_disease_info_how_to_use_app);
			Button btnHowToUseApp = (Button) findViewById(R.id.DetailDiseaseInfoButton);
			Typeface font = Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");
			btnHowToUseApp.setTypeface(font);
			btnHowToUseApp.setOnClickListener(this);
		}
		else{
			setContentView(R.layout.activity_detail_disease_info);
		}
		overridePendingTransition(R.anim.swipe_in_left, R.anim.swipe_out_right);
		
		String title = getIntent().getStringExtra(KEY_MAIN_TITLE_STRING);
		TextView mainTitle = (TextView) findViewById(R.id.DetailDisedseInfoMainTitleTextView);
		mainTitle.setTextColor(Constants.getAppColorForColorWithIndex(AppSettings.getColor()));
		mainTitle.setText(title);
		Typeface font = Typeface.createFromAsset(getAssets(), "Marmellata(Jam)_demo.ttf");
		mainTitle.setTypeface(font);
		
		LinearLayout layout = (LinearLayout) findViewById(R.id.DetailDisedseInfoActivityMainLayout);
		layout.setBackgroundDrawable(getResources().getDrawable(Constants.getMainScreenResourceForColor(AppSettings.getColor())));
		
		TextView textView=(TextView)findViewById(R.id.DetailDiseaseInfoTitleTextView);
		
		String sectionTitle = getIntent().getStringExtra(KEY_TITLE_STRING);
		
		font = Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");
        textView.setTypeface(font);
		// The section title may carry HTML markup, so it goes through Html.fromHtml.
		textView.setText(Html.fromHtml(sectionTitle));
		
		textView=(TextView)findViewById(R.id.DetailDisedseInfoText);
		ImageView iv = (ImageView) findViewById(R.id.img);
		// The body text must be non-null unless the section is "Icons".
		String bodyText=getIntent().getStringExtra(KEY_TEXT_STRING);
		
		font = Typeface.createFromAsset(getAssets(), "Roboto-Regular.ttf");
        textView.setTypeface(font);
        
        // The match ignores case, so "icons" also qualifies. On this path the body text is never
        // read.
        if(sectionTitle.equalsIgnoreCase("Icons")){
        	textView.setVisibility(View.GONE);
        	iv.setVisibility(View.VISIBLE);
        }
        else{
			// Only a body equal to this fixed text, ignoring case, is swapped for the HTML
			// version: line breaks, a tel: anchor for the number, and an img tag resolved by
			// ImageGetters.
			if (bodyText.equalsIgnoreCase("Contoso Pharma Medical Information free call:1800555010 Talk to your doctor if you have any medical issues or if you want more information about immunisations.® Registered Trademark. © 2013 Contoso Pharma. All rights reserved. Contoso Pharma Pty Limited. ABN 00 000 000 000. 10 Example Street, Sampletown NSW 0000.SSH HPP0114 P8630 11/13.pfizer_icon")) {
				bodyText = "Contoso Pharma Medical Information free call:<br/> <font color=\"#414141\"><a href=\"tel:1800555010\">1800555010</a></font> <br/><br/>Talk to your doctor if you have any medical issues or if you want more information about immunisations.<br/><br/>® Registered Trademark. © 2013 Contoso Pharma. All rights reserved. Contoso Pharma Pty Limited. ABN 00 000 000 000. 10 Example Street, Sampletown NSW 0000. S&amp;SH HPP0114 P8630 11/13.<br /> <br /><img src=\"pfizer_icon\"/>";
				// replace changes every occurrence, turning each symbol into a superscript entity
				// so it renders raised.
				if(bodyText.contains("®")){
					bodyText=bodyText.replace("®", "<sup>&#174;</sup>");
				}
				if(bodyText.contains("©")){
					bodyText=bodyText.replace("©", "<sup>&#169;</sup>");
				}

				textView.setText(Html.fromHtml(bodyText, new ImageGetters(), null));
				// LinkMovementMethod makes the tel: anchor respond to taps.
				textView.setMovementMethod(LinkMovementMethod.getInstance());
			}
			else{
				// On this path only ® is superscripted; © is left as it is.
				if (bodyText.contains("®")) {
					bodyText = bodyText.replace("®", "<sup>&#174;</sup>");
				}

				// The movement method lets both the body's own anchors and the links that Linkify
				// adds next respond to taps.
				textView.setMovementMethod(LinkMovementMethod.getInstance());
				textView.setLinksClickable(true);
				textView.setText(Html.fromHtml(bodyText, new ImageGetters(), null));
				// Plain web addresses in the body become links, and the body's own anchors keep
				// theirs.
				Linkify.addLinks(textView, Patterns.WEB_URL, "http://", Linkify.sUrlMatchFilter, null);
			}
			
			// Shows the body text and hides the icons image for every section other than "Icons".
			iv.setVisibility(View.GONE);
			textView.setVisibility(View.VISIBLE);
        }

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
    public void finish()
    {
    	super.finish();
    }

	@Override
	public void onClick(View v) {
		switch (v.getId())
        {
        	case R.id.DetailDiseaseInfoButton:
        		// Opens the slideshow on top, so Back returns to this screen.
        		Intent newIntent =  new Intent(this, WorkthroughSlideshowActivity.class);
        		startActivity(newIntent);
        		break;
        	default:
        		break;
        }
	}
	
	/**
	 * Resolves img src names in the HTML body to drawables. "pfizer_icon" and
	 * "edit_appointment_icon" map to their resources; any other name leaves id at 0.
	 */
	private class ImageGetters implements Html.ImageGetter {
		
		@Override
		public Drawable getDrawable(String mSource){
			int id = 0;
			if (mSource.equals("pfizer_icon")) {
				id = R.drawable.pfizer_icon;
			} else if (mSource.equals("edit_appointment_icon")) {
				id = R.drawable.schedule_edit_appt;
			}
			
			Drawable d = getResources().getDrawable(id);
			// A Drawable's bounds start at zero size, so without this the image takes no space in
			// the text. Intrinsic size shows it at its natural dimensions.
			d.setBounds(0,0,d.getIntrinsicWidth(), d.getIntrinsicHeight());
			return d;
		}
	}
}
