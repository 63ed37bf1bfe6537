/*
 * Shows every child's vaccinations in one expandable list, merged, sorted by start date and
 * grouped by calendar day, in either a scheduled (uncompleted) or a completed mode. The adapter
 * holds the same group list this activity clears and refills, so each rebuild ends with
 * notifyDataSetChanged. onCreate reads the intent extras, wires the views and then runs either the
 * walkthrough or the normal setup. When opened with the auto-tick flag and a selected child, a
 * dialog can mark that child's past-due vaccinations as completed on a worker thread before the
 * groups are rebuilt.
 */
package com.app.vaccination;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.vaccination.ListViewAdapters.ScheduledImmunisationsBaseExpandableListAdapter;
import com.app.vaccination.ListViewAdapters.ScheduledImmunisationsBaseExpandableListAdapterListener;
import com.app.vaccination.Model.Child;
import com.app.vaccination.Model.Vaccination;
import com.app.vaccination.ToolsAndConstants.AnalyticsWrapper;
import com.app.vaccination.ToolsAndConstants.AppSettings;
import com.app.vaccination.ToolsAndConstants.Constants;
import com.app.vaccination.ToolsAndConstants.MenuWrapper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

public class ScheduleAllKidsActivity extends AnalyticsActivity implements View.OnClickListener, ScheduledImmunisationsBaseExpandableListAdapterListener {

	/**
	 * Intent extra keys read in onCreate. When an extra is missing, the child index defaults to
	 * -1, the two flags to false and the age to -2.
	 */
	public static final String SELECTED_CHILD_INDEX_KEY = "selected_child";
	public static final String SHOW_VACC_AUTO_TICK_DIALOG_FLAG_KEY = "called_from_add_child";
	public static final String VACCINE_18_MONTH_FLAG_KEY = "vaccine_18_month";
	public static final String CHILD_AGE = "age";

	/**
	 * The adapter is given this exact list object once, in onCreate. The reset methods therefore
	 * clear and refill it in place; assigning a new list here would leave the adapter showing
	 * stale groups.
	 */
	private ArrayList<ArrayList<Vaccination>> m_arrVaccDateGroups = new ArrayList<ArrayList<Vaccination>>();
	private ExpandableListView m_pExpandableListView;
	private ScheduledImmunisationsBaseExpandableListAdapter m_pAdapter;
	private Button m_pChangeModeButton;
	/**
	 * A value of -1 means no child was selected. The repeating-vaccination pass in
	 * resetScheduledVaccDateGroupsArray is skipped in that case, and so is the auto-tick dialog at
	 * start-up.
	 */
	private int m_nSelectedChildIndex = -1;
	private TextView m_pSubtitleTextView;

	private Context m_cotext = this;
	private ProgressDialog n_pProgressDialog = null;
	private LinearLayout m_pPopupsLayout;

	private Button m_pAdverseEventContact;

	private ImageView m_imgHelp;

