/*
 * Binds each child to a list row. The row shows the child's photo, name and age, the child's first
 * current vaccination with its due date and a status tick, and a progress bar of vaccinations up
 * to the progress age limit. getView fills a row from the child at its position and tags the
 * tappable views with that position. onClick reads the tag back to find the child and its first
 * current vaccination. It then either reverts a completed vaccination or marks it completed,
 * asking first when the due day is still ahead. A completion can open a height and weight dialog
 * whose buttons call back into this adapter, which stores the values and redraws the list; the
 * fields m_pChild and m_pCurVaccination carry the tapped child and vaccination into those
 * callbacks.
 */
package com.app.vaccination.ListViewAdapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.vaccination.AdvancedProgressView.AdvancedProgressView;
import com.app.vaccination.AppointmentReminderSettingsActivity;
import com.app.vaccination.Dialogs.HeightWeightDialog;
import com.app.vaccination.EditAppointmentActivity;
import com.app.vaccination.Model.Child;
import com.app.vaccination.Model.Vaccination;
import com.app.vaccination.R;
import com.app.vaccination.ToolsAndConstants.Constants;
import com.app.vaccination.ToolsAndConstants.VaccinesFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ChildrenListBaseAdapter extends BaseAdapter implements View.OnClickListener,
		DialogInterface.OnClickListener {
	/**
	 * Wraps the text from Child.getAge as "<age> old"; a child whose age is "birth" gets "newborn"
	 * instead.
	 */
	private final String AGE_FORMAT = "%s old";
	/**
	 * Plural message used for most due vaccinations; influenza rows use a singular form built
	 * inline in getView.
	 */
	private final String VACCINATION_FORMAT = "%s immunisations due";
	private Context m_context = null;

	/**
	 * Written by every getView call and by onClick, and read by the dialog callbacks, so it names
	 * the last tapped child only until the list binds another row.
	 */
	protected Child m_pChild = null;
	/**
	 * Set only by onClick, so showHWDialog and the height/weight callback act on the vaccination
	 * from the latest tap; onClick(DialogInterface, int) does nothing while it is null.
	 */
	protected Vaccination m_pCurVaccination = null;
	/**
	 * The adapter's own list: setChildrenArray copies the element references into it, so the Child
	 * objects are shared but later adds or removals on the caller's list show only after another
	 * setChildrenArray call.
	 */
	private ArrayList<Child> m_arrSortedChildren = new ArrayList<Child>();

	/*
	 * Constructors
	 * 
	 * @param context
	 * 
	 * @param childrenArray
	 */
	public ChildrenListBaseAdapter(Context context, ArrayList<Child> childrenArray) {
		m_context = context;
		setChildrenArray(childrenArray);
	}

	/**
	 * Replaces the whole content but does not call notifyDataSetChanged, so callers must do that
	 * for an attached list to redraw.
	 */
	public void setChildrenArray(ArrayList<Child> childrenArray) {
		m_arrSortedChildren.clear();
		m_arrSortedChildren.addAll(childrenArray);
	}

	@Override
	public int getCount() {
		return m_arrSortedChildren.size();
	}

	@Override
	public Object getItem(int position) {
		return m_arrSortedChildren.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position, so ids shift whenever the list is replaced.
		return position;
	}

	@Override
	public View getView(int position, View childrenListItemView, ViewGroup parent) {
		// Stores the row's child in the shared field, which the rest of this method reads.
		m_pChild = (Child) getItem(position);
		// A recycled row keeps whatever the previous bind set, so each view below must be set in
		// every branch rather than left to layout defaults.
		if (childrenListItemView == null) {
			childrenListItemView = View.inflate(m_context, R.layout.children_list_item, null);
		}

		LinearLayout llp = (LinearLayout) childrenListItemView.findViewById(R.id.ChildrenListMainLayout);
		LinearLayout.LayoutParams llParam = (LinearLayout.LayoutParams) llp.getLayoutParams();
		
		// Only the first row gets a top margin, scaled by screen density because setMargins takes
		// pixels. A base of 30 becomes 22 on low density (22.5 truncated by the int compound
		// assignment), 45 on high and 60 on extra-high, while any other density keeps 30.
		if (position==0) {
        	int stdTopMargin = 30;
     	    DisplayMetrics metrics = new DisplayMetrics();
     	    WindowManager wm = (WindowManager) m_context.getSystemService(Context.WINDOW_SERVICE);
     		   
     	    wm.getDefaultDisplay().getMetrics(metrics);
     	

     	   switch(metrics.densityDpi) {
     		   case DisplayMetrics.DENSITY_LOW:
     			   stdTopMargin *= 0.75;
     			   break;
     		   case DisplayMetrics.DENSITY_HIGH:
     			   stdTopMargin *= 1.5;
     			   break;
     		   case DisplayMetrics.DENSITY_XHIGH:
     			  stdTopMargin *= 2;
     			   break;
     	   }
			
			
			llParam.setMargins(llParam.leftMargin,stdTopMargin,llParam.rightMargin,llParam.bottomMargin);
			
			} else {
				
				// A recycled row that was once first must have its top margin reset to zero.
				llParam.setMargins(llParam.leftMargin,0,llParam.rightMargin,llParam.bottomMargin);
			}
		
		// Both typefaces are read from assets again on every bind.
		Typeface robotoBold = Typeface.createFromAsset(m_context.getAssets(),
				"Roboto-Bold.ttf");
		Typeface robotoMedium = Typeface.createFromAsset(m_context.getAssets(),
				"Roboto-Medium.ttf");

		ImageView photo = (ImageView) childrenListItemView.findViewById(R.id.ChildrenListItemPhotoImageView);
		Bitmap photoDrawable = m_pChild.getPhoto();
		// A child without a photo falls back to the generic icon, which also replaces any photo a
		// recycled row showed.
		if (photoDrawable != null) {
			photo.setImageBitmap(photoDrawable);
		} else {
			photo.setImageDrawable(m_context.getResources()
					.getDrawable(R.drawable.my_children_icon));
		}

		TextView name = (TextView) childrenListItemView.findViewById(R.id.ChildrenListItemNameTextView);
		name.setText(m_pChild.getName());
		name.setTypeface(robotoBold);

		TextView age = (TextView) childrenListItemView.findViewById(R.id.ChildrenListItemAgeTextView);
		if (m_pChild.getAge().equals("birth")) {
			age.setText("newborn");
		} else {
			age.setText(String.format(AGE_FORMAT, m_pChild.getAge()));
		}
		age.setTypeface(robotoBold);

		TextView vaccine = (TextView) childrenListItemView.findViewById(R.id.ChildrenListItemVaccineTextView);
		ImageView confirmAppt = (ImageView) childrenListItemView.findViewById(R.id.ChildrenListItemConfirmApptImageView);
		TextView vaccineDate = (TextView) childrenListItemView.findViewById(R.id.ChildrenListItemVaccinationDateTextView);

		// The first current vaccination drives the due text, the date and the tick; without one,
		// those three views are hidden.
		Vaccination curVacc = m_pChild.getFirstCurrentVaccination();
		if (curVacc != null) {
			vaccine.setVisibility(View.VISIBLE);
			vaccine.setEnabled(true);
			vaccineDate.setVisibility(View.VISIBLE);
			vaccineDate.setEnabled(true);
			confirmAppt.setVisibility(View.VISIBLE);
			confirmAppt.setEnabled(true);

			String str = m_pChild.getFirstCurrentVaccination()
					.getTextDescription();
			// These descriptions match only with their trailing space and lose it before
			// formatting, so "Pregnancy " becomes "Pregnancy immunisations due" rather than
			// showing a double space.
			if (str.equalsIgnoreCase("65 years and over ")) {
				str = str.replace("65 years and over ", "65 years and over");
				vaccine.setText(String.format(VACCINATION_FORMAT, str));
			} else if (str.equalsIgnoreCase("50 years and over ")) {
				str = str.replace("50 years and over ", "50 years and over");
				vaccine.setText(String.format(VACCINATION_FORMAT, str));
			} else if (str.equalsIgnoreCase("Pregnancy ")) {
				str = str.replace("Pregnancy ", "Pregnancy");
				vaccine.setText(String.format(VACCINATION_FORMAT, str));
			} else if (str.equalsIgnoreCase("50-59 year ")) {
				str = str.replace("50-59 year ", "50-59 year");
				vaccine.setText(String.format(VACCINATION_FORMAT, str));
			} else if (str.equalsIgnoreCase("15 years and over ")) {
				str = str.replace("15 years and over ", "15 years and over");
				vaccine.setText(String.format(VACCINATION_FORMAT, str));
			} else if (str.equalsIgnoreCase("Influenza")
					|| str.equalsIgnoreCase("Influenza immunisation")) {

				// Influenza uses the singular "immunisation due". For "Influenza immunisation" the
				// format yields "Influenza immunisation immunisation due", and the replace
				// collapses the doubled word.
				String message = String.format("%s immunisation due", m_pChild
						.getFirstCurrentVaccination().getTextDescription());

				message = message.replace("immunisation immunisation",
						"immunisation");
				vaccine.setText(message);
			} else {

				vaccine.setText(String.format(VACCINATION_FORMAT, m_pChild
						.getFirstCurrentVaccination().getTextDescription()));
			}
			// Sizes the text from its final length; see setLongText.
			vaccine.setTextSize(setLongText(vaccine.getText().toString()));
			vaccine.setTypeface(robotoMedium);

			// School-year groups show only the year of the start date; the others show day, short
			// month and two-digit year.
			if (curVacc.isAgeGroupBelongsToSchoolYear()) {
				vaccineDate.setText(curVacc.getStartDateTimeString("yyyy"));
			} else {
				vaccineDate.setText(curVacc.getStartDateTimeString("dd MMM yy"));
			}
			vaccineDate.setTypeface(robotoMedium);

			// Icon priority: a passed end date shows red even if completed or auto-scheduled, then
			// auto- or manually scheduled shows grey, then completed shows green.
			if (curVacc.getEndDateTime().compareTo(new Date()) < 0) {
				confirmAppt.setImageDrawable(m_context.getResources()
						.getDrawable(R.drawable.tick_red));
			} else if (curVacc.getStatus() == Vaccination.STATUS_AUTOMATICALLY_SCHEDULED
					|| curVacc.getStatus() == Vaccination.STATUS_MANUALLY_SCHEDULED) {
				confirmAppt.setImageDrawable(m_context.getResources()
						.getDrawable(R.drawable.tick_gray));
			} else if (curVacc.isCompleted()) {
				confirmAppt.setImageDrawable(m_context.getResources()
						.getDrawable(R.drawable.tick_green));
			}
			
			// The tick is tagged with its position so onClick can find the child; making it
			// non-focusable keeps the list row itself clickable.
			confirmAppt.setOnClickListener(this);
			confirmAppt.setTag(position);
			confirmAppt.setFocusable(false);
			confirmAppt.setFocusableInTouchMode(false);
		} else {
			vaccine.setVisibility(View.INVISIBLE);
			vaccine.setEnabled(false);
			vaccineDate.setVisibility(View.INVISIBLE);
			vaccineDate.setEnabled(false);
			confirmAppt.setVisibility(View.INVISIBLE);
			confirmAppt.setEnabled(false);

			// With no current vaccination, a child who has no uncompleted ones shows a completion
			// note in the due-text view; any other such child shows no vaccination text at all.
			if (m_pChild.getUncompletedVaccinations().size() == 0) {
				vaccine.setText("All immunisations completed");
				vaccine.setVisibility(View.VISIBLE);
				vaccine.setEnabled(true);
			}
		}

		AdvancedProgressView advProgressView = (AdvancedProgressView) childrenListItemView
				.findViewById(R.id.ChildrenListItemProgressView);
		advProgressView
				.setMode(AdvancedProgressView.ADVANCED_PROGRESS_VIEW_SIMPLE_MODE);

		// Clears bars left by a recycled row before the view is shown or hidden.
		advProgressView.clear();

		TextView ratingBarLabel = (TextView) childrenListItemView.findViewById(R.id.ChildrenListItemProgressTextView);
		ratingBarLabel.setTypeface(robotoMedium);

		// The progress block appears only while the child's age in months is at most
		// MAX_YEAR_FOR_IMMUNISATION_PROGRESS times 12.
		if (m_pChild.getAgeMonth() <= Constants.MAX_YEAR_FOR_IMMUNISATION_PROGRESS * 12) {
			advProgressView.setVisibility(View.VISIBLE);
			ratingBarLabel.setVisibility(View.VISIBLE);
			
			ArrayList<Vaccination> vaccinations = new ArrayList<Vaccination>();
			for (Vaccination vaccination : m_pChild.getVaccinationLst()) {
				Log.d("profile","vaccination age" + vaccination.getTextDescription() + " " + vaccination.getAge());

				// Keeps vaccinations due within that same month limit and drops influenza under
				// both names, since the inner check also skips "Influenza immunisation".
				if (vaccination.getAge() <= Constants.MAX_YEAR_FOR_IMMUNISATION_PROGRESS*12 && !vaccination.getTextDescription().equalsIgnoreCase(Constants.INFLUENZA )) {
					if (!vaccination.getTextDescription().equalsIgnoreCase(("Influenza immunisation"))){
					vaccinations.add(vaccination);
					  }
					Log.d("profile" ,"added vaccination " +vaccination.getTextDescription()+  " " + vaccination.getAge());
				}
			}

			 Log.e("profile", "m_pChild.getVaccinationLst()" + m_pChild.getVaccinationLst().size());
			 Log.e("profile","vaccinations() " + vaccinations.size());

			advProgressView.setVaccination(vaccinations);
		} else {
			advProgressView.setVisibility(View.GONE);
			ratingBarLabel.setVisibility(View.GONE);
		}

		LinearLayout progressLayout = (LinearLayout) childrenListItemView
				.findViewById(R.id.ChildrenListItemProgressBlockLayout);
		// The progress block also gets the position tag and this listener; onClick acts only on
		// the view ids named in its switch.
		progressLayout.setOnClickListener(this);
		progressLayout.setTag(position);

		return childrenListItemView;
	}

	@Override
	public void onClick(View v) {
		// The tag set in getView is the row position, which getItem turns back into the child, so
		// any view routed here must carry an Integer tag.
		int currIdChild = (Integer) v.getTag();
		Child curChild = (Child) getItem(currIdChild);
		Vaccination curVacc = curChild.getFirstCurrentVaccination();

		switch (v.getId()) {
		// The edit and reminder screens both receive the child's position and the vaccination's
		// index in the child's vaccination list.
		case R.id.ChildrenListItemConfirmEditApptImageView: {
			Intent editApptIntent = new Intent(m_context,
					EditAppointmentActivity.class);
			editApptIntent.putExtra("children id", (Integer) v.getTag());
			editApptIntent.putExtra("vaccination id",
					curChild.getVaccinationLst().indexOf(curVacc));
			m_context.startActivity(editApptIntent);
			break;
		}

		case R.id.ChildrenListItemConfirmReminderSettingsImageView: {
			Intent remSettingsIntent = new Intent(m_context,
					AppointmentReminderSettingsActivity.class);
			remSettingsIntent.putExtra("children id", (Integer) v.getTag());
			remSettingsIntent.putExtra("vaccination id",
					curChild.getVaccinationLst().indexOf(curVacc));

			m_context.startActivity(remSettingsIntent);
			break;
		}
		case R.id.ChildrenListItemConfirmApptImageView: {
			  // The shared fields are set before any dialog opens because the dialog callbacks
			  // read them later rather than capturing locals.
			  m_pChild = curChild;
			  m_pCurVaccination = curVacc;
	          if (m_pCurVaccination == null || m_pChild == null) {
	        	  return;
	          }
			// Tapping the tick of a completed vaccination asks to revert it. Yes marks it not
			// complete, saves and redraws, while No only redraws.
			if (m_pCurVaccination.isCompleted()) {
				 AlertDialog.Builder builder = new AlertDialog.Builder(m_context);
				 builder.setIcon(R.drawable.icon_warning);
				 builder.setCancelable(true);
				 builder.setTitle("Warning!");
				 builder.setMessage("Please confirm that this immunisation has yet to take place");
				 builder.setInverseBackgroundForced(true);
				 builder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
		                    @Override
		                    public void onClick(DialogInterface dialog, int which) {
		                    	 m_pCurVaccination.notComplete(m_pChild.getName());
		                         m_pCurVaccination.commitChangesToDB();
		                         notifyDataSetChanged();
		                    }
		                });
				 builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
		                    @Override
		                    public void onClick(DialogInterface dialog, int which) {
		                    	notifyDataSetChanged();
		                        dialog.dismiss();
		                    }
		                });
				 final AlertDialog alert = builder.create();
				 alert.show();
			     }  
			   else {
			   // Truncates the start to midnight so a vaccination due later today counts as due
			   // now: that midnight is not after the current time, so it completes without asking.
			   Calendar calendar = Calendar.getInstance();
               calendar.setTime(m_pCurVaccination.getStartDateTime());
               calendar.set(Calendar.HOUR_OF_DAY, 0);
               calendar.set(Calendar.MINUTE, 0);
               calendar.set(Calendar.SECOND, 0);
               calendar.set(Calendar.MILLISECOND, 0);
               
               Calendar now = Calendar.getInstance();
               // The completion date is set to now ahead of both branches, before any
               // confirmation.
               m_pCurVaccination.setM_p_CompletionDate(now.getTime());
               // A start day after today needs confirmation; OK then runs the same completion
               // steps as the immediate branch below.
               if (calendar.getTime().compareTo( new Date()) > 0) {
                AlertDialog.Builder builder = new AlertDialog.Builder(m_context);
                builder.setIcon(R.drawable.icon_warning);
                builder.setCancelable(true);
                builder.setTitle("Future immunisation");
                builder.setMessage("This immunisation is due on " +m_pCurVaccination.getDate(m_pCurVaccination) + ". Press OK " + "to confirm this immunisation has been received.");
                builder.setInverseBackgroundForced(true);
                builder.setPositiveButton("OK",
        				 new DialogInterface.OnClickListener() {
        					 public void onClick(DialogInterface dialog,
        							 int which) {

        				            // Updates the child, marks the vaccination complete and saves,
        				            // in that order. Vaccinations due within the progress month
        				            // limit then ask for height and weight, and the list redraws
        				            // when those are saved; any later vaccination redraws the list
        				            // at once.
        				            VaccinesFactory.doUpdateChildForVaccination(m_pChild, m_pCurVaccination);
        				            m_pCurVaccination.complete();
        		                    m_pCurVaccination.commitChangesToDB();
        		                    
        		                    int age = m_pCurVaccination.getAge(); 
        		                    Log.i("debug", ""+age);
        		                    if (age <= Constants.MAX_YEAR_FOR_IMMUNISATION_PROGRESS*12) {
        		                    	 showHWDialog();
        		                    } else {
        		                    	notifyDataSetChanged();
        		                    }
        		                    
        						}
        					}
        				);

                builder.setNegativeButton("Cancel",
        				new DialogInterface.OnClickListener() {
        					public void onClick(DialogInterface dialog,
        							int which) {
        						dialog.dismiss();
        					}
        				});

                 final AlertDialog alert = builder.create();
                 alert.show();
            } else {
            		
			            VaccinesFactory.doUpdateChildForVaccination(m_pChild, m_pCurVaccination);
			            m_pCurVaccination.complete();
	                    m_pCurVaccination.commitChangesToDB();
	                    
	                    int age = m_pCurVaccination.getAge(); 
	                    Log.i("debug", ""+age);
	                    // Unlike the confirmed path, this check uses the child's current age in
	                    // months rather than the vaccination's age.
	                    if (m_pChild.getAgeMonth() <= Constants.MAX_YEAR_FOR_IMMUNISATION_PROGRESS*12) {
	                    	 showHWDialog();
	                    } else {
	                    	notifyDataSetChanged();
	                    }
            }
            
              }

			break;
		}
			
		}
	}
	
	/**
	 * Opens the height and weight dialog prefilled with m_pCurVaccination's stored values and the
	 * child's name, so both shared fields must be set first.
	 */
	private void showHWDialog() {
		
	    HeightWeightDialog HWD = new HeightWeightDialog(m_context);
	    HWD.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	    // Vaccinations due before AGE_CHILD_LENGHT set the dialog's newborn flag.
	    if(m_pCurVaccination.getAge() < Constants.AGE_CHILD_LENGHT){
	    	HWD.setIsNewborn(true);
	    }else{
	    	HWD.setIsNewborn(false);
	    }
	    HWD.setStartData(m_pCurVaccination.getHeight(), m_pCurVaccination.getWeight(), m_pChild.getName());
	    // The dialog reports back to onClick(DialogInterface, int) of this adapter.
	    HWD.setOnClickListner(this);
	    HWD.show();
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which){
		// The cast holds because only the height and weight dialog gets this adapter as its
		// listener; the alert dialogs use their own anonymous listeners. Every button is handled
		// alike, since which is not read.
		HeightWeightDialog hwDialog = (HeightWeightDialog)dialog;
	    if(m_pCurVaccination != null){
	    	m_pCurVaccination.setHeight(hwDialog.getHeight());
		    m_pCurVaccination.setWeight(hwDialog.getWeight());
		    m_pCurVaccination.commitChangesToDB();
		    notifyDataSetChanged();
	    }
    }
	
	/**
	 * Returns a text size for the due line: 12 for more than 25 characters, otherwise 15. For
	 * example, "Pregnancy immunisations due" has 27 characters and gets 12; TextView.setTextSize
	 * reads the value as scaled pixels.
	 */
	public int setLongText(String str) {
		Log.i("length", str +" \t "+str.length());
		if (str.length()> 25)
			return 12;
		else
			return 15;
	}
}
