/*
 * Shows a selected child's completed vaccinations and additional immunisations in a list, and
 * exports the same data to a PDF shared through a mail compose screen. The child arrives
 * serialized in the launching intent. onCreate fills the list through loadImmunisations, and a tap
 * on the info image leads to generatePDF, which calls addContent. Both loadImmunisations and
 * addContent use getFilterVaccinationForExport, which merges yearly repeating vaccinations by full
 * name. The PDF is built with the com.lowagie iText Document API. setBackground stamps a full-page
 * image at several points while the content is written.
 */
package com.app.vaccination;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.vaccination.ListViewAdapters.ViewAndExportImmunisationListBaseAdapter;
import com.app.vaccination.Model.AdditionalImmunisation;
import com.app.vaccination.Model.Child;
import com.app.vaccination.Model.ExportVaccination;
import com.app.vaccination.Model.Immunisation;
import com.app.vaccination.Model.Vaccination;
import com.app.vaccination.ToolsAndConstants.AnalyticsWrapper;
import com.app.vaccination.ToolsAndConstants.AppSettings;
import com.app.vaccination.ToolsAndConstants.Constants;
import com.app.vaccination.ToolsAndConstants.DBWrapper;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Font;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.pdf.draw.LineSeparator;

import harmony.java.awt.Color;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;

