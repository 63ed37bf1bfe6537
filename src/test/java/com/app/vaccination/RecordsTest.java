/*
 * Robolectric tests for additional immunisations, the immunisation record and its PDF export, and
 * the height and weight chart. Each test drives the app through clicks, starting from the main
 * activity that setUp keeps. The tests then check toasts, dialogs, started intents, rows read
 * through DBWrapper and the PDF file written to DCIM. Stored values are checked after
 * VaccinationApplication.getChildren().refresh() and after reopening the profile, so what the
 * screens show is traced back to the database. Dates are compared with the current date, formatted
 * when the assert runs.
 */
package com.app.vaccination;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.vaccination.Model.AdditionalImmunisation;
import com.app.vaccination.ToolsAndConstants.AppSettings;
import com.app.vaccination.ToolsAndConstants.Constants;
import com.app.vaccination.ToolsAndConstants.DBWrapper;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs R1–R3 and H1–H2: additional immunisations, the record and its PDF, height and weight. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest
{
	/**
	 * Every helper navigates from this activity, and AppHost.back(main) returns to it before a
	 * profile is opened again from the family list.
	 */
	private Activity main;

	@Before
	public void setUp() throws Exception
	{
		// All three steps come before AppHost.start, so the main screen reads them when it opens.
		AppHost.registerCalendar();
		AppSettings.setFirstStart(false);
		AppSettings.setCurrentVersionApp("2.0");
		main = AppHost.start();
	}

	/** Adds a member born 3 months and 10 days ago through the app, then opens its profile from the family list. */
	private ChildProfileActivity profileOfNewMember(String name) throws Exception
	{
		// Three months back and then ten days back: with today being the 15th of June, the birth
		// date is the 5th of March.
		Calendar dob = Calendar.getInstance();
		dob.add(Calendar.MONTH, -3);
		dob.add(Calendar.DAY_OF_MONTH, -10);
		// Calendar.MONTH is zero-based and is passed on unchanged, so AppHost.addMember receives
		// 0–11.
		AppHost.addMember(name, dob.get(Calendar.YEAR), dob.get(Calendar.MONTH), dob.get(Calendar.DAY_OF_MONTH), Constants.LOCATION.QLD);
		main.findViewById(R.id.MainScreenActivityChildrenImageButton).performClick();
		Activity list = AppHost.next(main);
		ListView children = (ListView) list.findViewById(R.id.ChildrenListActivityListView);
		// Row 0 is the new member only because each test adds a single member.
		children.performItemClick(children.getChildAt(0), 0, 0);
		return AppHost.next(list);
	}

	/** Confirms the profile's current immunisation (birth) with its tick; the height/weight dialog that follows is cancelled. */
	private static void confirmCurrent(ChildProfileActivity profile)
	{
		profile.findViewById(R.id.ChildProfileActivityConfirmApptImageButton).performClick();
		// Idling runs the posted work, so the height/weight dialog is showing before its cancel
		// button is looked up; cancelling records no height or weight.
		ShadowLooper.idleMainLooper();
		ShadowDialog.getLatestDialog().findViewById(R.id.HeightWeightDialogCancelButton).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static void save(AddImmunisationActivity add, String name)
	{
		// The field is set directly, with no typing. The looper is then idled so the toast or
		// dialog posted by submit exists before the caller reads it.
		add.m_ImmunisationEditText.setText(name);
		add.findViewById(R.id.AddImmunisationActivitySubmitButton).performClick();
		ShadowLooper.idleMainLooper();
	}

	private static String today(String format)
	{
		// Formats the current moment in the default locale with the caller's pattern, matching the
		// form the code under test stores or shows.
		return new SimpleDateFormat(format).format(new Date());
	}

	@Test
	public void addImmunisationRefusesNoMemberAndEmptyNameThenSavesASuggestion() throws Exception
	{
		// The family is still empty here, so submitting a name must be refused with the member
		// toast.
		main.findViewById(R.id.MainScreenActivityAddImmunisationImageButton).performClick();
		AddImmunisationActivity add = AppHost.next(main);
		save(add, "Polio");
		assertEquals("Please select family member", ShadowToast.getTextOfLatestToast());
		// The info icon opens an alert whose message starts with the abbreviation list.
		add.findViewById(R.id.AddImmunisationActivityInfoImageView).performClick();
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("DTP=diphtheria"));
		// This screen is finished before a member is added, so the next add screen starts with an
		// empty field.
		add.finish();

		profileOfNewMember("Ann");
		// The member's id keys the additional immunisations stored in the database.
		int annId = VaccinationApplication.getChildren().getAllChildren().get(0).getId();
		main.findViewById(R.id.MainScreenActivityAddImmunisationImageButton).performClick();
		add = AppHost.next(main);
		// With a member present, an empty name now gets the immunisation toast, because the member
		// check comes first.
		save(add, "");
		assertEquals("Please select immunisation", ShadowToast.getTextOfLatestToast());

		// Typing "hep" shows the suggestion list with five entries; picking position 0 fills the
		// field with "Hepatitis A".
		add.m_ImmunisationEditText.setText("hep");
		ListView suggestions = (ListView) add.findViewById(R.id.AddImmunisationActivityImmunisatonListView);
		assertEquals(View.VISIBLE, suggestions.getVisibility());
		assertEquals(5, suggestions.getAdapter().getCount());
		suggestions.performItemClick(null, 0, 0);
		assertEquals("Hepatitis A", add.m_ImmunisationEditText.getText().toString());
		add.findViewById(R.id.AddImmunisationActivitySubmitButton).performClick();
		ShadowLooper.idleMainLooper();

		// Read back from DBWrapper rather than from the screen: one row, dated today in dd-MM-yyyy
		// form.
		ArrayList<AdditionalImmunisation> saved = DBWrapper.getInstance().getAdditionalImmunisation(annId);
		assertEquals(1, saved.size());
		assertEquals("Hepatitis A", saved.get(0).getImmunisation_name());
		assertEquals(today("dd-MM-yyyy"), saved.get(0).getDateString());
		AlertDialog another = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to add another immunisation?", shadowOf(another).getMessage());
		// Answering yes to "add another" clears the field and keeps the screen open for a second
		// entry.
		another.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("", add.m_ImmunisationEditText.getText().toString());
	}

	private static TextView row(ListView list, int position, int id)
	{
		// Builds a fresh row view from the adapter instead of a laid-out child, so rows can be
		// read without measuring the list.
		return (TextView) list.getAdapter().getView(position, null, list).findViewById(id);
	}

	@Test
	public void recordShowsCompletedVaccinationThenAdditionalOneWithCompletionDateAfterReload() throws Exception
	{
		ChildProfileActivity profile = profileOfNewMember("Ben");
		confirmCurrent(profile);
		profile.findViewById(R.id.ChildProfileActivityAdditionalImmunisationPlusImageView).performClick();
		AddImmunisationActivity add = AppHost.next(profile);
		save(add, "Polio");
		// Answering no to "add another" finishes the add screen.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(add.isFinishing());

		// Reloading the family from the database and reopening the profile makes the record screen
		// show stored data, not objects kept in memory.
		VaccinationApplication.getChildren().refresh();
		AppHost.back(main);
		profile = profileOfRefreshed();
		profile.findViewById(R.id.ChildProfileActivityViewAndExportButton).performClick();
		Activity record = AppHost.next(profile);
		assertEquals("Ben's Immunisation Record",
				((TextView) record.findViewById(R.id.ViewAndExportImmunisationActivityPersonName)).getText().toString());
		ListView list = (ListView) record.findViewById(R.id.ViewAndExportImmunisationListView);
		// Two rows: the completed birth immunisation, then one row grouping the additional
		// immunisations by name.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("Birth immunisation", row(list, 0, R.id.txtName).getText().toString());
		// The list shows the date through android.text.format.DateFormat as "dd MMM yyyy", which
		// differs from the dd-MM-yyyy form in the PDF.
		assertEquals("Completed on " + android.text.format.DateFormat.format("dd MMM yyyy", new Date()),
				row(list, 0, R.id.txtDate).getText().toString());
		assertEquals("Additional immunisations", row(list, 1, R.id.txtName).getText().toString());
		assertEquals("Polio", row(list, 1, R.id.txtDetails).getText().toString());
	}

	/** The family list's only member, opened again from the main screen. */
	private ChildProfileActivity profileOfRefreshed() throws Exception
	{
		// Same steps as profileOfNewMember, but without adding a member.
		main.findViewById(R.id.MainScreenActivityChildrenImageButton).performClick();
		Activity list = AppHost.next(main);
		ListView children = (ListView) list.findViewById(R.id.ChildrenListActivityListView);
		children.performItemClick(children.getChildAt(0), 0, 0);
		return AppHost.next(list);
	}

	@Test
	public void exportWritesPdfWithNameAndCompletedVaccinationAndMailsIt() throws Exception
	{
		ChildProfileActivity profile = profileOfNewMember("Cleo");
		confirmCurrent(profile);
		profile.findViewById(R.id.ChildProfileActivityViewAndExportButton).performClick();
		Activity record = AppHost.next(profile);
		// The record screen's info icon writes the PDF and then starts the mail intent.
		record.findViewById(R.id.ViewAndExportImmunisationActivityInfoImageView).performClick();

		File pdf = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Cleo's Immunisation_Record.pdf");
		assertTrue(pdf.isFile());
		PdfReader reader = new PdfReader(pdf.getPath());
		assertEquals(1, reader.getNumberOfPages());
		// Page 1 text must carry the title, the plural "Birth immunisations" heading and the
		// completion date.
		String text = new PdfTextExtractor(reader).getTextFromPage(1);
		assertTrue(text, text.contains("Cleo's Immunisation Record"));
		assertTrue(text, text.contains("Birth immunisations"));
		assertTrue(text, text.contains("Completed on " + today("dd-MM-yyyy")));
		reader.close();

		Intent mail = shadowOf(record).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("Cleo's Immunisation Record", mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(Uri.parse("file://" + pdf), mail.getParcelableExtra(Intent.EXTRA_STREAM));

		// Without that mail app the record is still written, and the screen stays.
		pdf.delete();
		// Clearing the pending intents and turning on checkActivities makes Robolectric throw
		// ActivityNotFoundException for an intent that no activity resolves. The second export
		// must still write the file, start nothing and leave the screen running.
		shadowOf(record).clearNextStartedActivities();
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		record.findViewById(R.id.ViewAndExportImmunisationActivityInfoImageView).performClick();
		assertTrue(pdf.isFile());
		assertNull(shadowOf(record).getNextStartedActivity());
		assertTrue(!record.isFinishing());
	}

	private static HeightWeightViewActivity chart(ChildProfileActivity profile) throws Exception
	{
		// The profile's height/weight button opens the chart activity.
		profile.findViewById(R.id.ChildProfileActivityHeightWeightBtn).performClick();
		return AppHost.next(profile);
	}

	private static void enter(Dialog dialog, String height, String weight)
	{
		((EditText) dialog.findViewById(R.id.HeightWeightDialogHeightEditText)).setText(height);
		((EditText) dialog.findViewById(R.id.HeightWeightDialogWeightEditText)).setText(weight);
		// The looper is idled after submit, so a refusal alert or the dialog closing has happened
		// before the caller asserts.
		dialog.findViewById(R.id.HeightWeightDialogSubmitButton).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void chartRefusesZeroHeightAndKeepsValuesAfterReload() throws Exception
	{
		HeightWeightViewActivity chart = chart(profileOfNewMember("Dan"));
		// For a member three months old, the birth slot is visible on the chart.
		View birth = chart.findViewById(R.id.HeightWeightActivityLayout_br);
		assertEquals(View.VISIBLE, birth.getVisibility());
		birth.performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		// A height of 0 is refused with an alert, and the stored birth height stays 0; index 0 of
		// the vaccination list is the birth vaccination.
		enter(dialog, "0", "3.5");
		assertEquals("Please only enter numbers for length and weight",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		assertEquals(0f, VaccinationApplication.getChildren().getAllChildren().get(0).getVaccinationLst().get(0).getHeight(), 0f);
		// The same dialog is reused: it stays open after a refusal and closes after a valid entry.
		enter(dialog, "50", "3.5");
		assertTrue(!dialog.isShowing());
		assertEquals("50cm", ((TextView) birth.findViewById(R.id.TextViewHeight)).getText().toString());

		// After a reload from the database, the height of 50 is stored, and the reopened chart
		// shows it as "50cm" and "3.5kg".
		VaccinationApplication.getChildren().refresh();
		assertEquals(50f, VaccinationApplication.getChildren().getAllChildren().get(0).getVaccinationLst().get(0).getHeight(), 0f);
		AppHost.back(main);
		chart = chart(profileOfRefreshed());
		birth = chart.findViewById(R.id.HeightWeightActivityLayout_br);
		assertEquals("50cm", ((TextView) birth.findViewById(R.id.TextViewHeight)).getText().toString());
		assertEquals("3.5kg", ((TextView) birth.findViewById(R.id.TextViewWeight)).getText().toString());

		// Opened again and cancelled, the slot keeps its values.
		birth.performClick();
		// Cancelling the reopened dialog must leave the slot text alone, and the database weight
		// must still be 3.5.
		ShadowDialog.getLatestDialog().findViewById(R.id.HeightWeightDialogCancelButton).performClick();
		birth = chart.findViewById(R.id.HeightWeightActivityLayout_br);
		assertEquals("50cm", ((TextView) birth.findViewById(R.id.TextViewHeight)).getText().toString());
		assertEquals(3.5f, DBWrapper.getInstance().getChilds().get(0).getVaccinationLst().get(0).getWeight(), 0f);
	}

	@Test
	public void shareRefusedWithNothingRecordedThenSentByMailAndMessage() throws Exception
	{
		HeightWeightViewActivity chart = chart(profileOfNewMember("Eve"));
		// Pending intents from opening the chart are cleared, so later checks see only those
		// started by sharing.
		shadowOf(chart).clearNextStartedActivities();
		chart.findViewById(R.id.HeightWeightViewActivityoShareImageView).performClick();
		// With no height or weight recorded, share shows an alert and starts no intent.
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()
				.startsWith("There is no height and weight recorded"));
		assertNull(shadowOf(chart).getNextStartedActivity());

		chart.findViewById(R.id.HeightWeightActivityLayout_br).performClick();
		// After 52 and 4.25 are entered for the birth slot, the message prints the height as "52.0
		// cm" and the weight as "4.25 kg".
		enter(ShadowDialog.getLatestDialog(), "52", "4.25");
		String message = "Hi,\nI wanted to share Eve's height and weight progress. Eve's is now 52.0 cm and 4.25 kg.";

		chart.findViewById(R.id.HeightWeightViewActivityoShareImageView).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnMail).performClick();
		// Mail goes through ACTION_CHOOSER, wrapping a message/rfc822 intent that carries the
		// app's subject and the text.
		Intent chooser = shadowOf(chart).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("message/rfc822", mail.getType());
		assertEquals(Constants.EMAIL_SUBJECT, mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(message, mail.getStringExtra(Intent.EXTRA_TEXT));

		chart.findViewById(R.id.HeightWeightViewActivityoShareImageView).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnMessage).performClick();
		// The message option sends ACTION_VIEW on "smsto:" with the mms-sms type and the text in
		// the "sms_body" extra.
		Intent sms = shadowOf(chart).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, sms.getAction());
		assertEquals(Uri.parse("smsto:"), sms.getData());
		assertEquals("vnd.android-dir/mms-sms", sms.getType());
		assertEquals(message, sms.getStringExtra("sms_body"));

		// A device with no messaging app: the tap starts nothing, and the chart stays.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		// Once checkActivities is on, the message option finds no handler, nothing is recorded as
		// started and the chart stays open.
		chart.findViewById(R.id.HeightWeightViewActivityoShareImageView).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnMessage).performClick();
		assertNull(shadowOf(chart).getNextStartedActivity());
		assertTrue(!chart.isFinishing());
	}
}
