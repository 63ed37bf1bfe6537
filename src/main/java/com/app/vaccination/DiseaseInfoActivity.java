/*
 * Shows a list of disease names with a button to the schedule screen, and opens a detail screen
 * with an HTML description when a row is tapped. onCreate builds the button and the list from the
 * Diseases string array. onResume restyles the title and background from the saved colour setting.
 * onItemClick uses the row's id as one index into both the Diseases array and the local
 * description array, so the two must stay the same length and in the same order.
 */
package com.app.vaccination;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.app.vaccination.ListViewAdapters.ListWithArrowsBaseAdapter;
import com.app.vaccination.ToolsAndConstants.AnalyticsWrapper;
import com.app.vaccination.ToolsAndConstants.AppSettings;
import com.app.vaccination.ToolsAndConstants.Constants;
import com.app.vaccination.ToolsAndConstants.MenuWrapper;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Acts as its own row-click and button-click listener, so onItemClick and onClick receive every
 * event wired up in onCreate, and each must tell sources apart by view id or row id.
 */
public class DiseaseInfoActivity extends AnalyticsActivity implements AdapterView.OnItemClickListener, View.OnClickListener
{
	/**
	 * Set once in onCreate and not reassigned; it is a field only so the list view found by id
	 * stays reachable after setup.
	 */
	private ListView m_pListView;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The superclass onCreate must run before setContentView, so the analytics base class sets
		// itself up before any view lookups below.
		super.onCreate(savedInstanceState);
		// Must come before the findViewById calls, which would otherwise find nothing and return
		// null.
		setContentView(R.layout.activity_disease_info);
		// Sets the cross-fade used when this screen opens, in place of the default activity
		// transition.
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
		
