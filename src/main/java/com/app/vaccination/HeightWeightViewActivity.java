/*
 * Draws a child's height and weight history as eight fixed age slots (birth, 2, 4, 6, 12 and 18
 * months, 2 and 4 years), filled from the child's vaccination records of those ages, and lets the
 * user edit a slot through HeightWeightDialog. The child is chosen by an intent extra indexing the
 * application's children list; without it the activity finishes. m_pCurrentVac and m_HWD are
 * static, so a pending edit outlives the activity instance: onCreate reopens the dialog when one
 * is set, UpDate skips redrawing while one is pending, and the dialog callback saves, clears both
 * and redraws. Sharing sends a text built from the latest record holding both values.
 */
package com.app.vaccination;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.vaccination.Dialogs.HeightWeightDialog;
import com.app.vaccination.Model.Child;
import com.app.vaccination.Model.Vaccination;
import com.app.vaccination.ToolsAndConstants.AnalyticsWrapper;
import com.app.vaccination.ToolsAndConstants.Constants;

import java.util.ArrayList;

public class HeightWeightViewActivity extends AnalyticsActivity implements View.OnClickListener, DialogInterface.OnClickListener
{
	/**
	 * Pixel width of every slot, computed in onCreate from the screen height; 1 until then.
	 */
	protected int m_widthImg = 1;
	
	protected Child m_pCurrentChildren = null;
	
	/**
	 * Static so an edit in progress survives the activity being recreated; non-null means the
	 * dialog is open or must be reopened.
	 */
	protected static Vaccination m_pCurrentVac = null;
	protected static HeightWeightDialog m_HWD = null;
	
