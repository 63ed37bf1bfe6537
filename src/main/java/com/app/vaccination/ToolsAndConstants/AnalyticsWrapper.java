/*
 * Sends the app's usage analytics to Flurry through static helpers around FlurryAgent. intiFlurry
 * configures and initializes the agent with the key in FLURRY_UNIQUE_KEY, and startSession and
 * endSession bracket use of the app for a given Context. Most other methods log one fixed event
 * name, held in a public static string so every call site reports the same text. A few attach a
 * small parameter map (page, state and URL, suburb). The timed "app open" event is opened by
 * startTimeAppOpen and closed by stopTimeAppOpen under the same name.
 */
package com.app.vaccination.ToolsAndConstants;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Criteria;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

public class AnalyticsWrapper {
    /**
     * Key handed to FlurryAgent.init in intiFlurry; the field is public and not final, so any
     * reassignment only takes effect if it happens before that call.
     */
    public static String FLURRY_UNIQUE_KEY = "YOUR_FLURRY_API_KEY";

    /**
     * Event names as sent to Flurry: the string value, not the field name, is what reporting
     * groups by, so editing a value splits the counts into a new event.
     */
    public static String OPEN_ACTION                                 = "OPEN ACTION";
    public static String CHILDREN_ENTERED                            = "CHILDREN ENTERED";
    public static String APPOINTMENTS_CONFIRMED                      = "APPOINTMENTS CONFIRMED";
    public static String APPOINTMENTS_EDITED                         = "APPOINTMENTS EDITED";
    public static String USERS_USED_HEIGHT_WEIGHT_VISUALISATION      = "USERS USED HEIGHT WEIGHT VISUALISATION";
    public static String EMAILS_SENT_BY_SHARE_WITH_FRIEND_OPTION     = "EMAILS SENT BY SHARE WITH FRIEND OPTION";
    public static String READERSHIP_OF_DISEASE_INFO_PAGES            = "READERSHIP OF DISEASE INFO PAGES";
    public static String STATES_AND_SUBURBS_WITH_THE_MOST_DOWNLOADS  = "STATES AND SUBURBS WITH THE MOST DOWNLOADS";
    public static String OVERALL_USER_NAVIGATION_THROUGH_THE_APP     = "OVERALL USER NAVIGATION THROUGH THE APP";
    public static String TIME_SPENT_WITH_THE_APP_OPEN                = "TIME SPENT WITH THE APP OPEN";
    public static String CLICK_THROUGHS_TO_THE_STATE_SCHEDULES       = "CLICK THROUGHS TO THE STATE SCHEDULES";
    public static String SUBURB                                      = "SUBURB";
    public static String BUBBLE_GAME_USED                            = "BUBBLE GAME USED";
    public static String KIDS_WITH_VACCINES_MADE_IN_TIME             = "KIDS WITH VACCINES MADE IN TIME";
    public static String PEOPLE_WHO_TICKET_THE_ABORIGINAL_AND_TORRES_STRAIGHT_ISLAND_BOX = "PEOPLE WHO TICKET THE ABORIGINAL AND TORRES STRAIGHT ISLAND BOX";
    public static String PHOTOS_UPLOADED_BY_CAMERA                   = "PHOTOS UPLOADED BY CAMERA";
    public static String PHOTOS_UPLOADED_BY_ALBUM                    = "PHOTOS UPLOADED BY ALBUM";

