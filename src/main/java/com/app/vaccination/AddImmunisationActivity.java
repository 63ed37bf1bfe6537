/*
 * Lets the user record an extra immunisation for a family member, with the date it was received.
 * Typing in the immunisation field filters a fixed catalogue by prefix into a suggestion list that
 * stays hidden while the field is empty, and tapping a suggestion fills the field. The date field
 * opens a picker that accepts only days up to now and writes into m_pDate. Saving checks the name
 * and the selected member, maps the spinner position to a child id, stores the record through
 * DBWrapper, then asks whether to add another. A child passed in the intent is preselected in the
 * spinner.
 */
package com.app.vaccination;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.app.vaccination.Model.AdditionalImmunisation;
import com.app.vaccination.Model.Child;
import com.app.vaccination.ToolsAndConstants.AnalyticsWrapper;
import com.app.vaccination.ToolsAndConstants.AppSettings;
import com.app.vaccination.ToolsAndConstants.Constants;
import com.app.vaccination.ToolsAndConstants.DBWrapper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Acts as its own click listener for the date field and the save button, and as the item listener
 * for the suggestion list.
 */
public class AddImmunisationActivity 	extends 		AnalyticsActivity 
										implements 		View.OnClickListener,
														AdapterView.OnItemClickListener
{
	public	EditText m_ImmunisationEditText;	
	
	private String TAG = this.getClass().getSimpleName();	
	private EditText 							m_DateReceivedEditText;
	private Spinner												m_FamilyMemberSpinner;
	private ListView 											m_listImmunisationsListView;
	private	AutoCompleteTextView 					m_ImmunisationAutoComplete;
	private ArrayAdapter<String> 					names;
	private Button 												m_SaveImmunisationButton;
	private List<String>									arrayList;
	private int														listViewTouchAction;	
	private Context 											mContext;	
	private	AddImmunisationBaseAdapter 		adapter;
	
	private String[] m_listImmunisations = 
	{
		"Cholera", "Diphtheria and tetanus", "DTP", "DTP and polio", "DTP, polio, hepatitis B and Hib",
		"DTP, polio and Hib", "Hib", "Hepatitis A", "Hepatitis A and typhoid", "Hepatitis A and hepatitis B",
		"Hepatitis B (Engerix-B\u00AE)","Hepatitis B (H-B-Vax\u00AE II)","HPV (Cervarix\u00AE)","HPV (Gardasil\u00AE)",
		
		"Influenza", "Japanese encephalitis (Imojev\u2122)", "Japanese encephalitis (Jespect\u00AE)","MMR","MMRV",
		"Meningococcal C (Meningitec\u00AE, Menjugate\u00AE Syringe, NeisVac-C\u00AE)(C)",
		
		"Meningococcal ACWY (Menactra\u00AE, Menveo\u00AE) (C)","Meningococcal ACWY (Mencevax\u00AE ACWY, Menomune\u00AE) (P)",
		"Meningococcal C and Hib","Pneumococcal (Prevenar\u00AE 13) (C)",
		"Pneumococcal (Synflorix\u00AE) (C)","Pneumococcal  (Pneumovax\u00AE 23) (P)",
		
		"Polio", "Q fever", "Rabies and other Lyssaviruses", "Rotavirus (Rotarix\u00AE)",  "Rotavirus (RotaTeq\u00AE)",
		"Tuberculosis", "Typhoid oral (Vivotif\u00AE Oral)", "Typhoid (Typherix\u00AE, Typhim Vi\u00AE)",
		"Varicella" ,"Yellow fever","Zoster"
	};
	
	/**
	 * Shown by the info case of onClick as a key to the abbreviations used in the catalogue.
	 */
	private String 					m_InfoDialogTextMessage = "DTP=diphtheria/tetanus/pertussis.\nHib=Haemophilus influenzae type b.\nHPV=Human papillomavirus.\nMMR=measles/mumps/rubella.\nMMRV=MMR/varicella.\n(C)=conjugate;\n(P)=polysaccharide";
	
	private ArrayList<Child> 					m_FamilyMembers;
	
	/**
	 * Date saved with the record; it starts as the moment the activity object is built and changes
	 * only when the picker accepts a day, which then sets it to local midnight of that day.
	 */
	private	Date m_pDate = new Date();
	
	/**
	 * Reused buffer of prefix matches, cleared and refilled on each non-empty text change.
	 */
	private ArrayList<String> array_sort = new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_add_imnmunisation);
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		
		mContext = this;
		
		TextView mainTitle = (TextView)findViewById(R.id.AddImmunisationActivityTitleTextView);			
		String titleText = getResources().getString(R.string.title_activity_add_immnunisation);			
		mainTitle.setText(Html.fromHtml(titleText));			
		mainTitle.setTextColor(Constants.getAppColorForColorWithIndex(AppSettings.getColor()));	
		
		Typeface font = Typeface.createFromAsset(getAssets(),"Marmellata(Jam)_demo.ttf");
		mainTitle.setTypeface(font);
		
		// Fixed-size list over the catalogue array, used for the first adapter before any text is
		// typed.
		arrayList = Arrays.asList(m_listImmunisations);		 
        
        LinearLayout mainLayout = (LinearLayout)findViewById(R.id.AddImmunisationActivityMainLayout);
		
		mainLayout.setBackgroundDrawable(getResources().getDrawable(Constants.getMainScreenResourceForColor(
				AppSettings.getColor())));  
		
		 names = new ArrayAdapter<String>(mContext,
	                R.layout.immnisations_list_item, R.id.txtName, m_listImmunisations);

		 adapter= new AddImmunisationBaseAdapter( arrayList);
		
		 m_listImmunisationsListView = (ListView)findViewById(R.id.AddImmunisationActivityImmunisatonListView);
		 m_listImmunisationsListView.setAdapter(adapter);	
		 setListViewScrollable(m_listImmunisationsListView);
		 m_listImmunisationsListView.setOnItemClickListener(this);
		 // Suggestions stay hidden until the user types.
		 m_listImmunisationsListView.setVisibility(View.GONE);	
		
		m_SaveImmunisationButton = (Button)findViewById(R.id.AddImmunisationActivitySubmitButton);
		m_SaveImmunisationButton.setOnClickListener(this);
		
		    
		m_ImmunisationEditText = (EditText)findViewById(R.id.AddImmunisationActivityEmmunisationEditText);
		m_ImmunisationEditText.addTextChangedListener(new TextWatcher() 
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) 
			{
				// Case-insensitive prefix match: typing "hep" keeps each entry whose first three
				// characters equal "Hep" ignoring case, such as the hepatitis entries, in
				// catalogue order.
				int textlength = m_ImmunisationEditText.getText().length();
				if(textlength != 0)
				{
					array_sort.clear();
				    for(int i = 0; i < m_listImmunisations.length; i++)
				    {
				        // Entries shorter than the typed text are skipped, which also keeps
				        // subSequence within the entry's length.
				        if (textlength <= m_listImmunisations[i].length())
				        {
				        	// "flu" is a shortcut that only suggests Influenza
				        	if (m_ImmunisationEditText.getText().toString().equalsIgnoreCase("flu"))
						    {
						       // Every catalogue entry has at least three characters, so for "flu"
						       // this branch fires on the first entry and the loop ends with
						       // Influenza as the single suggestion.
						       array_sort.add(0, "Influenza");
						       break;
						    }
				        	else if(m_ImmunisationEditText.getText().toString().equalsIgnoreCase((String)m_listImmunisations[i].subSequence(0, textlength)))
				            {
				                array_sort.add(m_listImmunisations[i]);
				            }
				        }
				    }
				    
				    // A new adapter over the same array_sort list is set on every change; when
				    // nothing matches, the list is still made visible but has no rows.
				    adapter= new AddImmunisationBaseAdapter(array_sort);
					m_listImmunisationsListView.setAdapter(adapter);	
					m_listImmunisationsListView.setVisibility(View.VISIBLE);	
				}
				else
				{
					// Clearing the field, including the reset done by the Yes button after a save,
					// hides the suggestions.
					m_listImmunisationsListView.setVisibility(View.GONE);
				}
			}//End of onTextChanged()

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) {}

			@Override
			public void afterTextChanged(Editable s) {}
		});//End of m_ImmunisationEditText.addTextChangedListener()
		
		m_DateReceivedEditText = (EditText)findViewById(R.id.AddImmunisationActivityAddDateReceivedEditText);		
		m_DateReceivedEditText.setOnClickListener(this);
		
		m_FamilyMemberSpinner = (Spinner)findViewById(R.id.AddImmunisationActivityFamilyMembSelectSpinner);
		
		// Must run before the intent check below, which reads m_FamilyMembers to find the spinner
		// position.
		loadFamilyMembers();
		
		// The field shows m_pDate as two-digit day, two-digit month and four-digit year, the same
		// pattern the picker writes back.
		java.text.SimpleDateFormat curFormater = new java.text.SimpleDateFormat("dd-MM-yyyy");
		String dateString = curFormater.format(m_pDate);
		
		m_DateReceivedEditText.setText(dateString);		
		
		// A passed child is preselected by matching its id; an id not in the list selects the
		// first member.
		if(getIntent().hasExtra(Constants.INTENT_CHILD))
		{
			Child selectedPerson = (Child)getIntent().getExtras().getSerializable(Constants.INTENT_CHILD);
			
			if(m_FamilyMembers != null)
			{
				int pos = getOjectPosition(m_FamilyMembers, selectedPerson);
				m_FamilyMemberSpinner.setSelection(pos);
				
				Log.e(TAG, "size " + m_FamilyMembers.size());
				Log.e(TAG, "index of " + pos);
			}
		}
	}	
	
	/**
	 * Fills the spinner from the application's children in list order, so spinner position N is
	 * index N of m_FamilyMembers, which the save path relies on to find the child id.
	 */
	private void loadFamilyMembers()
	{
		m_FamilyMembers = VaccinationApplication.getChildren().getAllChildren();
		
		ArrayList<String> names = new ArrayList<String>();
		
		for (Child child : m_FamilyMembers) 
		{
			names.add(child.getName());	
		}
		
		ArrayAdapter<String> familyMemberAdapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, android.R.id.text1, names);
		
		m_FamilyMemberSpinner.setAdapter(familyMemberAdapter);
	}	

	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{	
			case R.id.AddImmunisationActivityAddDateReceivedEditText:
													showDatePickerDialog();
													break;
								
			// Shows a notice only when the children list exists and is empty; otherwise nothing
			// happens.
			case R.id.AddImmunisationActivityFamilyMembSelectSpinner:
																	if(VaccinationApplication.getChildren().getAllChildren()!= null)
																		 if(VaccinationApplication.getChildren().getAllChildren().size() == 0)
																			{
																		 AlertDialog.Builder builder=new AlertDialog.Builder(mContext);			 		 
																		 builder.setTitle("Family Members:");
																		 builder.setMessage("No person is present in my family,Please add first.");
																		 builder.setPositiveButton("OK", new DialogInterface.OnClickListener() 
																		 {

																			@Override
																			public void onClick(DialogInterface dialog,int which) 
																			{
																				dialog.dismiss();
																			}								 
																		  });
																		 builder.show();   
																		}
																		break;
					
			case R.id.AddImmunisationActivitySubmitButton:
					
																	String name = m_ImmunisationEditText.getText().toString();
						
																	// Suggestions are hidden before validation, so a
																	// save that fails validation still closes them.
																	m_listImmunisationsListView.setVisibility(View.GONE);
							
																	String personName = null;
							
																	// personName stays null when the spinner has nothing
																	// selected, such as when there are no members, and
																	// the check below turns that into a message.
																	if(m_FamilyMemberSpinner != null && m_FamilyMemberSpinner.getSelectedItem() != null)
																	{
																		personName = m_FamilyMemberSpinner.getSelectedItem().toString();
																	}						
							
																	// The name is checked before the member, so only the
																	// first missing value is reported; any typed text
																	// passes, not just catalogue names.
																	if(TextUtils.isEmpty(name))
																	{
																		Toast.makeText(mContext, "Please select immunisation", Toast.LENGTH_LONG).show();
																		return;
																	}						
							
																	if(personName == null || TextUtils.isEmpty(personName))
																	{
																		Toast.makeText(mContext, "Please select family member", Toast.LENGTH_LONG).show();
																		return;
																	}						
							
																	if(m_FamilyMembers != null && m_FamilyMembers.size() > 0)
																	{
																		// The selected spinner position indexes
																		// m_FamilyMembers directly, matching the order set
																		// in loadFamilyMembers.
																		int personId = m_FamilyMembers.get(m_FamilyMemberSpinner.getSelectedItemPosition()).getId();
							
																		addNewAdditionalImmunisation(name, personId, name);
																	}							
																	break;//End of save button
					
			case R.id.AddImmunisationActivityInfoImageView:
					
																	showInfoMessageBox("info", m_InfoDialogTextMessage);	
																	break;					
		}//End of switch
	}//End of onClick()
	

	/**
	 * Counts the addition for analytics, builds a record from the name, person id and the current
	 * m_pDate, stores it through DBWrapper, then asks whether to continue.
	 */
	private void addNewAdditionalImmunisation(String name, int personId, String personName) 
	{
		AnalyticsWrapper.incAdditionalImmunisationAdded();
				
		AdditionalImmunisation additionalImmunisation = new AdditionalImmunisation();
		
		additionalImmunisation.setImmunisation_name(name);
		additionalImmunisation.setPerson_id(personId);
		additionalImmunisation.setDate_of_immunisation(m_pDate);
		
		DBWrapper.getInstance().createAdditionalImmunisation(additionalImmunisation);		
		
		showAlertDialog(personName);	
	}

	/**
	 * The dialog can't be cancelled by back or outside taps, so the user must choose: Yes clears
	 * the field for another entry and keeps the member and date, No closes the activity.
	 */
	private void showAlertDialog(String name) 
	{
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle("Save");
        builder.setMessage("Do you want to add another immunisation?");		 
        builder.setInverseBackgroundForced(true);
        
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() 
        {
            @Override
            public void onClick(DialogInterface dialog, int which) 
            {
                dialog.dismiss();
                m_ImmunisationEditText.setText("");
            }
        });
        
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() 
        {
        	 @Override
             public void onClick(DialogInterface dialog, int which) 
             {
        		 dialog.dismiss();
        		 finish();
             }
		});
        AlertDialog alert = builder.create();
        alert.show();
	}	
	
	@Override
	public void onItemClick(AdapterView<?> v, View view, int position, long id) 
	{
		Log.i("debug", ""+position);
		
		// Reads from the adapter currently on the list, so the position refers to the filtered
		// suggestions, not the full catalogue.
		String str  = (String)v.getItemAtPosition(position);
		
		if(str.contains("\u00AE"))
		{	
			// The registered sign is wrapped in superscript HTML so the field shows it raised.
			str = str.replace("\u00AE", "<sup>&#174;</sup>");
			m_ImmunisationEditText.setText(Html.fromHtml(str));
		}
		else
		{
			m_ImmunisationEditText.setText(Html.fromHtml(str));
		}		
		
		// setText fires onTextChanged, which makes the list visible again with matches for the
		// chosen name, so hiding it has to come after setText.
		m_listImmunisationsListView.setVisibility(View.GONE);		
	}
	
	/**
	 * Lets the list scroll inside a scrolling parent: on press the parent is told not to intercept
	 * touches, on release it may again; every event is passed to the list itself and reported as
	 * handled.
	 */
	private void setListViewScrollable(ListView list)
	{
		list.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				int action = event.getAction();
				switch (action)
				{
					case MotionEvent.ACTION_DOWN:
					
												// Disallow ScrollView to intercept touch events.
												v.getParent().requestDisallowInterceptTouchEvent(true);
												break;
					
					case MotionEvent.ACTION_UP:
					
												// Allow ScrollView to intercept touch events.
												v.getParent().requestDisallowInterceptTouchEvent(false);
												break;				 
				}				 
				// Handle ListView touch events.
				v.onTouchEvent(event);
				return true;
			}
		});
	}	
	
	private void showDatePickerDialog()
	{
		DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() 
		{			
			@Override
			public void onDateSet(DatePicker view, int year,int monthOfYear, int dayOfMonth) 
			{
				// DatePicker months start at 0, as this Date constructor expects, and its year is
				// counted from 1900; the result is local midnight of the chosen day.
				Date date = new Date(year-1900,monthOfYear,dayOfMonth);
				
				// A day after now is ignored with no message, leaving m_pDate and the field
				// unchanged; today passes because its midnight is not later than now.
				if(date.getTime() <= new Date().getTime())
				{					
					m_pDate = date;
					
					java.text.SimpleDateFormat curFormater = new java.text.SimpleDateFormat("dd-MM-yyyy");
					String dateString = curFormater.format(m_pDate);
					
					m_DateReceivedEditText.setText(dateString);		
				}		
			}
		};

		// The picker opens on the stored date rather than on today.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(m_pDate.getTime());
		DatePickerDialog dialog = new DatePickerDialog(this, listener, calendar.get(Calendar.YEAR),
		calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));

		dialog.show();
	}//End showDatePickerDialog
	
	public void showInfoMessageBox(String title, String text)
	{
		 AlertDialog alertDialog;

		 alertDialog = new AlertDialog.Builder(this)
		 .setTitle(title)
		 .setMessage(text)
		 .setCancelable(true)
		 .setNegativeButton("OK", null)
		 .create();

		 alertDialog.show();
	}
	
	
	 /**
	  * Shows a list of names, one row per entry, reusing recycled rows and drawing each registered
	  * sign as a small superscript.
	  */
	 public class AddImmunisationBaseAdapter extends BaseAdapter 
	 {
		 	 List<String>		listImmunisations;		 	
		 
	 		public AddImmunisationBaseAdapter(List<String> listImmunisations) 
	 		{
	 			this.listImmunisations 		= listImmunisations;
	 		}
		 
	 		public int getCount() 
	 		{
	 			return listImmunisations.size();
	 		}
		 
	 		public Object getItem(int position) 
	 		{
	 			return listImmunisations.get(position);
	 		}
		 
	 		public long getItemId(int position) 
		 	{
		 		// The position serves as the id; the list holds no other key.
		 		return position;
		 	}

		 @Override
		 public View getView(int position, View convertView, ViewGroup parent) 
	   	 {
		     LayoutInflater mInflater = (LayoutInflater)
		     mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	
		     // A row is inflated only when no recycled one is given; a recycled row just gets new
		     // text.
		     if (convertView == null) 
		     {		        	
		    	 convertView = mInflater.inflate(R.layout.immnisations_list_item, null);
		     }
		     TextView txtDesc = (TextView) convertView.findViewById(R.id.txtName);
		     String str = listImmunisations.get(position);				
		    	 
		     if(str.contains("\u00AE"))
		     {	
		    	 str = str.replace("\u00AE", "<sup><small>&#174;</small></sup>");
		    	 txtDesc.setText(Html.fromHtml(str));
		     }
		     else
		     {
		    	txtDesc.setText(Html.fromHtml(str)); 
		     }			
		     return convertView;
	    }
	
	}//End of AddImmunisationBaseAdapter class	
	
	
	/**
	 * Matches by id, so the Child from the intent need not be the same instance as one in the
	 * list; an unmatched id returns 0, which selects the first member.
	 */
	private int getOjectPosition(ArrayList<Child> list , Child obj)
	 {
		int id = obj.getId();
		
		for (int i = 0; i < list.size(); i++) 
		{
			if(id == list.get(i).getId())
			{
				return i;
			}
		}
		
		return 0;
	}
	
}//End of AddImmunisationActivity class
