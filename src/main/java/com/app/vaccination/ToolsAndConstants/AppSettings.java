/*
 * Stores the app's user settings in the shared SharedPreferences from VaccinationApplication,
 * through static getter and setter pairs, plus two in-memory flags about location lookup. Every
 * setter writes with editor.commit(), which saves synchronously before returning. setLocation also
 * derives and stores a colour index from the chosen location, so the two stay matched when
 * location is set through it. The four reminder flags read as true when never stored, and
 * setFirstStartPreferencesIfNeed writes defaults while the first-start key reads true. Locations
 * and colours are stored as ordinals of Constants enums, so reordering those enums changes the
 * meaning of saved values.
 */
package com.app.vaccination.ToolsAndConstants;

import android.content.SharedPreferences;

import com.app.vaccination.VaccinationApplication;

public class AppSettings {

    /**
     * Preference key names as stored on the device; changing a string leaves the old value behind,
     * and the getters then fall back to their defaults.
     */
    private static final String PREFERENCES_BOOL_KEY_FIRST_START = "bFirst_start_v2";
    private static final String PREFERENCES_BOOL_ALERT_TO_BE_SHOWN = "isAlertToBeShowen";

    private static final String PREFERENCES_STRING_KEY_VERSION_APP = "strCurrentVersionApp";

    private static final String PREFERENCES_INT_KEY_LOCATION = "nLocation";
    private static final String PREFERENCES_INT_KEY_COLOR = "nColor";

    private static final String PREFERENCES_BOOL_KEY_TWO_WEEKS_BEFORE_CAL_EVENT_ON = "bTwoWeeksBeforeCalEvent_on";
    private static final String PREFERENCES_BOOL_KEY_TWO_DAYS_AFTER_CAL_EVENT_ON = "bTwoDaysAfterCalEvent_on";
    private static final String PREFERENCES_BOOL_KEY_TWO_DAYS_BEFORE_CAL_EVENT_ON = "bTwoDaysBeforeCalEvent_on";
    private static final String PREFERENCES_BOOL_KEY_TWO_HOURS_BEFORE_CAL_EVENT_ON = "bTwoHoursBeforeCalEvent_on";
    private static final String PREFERENCES_BOOL_KEY_IS_APP_UPDATED_TO_NEW_SCHEDULES = "bIsUpdatedToNewSchedule";

    /**
     * Static flags kept only in memory, not in preferences, so they start false again in each new
     * process.
     */
    private static boolean m_bIsErrorLocate = false;
    private static boolean m_bIsLocateProcess = false;

    /**
     * commit returns whether the write succeeded, but the result is not checked here or in the
     * other setters.
     */
    public static void setAppUpdatedToNewSchedules(boolean bAppUpdatedToNewSchedules) {
        SharedPreferences settings = VaccinationApplication.getSharedPreferences();
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(PREFERENCES_BOOL_KEY_IS_APP_UPDATED_TO_NEW_SCHEDULES, bAppUpdatedToNewSchedules);
        editor.commit();
    }

    /**
     * Returns a boxed Boolean that is false when the key has never been written.
     */
    public static Boolean isAlertToBeShown() {
        SharedPreferences settings = VaccinationApplication.getSharedPreferences();
        return settings.getBoolean(PREFERENCES_BOOL_ALERT_TO_BE_SHOWN, false);
    }

    public static void setAlertToBeShown(boolean bAlertToBeShown) {
        SharedPreferences settings = VaccinationApplication.getSharedPreferences();
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(PREFERENCES_BOOL_ALERT_TO_BE_SHOWN, bAlertToBeShown);
        editor.commit();
    }

    public static boolean getAppUpdatedToNewSchedules() {
        SharedPreferences settings = VaccinationApplication.getSharedPreferences();
        return settings.getBoolean(PREFERENCES_BOOL_KEY_IS_APP_UPDATED_TO_NEW_SCHEDULES, false);
    }

    public static void setFirstStart(boolean bFirstStart) {
        SharedPreferences settings = VaccinationApplication.getSharedPreferences();
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(PREFERENCES_BOOL_KEY_FIRST_START, bFirstStart);
        editor.commit();
    }

    public static void setCurrentVersionApp(String strCurrentVersionApp) {
        SharedPreferences settings = VaccinationApplication.getSharedPreferences();
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(PREFERENCES_STRING_KEY_VERSION_APP, strCurrentVersionApp);
        editor.commit();
    }