    /**
     * Second group of event names, written in mixed case and with underscores; as above, only the
     * string text reaches Flurry.
     */
    public static String PNEUMOCOCCAL_DISEASE                          = "Pneumococcal disease";
    public static String INFLUENZA                                     = "Influenza";
    public static String PREGNANT                                      = "Pregnant";
    public static String HOME_ADDITIONAL_IMMUNISATION_CLICKED          = "Home Additional Immnunisation Tapped";
    public static String CHILD_PROFILE_ADDITIONAL_IMMUNISATION_CLICKED = "Child_Profile_Additional_Immnunisation_Tapped";
    public static String VIEW_ADDITIONAL_IMMUNISATION_OF_CHILD         = "View_Additional_Immunisation_of_Child";
    public static String VIEW_COMPLETED_VACCINATION_OF_CHILD           = "View_Completed_Vaccination_of_Child";
    public static String SHARE_COMPLETED_VACCINATION_OF_CHILD          = "Shared_Completed_Vaccination_of_Child";
    public static String SHARE_HEIGHT_AND_WEIGHT_CHILD_VAI_MAIL        = "Shared_Height_and_Weight_of_child_via_mail";
    public static String SHARE_HEIGHT_AND_WEIGHT_OF_CHILD_VAI_MESSAGE  = "Shared_Height_and_Weight_of_child_via_Message";
    public static String ADULT_PROFILE_ADDITIONAL_IMMUNISATION_CLICKED = "Adult_Profile_Additional_Immnunisation_Tapped";
    public static String VIEW_ADDITIONAL_IMMUNISATION_OF_ADULT         = "View_Additional_Immunisation_of_Adult";
    public static String VIEW_COMPLETED_VACCINATION_OF_ADULT           = "View_Completed_Vaccination_of_Adult";
    public static String SHARE_COMPLETED_VACCINATION_OF_ADULT          = "Shared_Completed_Vaccination_of_Adult";
    public static String ADVERSE_EVENT_CONTACT_CLICKED                 = "Adverse_Event_Contact_Clicked";
    public static String ADDITIONAL_IMMUNISATION_ADDED                 = "Added_new_additional_immunisation";
    public static String NEW_USER_FALL_IN_SCHOOL_YEAR                  = "New family member is fall in school year";


    /**
     * Reads the installed versionName from the package manager and tags events with it, then sets
     * the agent options and initializes it with the key. If the package lookup throws
     * NameNotFoundException, the version stays empty and no version name is set.
     */
    static public void intiFlurry(Context context) {
        String strVersionName = "";
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            strVersionName = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Version is applied only when the lookup filled in a value.
        if (strVersionName != "") {
            FlurryAgent.setVersionName(strVersionName);
        }

        // These options are set before init so the agent starts with them: its own logging off,
        // event logging on, location reporting off, uncaught-exception capture off.
        FlurryAgent.setLogEnabled(false);
        FlurryAgent.setLogEvents(true);
        FlurryAgent.setReportLocation(false);
        FlurryAgent.setCaptureUncaughtExceptions(false);
        FlurryAgent.init(context, FLURRY_UNIQUE_KEY);
        // Location criteria are set after init with a default Criteria, while location reporting
        // was turned off above.
        FlurryAgent.setLocationCriteria(new Criteria());
    }

    /**
     * Opens a Flurry session for this Context; it should be paired with endSession on the same
     * Context so session length is measured.
     */
    public static void startSession(Context context) {
        FlurryAgent.onStartSession(context);
    }

    public static void endSession(Context context) {
        FlurryAgent.onEndSession(context);
    }

    /**
     * Each inc method logs a single event with no parameters, so Flurry counts one occurrence per
     * call.
     */
    public static void incOpenAction() {
        FlurryAgent.logEvent(OPEN_ACTION);
    }

    public static void incChildrenEntered() {
        FlurryAgent.logEvent(CHILDREN_ENTERED);
    }

    public static void incApptsConfirmed() {
        FlurryAgent.logEvent(APPOINTMENTS_CONFIRMED);
    }

    public static void incApptsEdited() {
        FlurryAgent.logEvent(APPOINTMENTS_EDITED);
    }

    public static void incUsersUsedHeightWeightVisualisation() {
        FlurryAgent.logEvent(USERS_USED_HEIGHT_WEIGHT_VISUALISATION);
    }

    public static void incEmailsSentByShareWithFriendOption() {
        FlurryAgent.logEvent(EMAILS_SENT_BY_SHARE_WITH_FRIEND_OPTION);
    }

    public static void incReadershipOfDiseaseInfoPages() {
        FlurryAgent.logEvent(READERSHIP_OF_DISEASE_INFO_PAGES);
    }

    /**
     * Logs the navigation event with the page under the key "PAGE"; for example logAppPage("Home")
     * sends the parameters {PAGE=Home}.
     */
    public static void logAppPage(String page) {
        Map<String, String> params = new HashMap<>();
        params.put("PAGE", page);
        FlurryAgent.logEvent(OVERALL_USER_NAVIGATION_THROUGH_THE_APP, params);
    }

    /**
     * Passing true makes this a timed event; Flurry measures its duration until endTimedEvent is
     * called with the same name in stopTimeAppOpen.
     */
    public static void startTimeAppOpen() {
        FlurryAgent.logEvent(TIME_SPENT_WITH_THE_APP_OPEN, true);
    }

    /**
     * Ends the timed event started by startTimeAppOpen; the name must match exactly for the
     * duration to be recorded.
     */
    public static void stopTimeAppOpen() {
        FlurryAgent.endTimedEvent(TIME_SPENT_WITH_THE_APP_OPEN);
    }

