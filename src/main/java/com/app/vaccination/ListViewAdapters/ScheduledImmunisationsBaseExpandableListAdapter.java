/*
 * Shows vaccinations grouped by date as an expandable list. Each group is one inner list of the
 * outer array, headed by the start date of its first vaccination. Each child row shows the child's
 * name, photo, vaccination name and action icons, and every icon carries a Pair of child and
 * vaccination as its tag, so onClick can act without positions. Tapping the tick toggles
 * completion through confirmation dialogs and stores the chosen child and vaccination in shared
 * fields, which the dialog callbacks and the height/weight dialog's onClick read later. After a
 * change the adapter refreshes itself and tells the optional listener.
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
import android.text.Html;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.vaccination.AppointmentReminderSettingsActivity;
import com.app.vaccination.Dialogs.HeightWeightDialog;
import com.app.vaccination.Dialogs.VaccineDetailInfoDialog;
import com.app.vaccination.EditAppointmentActivity;
import com.app.vaccination.Model.Child;
import com.app.vaccination.Model.Vaccination;
import com.app.vaccination.R;
import com.app.vaccination.ToolsAndConstants.Constants;
import com.app.vaccination.ToolsAndConstants.VaccinesFactory;
import com.app.vaccination.VaccinationApplication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ScheduledImmunisationsBaseExpandableListAdapter extends
		BaseExpandableListAdapter implements View.OnClickListener,
		DialogInterface.OnClickListener {

	/**
	 * The outer list holds the groups and the inner lists hold the vaccinations shown under each.
	 * The adapter keeps the caller's list object, and a completion can append a new group to it.
	 */
	private ArrayList<ArrayList<Vaccination>> m_arrDateGroupsVaccinations;
	private Context m_pContext;
	private String TAG = getClass().getSimpleName();
	/**
	 * Child from the last tick tap. It is set before any dialog is shown so the dialog callbacks
	 * and onClick(DialogInterface, int) act on it, and it stays null until the first tick tap.
	 */
	protected Child m_pChild = null;
	/**
	 * Vaccination from the last tick tap, paired with m_pChild. It is read later by the dialog
	 * buttons and by the height/weight save.
	 */
	protected Vaccination m_pCurVaccination = null;

	/**
	 * Optional. Every call to it is guarded by a null check.
	 */
	private ScheduledImmunisationsBaseExpandableListAdapterListener m_pListener = null;

	/**
	 * Constructor for adapter
	 * 
	 * @param context
	 *            - Application context
	 * @param dateGroupsArray
	 *            - vaccinations grouped by date
	 */
	public ScheduledImmunisationsBaseExpandableListAdapter(Context context,
			ArrayList<ArrayList<Vaccination>> dateGroupsArray) {
		m_pContext = context;
		m_arrDateGroupsVaccinations = dateGroupsArray;
	}

	/******************************************************************************/
	/*
	 * Listener
	 */

	/**
	 * Listener for adapter
	 * 
	 */
	public void setListener(
			ScheduledImmunisationsBaseExpandableListAdapterListener listener) {
		m_pListener = listener;
	}

	/******************************************************************************/
	/*
	 * BaseExpandableListAdapter
	 */
	@Override
	public Vaccination getChild(int groupPosition, int childPosition) {
		return m_arrDateGroupsVaccinations.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are only positions within a group, and hasStableIds reports false.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		// Get cell
		if (convertView == null) {
			// A recycled row keeps the listeners, tags and visibility of the row it showed before,
			// so those are set again below for this vaccination.
			convertView = View.inflate(m_pContext,
					R.layout.scheduled_immunisations_list_child_item, null);
		}

		// Get current vaccination
		Vaccination tempVacc = getChild(groupPosition, childPosition);
		// Get current child
		Child tempChild = VaccinationApplication.getChildren().getChildWithId(
				tempVacc.getChildId());

		// Child name and vaccination name
		TextView nameVaccinationTextView = (TextView) convertView
				.findViewById(R.id.ScheduledImmunisationsListChildItemNameVaccinationTextView);
		// Renders the child name in bold on the first line and the vaccination's full name on the
		// second, through HTML.
		nameVaccinationTextView.setText(Html.fromHtml("<b>"
				+ tempChild.getName() + "</b> <br />"
				+ tempVacc.getFullName()));

		// Set photo for child
		ImageView photoImageView = (ImageView) convertView
				.findViewById(R.id.ScheduledImmunisationsListChildItemPhotoImageView);
		// Without a stored photo, the generic children icon is shown so a recycled row does not
		// keep another child's photo.
		Bitmap photo = tempChild.getPhoto();
		if (photo != null) {
			photoImageView.setImageBitmap(photo);
		} else {
			photoImageView.setImageDrawable(m_pContext.getResources()
					.getDrawable(R.drawable.my_children_icon));
		}

		// One tag object is shared by all icons of the row. onClick reads first as the child and
		// second as the vaccination.
		Pair<Child,Vaccination> tagChildVaccination =new Pair<Child,Vaccination>(tempChild, tempVacc); 

		// Confirm appoinment button
		ImageView confirmApptImageView = (ImageView) convertView
				.findViewById(R.id.ScheduledImmunisationsListChildItemConfirmApptImageView);
		confirmApptImageView.setOnClickListener(this);
		confirmApptImageView.setTag(tagChildVaccination);

		// Edit appoinment button
		ImageView editApptImageView = (ImageView) convertView
				.findViewById(R.id.ScheduledImmunisationsListChildItemEditApptImageView);

		// Bell button
		ImageView bellImageView = (ImageView) convertView
				.findViewById(R.id.ScheduledImmunisationsListChildItemBellImageView);

		// make the buttons invisible when AgeGroupBelongsToSchoolYear is true.
		if (!tempVacc.isAgeGroupBelongsToSchoolYear()) {
			// Edit and bell are wired only for vaccinations outside the school-year age groups.
			// For school-year ones they are set to GONE, so they take no space and get no taps.
			editApptImageView.setOnClickListener(this);
			editApptImageView.setTag(tagChildVaccination);

			bellImageView.setOnClickListener(this);
			bellImageView.setTag(tagChildVaccination);

			editApptImageView.setVisibility(View.VISIBLE);
			bellImageView.setVisibility(View.VISIBLE);

		} else {
			editApptImageView.setVisibility(View.GONE);
			bellImageView.setVisibility(View.GONE);
		}

		// Visit vaccination check list button
		ImageView checkListImageView = (ImageView) convertView
				.findViewById(R.id.ScheduledImmunisationsListChildItemVaccinationChecklistImageView);
		checkListImageView.setOnClickListener(this);
		checkListImageView.setTag(tagChildVaccination);

		// Background and separators
		LinearLayout mainLayout = (LinearLayout) convertView
				.findViewById(R.id.ScheduledImmunisationsListChildItemMainLayout);
		View distanceView = convertView
				.findViewById(R.id.ScheduledImmunisationsListChildItemDistanceView);
		View dividerView = convertView
				.findViewById(R.id.ScheduledImmunisationsListChildItemDividerView);

		// The background is reset to white on every bind.
		mainLayout.setBackgroundColor(Color.WHITE);

		// The spacer and divider separate rows inside a group, so the last row of a group drops
		// both.
		if (isLastChild) {
			distanceView.setVisibility(View.GONE);
			dividerView.setVisibility(View.GONE);
		} else {
			distanceView.setVisibility(View.VISIBLE);
			dividerView.setVisibility(View.VISIBLE);
		}

		// Set GREEN icon if vaccination is compeleted
		if (tempVacc.isCompleted()) {
			// Completion is checked first, so a completed vaccination shows green even when its
			// end time has passed.
			confirmApptImageView
					.setImageDrawable(m_pContext.getResources().getDrawable(
							R.drawable.tick_green));

			nameVaccinationTextView.setTextColor(m_pContext.getResources()
					.getColor(R.color.color_green_confirmed));
		} else if (tempVacc.getEndDateTime().compareTo(new Date()) < 0) {

			// Set RED icon if vaccination was missed
			confirmApptImageView
					.setImageDrawable(m_pContext.getResources().getDrawable(
							R.drawable.tick_red));

			// Reached only when the vaccination is not completed and its end time is before now;
			// for example, one that ended yesterday and is still open gets the red tick.
			nameVaccinationTextView.setTextColor(m_pContext.getResources()
					.getColor(R.color.color_red_missed));
		} else {

			// The vaccination is not completed and not yet past its end. Only the two scheduled
			// statuses set the gray tick; any other status keeps whatever icon and text colour the
			// layout or the recycled row already had.
			if (tempVacc.getStatus() == Vaccination.STATUS_AUTOMATICALLY_SCHEDULED
					|| tempVacc.getStatus() == Vaccination.STATUS_MANUALLY_SCHEDULED) {
				// Set GRAY icon if vaccination automatically or manually scheduled
				// and it is
				// due to be taken in the future.
				confirmApptImageView.setImageDrawable(m_pContext.getResources()
						.getDrawable(R.drawable.tick_gray));
				nameVaccinationTextView.setTextColor(m_pContext.getResources()
						.getColor(R.color.title_gray));

			}

		}

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return m_arrDateGroupsVaccinations.get(groupPosition).size();
	}

	@Override
	public String getGroup(int groupPosition) {
		// The header defaults to the first vaccination's start date as day, full month name and
		// year. The group must hold at least one vaccination for get(0).
		String str = m_arrDateGroupsVaccinations.get(groupPosition).get(0)
				.getStartDateTimeString("dd MMMM yyyy");

		// School year groups show only the year
		ArrayList<Vaccination> arrayListVacc = m_arrDateGroupsVaccinations
				.get(groupPosition);
  // If any vaccination in the group belongs to a school-year age group, the header becomes just
  // the year of the first one. For example, in a group of three where only the last is
  // school-year, the header still shows only the year.
  for (int i = 0; i < arrayListVacc.size(); i++) {
	  Vaccination vaccination = arrayListVacc.get(i);
	  {
		  if(vaccination.isAgeGroupBelongsToSchoolYear())
		  {
			  str = m_arrDateGroupsVaccinations.get(groupPosition).get(0).getStartDateTimeString("yyyy");
			  break;
		  }
	  }
	
}
		
		return str;
	}

	@Override
	public int getGroupCount() {
		return m_arrDateGroupsVaccinations.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(m_pContext,
					R.layout.scheduled_immunisations_list_group_item, null);
		}
		LinearLayout mainLayout = (LinearLayout) convertView
				.findViewById(R.id.ScheduledImmunisationListGroupItemMainLayout);
		// The font is loaded from assets each time a header is bound.
		Typeface font = Typeface.createFromAsset(m_pContext.getAssets(),
				"Roboto-Bold.ttf");

		TextView dateTextView = (TextView) convertView
				.findViewById(R.id.ScheduledImmunisationListGroupItemTextView);
		dateTextView.setTypeface(font);
		dateTextView.setText(getGroup(groupPosition));

		ImageView arrowImageView = (ImageView) convertView
				.findViewById(R.id.ScheduledImmunisationListGroupItemArrowImageView);
		View distanceView = convertView
				.findViewById(R.id.ScheduledImmunisationListGroupItemDistanceView);

		// Only the arrow differs between the expanded and collapsed states: it points down when
		// expanded and right when collapsed. The background and spacer are set the same in both.
		if (isExpanded) {
			arrowImageView.setImageDrawable(m_pContext.getResources()
					.getDrawable(R.drawable.button_down));

			mainLayout
					.setBackgroundDrawable(m_pContext.getResources()
							.getDrawable(R.drawable.title_square_gray_grad));
			distanceView.setVisibility(View.VISIBLE);
		} else {
			arrowImageView.setImageDrawable(m_pContext.getResources()
					.getDrawable(R.drawable.button_right));

			mainLayout
					.setBackgroundDrawable(m_pContext.getResources()
							.getDrawable(R.drawable.title_square_gray_grad));
			distanceView.setVisibility(View.VISIBLE);
		}

		// The last group gets no spacer below it, which overrides the visibility set above.
		if (groupPosition == getGroupCount() - 1) {
			distanceView.setVisibility(View.GONE);
		}

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Rows are never selectable; interaction happens only through the icon click listeners.
		return false;
	}

	/******************************************************************************/
	/*
	 * View.OnClickListener
	 */
	@Override
	public void onClick(View v) {
		// Each view given this listener in getChildView also gets the Pair tag, so both casts hold
		// for all four icon ids.
		Child child = (Child) ((Pair) v.getTag()).first;
		Vaccination vacc = (Vaccination) ((Pair) v.getTag()).second;
		switch (v.getId()) {

		// Complete/not complete button
		case R.id.ScheduledImmunisationsListChildItemConfirmApptImageView: {
			// Kept in fields rather than locals because the dialog buttons and the height/weight
			// callback run later and need them.
			m_pChild = child;
			m_pCurVaccination = vacc;
			// A completed vaccination is marked not complete only after the user confirms.
			// Pressing No just refreshes and closes the dialog.
			if (m_pCurVaccination.isCompleted()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						m_pContext);

				builder.setIcon(R.drawable.icon_warning);
				builder.setCancelable(true);
				builder.setTitle("Warning!");
				builder.setMessage("Please confirm that this immunisation has yet to take place.");
				builder.setInverseBackgroundForced(true);

				builder.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {

								// notComplete gets the child's name, and the change is saved
								// before the list and the listener are refreshed.
								m_pCurVaccination
										.notComplete(m_pChild.getName());
								m_pCurVaccination.commitChangesToDB();

								notifyDataSetChanged();

								if (m_pListener != null) {
									m_pListener.onVaccinationCompleteUncomplete();
								}
							}
						});

				builder.setNegativeButton("No",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								notifyDataSetChanged();
								dialog.dismiss();
							}
						});

				AlertDialog alert = builder.create();
				alert.show();
			} else {
				// Truncates the start date to midnight so a vaccination due today does not count
				// as future. For example, one due at any hour today becomes midnight today, which
				// is before now, so the else branch runs.
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(m_pCurVaccination.getStartDateTime());
				calendar.set(Calendar.HOUR_OF_DAY, 0);
				calendar.set(Calendar.MINUTE, 0);
				calendar.set(Calendar.SECOND, 0);
				calendar.set(Calendar.MILLISECOND, 0);
				// Create a date with just a y/m/d

				// Get time now
				Calendar now = Calendar.getInstance();
				// The completion date is set to the current time before the branch, in both the
				// future and the due cases.
				m_pCurVaccination.setM_p_CompletionDate(now.getTime());

				if ((calendar.getTime().compareTo(new Date()) > 0)) {
					// The vaccination is planned for (according to the vacc
					// schedule)
					// in the future. The user wishes to say that the
					// vaccination
					// has actually been given. Warn them.

					AlertDialog.Builder builder = new AlertDialog.Builder(
							m_pContext);

					builder.setIcon(R.drawable.icon_warning);
					builder.setCancelable(true);
					builder.setTitle("Future immunisation");

					// getDate shows only the year for school-year vaccinations and the full date
					// otherwise.
					builder.setMessage("This immunisation is due on "
							+ getDate(m_pCurVaccination)
							+ ". Press OK to confirm this immunisation has been received.");
					builder.setInverseBackgroundForced(true);

					builder.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									// Update child's next vaccination
									boolean isAdded = VaccinesFactory
											.doUpdateChildForVaccination(
													m_pChild,
													m_pCurVaccination);
									// When the update reports true, the child's whole vaccination
									// list is appended to the outer list as one more group, then
									// the view refreshes.
									if (isAdded) {
										m_arrDateGroupsVaccinations
												.add(m_pChild
														.getVaccinationLst());
										notifyDataSetChanged();
										if (m_pListener != null) {
											m_pListener
													.onVaccinationCompleteUncomplete();
										}
									}
									

									// The vaccination's age is compared in months against the year
									// limit times 12; for example, a limit of 5 years allows ages
									// up to 60 months.
									int age = m_pCurVaccination.getAge();

									// At or under the limit the height/weight dialog opens, and
									// its save path refreshes the list. Above the limit the list
									// is refreshed here.
									if (age <= Constants.MAX_YEAR_FOR_IMMUNISATION_PROGRESS * 12) {
										// Show HeightWeight Dialog
										showHWDialog();

									}
									else {
										notifyDataSetChanged();

									}

									if (m_pListener != null) {
										m_pListener
												.onVaccinationCompleteUncomplete();
									}

								}
							});

					builder.setNegativeButton("Cancel",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									// Cancel only closes the dialog.
									dialog.dismiss();

								}
							});

					AlertDialog alert = builder.create();
					alert.show();

				} else {
					// The vaccination has been taken, now given the date today
					// (or the date in the past on which vaccination was given)

					// Update child's next vaccination
					VaccinesFactory
							.doUpdateChildForVaccination(m_pChild,
									m_pCurVaccination);

					// The vaccination is marked complete and saved after the child's next
					// vaccination is updated.
					m_pCurVaccination.complete();
					m_pCurVaccination.commitChangesToDB();

					// This branch checks the child's current age in months, while the future-date
					// branch checks the vaccination's age.
					int childAge = m_pChild.getAgeMonth();
					if (childAge <= Constants.MAX_YEAR_FOR_IMMUNISATION_PROGRESS * 12) {
						// Show HeightWeight Dialog

						showHWDialog();

					}
					else {
						notifyDataSetChanged();
					}
					if (m_pListener != null) {
						m_pListener.onVaccinationCompleteUncomplete();
					}
				}
			}
		}
			break;

		// Edit button
		case R.id.ScheduledImmunisationsListChildItemEditApptImageView: {
			// The activity gets positions rather than ids: the child's index in the application's
			// children list and the vaccination's index in that child's list. indexOf gives -1 if
			// either is not found.
			Intent editApptIntent = new Intent(m_pContext,
					EditAppointmentActivity.class);

			editApptIntent.putExtra("children id", VaccinationApplication
					.getChildren().getAllChildren().indexOf(child));

			editApptIntent.putExtra("vaccination id",
					child.getVaccinationLst().indexOf(vacc));

			// Start activity with child and vaccination id
			m_pContext.startActivity(editApptIntent);
		}
			break;

		// Bell button
		case R.id.ScheduledImmunisationsListChildItemBellImageView: {
			// Same extras as the edit button, but this opens the reminder settings screen.
			Intent remSettingsIntent = new Intent(m_pContext,
					AppointmentReminderSettingsActivity.class);

			remSettingsIntent.putExtra("children id", VaccinationApplication
					.getChildren().getAllChildren().indexOf(child));

			remSettingsIntent.putExtra("vaccination id",
					child.getVaccinationLst().indexOf(vacc));

			// Start activity with child and vaccination id
			m_pContext.startActivity(remSettingsIntent);
		}
			break;

		// Show vaccination check list button
		case R.id.ScheduledImmunisationsListChildItemVaccinationChecklistImageView: {
			// Opens the detail dialog for the tapped vaccination.
			VaccineDetailInfoDialog dialog = new VaccineDetailInfoDialog(
					m_pContext);
			dialog.setVaccination(vacc);
			dialog.show();
		}
			break;

		default:
			break;
		}
	}

	/**
	 * Check if vaccination object already exists in array (by vaccination age)
	 * 
	 * @param newList
	 *            - Vaccination list
	 * @param vaccination
	 *            - Target vaccination
	 * @return Already exists - TRUE, otherwise - FALSE
	 */
	private boolean isVaccinationAlreadyPresent(ArrayList<Vaccination> newList,
			Vaccination vaccination) {
		boolean match = false;

		for (Vaccination vacc : newList) {
			// Matches on age alone, so two different vaccinations given at the same age count as
			// already present.
			if (vacc.getAge() == vaccination.getAge()) {
				match = true;
				break;
			}
		}

		return match;
	}

	/******************************************************************************/
	/*
	 * private methods
	 */

	/**
	 * Get vaccination date by it's type
	 * 
	 * @param curVacc
	 *            - vaccination object
	 * @return Date String
	 */
	private String getDate(Vaccination curVacc) {

		String strDate;
		// Uses the same year-only rule as the group header, but decided per vaccination.
		if (curVacc.isAgeGroupBelongsToSchoolYear()) {
			strDate = curVacc.getStartDateTimeString("yyyy");
		} else {
			strDate = curVacc.getStartDateTimeString("dd MMMM yyyy");
		}

		return strDate;
	}

	/**
	 * Show Height/Weight dialog
	 */
	private void showHWDialog() {
		HeightWeightDialog HWD = new HeightWeightDialog(m_pContext);
		// Makes the window background transparent so only the dialog layout's own background is
		// drawn.
		HWD.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// Ages below the length threshold use the newborn mode, which records length instead of
		// height.
		if (m_pCurVaccination.getAge() < Constants.AGE_CHILD_LENGHT) {
			// Newborn -> set LENGHT
			HWD.setIsNewborn(true);
		} else {
			// Child -> set HEIGHT
			HWD.setIsNewborn(false);
		}
		// Pre-fills the dialog with the vaccination's stored height and weight and with the
		// child's name.
		HWD.setStartData(m_pCurVaccination.getHeight(),m_pCurVaccination.getWeight(), m_pChild.getName());

		// Registers this adapter so the dialog can call back into onClick(DialogInterface, int)
		// below.
		HWD.setOnClickListner(this);


		HWD.show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Click on Height/Weight dialog: save the height and weight
		HeightWeightDialog hwDialog =  (HeightWeightDialog)dialog;
		 // Within this class only showHWDialog registers the adapter as a dialog listener, which
		 // is why the cast holds. The null guard covers the shared field, which is set only by a
		 // tick tap.
		 if(m_pCurVaccination != null) {
		 m_pCurVaccination.setHeight(hwDialog.getHeight());
	     m_pCurVaccination.setWeight(hwDialog.getWeight());
		 m_pCurVaccination.commitChangesToDB();
		 notifyDataSetChanged();
		 }
	
	}

}