	/**
	 * Pixel size of the slot artwork; only their ratio is used, to scale slot width to the screen
	 * height.
	 */
	protected static final int HEIGHT_IMG = 627;
	protected static final int WIDTH_IMG = 211;
	private Context mContext;
	public static final String SELECTED_CHILD_INDEX_KEY = "selected_child";
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_height_weight_view);
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		ImageView imgInfo = (ImageView)findViewById(R.id.heightWeightInfo);
		imgInfo.setOnClickListener(this);
		int nSelectedChildIndex = -1;
		// -1 is the default when the extra is absent, and it ends the activity before any view is
		// filled.
		nSelectedChildIndex = getIntent().getIntExtra(SELECTED_CHILD_INDEX_KEY, -1);
		if (nSelectedChildIndex == -1)
		{
			finish();
			return;
		}
		
		// The index is used directly, so it must be a valid position in the children list.
		m_pCurrentChildren = VaccinationApplication.getChildren().getAllChildren().get(nSelectedChildIndex);
		
		Display display = ((WindowManager) this.getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
		int heightMain=display.getHeight();
		// scale the fixed-size artwork to the screen height
		float k = (float)heightMain / (float)HEIGHT_IMG;
		// Rounds to the nearest pixel: a 1000 px tall screen gives k = 1000 / 627 ≈ 1.595, and
		// 1.595 × 211 ≈ 336.52, plus 0.5 floors to 337.
		m_widthImg = (int)Math.floor(k * WIDTH_IMG + 0.5);
		LinearLayout llgiraffe= (LinearLayout) findViewById(R.id.HeightWeightActivityLayout_gi);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(m_widthImg, 
			      ViewGroup.LayoutParams.MATCH_PARENT); 
		llgiraffe.setLayoutParams(params);
		mContext = this;
		// UpDate must run before the dialog check, because once m_pCurrentVac is set UpDate draws
		// nothing.
		UpDate();
		if(m_pCurrentVac != null)
			ShowDialogHW();
		AnalyticsWrapper.incUsersUsedHeightWeightVisualisation();
	}
	
		
	protected void UpDate()
	{
		// While an edit is pending the slots are left as they are; the dialog callback clears the
		// field and calls UpDate again.
		if(m_pCurrentVac != null)
			return;
		ArrayList<Vaccination> vaccinationList = m_pCurrentChildren.getVaccinationLst();
		int nVaccinationCount = m_pCurrentChildren.getVaccinationLst().size();
		
		// All eight slots start hidden; only those matched by a record in the loop below become
		// visible.
		LinearLayout llbr= (LinearLayout) findViewById(R.id.HeightWeightActivityLayout_br);
		llbr.setVisibility(View.GONE);
		
		LinearLayout ll2m= (LinearLayout) findViewById(R.id.HeightWeightActivityLayout_2m);
		ll2m.setVisibility(View.GONE);
			
		LinearLayout ll4m= (LinearLayout) findViewById(R.id.HeightWeightActivityLayout_4m);
		ll4m.setVisibility(View.GONE);
		
		LinearLayout ll6m= (LinearLayout) findViewById(R.id.HeightWeightActivityLayout_6m);
		ll6m.setVisibility(View.GONE);
		
		LinearLayout ll12m= (LinearLayout) findViewById(R.id.HeightWeightActivityLayout_12m);
		ll12m.setVisibility(View.GONE);
		
		LinearLayout ll18m= (LinearLayout) findViewById(R.id.HeightWeightActivityLayout_18m);
		ll18m.setVisibility(View.GONE);
		
		LinearLayout ll2y= (LinearLayout) findViewById(R.id.HeightWeightActivityLayout_2y);
		ll2y.setVisibility(View.GONE);
		
		LinearLayout ll4y= (LinearLayout) findViewById(R.id.HeightWeightActivityLayout_4y);
		ll4y.setVisibility(View.GONE);
		
		// Latest age that already has a value, or -5; this lets records up to that age show even
		// if the child is younger.
		int maxAge = getLastComplitedNonZeroVaccinationMonthAge();
		for(int i = 0; i < nVaccinationCount; i++)
		{
			Vaccination currentVac = vaccinationList.get(i);
			// A record is skipped only when it is both beyond the child's age and beyond maxAge:
			// for a 5-month-old with maxAge 4, the 6-month record is skipped while the 4-month one
			// shows; with maxAge 12 both show.
			if ( m_pCurrentChildren.getAgeMonth() < currentVac.getAge() && currentVac.getAge() > maxAge)
				continue;
			
			int nAge = currentVac.getAge();
			
			LinearLayout current = null;
			boolean bIsEmpty = true;
			// A slot is empty when neither value is positive; empty slots get the "plus" artwork
			// and have all their child views hidden.
			if(currentVac.getHeight() > 0 || currentVac.getWeight() > 0)
				bIsEmpty = false;
			
			// Ages are in months; from 12 months on the artwork also depends on getGender, true
			// picking the boy drawables.
			switch(nAge)
			{
				case 0:
				{
					current = llbr;
					if(bIsEmpty)
						current.setBackgroundResource( R.drawable.height_weight_view_birth_plus );
					else
						current.setBackgroundResource( R.drawable.height_weight_view_birth );
				}
				break;
				
				case 2:
				{
					current = ll2m;
					if(bIsEmpty)
						current.setBackgroundResource( R.drawable.height_weight_view_child_2m_plus );
					else
						current.setBackgroundResource( R.drawable.height_weight_view_child_2m );
				}
				break;
				
				case 4:
				{
					current = ll4m;
					if(bIsEmpty)
						current.setBackgroundResource( R.drawable.height_weight_view_child_4m_plus );
					else
						current.setBackgroundResource( R.drawable.height_weight_view_child_4m );
				}
				break;
				
				case 6:
				{
					current = ll6m;
					if(bIsEmpty)
						current.setBackgroundResource( R.drawable.height_weight_view_child_6m_plus );
					else
						current.setBackgroundResource( R.drawable.height_weight_view_child_6m );
				}
				break;
				
				case 12:
				{
					current = ll12m;
					if(m_pCurrentChildren.getGender())
					{
						if(bIsEmpty)
							current.setBackgroundResource( R.drawable.height_weight_view_boy_12m_plus );
						else
							current.setBackgroundResource( R.drawable.height_weight_view_boy_12m );
					}
					else
					{
						if(bIsEmpty)
							current.setBackgroundResource( R.drawable.height_weight_view_girl_12m_plus );
						else
							current.setBackgroundResource( R.drawable.height_weight_view_girl_12m );
					}
				}
				break;
				
				case 18:
				{
					current = ll18m;
					if(m_pCurrentChildren.getGender())
					{
						if(bIsEmpty)
							current.setBackgroundResource( R.drawable.height_weight_view_boy_18m_plus );
						else
							current.setBackgroundResource( R.drawable.height_weight_view_boy_18m );
					}
					else
					{
						if(bIsEmpty)
							current.setBackgroundResource( R.drawable.height_weight_view_girl_18m_plus );
						else
							current.setBackgroundResource( R.drawable.height_weight_view_girl_18m );
					}
				}
				break;
				
				case 24:
				{
					current = ll2y;
					if(m_pCurrentChildren.getGender())
					{
						if(bIsEmpty)
							current.setBackgroundResource( R.drawable.height_weight_view_boy_2y_plus );
						else
							current.setBackgroundResource( R.drawable.height_weight_view_boy_2y );
					}
					else
					{
						if(bIsEmpty)
							current.setBackgroundResource( R.drawable.height_weight_view_girl_2y_plus );
						else
							current.setBackgroundResource( R.drawable.height_weight_view_girl_2y );
					}
				}
				break;
				
				case 48:
				{
					current = ll4y;
					if(m_pCurrentChildren.getGender())
					{
						if(bIsEmpty)
							current.setBackgroundResource( R.drawable.height_weight_view_boy_4y_plus );
						else
							current.setBackgroundResource( R.drawable.height_weight_view_boy_4y );
					}
					else
					{
						if(bIsEmpty)
							current.setBackgroundResource( R.drawable.height_weight_view_girl_4y_plus );
						else
							current.setBackgroundResource( R.drawable.height_weight_view_girl_4y );
					}
				}
				break;
			}
			
			current.setVisibility(View.VISIBLE);
			// The record index in the tag lets onClick's default branch fetch the tapped record.
			current.setTag(i);
			current.setOnClickListener(this);
			
			// Each visible slot gets the scaled width so all slots line up with the artwork ratio.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(m_widthImg, 
				      ViewGroup.LayoutParams.MATCH_PARENT); 
			current.setLayoutParams(params);
				
			if(bIsEmpty)
			{
				for (int j = 0; j < current.getChildCount(); j++)
				{
					View v = current.getChildAt(j);
					v.setVisibility(View.GONE);
				}
			}
			else
			{
				for (int j = 0; j < current.getChildCount(); j++)
				{
					View v = current.getChildAt(j);
					v.setVisibility(View.VISIBLE);
				}
				
				initializeTextViewsOfLayout(current, currentVac.getHeight(), currentVac.getWeight());
			}
		}
	}
	
	/**
	 * Scans from the end of the list and returns the age of the last record that is completed and
	 * has a nonzero height or weight; -5 when none does, which is below every age, so the filter
	 * in UpDate then depends only on the child's age.
	 */
	private int getLastComplitedNonZeroVaccinationMonthAge() 
	{
		Vaccination tempVacc;
		int resVaccAge = -5;
		
		for (int i = m_pCurrentChildren.getVaccinationLst().size() - 1; i >= 0; i--)
		{
			tempVacc = m_pCurrentChildren.getVaccinationLst().get(i);
			if (tempVacc.isCompleted() && (tempVacc.getHeight() != 0 || tempVacc.getWeight() != 0)) 
			{
				resVaccAge = tempVacc.getAge();
				break;
			}
		}
		return resVaccAge;
	}
	
	protected void initializeTextViewsOfLayout(LinearLayout lrCurrent, float h, float w)
	{
		Typeface font = Typeface.createFromAsset(getAssets(), "Quicksand Bold.otf");
		
		TextView twWeight = (TextView)lrCurrent.findViewById(R.id.TextViewWeight);
		twWeight.setVisibility(View.VISIBLE);
		
		// One decimal unless it is zero: 3.5 stays "3.5", while 3.0 and 10.04 both format as "X.0"
		// and are reprinted without decimals as "3" and "10".
		String strW = String.format("%.1f", w);
		if (strW.toCharArray()[strW.length() - 1] == '0')
			strW =	String.format("%.0f", w);
		
		twWeight.setText(strW + "kg");
		twWeight.setTypeface(font);
		
		TextView twHeight = (TextView)lrCurrent.findViewById(R.id.TextViewHeight);
		twHeight.setVisibility(View.VISIBLE);
		// Height is always shown rounded to whole centimetres.
		twHeight.setText(String.format("%.0f", h) + "cm");
		twHeight.setTypeface(font);
	}
	
	/**
	 * Dialog callback; which button was pressed is not checked. The values are written to the
	 * database, and both static fields are cleared before UpDate, since UpDate returns early while
	 * m_pCurrentVac is set.
	 */
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		if(m_pCurrentVac != null)
		{
			m_pCurrentVac.setHeight(m_HWD.getHeight());
			m_pCurrentVac.setWeight(m_HWD.getWeight());
			m_pCurrentVac.commitChangesToDB();
			
			m_pCurrentVac = null;
			m_HWD = null;
			
			UpDate();
		}
	}
	
	@Override
	protected void onStop()
	{
		// Copies the dialog's current values into the record without committing them and leaves
		// both fields set, so a recreated activity reopens the dialog prefilled with these values.
		if(m_pCurrentVac != null)
		{
			m_pCurrentVac.setHeight(m_HWD.getHeight());
			m_pCurrentVac.setWeight(m_HWD.getWeight());
		}
		super.onStop();
	}
	
	@Override
	protected void onDestroy()
	{
		// The pending edit stays in m_pCurrentVac for a recreated activity to reopen; this
		// activity's dialog goes with it.
		if(m_HWD != null)
		{
			m_HWD.dismiss();
			m_HWD = null;
		}
		super.onDestroy();
	}


	@Override
	public void onClick(View v)
	{
		// Besides the share and info icons, any other clicked view is taken to be an age slot
		// tagged by UpDate.
		switch(v.getId())
		{
			case R.id.HeightWeightViewActivityoShareImageView:
			{
				// Sharing needs a record with both height and weight nonzero; getMessage relies on
				// this check having passed.
				if(getVaccinationHavingHeightAndWeight() == null)
				{
					showInfoMessageBox("Alert", "There is no height and weight recorded for your child yet to share." +
							"You can add the details from your child's profile page.");
				}
				else
				{
					shareDialog();
				}
			}
			break;
			
			case R.id.heightWeightInfo:
				showInfoMessageBox("Info", "Only tracks height/length and weight history from birth to 4 years of age");
				break;
			
			default:
			{
				// The tag holds the record's index in the vaccination list, set in UpDate.
				m_pCurrentVac = m_pCurrentChildren.getVaccinationLst().get((Integer)v.getTag());
				ShowDialogHW();
			}
			break;
		}
	}
	
	
	/**
	 * Each of the three buttons dismisses the dialog before acting, so a share app opens over the
	 * activity, not over this dialog.
	 */
	private void shareDialog()
	{
		final Dialog dialog = new Dialog(mContext);
		dialog.setContentView(R.layout.dialog_share_message_email);
		dialog.setTitle("Share options:");
		dialog.show();
		Button btnEmail = (Button) dialog.findViewById(R.id.btnMail);
		Button btnMessage = (Button) dialog.findViewById(R.id.btnMessage);
		Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
		btnEmail.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
				sendEmail();
			}
		});
		btnMessage.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
				sendMessage();
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * The recipient list holds one empty address for the user to fill in; if no mail app exists
	 * the exception is swallowed and nothing happens.
	 */
	private void sendEmail()
	{
		AnalyticsWrapper.incShareHeightAndWeightChildViaMail();
		Intent i = new Intent(Intent.ACTION_SEND);
		i.setType("message/rfc822");
		String[] receiver = {""};
		i.putExtra(Intent.EXTRA_EMAIL, receiver);
		i.putExtra(Intent.EXTRA_SUBJECT, Constants.EMAIL_SUBJECT);
		i.putExtra(Intent.EXTRA_TEXT, getMessage());
		try
		{
			startActivity(Intent.createChooser(i, "Send mail..."));
		} 
		catch (ActivityNotFoundException ex)
		{
			;
		}
	}

	private void sendMessage()
	{
		AnalyticsWrapper.incShareHeightAndWeightChildViaMessage();
		Intent smsIntent = new Intent(Intent.ACTION_VIEW);
		smsIntent.setDataAndType(Uri.parse("smsto:"), "vnd.android-dir/mms-sms");
		smsIntent.putExtra("address", new String(""));
		smsIntent.putExtra("sms_body", getMessage());
		try
		{
			// As with mail, a device with no messaging app leaves the tap doing nothing.
			startActivity(smsIntent);
		}
		catch (ActivityNotFoundException ex)
		{
			;
		}
	}
	
	/**
	 * m_pCurrentVac must be set before this call. Records younger than AGE_CHILD_LENGHT open in
	 * newborn mode; the dialog is prefilled with the record's values and reports back to
	 * onClick(DialogInterface, int).
	 */
	protected void ShowDialogHW()
	{
        m_HWD = new HeightWeightDialog(this);
        m_HWD.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        m_HWD.setIsNewborn((m_pCurrentVac.getAge() < Constants.AGE_CHILD_LENGHT));
        m_HWD.setStartData(m_pCurrentVac.getHeight(), m_pCurrentVac.getWeight(), m_pCurrentChildren.getName());
        m_HWD.setOnClickListner(this);
        m_HWD.show();
	}
	
	public void showInfoMessageBox(String title, String text)
	{
		AlertDialog dialog = new AlertDialog.Builder(this).setTitle(title)
				.setMessage(text).setCancelable(true).setNegativeButton("Ok", null).create();
		dialog.show();
	}
	/**
	 * Unlike getLastComplitedNonZeroVaccinationMonthAge, this ignores completion and needs both
	 * values nonzero; it returns the last such record in list order, or null.
	 */
	private Vaccination getVaccinationHavingHeightAndWeight()
	{
		Vaccination vaccination;
		for (int i = m_pCurrentChildren.getVaccinationLst().size() - 1; i >= 0; i--)
		{
			vaccination = m_pCurrentChildren.getVaccinationLst().get(i);
			if (vaccination.getHeight() != 0.0f && vaccination.getWeight() != 0.0f) 
			{
				return vaccination;
			}
		}
		return null;
	}

	/**
	 * Calls the lookup twice and must only run after it returned non-null. Floats print in default
	 * form, so 80 appears as "80.0" and 75.5 as "75.5".
	 */
	private String getMessage()
	{
        String childName = m_pCurrentChildren.getName();
        float height = getVaccinationHavingHeightAndWeight().getHeight();
        float weight = getVaccinationHavingHeightAndWeight().getWeight();
        
        String message = "Hi,\nI wanted to share " +childName+ "'s height and weight progress. "+
        					childName+ "'s is now " + height + " cm and " + weight + " kg.";
		return message;
	}
}