	private boolean m_bShowVaccAutoTickDialogFlag = false;
	private boolean m_bFlagYes = false;
	/**
	 * Compared against 4 in showDialogVaccinesTickingMode. A missing extra gives -2, which is <=
	 * 4, so the dialog is still shown.
	 */
	private int age;
	/**
	 * false selects the scheduled view (uncompleted vaccinations) and true selects the completed
	 * view. Every rebuild branches on this flag.
	 */
	private boolean m_bMode = false;
	/**
	 * Cleared after the first onResume, so the first group is auto-expanded only when the screen
	 * first appears.
	 */
	private boolean m_bIsFirstLaunch = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_schedule_all_kids);

		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

		m_nSelectedChildIndex = getIntent().getIntExtra(SELECTED_CHILD_INDEX_KEY, -1);
		m_bShowVaccAutoTickDialogFlag = getIntent().getBooleanExtra(SHOW_VACC_AUTO_TICK_DIALOG_FLAG_KEY, false);
		m_bFlagYes = getIntent().getBooleanExtra(VACCINE_18_MONTH_FLAG_KEY, false);
		age = getIntent().getIntExtra(CHILD_AGE, -2);

		m_pExpandableListView = (ExpandableListView) findViewById(R.id.ScheduleAllKidsActivityExpandableListView);

		m_imgHelp = (ImageView) findViewById(R.id.ImgHelpSchedule);

		Typeface font = Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");
		m_pSubtitleTextView = (TextView) findViewById(R.id.ScheduleAllKidsActivitySubtitleTextView);
		m_pSubtitleTextView.setTypeface(font);

		m_pPopupsLayout = (LinearLayout) findViewById(R.id.walkthroughScheduleAllKidsLayoutPopup);

		Button viewStateScheduleButton = (Button) findViewById(R.id.ScheduleAllKidsActivityViewStateScheduleButton);
		// AppSettings.getLocation() is used as an index into the LOCATION enum values, and the
		// name of that constant fills the label, for example "View X Schedule".
		viewStateScheduleButton.setText("View " + Constants.LOCATION.values()[AppSettings.getLocation()].name()
				+ " Schedule");
		viewStateScheduleButton.setOnClickListener(this);
		viewStateScheduleButton.setTypeface(font);

		m_pChangeModeButton = (Button) findViewById(R.id.ScheduleAllKidsActivityChangeModeButton);
		m_pChangeModeButton.setTypeface(font);

		m_pAdapter = new ScheduledImmunisationsBaseExpandableListAdapter(this, m_arrVaccDateGroups);
		m_pExpandableListView.setAdapter(m_pAdapter);
		m_pExpandableListView.setGroupIndicator(null);
		m_pExpandableListView.setDivider(null);

		m_pAdverseEventContact = (Button) findViewById(R.id.ScheduleAllKidsActivityAdverseEventContact);
		m_pAdverseEventContact.setOnClickListener(this);
		m_pAdverseEventContact.setTypeface(font);

		// During the walkthrough the dialog is not shown here. It is shown later, from the step-7
		// popup's tap handler in runWalkthrough.
		if (m_bShowVaccAutoTickDialogFlag && m_nSelectedChildIndex != -1) {
			if (!VaccinationApplication.isWalkthrough())
				showDialogVaccinesTickingMode();
		}


		if (VaccinationApplication.isWalkthrough()) {
			runWalkthrough();
		} else {
			runNormal();
		}
	}

	/**
	 * For age <= 4, asks whether the child is up to date. Yes auto-completes the due vaccinations
	 * in the background; No only applies setComplite18. Both answers rebuild the groups and
	 * continue with runWalkthrough. For older ages the dialog is skipped and runWalkthrough runs
	 * at once.
	 */
	protected void showDialogVaccinesTickingMode() {
		if (age <= 4) {
			AlertDialog dialogVaccinesTickingMode = new AlertDialog.Builder(this)
					.setTitle(getString(R.string.app_name))
					.setMessage("Is your child up to date with their immunisations?")
					.setCancelable(true)
					.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							n_pProgressDialog = new ProgressDialog(m_cotext);
							n_pProgressDialog.setTitle("Saving");
							n_pProgressDialog.setMessage("Please wait...");

							n_pProgressDialog.show();

							Thread pThread = new Thread(new Runnable() {

								@Override
								public void run() {


									Child child = VaccinationApplication.getChildren().getAllChildren().get(m_nSelectedChildIndex);
									// This is a new list holding the same Vaccination references,
									// so the loop walks a fixed snapshot while its changes still
									// reach the child's own vaccination objects.
									ArrayList<Vaccination> tempList = new ArrayList<Vaccination>(child.getVaccinationLst());
									for(Vaccination vaccination : child.getVaccinationLst()){
										System.out.println("time "+vaccination.getStartDateTime());
									}
									for (Vaccination tempVacc : tempList) {
										Calendar now = Calendar.getInstance();

										tempVacc.isVaccinationOneYearRepeating();

										// The due date is the date of birth at midnight plus
										// getAge() months. For example, a child born 10 March with
										// a 2-month vaccination is due 10 May 00:00; on 9 May the
										// difference below is negative and the vaccination stays
										// open.
										Calendar calendar = Calendar
												.getInstance();
										calendar.setTime(child.getDOB());
										calendar.set(Calendar.HOUR_OF_DAY, 0);
										calendar.set(Calendar.MINUTE, 0);
										calendar.set(Calendar.SECOND, 0);
										calendar.set(Calendar.MILLISECOND, 0);
										calendar.add(Calendar.MONTH,
												tempVacc.getAge());
										// The difference is in milliseconds. Zero or more means
										// the due date is now or already past, so only
										// vaccinations already due and not yet completed are
										// completed today, and the others keep their state and
										// completion date.
										long nTimeDifferenceInMillis = (System
												.currentTimeMillis() - calendar
												.getTimeInMillis());
										if (nTimeDifferenceInMillis >= 0 && !tempVacc.isCompleted()) {
											// The completion date is stamped with the current time
											// before complete() and the database commit, so the
											// completed view shows today's date for auto-ticked
											// items.
											tempVacc.setM_p_CompletionDate(now.getTime());
											tempVacc.complete();
											tempVacc.commitChangesToDB();
										}
									}
									for(Vaccination vaccination : child.getVaccinationLst()){
										System.out.println("time "+vaccination.getStartDateTime());
									}
									// Runs after the due-date loop, so age-18 vaccinations of a
									// new-18 list are completed even when they are not yet due.
									setComplite18();
									// The groups are rebuilt and the adapter notified on the UI
									// thread, where the list reads them, because this code runs
									// on a worker thread.
									runOnUiThread(new Runnable() {

										@Override
										public void run() {
											if (m_bMode) {
												resetCompletedVaccDateGroupsArray();
											} else {
												resetScheduledVaccDateGroupsArray();
											}
											m_pAdapter.notifyDataSetChanged();
										}
									});

									n_pProgressDialog.dismiss();

									runWalkthrough();
								}
							});
							pThread.start();
						}
					})
					.setNegativeButton("No", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							// The No path changes no due dates. It only applies the age-18
							// completion, then refreshes the list in the current mode.
							setComplite18();
							if (m_bMode) {
								resetCompletedVaccDateGroupsArray();
							} else {
								resetScheduledVaccDateGroupsArray();
							}
							m_pAdapter.notifyDataSetChanged();
							runWalkthrough();
						}
					})
					.create();
			dialogVaccinesTickingMode.show();
		} else {
			// Older children skip the question entirely. The list is only refreshed and the
			// walkthrough continues.
			Log.e("test", "**********************");
			m_pAdapter.notifyDataSetChanged();
			runWalkthrough();

		}

	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebuilds from stored data on each resume and resets the subtitle and mode button text to
		// match m_bMode.
		if (m_bMode) {
			resetCompletedVaccDateGroupsArray();
			m_pSubtitleTextView.setText(getResources().getString(R.string.Completed_Immunisations));
			m_pChangeModeButton.setText(getResources().getString(R.string.Show_Scheduled_Immunisations));
		} else {
			resetScheduledVaccDateGroupsArray();
			m_pSubtitleTextView.setText(getResources().getString(R.string.Scheduled_Immunisations));
			m_pChangeModeButton.setText(getResources().getString(R.string.Show_Completed_Immunisations));
		}

		// Expanding group 0 requires at least one group, hence the size check.
		if (m_bIsFirstLaunch) {
			if (m_arrVaccDateGroups.size() != 0) {
				m_pExpandableListView.expandGroup(0);
			}
			m_bIsFirstLaunch = false;
		}
		m_pAdapter.notifyDataSetChanged();
		resetActivityColor();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// While the walkthrough is active no menu is inflated, and returning false keeps the
		// options menu hidden.
		if (!VaccinationApplication.isWalkthrough()) {
			getMenuInflater().inflate(R.menu.menu, menu);
			return true;
		} else
			return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		MenuWrapper.actionForItem(this, item);
		return super.onOptionsItemSelected(item);
	}

	private void resetActivityColor() {
		TextView mainTitle = (TextView) findViewById(R.id.MainTitleTextView);
		mainTitle.setText(R.string.title_activity_schedule_all_kids);
		// The title colour and background drawable are both chosen from the saved AppSettings
		// colour index.
		mainTitle.setTextColor(Constants.getAppColorForColorWithIndex(AppSettings.getColor()));

		Typeface font = Typeface.createFromAsset(getAssets(), "Marmellata(Jam)_demo.ttf");
		mainTitle.setTypeface(font);

		RelativeLayout mainLayout = (RelativeLayout) findViewById(R.id.MainLayout);
		mainLayout.setBackgroundDrawable(getResources().getDrawable(
				Constants.getMainScreenResourceForColor(AppSettings.getColor())));
	}

	/**
	 * First, for the selected child only, every one-year-repeating vaccination whose age in months
	 * is below the child's current age is committed, and then the child is saved. Next, the
	 * uncompleted vaccinations of all children are gathered and grouped by day.
	 */
	private void resetScheduledVaccDateGroupsArray() {
		m_arrVaccDateGroups.clear();

		// workaround for repeating vaccinations
		if (m_nSelectedChildIndex != -1) {
			Child child = VaccinationApplication.getChildren().getAllChildren().get(m_nSelectedChildIndex);
			ArrayList<Vaccination> list = child.getVaccinationLst();

			for (Vaccination vaccination : list) {
				// check if repeating vaccination
				if (vaccination.isVaccinationOneYearRepeating()) {
					// check if the vaccination age is below the child's age in months
					if (vaccination.getAge() < child.getAgeMonth()) {
						vaccination.commitChangesToDB();
						Log.e("test", "********Influenza set ");
						Log.e("test", "child vacc age" + vaccination.getAge());
					}
				}
			}
			child.setVaccinationLst(list);
			// The child is saved with commitChangesToDB(true) after each qualifying vaccination
			// has been committed individually.
			child.commitChangesToDB(true);
		}

		// end workaround

		ArrayList<Vaccination> arrAllVaccinations = new ArrayList<Vaccination>();
		// Collects from all children, not only the selected one, so the list mixes profiles and is
		// ordered by date alone.
		for (Child tempChild : VaccinationApplication.getChildren().getAllChildren())
			arrAllVaccinations.addAll(tempChild.getUncompletedVaccinations());

		m_arrVaccDateGroups.addAll(createVaccDateArray(arrAllVaccinations));
	}

	private void resetCompletedVaccDateGroupsArray() {
		m_arrVaccDateGroups.clear();

		ArrayList<Vaccination> arrAllVaccinations = new ArrayList<Vaccination>();
		// Mirrors the scheduled rebuild, but keeps only vaccinations whose status is
		// STATUS_COMPLETED and skips the repeating-vaccination pass.
		for (Child tempChild : VaccinationApplication.getChildren().getAllChildren())
			arrAllVaccinations.addAll(tempChild.getVaccinationsWithCompletionStatus(Vaccination.STATUS_COMPLETED));

		m_arrVaccDateGroups.addAll(createVaccDateArray(arrAllVaccinations));
		Log.e("test", "resetCompletedVaccDateGroupsArray " + m_arrVaccDateGroups.size());
	}

	/**
	 * Sorts the given list in place by start date, then walks it once and starts a new group
	 * whenever the day changes. Sorting keeps same-day items adjacent, so comparing each item only
	 * with the last group's last item is enough. For example, 1 Jan 10:00, 1 Jan 15:00 and 5 Feb
	 * give [[1 Jan, 1 Jan], [5 Feb]]. Empty input gives an empty result.
	 */
	private ArrayList<ArrayList<Vaccination>> createVaccDateArray(ArrayList<Vaccination> arrAllVaccinations) {
		ArrayList<ArrayList<Vaccination>> resultArray = new ArrayList<ArrayList<Vaccination>>();
		Collections.sort(arrAllVaccinations, new Comparator<Vaccination>() {
			@Override
			public int compare(Vaccination lhs, Vaccination rhs) {
				return lhs.getStartDateTime().compareTo(rhs.getStartDateTime());
			}
		});

		for (Vaccination tempVacc : arrAllVaccinations) {
			if (resultArray.size() > 0) {
				ArrayList<Vaccination> tempGroup = resultArray.get(resultArray.size() - 1);

				// Items are compared by their "dd MMM yy" strings, so different times on the same
				// day fall into the same group.
				if (tempVacc.getStartDateTimeString("dd MMM yy").compareTo(
						tempGroup.get(tempGroup.size() - 1).getStartDateTimeString("dd MMM yy")) == 0) {
					tempGroup.add(tempVacc);
					continue;
				}
			}
			ArrayList<Vaccination> vaccDateGroup = new ArrayList<Vaccination>();
			vaccDateGroup.add(tempVacc);
			resultArray.add(vaccDateGroup);
		}

		return resultArray;
	}

	public void showInfoMessageBox(String title, String text) {
		AlertDialog dialog = new AlertDialog.Builder(this).setTitle(title).setMessage(text).setCancelable(true)
				.setNegativeButton("Ok", null).create();
		dialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ImgHelpSchedule:
				showInfoMessageBox("Info",
						"This page shows the immunisation schedule for all the user’s profiles. The schedule is ordered by date, not by profile.");
				break;

			case R.id.ScheduleAllKidsActivityChangeModeButton:
				// Flips between the two modes, then rebuilds and relabels exactly as onResume
				// does.
				m_bMode = m_bMode ? false : true;
				if (m_bMode) {
					resetCompletedVaccDateGroupsArray();
					m_pSubtitleTextView.setText(getResources().getString(R.string.Completed_Immunisations));
					m_pChangeModeButton.setText(getResources().getString(R.string.Show_Scheduled_Immunisations));
				} else {
					resetScheduledVaccDateGroupsArray();
					m_pSubtitleTextView.setText(getResources().getString(R.string.Scheduled_Immunisations));
					m_pChangeModeButton.setText(getResources().getString(R.string.Show_Completed_Immunisations));
				}
				// Expands the first group of the newly built list when there is one, so each mode
				// switch opens the earliest date.
				if (m_arrVaccDateGroups.size() != 0) {
					m_pExpandableListView.expandGroup(0);
				}
				m_pAdapter.notifyDataSetChanged();

				break;

			case R.id.ScheduleAllKidsActivityViewStateScheduleButton:
				// Asks for confirmation before leaving the app. The click-through is recorded in
				// analytics and the location's URL is opened in a browser only when the user
				// presses Ok.
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setIcon(R.drawable.icon_warning);
				builder.setCancelable(true);
				builder.setTitle("Warning!");
				builder.setMessage("You're now leaving the " + getResources().getString(R.string.app_name) + " app.");
				builder.setInverseBackgroundForced(true);
				builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						AnalyticsWrapper.incClickThroughsToTheStateSchedules(Constants.LOCATION.values()[AppSettings
								.getLocation()].name(), Constants.LOCATION.values()[AppSettings.getLocation()].getURL());
						Intent browserIntent = new Intent(android.content.Intent.ACTION_VIEW, Uri
								.parse(Constants.LOCATION.values()[AppSettings.getLocation()].getURL()));
						startActivity(browserIntent);
						dialog.dismiss();
					}
				});
				builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				AlertDialog alert = builder.create();
				alert.show();
				break;

			case R.id.ScheduleAllKidsActivityAdverseEventContact:

				String text = Constants.LOCATION.values()[AppSettings.getLocation()].getPopUpMessage();

				AnalyticsWrapper.incAdverseEventContactClicked();

				TextView message = new TextView(this);

				final SpannableString s = new SpannableString(text);
				// Linkify turns recognised phone numbers, emails and web addresses in the location
				// message into spans. The LinkMovementMethod set below is what makes those spans
				// respond to taps.
				Linkify.addLinks(s, Linkify.ALL);

				message.setText(s);
				message.setMovementMethod(LinkMovementMethod.getInstance());

				message.setPadding(10, 10, 10, 10);
				message.setTextSize(18);

				AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
				builder2.setTitle("Adverse Event contact");
				builder2.setView(message);
				builder2.setPositiveButton("OK", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();

					}
				});
				builder2.create();
				builder2.show();

				break;

		}
	}

	@Override
	public void onVaccinationCompleteUncomplete() {
		if (m_bMode) {
			resetCompletedVaccDateGroupsArray();
		} else {
			resetScheduledVaccDateGroupsArray();
		}
		m_pAdapter.notifyDataSetChanged();
	}

	// app walkthrough

	private void runWalkthrough() {
		// At step 7, a tappable popup is shown; the tap hides it, advances the step and shows the
		// ticking dialog, whose answer calls back into this method. At step 8, the step is
		// advanced and the activity finishes. Any other step ends the walkthrough and switches to
		// normal setup.
		Log.i("walkthrough", "" + VaccinationApplication.getStepWalkthrough());
		if (VaccinationApplication.getStepWalkthrough() == 7) {
			m_pPopupsLayout.setVisibility(View.VISIBLE);
			m_pPopupsLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					m_pPopupsLayout.setVisibility(View.GONE);
					VaccinationApplication.nextStepWalkthrough();
					showDialogVaccinesTickingMode();

				}
			});

		} else if (VaccinationApplication.getStepWalkthrough() == 8) {
			VaccinationApplication.nextStepWalkthrough();
			finish();
		} else {
			VaccinationApplication.setWalkthrough(false);
			runNormal();
		}
	}

	private void runNormal() {
		// The help image, the mode button and the adapter callback get their listeners only here.
		// During the walkthrough they therefore ignore taps, while the state-schedule and
		// adverse-event buttons wired in onCreate still respond.
		m_pPopupsLayout.setVisibility(View.GONE);
		m_pAdapter.setListener(this);
		m_imgHelp.setOnClickListener(this);
		m_pChangeModeButton.setOnClickListener(this);
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// During the walkthrough, a back key press bypasses the superclass handling, so back
		// cannot leave the screen midway through.
		if (VaccinationApplication.isWalkthrough()) {
			switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:
					return false;
				default:
					return super.onKeyDown(keyCode, event);
			}
		} else
			return super.onKeyDown(keyCode, event);
	}


	/**
	 * Completes and commits every vaccination with age 18 for the selected child, but only when
	 * the child's list type is LIST_TYPE_NEW_18 and the 18-month extra was true. Unlike the
	 * auto-tick loop, it sets no completion date. It needs m_nSelectedChildIndex to be a valid
	 * index into getAllChildren().
	 */
	protected void setComplite18() {
		Child child = VaccinationApplication.getChildren().getAllChildren().get(m_nSelectedChildIndex);
		if (child.getTypeList() == Constants.LIST_TYPE_NEW_18 && m_bFlagYes) {
			for (Vaccination tempVacc : child.getVaccinationLst()) {
				if (tempVacc.getAge() == 18) {
					tempVacc.complete();
					tempVacc.commitChangesToDB();
				}
			}
		}
	}
}