    /**
     * Saves the location, then picks a colour from it: NSW, ACT, TAS and SA give BLUE, VIC gives
     * GREEN, WA PURPLE, NT YELLOW, QLD RED. Any other value, such as -1 from getIndexLolation, is
     * still stored but leaves the saved colour unchanged. One call performs two commits, location
     * first and then colour.
     */
    public static void setLocation(int nLocation) {
        SharedPreferences settings = VaccinationApplication.getSharedPreferences();
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(PREFERENCES_INT_KEY_LOCATION, nLocation);
        editor.commit();

        if (nLocation == Constants.LOCATION.NSW.ordinal() ||
                nLocation == Constants.LOCATION.ACT.ordinal() ||
                nLocation == Constants.LOCATION.TAS.ordinal() ||
                nLocation == Constants.LOCATION.SA.ordinal()) {
            AppSettings.setColor(Constants.COLOR.BLUE.ordinal());
        } else if (nLocation == Constants.LOCATION.VIC.ordinal()) {
            AppSettings.setColor(Constants.COLOR.GREEN.ordinal());
        } else if (nLocation == Constants.LOCATION.WA.ordinal()) {
            AppSettings.setColor(Constants.COLOR.PURPLE.ordinal());
        } else if (nLocation == Constants.LOCATION.NT.ordinal()) {
            AppSettings.setColor(Constants.COLOR.YELLOW.ordinal());
        } else if (nLocation == Constants.LOCATION.QLD.ordinal()) {
            AppSettings.setColor(Constants.COLOR.RED.ordinal());
        }
    }

    public static void setColor(int nColor) {
        SharedPreferences settings = VaccinationApplication.getSharedPreferences();
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(PREFERENCES_INT_KEY_COLOR, nColor);
        editor.commit();
    }

    /**
     * Sets all four reminder flags to the same value in one call.
     */
    public static void setDateBasedCalEventsOn(boolean bDateBasedCalEventsOn) {
        setTwoWeeksBeforeCalEventOn(bDateBasedCalEventsOn);
        setTwoDaysAfterCalEventOn(bDateBasedCalEventsOn);
        setTwoDaysBeforeCalEventOn(bDateBasedCalEventsOn);
        setTwoHoursBeforeCalEventOn(bDateBasedCalEventsOn);
    }

    public static void setTwoWeeksBeforeCalEventOn(boolean bTwoWeeksBeforeCalEventOn) {
        SharedPreferences settings = VaccinationApplication.getSharedPreferences();
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(PREFERENCES_BOOL_KEY_TWO_WEEKS_BEFORE_CAL_EVENT_ON, bTwoWeeksBeforeCalEventOn);
        editor.commit();
    }

    public static void setTwoDaysAfterCalEventOn(boolean bTwoDaysAfterCalEventOn) {
        SharedPreferences settings = VaccinationApplication.getSharedPreferences();
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(PREFERENCES_BOOL_KEY_TWO_DAYS_AFTER_CAL_EVENT_ON, bTwoDaysAfterCalEventOn);
        editor.commit();
    }

    public static void setTwoDaysBeforeCalEventOn(boolean bTwoDaysBeforeCalEventOn) {
        SharedPreferences settings = VaccinationApplication.getSharedPreferences();
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(PREFERENCES_BOOL_KEY_TWO_DAYS_BEFORE_CAL_EVENT_ON, bTwoDaysBeforeCalEventOn);
        editor.commit();
    }

    public static void setTwoHoursBeforeCalEventOn(boolean bTwoHoursBeforeCalEventOn) {
        SharedPreferences settings = VaccinationApplication.getSharedPreferences();
        SharedPreferences.Editor editor = settings.edit();
        editor.putBoolean(PREFERENCES_BOOL_KEY_TWO_HOURS_BEFORE_CAL_EVENT_ON, bTwoHoursBeforeCalEventOn);
        editor.commit();
    }

    /**
     * Location 0 is whichever Constants.LOCATION has ordinal 0, and its colour is stored with it
     * through setLocation. All four reminder flags are switched on as well.
     */
    public static void setDefaultPreferences() {
        AppSettings.setLocation(0);
        AppSettings.setDateBasedCalEventsOn(true);
        AppSettings.setTwoDaysBeforeCalEventOn(true);
        AppSettings.setTwoHoursBeforeCalEventOn(true);
    }


    /**
     * The first-start key reads true when absent, so a fresh install gets the defaults. Because
     * this method writes true back, the defaults are applied again on every call until
     * setFirstStart(false) is called.
     */
    public static void setFirstStartPreferencesIfNeed() {
        SharedPreferences settings = VaccinationApplication.getSharedPreferences();
        boolean bFirstStart = settings.getBoolean(PREFERENCES_BOOL_KEY_FIRST_START, true);
        if (bFirstStart) {
            AppSettings.setFirstStart(true);

            AppSettings.setDefaultPreferences();
        }
    }

    public static boolean isFirstStart() {
        SharedPreferences settings = VaccinationApplication.getSharedPreferences();
        return settings.getBoolean(PREFERENCES_BOOL_KEY_FIRST_START, true);
    }

    /**
     * Returns 0 when the key is absent and -5 when the preferences object is null. -5 cannot be a
     * location ordinal and differs from the -1 returned by getIndexLolation, so callers can tell
     * the cases apart.
     */
    public static int getLocation() {
        SharedPreferences settings = VaccinationApplication.getSharedPreferences();
        int nLocation = 0;
        if (settings != null) {
            nLocation = settings.getInt(PREFERENCES_INT_KEY_LOCATION, 0);
        }
        else{
            // preferences not available yet
            nLocation = -5;
        }
        return nLocation;
    }

