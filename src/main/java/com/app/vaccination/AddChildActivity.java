/*
 * Shows a form for one family member: onCreate picks the member to edit from the shared children
 * list, or none to add one, fillForm loads the member's values into the views, and save writes
 * them back. Editing updates the member through its setters, rebuilds its vaccinations only when a
 * field the schedule rests on changed, commits the member and closes the screen. Adding builds a
 * new Child with a fresh schedule, stores it, counts analytics and opens ScheduleAllKidsActivity
 * at the new member's index. A picked or captured photo is written as a JPEG file, and its path
 * waits in m_strPhotoPath until save.
 */
package com.app.vaccination;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.app.vaccination.Dialogs.PhotoDialog;
import com.app.vaccination.Model.Child;
import com.app.vaccination.ToolsAndConstants.AnalyticsWrapper;
import com.app.vaccination.ToolsAndConstants.AppSettings;
import com.app.vaccination.ToolsAndConstants.Constants;
import com.app.vaccination.ToolsAndConstants.VaccinesFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Adds a family member, or edits one when started with the int extra SELECTED_CHILD_INDEX (an
 * index into VaccinationApplication.getChildren().getAllChildren()). While the walkthrough runs
 * it carries steps 3 to 6 and hands step 7 to ScheduleAllKidsActivity.
 */
public class AddChildActivity extends AnalyticsActivity implements View.OnClickListener, DialogInterface.OnClickListener
{
	/**
	 * A missing extra reads as -1, and any index outside the list opens the screen in add mode.
	 */
	public static final String SELECTED_CHILD_INDEX_KEY = "SELECTED_CHILD_INDEX";

	/** The request codes are PhotoDialog's choices: 1 picks from the album, 2 takes a photo. */
	private static final int REQUEST_ALBUM = 1;
	private static final int REQUEST_CAMERA = 2;
	/**
	 * decodeScaled halves the picture while half of its longer side would still be at least this
	 * many pixels, so it never scales up.
	 */
	private static final int PHOTO_MAX_SIDE = 512;

	/** Walkthrough images for steps 3 to 6, in step order. */
	private static final int[] WALKTHROUGH_IMAGES = { R.drawable.child_profile_3, R.drawable.import_contact_4,
			R.drawable.walkthrough_05, R.drawable.walkthrough_06 };
	/**
	 * Step n shows WALKTHROUGH_IMAGES[n - 3], so step 3 shows the first image and step 6 the last.
	 */
	private static final int WALKTHROUGH_FIRST_STEP = 3;

	/** null while adding a new member. */
	private Child m_pChild;
	/**
	 * Empty means no photo; onActivityResult replaces it only after a new photo file was written.
	 */
	private String m_strPhotoPath = "";