		// The cast only holds if the layout declares this id as a Button; any other view type
		// fails here at runtime.
		Button pNIPScheduleButton = (Button)findViewById(R.id.DiseaseInfoActivityNIPScheduleButton);
		// Routes taps on this button to onClick, which matches this button's id.
		pNIPScheduleButton.setOnClickListener(this);
		// Loads the font from the assets folder each time the screen is created; a missing file
		// throws at this line.
		pNIPScheduleButton.setTypeface(Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf"));
		
		// Same layout lookup as the button; the id must belong to a ListView in
		// activity_disease_info.
		m_pListView = (ListView)findViewById(R.id.DiseaseInfoActivityListView);
		// Without this listener, row taps would never reach onItemClick and no detail screen would
		// open.
		m_pListView.setOnItemClickListener(this);
		
		// The resource array is copied into a new ArrayList, so the adapter holds its own list.
		// The rows are laid out in the same order as R.array.Diseases, and that order is what
		// links row ids to m_arrDiseaseTexts.
		ListWithArrowsBaseAdapter adapter = new ListWithArrowsBaseAdapter(this, new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.Diseases))));
		m_pListView.setAdapter(adapter);
	}
	
	/**
	 * Runs on first show and again on each return from another screen, so a colour changed
	 * elsewhere appears without rebuilding this activity.
	 */
	@Override
	public void onResume()
	{
		// The superclass call comes first, as the platform requires for this lifecycle method.
		super.onResume();
		
		// reset activity color
		resetActivityColor();
	}
	
	/**
	 * The same shared menu resource is inflated here; choices from it are handled in
	 * onOptionsItemSelected.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu, menu);
		// Returning true makes the menu visible; false would hide it.
		return true;
	}
	
	/**
	 * The counter is bumped before the new screen starts, so a tap counts even if the detail
	 * screen later fails to open.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id)
	{
		// inc readership
		AnalyticsWrapper.incReadershipOfDiseaseInfoPages();

		// Explicit intent to the detail screen; everything it shows comes from the extras added
		// below.
		Intent detailIntent = new Intent(this, DetailDiseaseInfoActivity.class);
		
		// The key strings must match what the detail screen reads, letter for letter with spaces;
		// a misspelt key on either side yields a missing extra, not an error.
		detailIntent.putExtra("main title", getResources().getString(R.string.title_activity_disease_info));
		// The adapter's id is cast to int and used as an index. For example, a row reporting id 2
		// gets the third name in R.array.Diseases here and the third description, about tetanus,
		// on the next line. An id outside the array throws ArrayIndexOutOfBoundsException.
		detailIntent.putExtra("title", getResources().getStringArray(R.array.Diseases)[(int)id]);
		// The same index into the local array. It holds 17 entries, so the Diseases resource must
		// list exactly these diseases in this order, or titles and texts will be paired wrongly.
		detailIntent.putExtra("text", m_arrDiseaseTexts[(int)id]);
		// The value is the int 1 rather than a boolean, so the receiving side has to read it as an
		// int to see the flag.
		detailIntent.putExtra("is html", 1);
		
		// Starts the detail screen on top of this one; this activity stays on the back stack, and
		// onResume runs again on return.
		startActivity(detailIntent);
	}
	
	/**
	 * Only the schedule button is registered with this listener in onCreate, so other views reach
	 * this method only if they are wired to it elsewhere.
	 */
	@Override
	public void onClick(View v)
	{
		// Branches on the clicked view's id; an id with no matching case falls through the switch
		// and does nothing.
		switch( v.getId() )
		{
			// Case labels must be compile-time constants, so this form relies on resource ids
			// being final in the module that builds it.
			case R.id.DiseaseInfoActivityNIPScheduleButton:
			{
				// Opens the schedule screen with no extras; it needs no input from this screen.
				Intent NIPScheduleIntent = new Intent(this, NIPScheduleActivity.class);
				startActivity(NIPScheduleIntent);
				
				break;
			}
		}
	}

	/**
	 * Menu handling is shared through MenuWrapper rather than written in each activity.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The wrapper acts on the chosen item first, whatever it is; its result, if any, is not
		// used here.
		MenuWrapper.actionForItem(this, item);
		
		// Always returns the superclass answer, so items the wrapper handled are still passed on
		// to default handling such as the home button.
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Called only from onResume. It reads AppSettings.getColor() twice, once for the title colour
	 * and once for the background, so both follow whatever index is saved at that moment.
	 */
	private void resetActivityColor()
	{
		// set text color
		TextView mainTitle = (TextView)findViewById(R.id.MainTitleTextView);
		// The saved colour setting is an index that Constants maps to a colour value; the title
		// view comes from the shared layout ids MainTitleTextView and MainLayout, not from the ids
		// specific to this screen.
		mainTitle.setTextColor(Constants.getAppColorForColorWithIndex(AppSettings.getColor()));
		
		// A new Typeface is loaded from assets on every resume; the file name, with its
		// parentheses, must match the asset exactly or loading throws.
		Typeface font = Typeface.createFromAsset(getAssets(), "Marmellata(Jam)_demo.ttf");
		mainTitle.setTypeface(font);
		
		// The title is a fixed English literal set in code, so it does not follow the
		// title_activity_disease_info string passed to the detail screen, and is not localised.
		mainTitle.setText("Disease Information");
		
		// set background image
		LinearLayout mainLayout = (LinearLayout)findViewById(R.id.MainLayout);
		// The same colour index picks a drawable resource for the background.
		// setBackgroundDrawable and getResources().getDrawable(int) are deprecated platform calls
		// but still do the job here.
		mainLayout.setBackgroundDrawable(getResources().getDrawable(Constants.getMainScreenResourceForColor(AppSettings.getColor())));
	}
	
	/**
	 * Instance field initialisers run when the activity object is constructed, before onCreate, so
	 * the array is ready by the first click. Each entry is an HTML fragment built with b, i and br
	 * tags, which is why onItemClick sends the HTML flag. Entry i must describe the disease named
	 * at position i of R.array.Diseases, since both are read with the same index. Adding a disease
	 * means adding both the resource item and a text here, at the same position.
	 */
	private String[] m_arrDiseaseTexts =
	{
		"<b>About Infection</b><br /><br />Hepatitis A is a viral infection of the liver. The virus is shed in faeces and spreads from person to person by ingestion of the virus from contaminated items such as hands or food. A person can be infectious for up to two weeks before showing symptoms and up to one week after.<br /><br /><b>Features of Disease</b><br /><br />Young children do not always have symptoms of infection with Hepatitis A. Symptoms include fever, weakness, and generally feeling unwell, nausea and vomiting followed by dark urine, jaundice (yellowing of the skin) and pale faeces. Hepatitis A does not cause chronic liver disease.",
		"<b>About Infection</b><br /><br />Diphtheria (dip-theer-e-ah) is a contagious bacterial infection that commonly infects the throat. It is spread through the air, or by contact with wounds or items soiled by an infected person. A person can be infectious for up to 4 weeks, however some people carry the bacteria without showing symptoms and can be infectious for longer.<br /><br /><b>Features of Disease</b><br /><br />Diphtheria bacteria produce a greyish or green coating that may obstruct the throat, making it difficult to breathe. The bacteria also produce toxins that can damage the throat, airways or lungs, and less often broken skin. The toxin can also be carried in the blood, causing nerve paralysis and damage to the heart. Diphtheria can be fatal in up to 16% of cases.",
		"<b>About Infection</b><br /><br />Tetanus is caused by a bacterial infection of skin wounds. The bacteria are normally found in soil and infect a person when dirt enters a wound. It is not spread from person to person. Most cases of tetanus will occur within 3 weeks of injury, but can occur several months after.<br /><br /><b>Features of Disease</b><br /><br />Tetanus is an acute, sometimes fatal disease (about 2% of cases) caused by the toxin produced by the bacteria. The toxin acts on nerves that control muscle movement, causing spasms, convulsions, and an inability to open the mouth (lockjaw). Breathing can be difficult during episodes of muscle spasms. Complications include cardiac arrest, pneumonia (infection of the lungs), fractures, breakdown of muscle, blood clots and bedsores.",
		"<b>About Infection</b><br /><br />Whooping cough is caused by a highly contagious bacterial infection of the lungs. It is spread from person to person through the air when an infected person sneezes or coughs.<br /><br /><b>Features of Disease</b><br /><br />The infection produces a characteristic uncontrolled whoop cough, most evident in young children, but not always present in infants; and vomiting. Disease is most severe in infants less than 6 months of age. Complications include pneumonia (infection of the lungs), seizures and damage to the brain from lack of oxygen. Young children are at the greatest risk of death from pertussis.",
		"<b>About Infection</b><br /><br />A serious and potentially life-threatening viral infection of the liver. Hepatitis B is spread mainly by contact with blood or other body fluids from a person who is infected. It can also pass from a mother to her newborn baby during childbirth.<br /><br /><b>Features of Disease</b><br /><br />Symptoms include fever, weakness, poor appetite and jaundice (the eyes, skin and urine appear yellowish). There may be nausea and vomiting, abdominal pain, rash, muscle and joint pain, and they may pass dark urine and light faeces. It may take many weeks to feel better. While most people infected as adults do fully recover, those infected as newborns or infants can develop chronic hepatitis (inflammation of the liver, up to 90% of cases). They may not show any symptoms, but the infection may eventually lead to liver disease or liver cancer.",
		"<b>About Infection</b><br /><br />A contagious, potentially life-threatening bacterial infection that can cause meningitis (infection of the lining of the brain), particularly in children less than 2 years of age. <i>Haemophilus influenzae</i> (hee-mo-fill-us influenzay) type B is spread by droplets in the air, usually when an infected person coughs or sneezes.<br /><br /><b>Features of Disease</b><br /><br />Diseases caused by <i>Haemophilus influenzae</i> type B include meningitis (infection of the lining of the brain), pneumonia (infection of the lungs), and epiglottitis (swelling in the windpipe). Symptoms of meningitis include drowsiness, poor feeding and high fever. The typical signs of neck stiffness, and sensitivity to light are often not detected in infants. Symptoms of epiglottitis include breathing difficulties, a high fever and dribbling. Meningitis and epiglottitis can be fatal if not treated urgently.",
		"<b>About Infection</b><br /><br />Polio is caused by one of three types of  viral infection. The virus enters the body through the mouth via contaminated faeces or saliva, then infects the intestines. Once ingested, the virus enters the blood stream and then infects the nervous system. Some people may carry the virus and be infectious without showing any signs of illness.<br /><br /><b>Features of Disease</b><br /><br />Symptoms of polio include headache, intestinal upset, fatigue and stiffness of the neck and back. Paralysis is a serious complication of polio. Around 1 in 200 infections can lead to permanent paralysis. The fatality rate of children  with paralytic polio is 2-5%.",
		"<b>About Infection</b><br /><br />Pneumococcal (pronounced new-mo-cockle) disease refers to the group of illnesses that can be caused by bacteria commonly known as pneumococcus. Pneumococcus is carried in the nose and throat of healthy adults and children. It can be passed from one person to another through sneezing and coughing. Many people (including children) become carriers at some time or other, but not all will become sick.<br /><br /><b>Features of Disease</b><br /><br />Pneumococcus can cause infections in different parts of the body such as the ear (otitis media which is one of the most common pneumococcal diseases in children) or sinuses. Sometimes it causes serious illness like meningitis (infection of the lining of the brain), pneumonia (infection of the lungs, one of the most common pneumococcal diseases in adults) or septicaemia (blood infection). Several chronic conditions predispose people to serious pneumococcal disease. Serious disease is most common in children under 2 years of age and the elderly. The burden of these diseases is also high in people of Aboriginal and Torres Strait Islander background.",
		"<b>About Infection</b><br /><br />Rotavirus is a virus that infects the lining of the intestines. It is present in the faeces of infected persons. The virus spreads through contact with contaminated faeces, or by close contact with an infected person, or objects that have come into contact with an infected person.<br /><br /><b>Features of Disease</b><br /><br />Rotavirus infection is the most common cause of gastroenteritis (inflammation of the intestinal tract) in infants and children. 1 in 27 children are hospitalised for a rotavirus infection by the age of 5 years. Symptoms of a rotavirus infection range from no symptoms, to mild watery diarrhoea to severe dehydrating diarrhoea with vomiting, fever and in rare cases shock and death. Rapid dehydration can occur in young children, requiring rehydration therapy. Symptoms generally resolve in 3 to 7 days.",
		"<b>About Infection</b><br /><br />A highly contagious virus spread by droplets in the air, usually when an infected person coughs or sneezes. The virus can also be spread on infected hands or surfaces. A person can be contagious from 4 days before the appearance of a rash and for up to 4 days after the rash has started. People can therefore spread the infection before it is obvious they have measles.<br /><br /><b>Features of Disease</b><br /><br />Symptoms of measles include fever, runny nose, cough and sore red eyes, followed by a red raised rash that usually starts on the face and neck, and then spreads to the rest of the body. Measles can lead to ear infections (9% of cases), diarrhoea (8% of cases) and more serious complications such as pneumonia (infection of the lungs, 6% of cases) and less commonly, encephalitis (inflammation of the lining of the brain, 1 in 1,000 cases), both of which can be fatal.",
		"<b>About Infection</b><br /><br />A contagious viral infection of the salivary glands. The mumps virus can be spread through the air, and by contact with saliva and possibly urine from the infected person. Patients may be contagious from 7 days before the salivary glands become swollen, to 9 days after. One in 3 people infected with the virus may not show any obvious symptoms, but can still spread the disease.<br /><br /><b>Features of Disease</b><br /><br />Mumps involves a range of symptoms including fever, headache, muscle tenderness, poor appetite and feeling generally unwell. The salivary glands in the neck and throat are often, but not always, swollen (60 to 70% of cases). Adolescent and adult males may experience painful testicles. A serious but rare complication of mumps is deafness due to nerve damage (1 in 20,000 infections). Another is encephalitis (inflammation of the lining of the brain, up to 1-2 per 10,000 cases). Mumps infection during the first trimester of pregnancy may cause miscarriage.",
		"<b>About Infection</b><br /><br />Rubella is a contagious viral infection that occurs mostly in children and young adults. Up to 50% of rubella infections show no symptoms. The virus spreads through the air by sneezing and coughing from an infected person. An infected person is contagious from about 1 week before to 4 days after the appearance of the rash.<br /><br /><b>Features of Disease</b><br /><br />Rubella is generally a mild disease that resolves on its own. It can cause a rash, low-grade fever, swollen glands, joint pain, nausea and mild conjunctivitis (eye infections). Rare complications include thrombocytopaenia (bruising or bleeding) and neurological (brain) disorders. Rubella infection during the first trimester of pregnancy can result in congenital malformation (physical defect) of the baby in 90% of affected pregnancies, including intellectual disabilities and eye, ear, heart, brain, liver, lung, bone marrow and uterus damage.",
		"<b>About Infection</b><br /><br />Meningococcal (men-in-jee-cock-al) disease is a contagious bacterial infection. It is spread by regular and close contact with people who are infected with the bacteria, through respiratory droplets (mucous or saliva). Up to one in ten people carry bacteria without showing symptoms.<br /><br /><b>Features of Disease</b><br /><br />Meningococcal disease is not common, but it is very serious because it can develop quickly, resulting in severe illness and death. The disease can cause sepsis (infection of the blood) and meningitis (infection of the lining of the brain). Less often, it also causes pneumonia (infection of the lungs), arthritis (joint swelling) and conjunctivitis (eye infections).",
		"<b>About Infection</b><br /><br />A highly contagious viral infection, spread through the air or by contact with the fluid of the skin blisters.  An infected person is contagious from at least 2 days before blisters develop, until the last blister has crusted over. Once infected, the virus can remain dormant in the body and become active years later, resulting in shingles (herpes zoster).<br /><br /><b>Features of Disease</b><br /><br />Symptoms include a low-grade fever and blistering rash. Complications that can develop include bacterial skin infections, pneumonia (infection of the lungs), cerebellar ataxia (uncoordinated movement and balance, 1 in 4,000 cases), meningitis and encephalitis (infection and inflammation of the lining of the brain, 1 in 100,000 cases). Infection during pregnancy can result in congenital malformation (physical defect) of the baby.",
		"<b>About Infection</b><br /><br />Tuberculosis is caused by a bacterial infection that mostly occurs in the lung. However it can occur in other parts of the body including the meninges (membranes that cover the brain and spinal cord), bone and kidneys. It spreads through the air when an infected person coughs.<br /><br /><b>Features of Disease</b><br /><br />Most people infected with tuberculosis do not show any symptoms. If they occur, symptoms include cough, fever, sweats, weight loss and haemoptysis (coughing up blood). Infants, the elderly and people with impaired immunity are more prone to rapidly progressive infection. The spread of disease to parts of the body other than the lung are the most serious forms of tuberculosis in children.",
		"<b>About Infection</b><br /><br />More than 100 genotypes of HPV have been identified. There are 40 different types of HPV that can infect the genital and anal regions, and these vary in risk. HPV is transmitted by contact with infected skin, and mainly during unprotected sexual contact. As many as 4 out of 5 people in the general population will contract at least one type of genital HPV in their lifetime.<br /><br /><b>Features of Disease</b><br /><br />In many cases, a person can be infected without experiencing any symptoms, and are capable of passing on the virus. However infection with HPV can result also in skin and genital warts, or infection with high-risk HPV types can cause cancer of the cervix, vulva, vagina, anus, penis and mouth. If infected with a high-risk type in the cervix, cancer usually develops 10 to 20 years following infection, but has been reported to occur in less than 2 years. In some people (3 to 10 in 100), the virus will persist in the body for extended periods of time.",
		"<b>About Infection</b><br /><br />Influenza (pronounced in-floo-enza) is a virus that causes the flu. It is spread from person to person through droplets in the air, produced when an infected person coughs or sneezes. People can carry the virus for 1 to 3 days before they show symptoms. Around 5-10% of the population will contract the virus annually, and this can be up to 20% in some years.<br /><br /><b>Features of Disease</b><br /><br />Common flu symptoms include fever, chills, headache, muscle pain, coughing, sneezing and nasal discharge, loss of appetite and feeling generally unwell. The severity can vary greatly, and is often more serious for the elderly and people with chronic conditions. Complications of influenza include acute bronchitis (inflammation of the lining of the airways), croup, middle ear infection,  pneumonia, myocarditis (inflammation of the heart muscle), pericarditis (inflammation of the sac-like covering of the  heart), post-infectious encephalitis (infection of the brain), Reye syndrome (swelling of the liver and brain), and various blood abnormalities."
	};
}