public class ViewAndExportImmunisationActivity extends AnalyticsActivity implements
		View.OnClickListener {
	private TextView m_PersonNameTextView;
	private ListView m_ImmunisationList;
	private Child mSelectedPerson;
	private static String FILE = Environment.getExternalStorageDirectory()
			 + "/Immunisation_Record.pdf";
	
	private Context mContext;
	/**
	 * Log tag taken from the runtime class name.
	 */
	private String TAG = getClass().getSimpleName();

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_view_export_immunisation);

		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

		mContext = this;

		// Set title color according to color scheme
		TextView mainTitle = (TextView) findViewById(R.id.ViewAndExportImmunisationActivityTitleTextView);
		mainTitle.setText(R.string.title_activity_view_export_immunisation);
		mainTitle.setTextColor(Constants.getAppColorForColorWithIndex(AppSettings.getColor()));

		Typeface font = Typeface.createFromAsset(getAssets(),
				"Marmellata(Jam)_demo.ttf");
		mainTitle.setTypeface(font);

		LinearLayout mainLayout = (LinearLayout) findViewById(R.id.ViewAndExportImmunisationActivityMainLayout);

		mainLayout.setBackgroundDrawable(getResources().getDrawable(Constants.getMainScreenResourceForColor(AppSettings.getColor())));

		m_PersonNameTextView = (TextView) findViewById(R.id.ViewAndExportImmunisationActivityPersonName);
		m_ImmunisationList = (ListView) findViewById(R.id.ViewAndExportImmunisationListView);

		// With no child extra, mSelectedPerson stays null, the list is never filled, and onClick
		// does nothing.
		if (this.getIntent().hasExtra(Constants.INTENT_CHILD)) {
			this.mSelectedPerson = (Child) this.getIntent().getExtras().getSerializable(Constants.INTENT_CHILD);
			m_PersonNameTextView.setText(this.mSelectedPerson.getName() + "'s Immunisation Record");
			mSelectedPerson.getVaccinationLst();
			loadImmunisations(mSelectedPerson);
		}
	}

	/**
	 * Additional immunisations come from the database by child id, while scheduled vaccinations
	 * come from the Child object; both feed one adapter.
	 */
	private void loadImmunisations(Child selectedPerson) {

		int personID = selectedPerson.getId();

		// AdditionalImmunisation for the selected person
		ArrayList<AdditionalImmunisation> listAdditionalImmunisation = DBWrapper
				.getInstance().getAdditionalImmunisation(personID);

		// All the pre loaded immunisation for the selected person
		ArrayList<Vaccination> listVaccination = selectedPerson
				.getVaccinationLst();

		// filter all completed vaccinations for export
		ArrayList<ExportVaccination> completedVaccinations = getFilterVaccinationForExport(listVaccination);

		ViewAndExportImmunisationListBaseAdapter adapter = new ViewAndExportImmunisationListBaseAdapter(
				mContext, listAdditionalImmunisation, completedVaccinations);
		m_ImmunisationList.setAdapter(adapter);
	}

	/**
	 * To filter all completed vaccinations for export to pdf
	 */
	private ArrayList<ExportVaccination> getFilterVaccinationForExport(
			ArrayList<Vaccination> listVaccinations) {

		// Only completed vaccinations are kept. Each non-repeating one gives its own entry with
		// one date. Repeating-yearly ones merge by full name: two completed "Influenza" entries
		// completed on 01-03-2020 and 05-03-2021 give one entry with both dates, and the second
		// occurrence is dropped by the title check.
		ArrayList<ExportVaccination> completedVaccinations = new ArrayList<ExportVaccination>();

		for (Vaccination vaccination : listVaccinations) {

			ExportVaccination tempExportVaccination = new ExportVaccination();
			ArrayList<String> Date = new ArrayList<String>();

			if (vaccination.isCompleted()) {
		
				if (vaccination.isVaccinationOneYearRepeating()) {
				
					tempExportVaccination.setTitle(vaccination.getFullName());
					
					// Influenza entries are left without immunisation names, so only their title
					// and dates reach the PDF.
					if (!vaccination.getTextDescription().equalsIgnoreCase(Constants.INFLUENZA)) {
						tempExportVaccination.setImmunisations(vaccination.getImmunisations());
					}

					Date.addAll(getSameCompletedDate(listVaccinations,vaccination.getFullName()));
					tempExportVaccination.setDate(Date);
					
					// Titles are compared ignoring case, and the first entry with a given name
					// wins.
					boolean titlePresent = false;
					for (ExportVaccination completed : completedVaccinations) {
						if (completed.getTitle().equalsIgnoreCase(
								tempExportVaccination.getTitle())) {
							titlePresent = true;
							break;
						}
					}
					
					if (!titlePresent)
						completedVaccinations.add(tempExportVaccination);
				} else {
					tempExportVaccination.setTitle(vaccination.getFullName());

					if (!vaccination.getTextDescription().equalsIgnoreCase(Constants.INFLUENZA)) {
						tempExportVaccination.setImmunisations(vaccination
								.getImmunisations());
					}

					// School-year vaccinations always use the completion date, even when it is
					// null. Other vaccinations use the completion date if there is one, and fall
					// back to the start date otherwise.
					if (vaccination.isAgeGroupBelongsToSchoolYear()) {
						Date.add(vaccination
								.getM_p_CompletionDate("dd-MM-yyyy"));
					} else if (vaccination
							.getM_p_CompletionDate("dd-MM-yyyy") != null) {
						Date.add(vaccination
								.getM_p_CompletionDate("dd-MM-yyyy"));
					} else {
						Date.add(vaccination
								.getStartDateTimeString("dd-MM-yyyy"));
					}
					tempExportVaccination.setDate(Date);
					completedVaccinations.add(tempExportVaccination);
				}
			}
		}
		return completedVaccinations;
	}
	
	/**
	 * Scans the whole list, not only from the current item, and collects completion dates in list
	 * order for completed entries whose full name matches ignoring case.
	 */
	private ArrayList<String> getSameCompletedDate(  ArrayList<Vaccination> listVaccinations , String name) {
		
		ArrayList<String> Date = new ArrayList<String>();
		
		for (Vaccination vaccination : listVaccinations) {

			if(name.equalsIgnoreCase(vaccination.getFullName()) && vaccination.isCompleted()) {

				Date.add(vaccination.getM_p_CompletionDate("dd-MM-yyyy"));
			}
		}
		
		return Date;
	}
	

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.ViewAndExportImmunisationActivityInfoImageView:
			if (this.mSelectedPerson != null) {
				
				// Age in months is compared with the year limit times 12 to count the share as an
				// adult or a child share before the PDF is built.
				if (this.mSelectedPerson.getAgeMonth() > 12 * Constants.MAX_YEAR_FOR_IMMUNISATION_PROGRESS) {
					AnalyticsWrapper.incShareCompletedVaccinationOfAdult();
				} else {
					AnalyticsWrapper.incShareCompletedVaccinationOfChild();
				}

				generatePDF();
			}
			break;
		}
	}
	
	private void generatePDF() {
		
		final String childName = mSelectedPerson.getName();
		Toast.makeText(mContext, "Creating pdf", Toast.LENGTH_LONG).show();
		
		// get the DCIM folder path
		File dcimFolder = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);

		// create the actual pdf file
		File pdfFile = new File(dcimFolder, childName
				+ "'s Immunisation_Record.pdf");

		// A failure to create the file is only logged; the FileOutputStream below then creates the
		// file itself or throws, which leads to the error branch.
		if (!pdfFile.exists()) {
			try {
				pdfFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		FileOutputStream pdfStream = null;
		try {
			// A4 page with 50-point left, right and top margins and a 100-point bottom margin.
			Document doc = new Document(PageSize.A4, 50, 50, 50, 100);

			pdfStream = new FileOutputStream(pdfFile);
			// The writer must be attached before open(), and content can be added only between
			// open() and close().
			PdfWriter.getInstance(doc , pdfStream);
					

			// open document and add contents
			doc.open();
			addContent(doc);

			// close document
			doc.close();
			
			Log.e(TAG, "PDG created");
			Toast.makeText(this.getApplicationContext(), "Pdf Created", Toast.LENGTH_LONG).show();

		} catch (Exception e) {
			// On any failure the stream is closed and the method returns before the share intent
			// is built, so a partial file is never sent.
			e.printStackTrace();
				
			Toast.makeText(this.getApplicationContext(), "Error in Pdf Created", Toast.LENGTH_LONG).show();
			// The file is closed unfinished and not shared.
			if (pdfStream != null)
				try {
					pdfStream.close();
				} catch (IOException ex) {
					ex.printStackTrace();
				}
			return;
			}
			
		final Intent i = new Intent(android.content.Intent.ACTION_SEND);
		// The send intent is started as a new task.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// This names one explicit Gmail component. Where that component is not installed, the
		// record stays in the DCIM folder and no mail opens.
		i.setClassName("com.google.android.gm",
				"com.google.android.gm.ComposeActivityGmail");
		i.setType("application/pdf");

		i.putExtra(android.content.Intent.EXTRA_SUBJECT, childName
				+ "'s Immunisation Record");
		i.putExtra(android.content.Intent.EXTRA_TEXT, getMessage());

		i.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://"+ pdfFile));
		

		try {
			startActivity(i);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}

	}
	
	private String getMessage() {
		String childName = mSelectedPerson.getName();

		String message = "Hi," + "\n\n" + "I wanted to share " + childName
				+ "'s immunisation record with you. ";

		return message;
	}
	
	/**
	 * Writes the background and the centred title, then one block per merged vaccination, then an
	 * "Additional Immunisations" section. The vaccination list is filtered again here rather than
	 * reused from the on-screen list.
	 */
	private void addContent(Document document) throws Exception{
		
		Font fontHeader = new Font(Font.HELVETICA, 30, Font.BOLD);
		Font fontText = new Font(Font.HELVETICA, 15);
		Font fontDate = new Font(Font.HELVETICA, 15, Font.ITALIC);
		Font fontTitle  = new Font(Font.HELVETICA, 15, Font.BOLD);
		
		setBackground(document);
		
		Paragraph pTitle = new Paragraph(this.mSelectedPerson.getName() + "'s Immunisation Record",fontHeader);
		pTitle.setAlignment(Element.ALIGN_CENTER);
		document.add(pTitle);
	
		int personID = this.mSelectedPerson.getId();
		
		// All the pre loaded immunisation for the selected person
				ArrayList<Vaccination> listVaccinations = this.mSelectedPerson
						.getVaccinationLst();

				// filter all completed vaccinations for export
				ArrayList<ExportVaccination> completedVaccinations = getFilterVaccinationForExport(listVaccinations);
				
				// List of additional Immunization
				ArrayList<AdditionalImmunisation> listAdditionalImmunisation = DBWrapper
						.getInstance().getAdditionalImmunisation(personID);
			
		for (ExportVaccination exportVaccination : completedVaccinations) {
			
			setBackground(document);

			String title = exportVaccination.getTitle();
			// Asterisks are stripped from titles, and the birth title is padded with tabs.
			title = title.replace("*", "");
			title = title.replace("Birth immunisations", "Birth immunisations \t \t \t \t ");
			
			
			document.add(Chunk.NEWLINE);
			Phrase pTitle2 = new Phrase(title , fontTitle);
	
			document.add(pTitle2);
			
			Phrase pCompletedText = null;
			
			// The tick icon is decoded and PNG-encoded again on each pass, scaled to 20×17 points,
			// and set 270 points to the right of the title through the chunk offset.
			Bitmap bitmapCompleted = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_completed);
			
			ByteArrayOutputStream streamCompleted = new ByteArrayOutputStream();
			bitmapCompleted.compress(Bitmap.CompressFormat.PNG, 100 , streamCompleted);
			
			Image imageCompleted = Image.getInstance(streamCompleted.toByteArray());
			imageCompleted.scaleAbsolute(20f, 17f);
			imageCompleted.setAlignment(Element.ALIGN_CENTER);
			Chunk chunkCompleted = new Chunk(imageCompleted , 270 , 0);
			document.add(chunkCompleted);
			
			
			// To add comma(,) after each immunisation before spliting in an array
			
			String unSortedList = "";
			
			// Names are joined with trailing commas and then split, so a name that itself contains
			// a comma becomes two items. An empty list yields a single empty string, which is
			// printed as a blank line.
			for(Immunisation immunisation : exportVaccination.getImmunisations()) {
				
				unSortedList = unSortedList + immunisation.getTextDescription()+",";
			}
			
			String[] unSortArray = unSortedList.split(",");
			
			ArrayList<String> ImmuNames = new ArrayList<String>();
			
			
			String strTemp = "";
			
			if(unSortArray.length == 1 ) {
				
				ImmuNames.add(unSortArray[0]);
			}
			else {
				
				// First name on its own line, then the rest in pairs
				for(int i=0; i<unSortArray.length; i++ ) {
				
				
				if(strTemp.equalsIgnoreCase("")){
					
					strTemp = strTemp + unSortArray[i];
				}else {
					
					strTemp = strTemp + ","+ unSortArray[i];
				}
				
				if(i % 2 == 0 ) {
					
					ImmuNames.add(strTemp);
					strTemp = "";
				}else {
					
					if( i == (unSortArray.length-1) ) {
						
						ImmuNames.add(strTemp);
						strTemp = "";
					}
				}
			  }
			}
			
			setBackground(document);
			document.add(Chunk.NEWLINE);
			
			// Each line is trimmed, stripped of asterisks, and followed by a newline.
			for(String sName : ImmuNames) {
				
				sName = sName.replace("*", "");
				
				pCompletedText = new Phrase(sName.trim(), fontText);
				document.add(pCompletedText);
				
				document.add(Chunk.NEWLINE);
			}
			
			// The "Completed on" phrases are added one after another with no newline between them;
			// a single newline follows all of them.
			for(String Date : exportVaccination.getDate()) {
				
				Date = "Completed on " + Date;
				Phrase pCompletedDate = new Phrase(Date , fontDate);
				
				
				document.add(pCompletedDate);
				
			}
			
			document.add(Chunk.NEWLINE);
		}
		
		// To print Additional Immunization 
		
				if (!listAdditionalImmunisation.isEmpty()) {
					// The section heading appears only when at least one additional immunisation
					// exists.
					Phrase pTitle2 = new Phrase("Additional Immunisations" , fontTitle);
					document.add(Chunk.NEWLINE);
					document.add(pTitle2);
				}
				// Each additional immunisation gets the tick icon, its name, its "Administered on"
				// date and a fresh background stamp.
				for (AdditionalImmunisation additionalInmmunisation : listAdditionalImmunisation) {

					Phrase pCompletedText = null;
					
					Bitmap bitmapCompleted = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_completed);
					
					ByteArrayOutputStream streamCompleted = new ByteArrayOutputStream();
					bitmapCompleted.compress(Bitmap.CompressFormat.PNG, 100 , streamCompleted);
					
					Image imageCompleted = Image.getInstance(streamCompleted.toByteArray());
					imageCompleted.scaleAbsolute(20f, 17f);
					imageCompleted.setAlignment(Element.ALIGN_CENTER);
					Chunk chunkCompleted = new Chunk(imageCompleted , 270 , 0);
					document.add(chunkCompleted);
								

                 pCompletedText = new Phrase(additionalInmmunisation.getImmunisation_name(), fontText);
                 document.add(Chunk.NEWLINE);
				document.add(pCompletedText);
				
				document.add(Chunk.NEWLINE);
				
				Phrase pCompletedDate = new Phrase("Administered on " + additionalInmmunisation.getDateString() , fontDate);

				document.add(pCompletedDate);
				document.add(Chunk.NEWLINE);
				
				setBackground(document);
	}
		
	}
	
	/**
	 * Decodes the plain background drawable, re-encodes it as JPEG and places it at absolute
	 * position 0,0. Encoding or document errors are only logged, and the PDF continues without
	 * that background.
	 */
	private void setBackground(Document document){
		
		ByteArrayOutputStream streamCompleted = new ByteArrayOutputStream();
		Bitmap bitmapCompleted = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.pdf_bg_plain_new);
		bitmapCompleted.compress(Bitmap.CompressFormat.JPEG, 100, streamCompleted);
		try {
			Image imageCompleted;
			imageCompleted = Image.getInstance(streamCompleted.toByteArray());
			imageCompleted.setAlignment(Image.DEFAULT);
			imageCompleted.setAbsolutePosition(0, 0);
			document.add(imageCompleted);
		} catch (MalformedURLException e) {

			e.printStackTrace();
		} catch (IOException e) {

			e.printStackTrace();
		} catch (DocumentException e) {

			e.printStackTrace();
		}
	}
	
	
	/**
	 * Adds a full-width gray line separator as a chunk; a DocumentException is only logged.
	 */
	private void addNewLineSeprator(Document document) {

		// Stroke

			try {
				LineSeparator lineStroke = new LineSeparator();
				lineStroke.setLineColor(Color.gray);
				document.add(new Chunk(lineStroke));
			} catch (DocumentException e) {
				e.printStackTrace();
			}

	}
	
	

}