	private ImageView m_pPhotoImageView;
	private EditText m_pNameEditText;
	private DatePicker m_pDOBDatePicker;
	private RadioGroup m_pGenderRadioGroup;
	private CheckBox m_pAboriginalCheckBox;
	private CheckBox m_pPregnantCheckBox;
	private DatePicker m_pPregnancyDatePicker;
	private CheckBox m_pInfluenzaCheckBox;
	private CheckBox m_pPneumococcalCheckBox;
	private EditText m_pSchoolYearEditText;
	private EditText m_pBirthWeightEditText;
	private EditText m_pNotesEditText;
	private EditText m_pDrFirstNameEditText;
	private EditText m_pDrLastNameEditText;
	private EditText m_pDrTelephoneEditText;
	private EditText m_pDrStreet1EditText;
	private EditText m_pDrStreet2EditText;
	private EditText m_pDrSuburbEditText;
	private EditText m_pDrPostCodeEditText;
	private Spinner m_pDrStateSpinner;
	private ImageView m_pWalkthroughPopup;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_child);
		overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

		int nIndex = getIntent().getIntExtra(SELECTED_CHILD_INDEX_KEY, -1);
		// Both bounds are checked, so a stale or bad index falls back to adding rather than
		// throwing.
		if (nIndex >= 0 && nIndex < VaccinationApplication.getChildren().getAllChildren().size())
		{
			// save changes this object through its setters and then commits it.
			m_pChild = VaccinationApplication.getChildren().getAllChildren().get(nIndex);
		}

		TextView title = (TextView) findViewById(R.id.AddChildActivityTitleTextView);
		title.setText(m_pChild == null ? "Add Family Member" : "Edit Family Member");
		title.setTextColor(Constants.getAppColorForColorWithIndex(AppSettings.getColor()));
		title.setTypeface(Typeface.createFromAsset(getAssets(), "Marmellata(Jam)_demo.ttf"));

		LinearLayout mainLayout = (LinearLayout) findViewById(R.id.AddChildActivityMainLayout);
		mainLayout.setBackgroundDrawable(getResources().getDrawable(Constants.getMainScreenResourceForColor(AppSettings.getColor())));

		m_pPhotoImageView = (ImageView) findViewById(R.id.AddChildActivityPhotoImageView);
		m_pPhotoImageView.setOnClickListener(this);
		m_pNameEditText = (EditText) findViewById(R.id.AddChildActivityNameEditText);
		m_pDOBDatePicker = (DatePicker) findViewById(R.id.AddChildActivityDOBDatePicker);
		m_pGenderRadioGroup = (RadioGroup) findViewById(R.id.AddChildActivityGenderRadioGroup);
		m_pAboriginalCheckBox = (CheckBox) findViewById(R.id.AddChildActivityAboriginalCheckBox);
		m_pPregnantCheckBox = (CheckBox) findViewById(R.id.AddChildActivityPregnantCheckBox);
		m_pPregnancyDatePicker = (DatePicker) findViewById(R.id.AddChildActivityPregnancyDatePicker);
		m_pInfluenzaCheckBox = (CheckBox) findViewById(R.id.AddChildActivityInfluenzaCheckBox);
		m_pPneumococcalCheckBox = (CheckBox) findViewById(R.id.AddChildActivityPneumococcalCheckBox);
		m_pSchoolYearEditText = (EditText) findViewById(R.id.AddChildActivitySchoolYearEditText);
		m_pBirthWeightEditText = (EditText) findViewById(R.id.AddChildActivityBirthWeightEditText);
		m_pNotesEditText = (EditText) findViewById(R.id.AddChildActivityNotesEditText);
		m_pDrFirstNameEditText = (EditText) findViewById(R.id.AddChildActivityDrFirstNameEditText);
		m_pDrLastNameEditText = (EditText) findViewById(R.id.AddChildActivityDrLastNameEditText);
		m_pDrTelephoneEditText = (EditText) findViewById(R.id.AddChildActivityDrTelephoneEditText);
		m_pDrStreet1EditText = (EditText) findViewById(R.id.AddChildActivityDrStreet1EditText);
		m_pDrStreet2EditText = (EditText) findViewById(R.id.AddChildActivityDrStreet2EditText);
		m_pDrSuburbEditText = (EditText) findViewById(R.id.AddChildActivityDrSuburbEditText);
		m_pDrPostCodeEditText = (EditText) findViewById(R.id.AddChildActivityDrPostCodeEditText);
		m_pDrStateSpinner = (Spinner) findViewById(R.id.AddChildActivityDrStateSpinner);
		((Button) findViewById(R.id.AddChildActivitySaveButton)).setOnClickListener(this);
		m_pWalkthroughPopup = (ImageView) findViewById(R.id.walkthroughAddChildPopup);

		// Spinner positions are LOCATION ordinals, the same numbers getIndexLolation returns.
		ArrayList<String> arrStates = new ArrayList<String>();
		for (Constants.LOCATION location : Constants.LOCATION.values())
		{
			arrStates.add(location.getName());
		}
		ArrayAdapter<String> stateAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, arrStates);
		stateAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_pDrStateSpinner.setAdapter(stateAdapter);

		m_pPregnantCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				m_pPregnancyDatePicker.setVisibility(isChecked ? View.VISIBLE : View.GONE);
			}
		});

		// This runs after the adapter is set, so setSelection has items to choose from, and after
		// the pregnancy listener is attached.
		fillForm();

		if (VaccinationApplication.isWalkthrough())
		{
			runWalkthrough();
		}
	}

	private void fillForm()
	{
		// New members default to the stored app location; an edited member uses its own state when
		// getIndexLolation knows it (anything but -1).
		int nStateIndex = AppSettings.getLocation();
		if (m_pChild == null)
		{
			// A new member starts as a girl, so one button is always checked when save reads the
			// group.
			m_pGenderRadioGroup.check(R.id.AddChildActivityGirlRadioButton);
		}
		else
		{
			// A null path becomes "", so save never stores null.
			m_strPhotoPath = m_pChild.getPhotoPath() == null ? "" : m_pChild.getPhotoPath();
			Bitmap photo = m_pChild.getPhoto();
			if (photo != null)
			{
				m_pPhotoImageView.setImageBitmap(photo);
			}
			m_pNameEditText.setText(m_pChild.getName());
			setDate(m_pDOBDatePicker, m_pChild.getDOB());
			m_pGenderRadioGroup.check(m_pChild.getGender() == Child.BOY ? R.id.AddChildActivityBoyRadioButton : R.id.AddChildActivityGirlRadioButton);
			m_pAboriginalCheckBox.setChecked(m_pChild.isAboriginal());
			m_pPregnantCheckBox.setChecked(m_pChild.isPregnant());
			// setDate skips a null date, so a member without a pregnancy date leaves the picker on
			// its default.
			setDate(m_pPregnancyDatePicker, m_pChild.getPregnancyDate());
			m_pInfluenzaCheckBox.setChecked(m_pChild.getIsInfluenza());
			m_pPneumococcalCheckBox.setChecked(m_pChild.getIsPneumococcaldisease());
			m_pSchoolYearEditText.setText(m_pChild.getSchoolYear());
			m_pNotesEditText.setText(m_pChild.getNotes());
			m_pDrFirstNameEditText.setText(m_pChild.getDrFirstName());
			m_pDrLastNameEditText.setText(m_pChild.getDrLastName());
			m_pDrTelephoneEditText.setText(m_pChild.getDrTelephone());
			m_pDrStreet1EditText.setText(m_pChild.getDrStreet1());
			m_pDrStreet2EditText.setText(m_pChild.getDrStreet2());
			m_pDrSuburbEditText.setText(m_pChild.getDrSuburb());
			m_pDrPostCodeEditText.setText(m_pChild.getDrPostCode());
			if (m_pChild.getDrState() != null && AppSettings.getIndexLolation(m_pChild.getDrState()) != -1)
			{
				nStateIndex = AppSettings.getIndexLolation(m_pChild.getDrState());
			}
		}
		// A location number outside the enum leaves the spinner on its first entry.
		if (nStateIndex >= 0 && nStateIndex < Constants.LOCATION.values().length)
		{
			m_pDrStateSpinner.setSelection(nStateIndex);
		}
		// Needed because setChecked with an unchanged value does not call the listener: a new
		// member's box stays unchecked and the picker would otherwise keep its layout visibility.
		m_pPregnancyDatePicker.setVisibility(m_pPregnantCheckBox.isChecked() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.AddChildActivityPhotoImageView:
				new PhotoDialog(this, this).show();
				break;
			case R.id.AddChildActivitySaveButton:
				save();
				break;
			case R.id.walkthroughAddChildPopup:
				// Steps 3 to 5 move on to the next image; the tap on step 6 only uncovers the form,
				// and saving moves the walkthrough to step 7.
				if (VaccinationApplication.getStepWalkthrough() < WALKTHROUGH_FIRST_STEP + WALKTHROUGH_IMAGES.length - 1)
				{
					VaccinationApplication.nextStepWalkthrough();
					runWalkthrough();
				}
				else
				{
					m_pWalkthroughPopup.setVisibility(View.GONE);
				}
				break;
			default:
				break;
		}
	}

	/** PhotoDialog's listener: 1 is the album, 2 the camera. */
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		Intent intent;
		// Any value other than 1 opens the camera.
		if (which == REQUEST_ALBUM)
		{
			intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
		}
		else
		{
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		}
		// The request code is the dialog's choice, so onActivityResult receives 1 or 2;
		// startActivityForResult throws when no app can handle the Intent.
		try
		{
			startActivityForResult(intent, which);
		}
		catch (Exception e)
		{
			Toast.makeText(this, "No app found to get a photo", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, or one with no data, keeps the previous photo.
		if (resultCode != RESULT_OK || data == null)
		{
			return;
		}
		Bitmap photo = null;
		try
		{
			// Without an output file, the camera app returns a small bitmap under the "data"
			// extra.
			if (requestCode == REQUEST_CAMERA && data.getExtras() != null)
			{
				photo = (Bitmap) data.getExtras().get("data");
			}
			else if (requestCode == REQUEST_ALBUM && data.getData() != null)
			{
				photo = decodeScaled(data.getData());
			}
			if (photo == null)
			{
				return;
			}
			// The time in milliseconds makes each photo's file name new, so a later photo does not
			// overwrite the file of an earlier one.
			File file = new File(getFilesDir(), Constants.CHILD_PHOTO_FILE_STANDARD_NAME + System.currentTimeMillis() + ".jpg");
			FileOutputStream out = new FileOutputStream(file);
			photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			// The path and image change only after the file is written; an exception on the way
			// leaves both as they were.
			m_strPhotoPath = file.getAbsolutePath();
			m_pPhotoImageView.setImageBitmap(photo);
			if (requestCode == REQUEST_CAMERA)
			{
				AnalyticsWrapper.incPhotosUploadedByCamera();
			}
			else
			{
				AnalyticsWrapper.incPhotosUploadedByAlbum();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
			Toast.makeText(this, "The photo could not be saved", Toast.LENGTH_SHORT).show();
		}
	}

	/** Reads a picked picture at most PHOTO_MAX_SIDE pixels wide or high (in powers of two). */
	private Bitmap decodeScaled(Uri uri) throws Exception
	{
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only outWidth and outHeight without making the bitmap.
		options.inJustDecodeBounds = true;
		InputStream in = getContentResolver().openInputStream(uri);
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		options.inSampleSize = 1;
		// Example: a 3000 x 2000 picture gives 1500 >= 512 (sample 2), then 750 >= 512 (sample 4),
		// then 375 and 250, so it is read at sample 4 as 750 x 500.
		while (options.outWidth / (options.inSampleSize * 2) >= PHOTO_MAX_SIDE
				|| options.outHeight / (options.inSampleSize * 2) >= PHOTO_MAX_SIDE)
		{
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		in = getContentResolver().openInputStream(uri);
		Bitmap photo = BitmapFactory.decodeStream(in, null, options);
		in.close();
		return photo;
	}

	private void save()
	{
		String strName = text(m_pNameEditText);
		// The text is trimmed, so a name of only spaces is refused as well.
		if (strName.length() == 0)
		{
			Toast.makeText(this, "Please enter a name", Toast.LENGTH_SHORT).show();
			return;
		}

		// An empty or unreadable weight leaves this at 0.
		float fBirthWeight = 0;
		try
		{
			fBirthWeight = Float.parseFloat(text(m_pBirthWeightEditText));
		}
		catch (NumberFormatException e)
		{
			// an empty or unreadable weight counts as not recorded
		}
		// VaccinesFactory's birth-weight rule reads this static field.
		VaccinationApplication.birthW = fBirthWeight;

		boolean bPregnant = m_pPregnantCheckBox.isChecked();
		Date pregnancyDate = bPregnant ? getDate(m_pPregnancyDatePicker) : null;
		// Spinner positions are LOCATION ordinals, so the chosen position maps straight to its
		// state name, which is what gets stored.
		String strState = Constants.LOCATION.values()[m_pDrStateSpinner.getSelectedItemPosition()].getName();
		boolean bGender = m_pGenderRadioGroup.getCheckedRadioButtonId() == R.id.AddChildActivityBoyRadioButton ? Child.BOY : Child.GIRL;

		if (m_pChild != null)
		{
			// Taken before any setter runs so it can be compared with the member's values
			// afterwards.
			String strScheduleBasis = scheduleBasis(m_pChild);
			m_pChild.setName(strName);
			m_pChild.setDOB(getDate(m_pDOBDatePicker));
			m_pChild.setGender(bGender);
			m_pChild.setIsAboriginal(m_pAboriginalCheckBox.isChecked());
			m_pChild.setPregnant(bPregnant);
			m_pChild.setPregnancyDate(pregnancyDate);
			m_pChild.setIsInfluenza(m_pInfluenzaCheckBox.isChecked());
			m_pChild.setIsPneumococcaldisease(m_pPneumococcalCheckBox.isChecked());
			m_pChild.setSchoolYear(text(m_pSchoolYearEditText));
			m_pChild.setNotes(text(m_pNotesEditText));
			m_pChild.setPhotoPath(m_strPhotoPath);
			m_pChild.setDrFirstName(text(m_pDrFirstNameEditText));
			m_pChild.setDrLastName(text(m_pDrLastNameEditText));
			m_pChild.setDrTelephone(text(m_pDrTelephoneEditText));
			m_pChild.setDrStreet1(text(m_pDrStreet1EditText));
			m_pChild.setDrStreet2(text(m_pDrStreet2EditText));
			m_pChild.setDrSuburb(text(m_pDrSuburbEditText));
			m_pChild.setDrPostCode(text(m_pDrPostCodeEditText));
			m_pChild.setDrState(strState);
			// A change to what the schedule rests on rebuilds it, as a confirmed location change does.
			if (!strScheduleBasis.equals(scheduleBasis(m_pChild)))
				m_pChild.replaceVaccinationsByNewVaccinations(VaccinesFactory.getVaccinations(m_pChild, fBirthWeight));
			// The screen closes right after the commit; no new screen is opened when editing.
			m_pChild.commitChangesToDB(true);
			finish();
			return;
		}

		// New members always start with LIST_TYPE_QUESTION_WAS_NOT_ASKED.
		Child child = new Child(strName, getDate(m_pDOBDatePicker), bGender, text(m_pNotesEditText), m_strPhotoPath,
				m_pAboriginalCheckBox.isChecked(), text(m_pDrFirstNameEditText), text(m_pDrLastNameEditText),
				text(m_pDrTelephoneEditText), text(m_pDrStreet1EditText), text(m_pDrStreet2EditText),
				text(m_pDrSuburbEditText), text(m_pDrPostCodeEditText), strState,
				Constants.LIST_TYPE_QUESTION_WAS_NOT_ASKED, text(m_pSchoolYearEditText));
		child.setPregnant(bPregnant);
		child.setPregnancyDate(pregnancyDate);
		child.setIsInfluenza(m_pInfluenzaCheckBox.isChecked());
		child.setIsPneumococcaldisease(m_pPneumococcalCheckBox.isChecked());
		// The schedule is set before addChild, so it is stored together with the member.
		child.setVaccinationLst(VaccinesFactory.getVaccinations(child, fBirthWeight));

		// addChild stores the member, gives it its id and reloads the list from the database.
		VaccinationApplication.getChildren().addChild(child);

		AnalyticsWrapper.incChildrenEntered();
		if (child.isPregnant())
			AnalyticsWrapper.incPregnant();
		if (child.getIsInfluenza())
			AnalyticsWrapper.incInfluenza();
		if (child.getIsPneumococcaldisease())
			AnalyticsWrapper.incPneumococcalDisease();
		if (child.isAboriginal())
			AnalyticsWrapper.incPeopleWhoTicketTheAboriginalAndTorresStraightIslandBox();
		// Counted from the age in months at the moment of saving.
		if (VaccinesFactory.isAgeBetweenSchoolYear(child.getAgeMonth()))
			AnalyticsWrapper.incNewUserFallInSchoolYear();
		// A blank suburb is not reported.
		if (child.getDrSuburb().length() > 0)
			AnalyticsWrapper.suburb(child.getDrSuburb());

		// Looked up by id because addChild reloads the list; if no id matches, -1 is passed on.
		int nNewIndex = -1;
		ArrayList<Child> arrChildren = VaccinationApplication.getChildren().getAllChildren();
		for (int i = 0; i < arrChildren.size(); i++)
		{
			if (arrChildren.get(i).getId() == child.getId())
			{
				nNewIndex = i;
				break;
			}
		}

		// The step advances before ScheduleAllKidsActivity starts, so that screen opens at step 7.
		if (VaccinationApplication.isWalkthrough())
			VaccinationApplication.nextStepWalkthrough();

		Intent intent = new Intent(this, ScheduleAllKidsActivity.class);
		intent.putExtra(ScheduleAllKidsActivity.SELECTED_CHILD_INDEX_KEY, nNewIndex);
		// Asks whether the new member is up to date with its immunisations.
		intent.putExtra(ScheduleAllKidsActivity.SHOW_VACC_AUTO_TICK_DIALOG_FLAG_KEY, true);
		// The 18-month flag only matters for LIST_TYPE_NEW_18, and new members get
		// LIST_TYPE_QUESTION_WAS_NOT_ASKED, so it stays false.
		intent.putExtra(ScheduleAllKidsActivity.VACCINE_18_MONTH_FLAG_KEY, false);
		// Whole years, compared there with "age <= 4".
		intent.putExtra(ScheduleAllKidsActivity.CHILD_AGE, child.getAgeMonth() / 12);
		startActivity(intent);
		// Finishing keeps this screen out of the back stack once the member exists.
		finish();
	}

	private static String scheduleBasis(Child child)
	{
		// Only date of birth, state, Aboriginal status, pregnancy with its date, influenza and
		// pneumococcal flags form the key; changing the name, notes, doctor or school year keeps
		// the existing vaccinations.
		return child.getDOBString() + child.getDrState() + child.isAboriginal() + child.isPregnant()
				+ (child.getPregnancyDate() != null ? child.getPregnancyString() : "") + child.getIsInfluenza() + child.getIsPneumococcaldisease();
	}

	private static String text(EditText editText)
	{
		// Every text field is stored trimmed.
		return editText.getText().toString().trim();
	}

	private static Date getDate(DatePicker datePicker)
	{
		Calendar calendar = Calendar.getInstance();
		// clear() zeroes the time fields, so the Date is midnight local time; DatePicker months
		// start at 0, as Calendar's do.
		calendar.clear();
		calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
		return calendar.getTime();
	}

	private static void setDate(DatePicker datePicker, Date date)
	{
		if (date != null)
		{
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			// The picker takes the Calendar month as it is, counted from 0.
			datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
		}
	}

	/**
	 * Steps 3 to 6 each show their image over the form; a tap on it moves on (see onClick). Any
	 * other step ends the walkthrough.
	 */
	private void runWalkthrough()
	{
		int nStep = VaccinationApplication.getStepWalkthrough();
		// Steps 3 to 6 fall in this range.
		if (nStep >= WALKTHROUGH_FIRST_STEP && nStep < WALKTHROUGH_FIRST_STEP + WALKTHROUGH_IMAGES.length)
		{
			m_pWalkthroughPopup.setImageResource(WALKTHROUGH_IMAGES[nStep - WALKTHROUGH_FIRST_STEP]);
			m_pWalkthroughPopup.setVisibility(View.VISIBLE);
			m_pWalkthroughPopup.setOnClickListener(this);
		}
		else
		{
			// Reaching this screen at any other step ends the walkthrough for the whole app.
			VaccinationApplication.setWalkthrough(false);
			m_pWalkthroughPopup.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Back is swallowed during the walkthrough, as on the other walkthrough screens.
		if (VaccinationApplication.isWalkthrough() && keyCode == KeyEvent.KEYCODE_BACK)
		{
			// super is skipped, so the activity does not handle the key and is not closed.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
