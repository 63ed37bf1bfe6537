/*
 * Edits the start and end date and time of one vaccination belonging to one child, both chosen by
 * intent extras used as list positions. Pickers change cloned working dates, and the vaccination
 * changes only when Save is pressed. Save then writes the times and the all-day flag, updates the
 * linked calendar events, marks the vaccination as manually scheduled and commits it to the
 * database. setDateAndTime redraws the four date and time labels and re-attaches onClick to them,
 * and onClick opens the matching picker for each label.
 */
package com.app.vaccination;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.app.vaccination.Model.Child;
import com.app.vaccination.Model.Vaccination;
import com.app.vaccination.ToolsAndConstants.AnalyticsWrapper;
import com.app.vaccination.ToolsAndConstants.AppSettings;
import com.app.vaccination.ToolsAndConstants.Constants;
import com.app.vaccination.ToolsAndConstants.MenuWrapper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class EditAppointmentActivity extends AnalyticsActivity implements View.OnClickListener {

    /**
     * Formats the day as weekday plus dd/MM/yyyy and the time as h:mm with an AM/PM marker.
     */
    protected SimpleDateFormat m_DateFormater;
    protected SimpleDateFormat m_TimeFormater;

    /**
     * Intent extra keys; their values are positions in the children list and in the child's
     * vaccination list, not database IDs.
     */
    public static final String CHILD_ID = "children id";
    public static final String VACCIN_ID = "vaccination id";

    protected CheckBox m_checkAllDay;

    protected Vaccination m_CurrentVacination;

    protected int m_nVaccinID;

    protected Child m_child;

    protected int m_nChildID;

    /**
     * Working copies edited by the pickers; the vaccination is untouched until Save.
     */
    protected Date m_StartDate;
    protected Date m_EndDate;

    /**
     * Set in onClick and used by the listeners' toasts.
     */
    protected Context m_Context;

    // true while the start date/time is being edited, false for the end date/time
    protected boolean m_bSimafor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_appointment);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

        AnalyticsWrapper.incApptsEdited();

        TextView mainTitle = (TextView) findViewById(R.id.EditAppointmentTitleTextView);

        mainTitle.setTextColor(Constants.getAppColorForColorWithIndex(AppSettings.getColor()));
        Typeface font = Typeface.createFromAsset(getAssets(), "Marmellata(Jam)_demo.ttf");
        mainTitle.setTypeface(font);

        LinearLayout mainLayout = (LinearLayout) findViewById(R.id.EditAppointmentActivityMainLayout);
        mainLayout.setBackgroundDrawable(getResources().getDrawable(Constants.getMainScreenResourceForColor(AppSettings.getColor())));

        // A missing extra yields -1, which finishes the activity before any view is filled in.
        m_nChildID = getIntent().getIntExtra(CHILD_ID, -1);

        m_nVaccinID = getIntent().getIntExtra(VACCIN_ID, -1);

        //TODO Handle IDs not valid
        if (m_nChildID < 0 || m_nVaccinID < 0)
            finish();
        else {
            // Reads by list position, so a stale index selects the wrong entry or throws.
            m_child = VaccinationApplication.getChildren().getAllChildren().get(m_nChildID);
            m_CurrentVacination = m_child.getVaccinationLst().get(m_nVaccinID);

            m_checkAllDay = (CheckBox) findViewById(R.id.checkAllDay);
            setCheckAllDay();

            // Cloned so that leaving without saving leaves the model's dates unchanged.
            m_StartDate = (Date) m_CurrentVacination.getStartDateTime().clone();
            m_EndDate = (Date) m_CurrentVacination.getEndDateTime().clone();


            m_DateFormater = new SimpleDateFormat("E dd/MM/yyyy");
            m_TimeFormater = new SimpleDateFormat("h:mm aa");


            font = Typeface.createFromAsset(getAssets(), "Roboto-Medium.ttf");

            TextView current = (TextView) findViewById(R.id.textTitleStart);
            current.setTypeface(font);

            current = (TextView) findViewById(R.id.textTitleEnd);
            current.setTypeface(font);

            current = (TextView) findViewById(R.id.textTitleAllDay);
            current.setTypeface(font);

            Button btnSave = (Button) findViewById(R.id.buttonSave);
            btnSave.setOnClickListener(this);

            font = Typeface.createFromAsset(getAssets(), "Roboto-Bold.ttf");
            btnSave.setTypeface(font);

            // Labels get their click listeners only here, so this call is what makes them
            // tappable.
            setDateAndTime();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buttonSave:
                // Times are written before the calendar calls so the events use the new values;
                // status and commit come last.
                m_CurrentVacination.setIsAllDay(m_checkAllDay.isChecked());

                m_CurrentVacination.setStartDateTime(m_StartDate);
                m_CurrentVacination.setEndDateTime(m_EndDate);
                // The follow-up event is recreated only when an event ID greater than 0 already
                // exists.
                if (m_CurrentVacination.getNDaysAfterCalEventId() > 0) //need to create n days after event
                {
                    m_CurrentVacination.createNDaysAfterEvent(m_child.getName());
                }
                m_CurrentVacination.updateBeforeCalEvent(m_child.getName());
                m_CurrentVacination.setStatus(Vaccination.STATUS_MANUALLY_SCHEDULED);
                m_CurrentVacination.commitChangesToDB();
                finish();
                break;
            default:
                // One Calendar is shared by both listeners; the start branches load it with the
                // start date before a dialog opens.
                Calendar calendar = Calendar.getInstance();

                m_Context = this;

                TimePickerDialog.OnTimeSetListener listenerTime = new TimePickerDialog.OnTimeSetListener() {


                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay,
                                          int minute) {
                        Date date = new Date();

                        // Start time is applied on the calendar and the end becomes start plus 30
                        // minutes: picking 10:15 gives an end of 10:45. Both fields get new Date
                        // objects.
                        if (m_bSimafor) {
                            Log.i("debug", "in time picker");
                            calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                            calendar.set(Calendar.MINUTE, minute);
                            m_StartDate = calendar.getTime();
                            calendar.add(Calendar.MINUTE, 30);
                            m_EndDate = calendar.getTime();
                        } else {

                            // End time keeps the end's day and changes only the clock; an end
                            // before the start shows a toast and snaps to the start.
                            date.setTime(m_EndDate.getTime());
                            date.setHours(hourOfDay);
                            date.setMinutes(minute);

                            if (m_StartDate.getTime() > date.getTime()) {

                                String strMessage = "The end date must be after the start date.";
                                Toast toast = Toast.makeText(m_Context, strMessage, strMessage.length());
                                toast.show();
                                m_EndDate.setTime(m_StartDate.getTime());

                            } else {
                                m_EndDate.setTime(date.getTime());
                            }
                        }
                        setDateAndTime();


                    }
                };
                DatePickerDialog.OnDateSetListener listenerDate = new DatePickerDialog.OnDateSetListener() {


                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {
                        // The picker's month is zero-based and the deprecated constructor counts
                        // years from 1900, giving local midnight of the chosen day.
                        Date date = new Date(year - 1900, monthOfYear, dayOfMonth);


                        if (m_bSimafor) {
                            Log.i("debug", "in date picker");

                            // Keeps the start's clock time and shifts the end by the same delta,
                            // so the length stays fixed: moving the start two days later moves the
                            // end two days later.
                            date.setHours(m_StartDate.getHours());
                            date.setMinutes(m_StartDate.getMinutes());

                            long delta = m_StartDate.getTime() - date.getTime();

                            m_StartDate.setTime(date.getTime());

                            m_EndDate.setTime(m_EndDate.getTime() - delta);

                        } else {

                            // Keeps the end's clock time and uses the same check as the end-time
                            // branch.
                            date.setHours(m_EndDate.getHours());
                            date.setMinutes(m_EndDate.getMinutes());

                            if (m_StartDate.getTime() > date.getTime()) {

                                String strMessage = "The end date must be after the start date.";
                                Toast toast = Toast.makeText(m_Context, strMessage, strMessage.length());
                                toast.show();
                                m_EndDate.setTime(m_StartDate.getTime());

                            } else {
                                m_EndDate.setTime(date.getTime());
                            }
                        }

                        setDateAndTime();
                    }
                };
                // m_bSimafor is set before each dialog opens so the shared listeners know which
                // date to change.
                switch (v.getId()) {
                    case R.id.textDateStart:
                        m_bSimafor = true;
                        calendar.setTimeInMillis(m_StartDate.getTime());
                        DatePickerDialog dialogD = new DatePickerDialog(this,
                                listenerDate, calendar.get(Calendar.YEAR),
                                calendar.get(Calendar.MONTH),
                                calendar.get(Calendar.DAY_OF_MONTH));
                        dialogD.show();
                        break;
                    case R.id.textTimeStart:
                        m_bSimafor = true;
                        calendar.setTimeInMillis(m_StartDate.getTime());
                        // false asks for a 12-hour picker, matching the h:mm aa label format.
                        TimePickerDialog dialogT = new TimePickerDialog(this,
                                listenerTime, m_StartDate.getHours(), m_StartDate.getMinutes(),
                                false);
                        dialogT.show();
                        break;
                    case R.id.textDateEnd:
                        m_bSimafor = false;
                        calendar.setTimeInMillis(m_EndDate.getTime());
                        new DatePickerDialog(this,
                                listenerDate, calendar.get(Calendar.YEAR),
                                calendar.get(Calendar.MONTH),
                                calendar.get(Calendar.DAY_OF_MONTH)).show();
                        break;
                    case R.id.textTimeEnd:
                        m_bSimafor = false;
                        // The calendar is not loaded here because the end-time branch of
                        // listenerTime builds its value from m_EndDate.
                        new TimePickerDialog(this,
                                listenerTime, m_EndDate.getHours(), m_EndDate.getMinutes(),
                                false).show();
                        break;
                }
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu actions go to MenuWrapper, then to the default handling.
        MenuWrapper.actionForItem(this, item);
        return super.onOptionsItemSelected(item);
    }

    /**
     * Copies the vaccination's all-day flag onto the checkbox; Save reads it back.
     */
    protected void setCheckAllDay()
    {
        if (m_CurrentVacination.isAllDay())
        {
            m_checkAllDay.setChecked(true);
        }
        else
        {
            m_checkAllDay.setChecked(false);
        }
    }

    protected void setDateAndTime() {
        TextView current = (TextView) findViewById(R.id.textDateStart);
        current.setText(m_DateFormater.format(m_StartDate));
        current.setOnClickListener(this);

        current = (TextView) findViewById(R.id.textTimeStart);
        current.setText(m_TimeFormater.format(m_StartDate));
        current.setOnClickListener(this);

        current = (TextView) findViewById(R.id.textDateEnd);
        current.setText(m_DateFormater.format(m_EndDate));
        current.setOnClickListener(this);

        current = (TextView) findViewById(R.id.textTimeEnd);
        current.setText(m_TimeFormater.format(m_EndDate));
        current.setOnClickListener(this);
    }
}