    /**
     * Sends both the state and the opened URL as parameters, so reports can break click-throughs
     * down by either.
     */
    public static void incClickThroughsToTheStateSchedules(String strState, String strUrl) {
        Map<String, String> params = new HashMap<>();
        params.put("STATE", strState);
        params.put("URL", strUrl);
        FlurryAgent.logEvent(CLICK_THROUGHS_TO_THE_STATE_SCHEDULES, params);
    }

    /**
     * The suburb goes under the lowercase key "data", unlike the uppercase keys used by the other
     * parameterised events.
     */
    public static void suburb(String suburb) {
        Map<String, String> params = new HashMap<>();
        params.put("data", suburb);
        FlurryAgent.logEvent(SUBURB, params);
    }

    public static void incBubbleGameUsed() {
        FlurryAgent.logEvent(BUBBLE_GAME_USED);
    }

    public static void incKidsWithVaccinesMadeInTime() {
        FlurryAgent.logEvent(KIDS_WITH_VACCINES_MADE_IN_TIME);
    }

    public static void incPeopleWhoTicketTheAboriginalAndTorresStraightIslandBox() {
        FlurryAgent.logEvent(PEOPLE_WHO_TICKET_THE_ABORIGINAL_AND_TORRES_STRAIGHT_ISLAND_BOX);
    }

    public static void incPhotosUploadedByCamera() {
        FlurryAgent.logEvent(PHOTOS_UPLOADED_BY_CAMERA);
    }

    public static void incPhotosUploadedByAlbum() {
        FlurryAgent.logEvent(PHOTOS_UPLOADED_BY_ALBUM);
    }

    public static void incHomeAdditionalImmunisationClick() {
        FlurryAgent.logEvent(HOME_ADDITIONAL_IMMUNISATION_CLICKED);
    }

    public static void incPneumococcalDisease() {
        FlurryAgent.logEvent(PNEUMOCOCCAL_DISEASE);
    }

    public static void incPregnant() {
        FlurryAgent.logEvent(PREGNANT);
    }

    public static void incInfluenza() {
        FlurryAgent.logEvent(INFLUENZA);
    }

    public static void incChildProfileAdditionalImmunisation() {
        FlurryAgent.logEvent(CHILD_PROFILE_ADDITIONAL_IMMUNISATION_CLICKED);
    }

    public static void incViewAdditionalImmunisationOfChild() {
        FlurryAgent.logEvent(VIEW_ADDITIONAL_IMMUNISATION_OF_CHILD);
    }

    public static void incViewCompletedVaccinationOfChild() {
        FlurryAgent.logEvent(VIEW_COMPLETED_VACCINATION_OF_CHILD);
    }

    public static void incShareCompletedVaccinationOfChild() {
        FlurryAgent.logEvent(SHARE_COMPLETED_VACCINATION_OF_CHILD);
    }

    public static void incShareHeightAndWeightChildViaMail() {
        FlurryAgent.logEvent(SHARE_HEIGHT_AND_WEIGHT_CHILD_VAI_MAIL);
    }

    public static void incShareHeightAndWeightChildViaMessage() {
        FlurryAgent.logEvent(SHARE_HEIGHT_AND_WEIGHT_OF_CHILD_VAI_MESSAGE);
    }

    public static void incAdultProfileAdditionalImmnunisationClicked() {
        FlurryAgent.logEvent(ADULT_PROFILE_ADDITIONAL_IMMUNISATION_CLICKED);
    }

    public static void incViewAdditionalImmnunisationOfAdult() {
        FlurryAgent.logEvent(VIEW_ADDITIONAL_IMMUNISATION_OF_ADULT);
    }

    public static void incViewCompletedVaccinationOfAdult() {
        FlurryAgent.logEvent(VIEW_COMPLETED_VACCINATION_OF_ADULT);
    }

    public static void incShareCompletedVaccinationOfAdult() {
        FlurryAgent.logEvent(SHARE_COMPLETED_VACCINATION_OF_ADULT);
    }

    public static void incAdverseEventContactClicked() {
        FlurryAgent.logEvent(ADVERSE_EVENT_CONTACT_CLICKED);
    }

    public static void incAdditionalImmunisationAdded() {
        FlurryAgent.logEvent(ADDITIONAL_IMMUNISATION_ADDED);
    }

    public static void incNewUserFallInSchoolYear() {
        FlurryAgent.logEvent(NEW_USER_FALL_IN_SCHOOL_YEAR);
    }
}