    /**
     * Returns 0, the first colour ordinal, when no colour has been saved.
     */
    public static int getColor() {
        SharedPreferences settings = VaccinationApplication.getSharedPreferences();
        int nColor = settings.getInt(PREFERENCES_INT_KEY_COLOR, 0);
        return nColor;
    }

    /**
     * Returns an empty string when no version has been saved.
     */
    public static String getCurrentVersionApp() {
        SharedPreferences settings = VaccinationApplication.getSharedPreferences();
        String strCurrentVersionApp = settings.getString(PREFERENCES_STRING_KEY_VERSION_APP, "");
        return strCurrentVersionApp;
    }


    /**
     * True if any of the four reminder flags is on; since each defaults to true, a device that
     * never saved them reports true.
     */
    public static boolean isDateBasedCalEventsOn() {
        return isTwoWeeksBeforeCalEventOn() ||
                isTwoDaysAfterCalEventOn() ||
                isTwoDaysBeforeCalEventOn() ||
                isTwoHoursBeforeCalEventOn();
    }

    /**
     * The initial true is always replaced by the stored value, and the key itself also defaults to
     * true. The other three reminder getters follow the same pattern.
     */
    public static boolean isTwoWeeksBeforeCalEventOn() {
        boolean bTwoWeeksBeforeCalEventOn = true;
        SharedPreferences settings = VaccinationApplication.getSharedPreferences();
        bTwoWeeksBeforeCalEventOn = settings.getBoolean(PREFERENCES_BOOL_KEY_TWO_WEEKS_BEFORE_CAL_EVENT_ON, true);
        return bTwoWeeksBeforeCalEventOn;
    }

    public static boolean isTwoDaysAfterCalEventOn() {

        boolean bTwoDaysAfterCalEventOn = true;
        SharedPreferences settings = VaccinationApplication.getSharedPreferences();
        bTwoDaysAfterCalEventOn = settings.getBoolean(PREFERENCES_BOOL_KEY_TWO_DAYS_AFTER_CAL_EVENT_ON, true);
        return bTwoDaysAfterCalEventOn;
    }

    public static boolean isTwoDaysBeforeCalEventOn() {
        boolean bTwoDaysBeforeCalEventOn = true;
        SharedPreferences settings = VaccinationApplication.getSharedPreferences();
        bTwoDaysBeforeCalEventOn = settings.getBoolean(PREFERENCES_BOOL_KEY_TWO_DAYS_BEFORE_CAL_EVENT_ON, true);
        return bTwoDaysBeforeCalEventOn;
    }

    public static boolean isTwoHoursBeforeCalEventOn() {
        boolean bTwoHoursBeforeCalEventOn = true;
        SharedPreferences settings = VaccinationApplication.getSharedPreferences();
        bTwoHoursBeforeCalEventOn = settings.getBoolean(PREFERENCES_BOOL_KEY_TWO_HOURS_BEFORE_CAL_EVENT_ON, true);
        return bTwoHoursBeforeCalEventOn;
    }

    /**
     * Maps a state abbreviation to its LOCATION ordinal by exact, case-sensitive match; for
     * example "VIC" gives VIC.ordinal() while "vic" gives -1. A null argument throws
     * NullPointerException because equals is called on it.
     */
    public static int getIndexLolation(String ShotNameLocation ){
        int numLoc = -1;
        if ( ShotNameLocation.equals("NSW")){
            numLoc = Constants.LOCATION.NSW.ordinal();
        } else if ( ShotNameLocation.equals("NT")){
            numLoc = Constants.LOCATION.NT.ordinal();
        }else if (ShotNameLocation.equals("QLD")){
            numLoc = Constants.LOCATION.QLD.ordinal();
        }else if (ShotNameLocation.equals("ACT")){
            numLoc = Constants.LOCATION.ACT.ordinal();
        }else if (ShotNameLocation.equals("SA")){
            numLoc = Constants.LOCATION.SA.ordinal();
        }
        else if (ShotNameLocation.equals("TAS")){
            numLoc = Constants.LOCATION.TAS.ordinal();
        }
        else if (ShotNameLocation.equals("VIC")){
            numLoc = Constants.LOCATION.VIC.ordinal();
        }
        else if (ShotNameLocation.equals("WA")){
            numLoc = Constants.LOCATION.WA.ordinal();
        }
        return  numLoc;
    }

    /**
     * Flag for a failed location lookup, set and read by callers; it is not persisted.
     */
    public static void setErrorLocate(boolean bIsErrProc){
        m_bIsErrorLocate = bIsErrProc;
    }
    public static boolean getErrorLocate(){
        return  m_bIsErrorLocate;
    }


    /**
     * Flag marking that a location lookup is in progress, held in memory only.
     */
    public static void setProcessLocate(boolean bIsLocapProc){
        m_bIsLocateProcess = bIsLocapProc;
    }
    public static boolean getProcessLocate(){
        return m_bIsLocateProcess;
    }
}
