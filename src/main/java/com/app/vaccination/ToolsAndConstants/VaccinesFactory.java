package com.app.vaccination.ToolsAndConstants;

import android.text.TextUtils;
import android.util.Log;

import com.app.vaccination.Model.Child;
import com.app.vaccination.Model.Immunisation;
import com.app.vaccination.Model.Schedule;
import com.app.vaccination.Model.ScheduleRule;
import com.app.vaccination.Model.Vaccination;
import com.app.vaccination.VaccinationApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Period;
import org.joda.time.PeriodType;

/**
 * Every member is static and the class keeps no instance fields; the shared values it reads or
 * writes live in VaccinationApplication, AppSettings and the DBWrapper singleton, so results
 * depend on their state at the moment of the call.
 */
public class VaccinesFactory {
	
	/**
	 * Log tag for most messages in this class; a few calls use the literal tags updateV2, test and
	 * debug instead, so filtering on this tag alone misses them.
	 */
	private static String TAG = "VaccinesFactory";
	
	/**
	 * Bounds in whole years, read only by isAgeBetweenSchoolYear, which divides a month age by 12
	 * and accepts results from this value up to the next field, both ends included.
	 */
	private static int MINIMUM_AGE_FOR_7_STD = 12;
	private static int MINIMUM_AGE_FOR_10_STD = 15;

	/**
	 * Returns footnote text for a group age. 2 is the single case with text; every other value,
	 * including negatives and the pregnancy marker, gets the empty string. With one case, the
	 * missing break lets nothing fall through.
	 */
	public static String getAdditionalInfoForVaccineAge(int vaccineAge) {
		String resStr = "";
		switch (vaccineAge) {
		case 2:
			resStr = "*2 month vaccine can be given at 6 weeks";
		}
		return resStr;
	}

	/**
	 * Works in four steps: build the rule selection for the child, take the first matching rule's
	 * id, read that rule's schedule rows for the child's month age, then turn each distinct (age,
	 * last month count) pair into one Vaccination, reusing a completed saved entry when one
	 * matches. Any exception stops the work at that point and the groups finished so far are
	 * returned, so a caller sees a shorter or empty list instead of an error.
	 */
	public static ArrayList<Vaccination> getVaccinations(Child child, float weight) {
		ArrayList<Vaccination> vaccinations = new ArrayList<Vaccination>();
		try{
			// The selection is a complete WHERE clause with every value already written into the
			// text; getScheduleRuleIdSelection decides which columns appear for this child.
			String ruleIdSelection = getScheduleRuleIdSelection(child);
			ArrayList<ScheduleRule> scheduleRules = DBWrapper.getInstance()
					.getScheduleRule(ruleIdSelection);
			HashSet<Integer> listAges = new HashSet<Integer>();
			// list ends up holding one representative row per group, in the order the database
			// returned them; it decides how many Vaccination objects are made and in what order.
			List<Schedule> list = new ArrayList<Schedule>();
			
			Log.i(TAG, ""+child.getDOB().getDate());
			Log.e(TAG, "schedules rules size:"+scheduleRules.size());
			// Only the first matching rule is used, so when several rows match, the database's
			// return order decides. With no match, get(0) throws, the catch at the end logs it,
			// and an empty list comes back.
			String ruleId = scheduleRules.get(0).getScheduleRuleId();
			// The id goes into the static VaccinationApplication.mRuleID before any schedule is
			// read, so other code reading that field sees the rule of the last child processed
			// here, even if a later step in this method fails.
			VaccinationApplication.mRuleID = ruleId;
			Log.e(TAG, "schedules ruleId:"+ruleId);
			// The child's month age is passed to the schedule query; which rows it keeps for that
			// age is decided inside DBWrapper.
			ArrayList<Schedule> schedules = DBWrapper.getInstance()
					.getAllSchedules(ruleId, child.getAgeMonth());
			
			Log.d(TAG, "schedules size:"+schedules.size());
			// Keeps the first row of each (age, last month count) pair. Later rows of the same
			// pair are not lost, because the fill loop further down rescans the whole schedules
			// list. Example: rows (2,0,A), (2,0,B), (4,0,C) give two groups, 2 and 4, and group 2
			// later receives both A and B.
			for (Schedule schedule : schedules) {

				if (!isContainSchedule(list, schedule)) {
					list.add(schedule);
					listAges.add(schedule.getAge());
				}
			}
			
			// One Vaccination per group, in group order. Two groups can share an age when their
			// last month counts differ: (12,0) and (12,6) yield two separate age-12 entries, each
			// filled only from rows with its own count.
			for (Schedule schedule_temp : list) {

				// age keeps the group's raw value, including -1 for the pregnancy group, and is
				// used for matching throughout this iteration even after the pregnancy branch
				// below changes the entry's own age.
				int age = schedule_temp.getAge();

				Vaccination vaccination = new Vaccination(age);
				
				// Saved vaccinations are matched on age alone, so every schedule group with this
				// age checks the same saved entries; a pregnancy group (age -1 here, saved with the
				// month count set below) matches the saved pregnancy entry instead. If several saved
				// entries share the age, the last one in the list decides. A completed saved entry
				// replaces the fresh object and keeps its own saved fields. An entry that is not
				// completed is not reused; only its height and weight carry over.
				for (Vaccination oldVacc : child.getVaccinationLst()) {
					Log.e("updateV2", "age:" + age + " sche "
							+ schedule_temp.getAge() + " oldVac "
							+ oldVacc.getAge());
					// A saved entry counts as pregnancy when its text description contains
					// Pregnancy, matched case-sensitively; a null or empty description counts as
					// not pregnancy, and the null check runs first so contains is never called on
					// null.
					boolean isPregnancy = !TextUtils.isEmpty(oldVacc.getTextDescription())
							&& oldVacc.getTextDescription().contains("Pregnancy");
					// For the pregnancy group any pregnancy entry matches, whatever its stored
					// age; for every other group the ages must be equal and the entry must not be
					// a pregnancy one. So a saved pregnancy entry whose stored month count equals
					// an ordinary group age, say 4, is not merged into the age-4 group.
					if (age == -1 ? isPregnancy : schedule_temp.getAge() == oldVacc.getAge() && !isPregnancy) {
						
						if(oldVacc.isCompleted() && !vaccinations.contains(oldVacc)){
							// Clearing leaves the reused saved entry holding only the
							// immunisations rebuilt from the current schedule rows below. An
							// entry an earlier group of the same age took is not taken again.
							oldVacc.getImmunisations().clear();
							vaccination = oldVacc;
						}
						
						Log.d("updateV2", "added for"+oldVacc.getAge());
						Log.e("updateV2", "---------------");
						
						// Zero is read as not recorded, so a saved zero never overwrites a value.
						// When the completed entry itself was taken over above, these two calls
						// just set its own height and weight again.
						if(oldVacc.getHeight()!=0)
							vaccination.setHeight(oldVacc.getHeight());
						
						if(oldVacc.getWeight()!=0)
							vaccination.setWeight(oldVacc.getWeight());
					}
				}

				
				// Runs after the saved-entry check, so a reused entry, whose immunisation list was
				// cleared above, is refilled from the same rows a fresh entry would get. Only rows
				// equal to the group on both age and last month count feed it.
				for (Schedule schedule : schedules) {
					if (age == schedule.getAge()) {
						if (schedule.getLast_month_count() == schedule_temp
								.getLast_month_count()) {
								// The pregnancy group replaces its -1 age with the whole months
								// from the child's DOB to the pregnancy date. The period counts
								// months only, so partial months are dropped: a pregnancy date
								// three months and twenty days after DOB gives 3, and a date
								// before DOB gives a negative count. It is recomputed for each
								// matching row, each time with the same result.
								if(age==-1){
								DateTime pregnancyDate = new DateTime(child.getPregnancyDate());
								DateTime birthDate = new DateTime(child.getDOB());
								
								 Period p = new Period(birthDate, pregnancyDate, PeriodType.months().withDaysRemoved() );
								 int months = p.getMonths();
								 Log.e("test", "month diff"+months);
								vaccination.setAge(months);
								}
							
							// Rows with a non-empty disease become immunisations; rows without one
							// carry text for the whole group instead. The null test runs before
							// isEmpty, so a null disease goes to the else branch.
							if (schedule.getDisease() != null
									&& !TextUtils.isEmpty(schedule.getDisease())) {
								// The oral flag comes from a case-sensitive search for lowercase
								// oral anywhere in the disease text: Rotavirus (oral) is oral,
								// while a text spelled Oral is not.
								boolean isOral = schedule.getDisease().contains(
										"oral");
								
								Immunisation immunisation = new Immunisation(
										schedule.getDisease(), isOral);
								immunisation.setPopUpText(schedule.getPop_up());
								System.out
										.println("DBWrapper.getImmunisations() b");
								// This copied flag is what doUpdateChildForVaccination and
								// addNewChildToGroup later read when they narrow a copy to the
								// immunisations that carry into the next repeat.
								immunisation.setIsOneYearRepeat(schedule.getIs_one_year_repeat());
								vaccination.addImmunisation(immunisation);
							} else {
								Log.e(TAG, "Age"+schedule.getAge()+"Popup text " + schedule.getPop_up());
								// Group popup text is set only from a non-null, non-empty value,
								// so a blank row cannot erase text an earlier row set; among
								// several rows with text, the last one read wins.
								if (schedule.getPop_up() != null
										&& schedule.getPop_up().length() > 0
										)
									vaccination.setPopUpText(schedule
											.getPop_up());
							}
							// Set on every matching row, each time to the group's own count, since
							// only rows equal to schedule_temp's count get here; the entry
							// therefore always ends with its group's count.
							vaccination.setLastMonthCount(schedule
									.getLast_month_count());
						}
					}
				}
				Log.e(TAG, "vaccination popup " + vaccination.getPopUpText());
				Log.e(TAG, "vaccination descrtiption " + vaccination.getTextDescription());
				Log.e(TAG, "vaccination age " + vaccination.getAge());
				
				// Added even when no row gave an immunisation, for example when each row of the
				// group has an empty disease, so such an entry may carry only popup text.
				vaccinations.add(vaccination);
				
			}
			Log.e(TAG, "vaccinations Size" + vaccinations.size());
		}catch(Exception e){
			e.printStackTrace();
		}
		// The list is created before the try, so the method returns a list, possibly empty, and
		// never null.
		return vaccinations;
	}

	/**
	 * Removes at most one row from the passed list and returns that same list object. For an age
	 * from 180 up to but not including 600, a row whose disease equals Pneumococcal** ignoring
	 * case has the row right after it removed when that next row's age is 600. For 600 and above,
	 * such a row is itself removed when its own age is 180. Below 180 nothing is touched. Each
	 * removal returns at once, ending the scan.
	 */
	private static ArrayList<Schedule> calcualteFor15And50(int age,
			ArrayList<Schedule> schedules) {

		for (int i = 0; i < schedules.size(); i++) {
			Schedule schedule = schedules.get(i);
			if (age >= 180 && age < 600) {
				if (schedule.getDisease().equalsIgnoreCase("Pneumococcal**")) {
					// Example with age 300: rows [Pneumococcal** at 180, X at 600] lose X and the
					// list is returned; when the next row's age is not 600, scanning goes on to
					// later rows.
					Schedule nextSchedule = schedules.get(i + 1);
					if (nextSchedule.getAge() == 600) {
						schedules.remove(nextSchedule);
						return schedules;
					}
				}
			} else if (age >= 600) {
				if (schedule.getDisease().equalsIgnoreCase("Pneumococcal**")) {
					// This branch checks the matched row itself, not its neighbour: with age 700,
					// a Pneumococcal** row at age 180 is removed, while one at age 600 is kept and
					// scanning continues.
					Schedule nextSchedule = schedules.get(i);
					if (nextSchedule.getAge() == 180) {
						schedules.remove(nextSchedule);
						return schedules;
					}
				}
			}
		}

		return schedules;
	}

	/**
	 * Builds the WHERE clause that selects one schedule rule for the child, with each value
	 * written into the text itself, unlike getVaccinationsForState, which passes its two values as
	 * ? arguments. Flags become 0 or 1. Example: a non-Aboriginal, not pregnant child with only
	 * the influenza flag set, in a state where birth weight counts and whose first saved weight is
	 * 1.8, gives state='…' AND birth-weight=1 AND pregnant=0 AND aboriginal=0 AND influenza=1 AND
	 * pneumococcal=0, each column name taken from the matching Constants field.
	 */
	private static String getScheduleRuleIdSelection(Child child) {
		// AppSettings.getLocation() has to be a valid LOCATION index; an out-of-range value makes
		// values()[...] throw here, before the location-0 override below is reached.
		String state = Constants.LOCATION.values()[AppSettings.getLocation()]
				.getName();

		// for location 0 the state is taken from child.drState
		if (AppSettings.getLocation() == 0)
			state = child.getDrState();
		// quotes are doubled so the state stays one SQL string literal
		if (state != null)
			state = state.replace("'", "''");
		// All four flags are read up front as 0 or 1; pregnant is computed even for an Aboriginal
		// child, but then it never enters the clause.
		int aboriginal = child.isAboriginal() ? 1 : 0;
		int pregnant = child.isPregnant() ? 1 : 0;
		int influenza = child.getIsInfluenza() ? 1 : 0;
		int pneumococcaldisease = child.getIsPneumococcaldisease() ? 1 : 0;
		String selection = Constants.SCHEDULE_RULE_FIELD_STATE + "='" + state
				+ "'";
		// The birth-weight column enters the clause only where isNeedToConsiderBirthWeightForState
		// is true; elsewhere the rule is matched whatever its birth-weight column holds.
		if (isNeedToConsiderBirthWeightForState()) {
			int isBirthWeightLessThanBirthW = isBirthWeightLessThanBirthW(child) ? 1
					: 0;
			selection += " AND "
					+ Constants.SCHEDULE_RULE_FIELD_BIRTH_WEIGHT_LESS_THAN_2000G
					+ "=" + isBirthWeightLessThanBirthW;

			// Both branches leave the pregnant column out for Aboriginal children, so for them the
			// rule matches whatever that column holds; for others it must equal the child's
			// pregnant flag.
			if (!child.isAboriginal())
				selection += " AND " + Constants.SCHEDULE_RULE_FIELD_PREGNANT
						+ "=" + pregnant;
		} else {
			if (!child.isAboriginal())
				selection += " AND " + Constants.SCHEDULE_RULE_FIELD_PREGNANT
						+ "=" + pregnant;
		}

		// The Aboriginal, influenza and pneumococcal terms are added for every child after the
		// optional ones; joined with AND, the order of terms does not change which rows match.
		selection += " AND " + Constants.SCHEDULE_RULE_FIELD_ABORIGINAL + "="
				+ aboriginal;

		selection += " AND " + Constants.SCHEDULE_RULE_FIELD_INFLUENZA + "="
				+ influenza;
		selection += " AND " + Constants.SCHEDULE_RULE_FIELD_PNEUMOCOCCAL + "="
				+ pneumococcaldisease;
		Log.d(TAG, "getScheduleRuleIdSelection selection " + selection);
		return selection;
	}

	/**
	 * Decides the birth-weight flag from the child's first saved vaccination when one exists,
	 * otherwise from VaccinationApplication.birthW. Zero counts as unknown and gives false; any
	 * other value is tested with a strict less-than 2. Examples: a first saved weight of 1.9 gives
	 * true, 2.0 gives false, and 0 gives false without looking at birthW; with no saved
	 * vaccinations and birthW 1.5, true. Once a saved entry exists, birthW is never read.
	 */
	public static boolean isBirthWeightLessThanBirthW(Child child) {

		return child.getVaccinationLst().size() > 0 ? child
				.getVaccinationLst().get(0).getWeight() == 0 ? false : child
				.getVaccinationLst().get(0).getWeight() < 2f
				: VaccinationApplication.birthW == 0 ? false : VaccinationApplication.birthW < 2;

	}

	/**
	 * Returns true for each location except the four put in the list below, NSW, QLD, ACT and NT.
	 * The current location is the LOCATION entry at the AppSettings index, so an out-of-range
	 * index throws. With location NSW the answer is false and the clause gets no birth-weight
	 * term.
	 */
	private static boolean isNeedToConsiderBirthWeightForState() {

		ArrayList<Constants.LOCATION> list = new ArrayList<Constants.LOCATION>();
		list.add(Constants.LOCATION.NSW);
		list.add(Constants.LOCATION.QLD);
		list.add(Constants.LOCATION.ACT);
		list.add(Constants.LOCATION.NT);

		Constants.LOCATION currentState = Constants.LOCATION.values()[AppSettings
				.getLocation()];

		return list.contains(currentState) ? false : true;
	}

	/**
	 * Unlike isBirthWeightLessThanBirthW, zero is not treated as unknown here: a first saved
	 * weight of 0 compares as below 2 and gives true. The passed birthWeight counts only when the
	 * child has no saved vaccinations.
	 */
	private static boolean isBirthWeightLessThan2000g(Child child,
			float birthWeight) {
		// the weight of the first vaccination, if there is one, stands for the birth weight
		if (child.getVaccinationLst().size() > 0)
			birthWeight = child.getVaccinationLst().get(0).getWeight();

		return birthWeight < 2f;
	}

	/**
	 * Builds vaccinations from the rows of the rule for this state (a LOCATION index) and
	 * Aboriginal flag with no other flag set; typeList is not used. Rows are grouped
	 * by age alone, so rows that share an age but differ in last month count end up in one
	 * Vaccination. That entry takes the last month count of the last such row read. Exceptions are
	 * not caught here and reach the caller.
	 */
	public static ArrayList<Vaccination> getVaccinationsForState(int state,
			boolean isAboriginal, int typeList) {

		ArrayList<Vaccination> vaccinations = new ArrayList<Vaccination>();

		// The two ? placeholders take the state name and the Aboriginal flag as the text 1 or 0,
		// in that order; the pregnant, influenza, pneumococcal and birth-weight columns are fixed
		// at 0 in the text itself.
		String selection = Constants.SCHEDULE_RULE_FIELD_STATE + "=? AND " + Constants.SCHEDULE_RULE_FIELD_ABORIGINAL + "=? AND "
				+ Constants.SCHEDULE_RULE_FIELD_PREGNANT + "=0 AND " + Constants.SCHEDULE_RULE_FIELD_INFLUENZA + "=0 AND "
				+ Constants.SCHEDULE_RULE_FIELD_PNEUMOCOCCAL + "=0 AND " + Constants.SCHEDULE_RULE_FIELD_BIRTH_WEIGHT_LESS_THAN_2000G + "=0";
		// The state index must be valid for LOCATION.values() and at least one rule must match, or
		// the lookup or get(0) throws to the caller. When several rules match, the first one
		// returned is used.
		String ruleId = DBWrapper.getInstance().getScheduleRule(selection,
				Constants.LOCATION.values()[state].getName(), isAboriginal ? "1" : "0").get(0).getScheduleRuleId();
		// Passes 0 where getVaccinations passes the child's month age.
		ArrayList<Schedule> schedules = DBWrapper.getInstance()
				.getAllSchedules(ruleId, 0);
		Log.d(TAG, "schedules size:"+schedules.size());
		HashSet<Integer> listAges = new HashSet<Integer>();
		List<Schedule> list = new ArrayList<Schedule>();
		// Same (age, last month count) dedupe as in getVaccinations, but here the distinct ages
		// gathered in listAges drive the next loop, so the deduped list only feeds the log.
		for (Schedule schedule : schedules) {

			if (!isContainSchedule(list, schedule)) {
				list.add(schedule);
				listAges.add(schedule.getAge());
			}

			Log.i("debug", list.toString());
		}

		// Iterates a HashSet, whose order Java does not tie to row order or numeric order, so the
		// returned list is not sorted by age here. Each distinct age yields exactly one entry, so
		// rows such as (12,0) and (12,6) land in one Vaccination.
		for (int age : listAges) {

			Vaccination vaccination = new Vaccination(age);

			for (Schedule schedule : schedules) {
				if (age == schedule.getAge()) {
					// Disease rows become immunisations with the same lowercase oral test as
					// getVaccinations, but no one-year repeat flag is copied onto them here.
					if (schedule.getDisease() != null
							&& !TextUtils.isEmpty(schedule.getDisease())) {
						boolean isOral = schedule.getDisease().contains("oral");
						Immunisation immunisation = new Immunisation(
								schedule.getDisease(), isOral);
						immunisation.setPopUpText(schedule.getPop_up());
						Log.e(TAG, "immunisation add " + immunisation.getTextDescription());

						vaccination.addImmunisation(immunisation);
					} else {
						// Unlike getVaccinations, a row without a disease sets the popup text even
						// when that text is null or empty, so a later blank row for the same age
						// replaces earlier text.
						vaccination.setPopUpText(schedule.getPop_up());
					}
					// Runs for every row of the age, so the entry ends with the count of the last
					// row read: rows (12,0) then (12,6) leave 6.
					vaccination.setLastMonthCount(schedule.getLast_month_count());
				}
			}
			vaccinations.add(vaccination);
		}

		
		Log.e(TAG, "vaccinations Size" + vaccinations.size());
		return vaccinations;

	}



	/**
	 * Builds a fixed list in code, without reading the database: seven groups at ages 0, 2, 4, 6,
	 * 12, 18 and 48, each a new Vaccination filled before it is added. Rotavirus appears at 2 and
	 * 4 only, so group 6 holds two immunisations. Each call returns new objects, so changing one
	 * returned list does not affect the list from another call.
	 */
	private static ArrayList<Vaccination> vaccinationsForNSW() {
		ArrayList<Vaccination> arrVaccination = new ArrayList<Vaccination>();

		Vaccination tempVaccination = new Vaccination(0);
		tempVaccination.addImmunisation(new Immunisation("Hepatitis B", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(2);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Diphtheria, Tetanus, Pertussis,  Haemophilus influenzae type B, Hepatitis B, Poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal", false));
		// The second Immunisation argument is the oral flag; in these builders only Rotavirus
		// entries pass true, the same split that the lowercase oral test gives for database rows
		// in getVaccinations.
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(4);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Diphtheria, Tetanus, Pertussis, Haemophilus influenzae type B, Hepatitis B, Poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal", false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(6);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Diphtheria, Tetanus, Pertussis, Haemophilus influenzae type B, Hepatitis B, Poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(12);
		tempVaccination.addImmunisation(new Immunisation(
				"Measles, Mumps, Rubella", false));
		tempVaccination.addImmunisation(new Immunisation("Meningococcal C",
				false));
		tempVaccination.addImmunisation(new Immunisation(
				" Haemophilus influenzae type B", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(18);
		tempVaccination.addImmunisation(new Immunisation("Varicella", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(48);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Diphtheria, Tetanus, Pertussis, Poliomyelitis", false));
		tempVaccination.addImmunisation(new Immunisation(
				"Measles, Mumps, Rubella", false));
		arrVaccination.add(tempVaccination);

		return arrVaccination;
	}

	/**
	 * Same seven groups as vaccinationsForNSW, with Rotavirus only at 2 and 4, group 6 holding two
	 * immunisations, and 48 pairing the four-disease text with Measles, Mumps, Rubella.
	 */
	private static ArrayList<Vaccination> vaccinationsForTAS() {
		ArrayList<Vaccination> arrVaccination = new ArrayList<Vaccination>();

		Vaccination tempVaccination = new Vaccination(0);
		tempVaccination.addImmunisation(new Immunisation("Hepatitis B", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(2);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Diphtheria, Tetanus, Pertussis, Haemophilus influenzae type B, Hepatitis B, Poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal", false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(4);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Diphtheria, Tetanus, Pertussis, Haemophilus influenzae type B, Hepatitis B, Poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal", false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(6);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Diphtheria, Tetanus, Pertussis, Haemophilus influenzae type B, Hepatitis B, Poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(12);
		tempVaccination.addImmunisation(new Immunisation(
				"Measles, Mumps, Rubella", false));
		tempVaccination.addImmunisation(new Immunisation("Meningococcal C",
				false));
		tempVaccination.addImmunisation(new Immunisation(
				"Haemophilus influenzae type B", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(18);
		tempVaccination.addImmunisation(new Immunisation("Varicella", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(48);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Diphtheria, Tetanus, Pertussis, Poliomyelitis", false));
		tempVaccination.addImmunisation(new Immunisation(
				"Measles, Mumps, Rubella", false));
		arrVaccination.add(tempVaccination);

		return arrVaccination;
	}

	/**
	 * Same seven groups and contents as the TAS list: Rotavirus at 2 and 4 only, three
	 * immunisations at 12, Varicella alone at 18.
	 */
	private static ArrayList<Vaccination> vaccinationsForACT() {
		ArrayList<Vaccination> arrVaccination = new ArrayList<Vaccination>();

		Vaccination tempVaccination = new Vaccination(0);
		tempVaccination.addImmunisation(new Immunisation("Hepatitis B", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(2);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Diphtheria, Tetanus, Pertussis, Haemophilus influenzae type B, Hepatitis B, Poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal", false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(4);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Diphtheria, Tetanus, Pertussis, Haemophilus influenzae type B, Hepatitis B, Poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal", false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(6);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Diphtheria, Tetanus, Pertussis, Haemophilus influenzae type B, Hepatitis B, Poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(12);
		tempVaccination.addImmunisation(new Immunisation(
				"Measles, Mumps, Rubella", false));
		tempVaccination.addImmunisation(new Immunisation("Meningococcal C",
				false));
		tempVaccination.addImmunisation(new Immunisation(
				"Haemophilus influenzae type B", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(18);
		tempVaccination.addImmunisation(new Immunisation("Varicella", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(48);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Diphtheria, Tetanus, Pertussis, Poliomyelitis", false));
		tempVaccination.addImmunisation(new Immunisation(
				"Measles, Mumps, Rubella", false));
		arrVaccination.add(tempVaccination);

		return arrVaccination;
	}

	/**
	 * Differs from the NSW layout in that group 6 also receives Rotavirus, so groups 2, 4 and 6
	 * each hold three immunisations; the other groups match.
	 */
	private static ArrayList<Vaccination> vaccinationsForSA_Simple() {
		ArrayList<Vaccination> arrVaccination = new ArrayList<Vaccination>();

		Vaccination tempVaccination = new Vaccination(0);
		tempVaccination.addImmunisation(new Immunisation("Hepatitis B", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(2);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Diphtheria, Tetanus, Pertussis, Haemophilus influenzae type B, Hepatitis B, Poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal", false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(4);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Diphtheria, Tetanus, Pertussis, Haemophilus influenzae type B, Hepatitis B, Poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal", false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(6);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Diphtheria, Tetanus, Pertussis, Haemophilus influenzae type B, Hepatitis B, Poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal", false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(12);
		tempVaccination.addImmunisation(new Immunisation(
				"Measles, Mumps, Rubella", false));
		tempVaccination.addImmunisation(new Immunisation("Meningococcal C",
				false));
		tempVaccination.addImmunisation(new Immunisation(
				"Haemophilus influenzae type B", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(18);
		tempVaccination.addImmunisation(new Immunisation("Varicella", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(48);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Diphtheria, Tetanus, Pertussis, Poliomyelitis", false));
		tempVaccination.addImmunisation(new Immunisation(
				"Measles, Mumps, Rubella", false));
		arrVaccination.add(tempVaccination);

		return arrVaccination;
	}

	/**
	 * Eight groups: the SA_Simple set with Pneumococcal added at 12, Hepatitis A added at 18, and
	 * an extra group at 24 holding Pneumococcal and Hepatitis A, placed before the 48 group.
	 */
	private static ArrayList<Vaccination> vaccinationsForSA_Aborig() {
		ArrayList<Vaccination> arrVaccination = new ArrayList<Vaccination>();

		Vaccination tempVaccination = new Vaccination(0);
		tempVaccination.addImmunisation(new Immunisation("Hepatitis B", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(2);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Diphtheria, Tetanus, Pertussis, Haemophilus influenzae type B, Hepatitis B, Poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal", false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(4);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Diphtheria, Tetanus, Pertussis, Haemophilus influenzae type B, Hepatitis B, Poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal", false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(6);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Diphtheria, Tetanus, Pertussis, Haemophilus influenzae type B, Hepatitis B, Poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal", false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(12);
		tempVaccination.addImmunisation(new Immunisation(
				"Measles, Mumps, Rubella", false));
		tempVaccination.addImmunisation(new Immunisation("Meningococcal C",
				false));
		tempVaccination.addImmunisation(new Immunisation(
				"Haemophilus influenzae type B", false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(18);
		tempVaccination.addImmunisation(new Immunisation("Varicella", false));
		tempVaccination.addImmunisation(new Immunisation("Hepatitis A", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(24);
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal", false));
		tempVaccination.addImmunisation(new Immunisation("Hepatitis A", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(48);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Diphtheria, Tetanus, Pertussis, Poliomyelitis", false));
		tempVaccination.addImmunisation(new Immunisation(
				"Measles, Mumps, Rubella", false));
		arrVaccination.add(tempVaccination);

		return arrVaccination;
	}

	/**
	 * Same layout as the SA_Simple list: seven groups, with Rotavirus at 2, 4 and 6.
	 */
	private static ArrayList<Vaccination> vaccinationsForQLD_Simple() {
		ArrayList<Vaccination> arrVaccination = new ArrayList<Vaccination>();

		Vaccination tempVaccination = new Vaccination(0);
		tempVaccination.addImmunisation(new Immunisation("Hepatitis B", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(2);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Diphtheria, Tetanus, Pertussis, Haemophilus influenzae type B, Hepatitis B, Poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal", false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(4);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Diphtheria, Tetanus, Pertussis, Haemophilus influenzae type B, Hepatitis B, Poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal", false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(6);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Diphtheria, Tetanus, Pertussis, Haemophilus influenzae type B, Hepatitis B, Poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal", false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(12);
		tempVaccination.addImmunisation(new Immunisation(
				"Measles, Mumps, Rubella", false));
		tempVaccination.addImmunisation(new Immunisation("Meningococcal C",
				false));
		tempVaccination.addImmunisation(new Immunisation(
				"Haemophilus influenzae type B", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(18);
		tempVaccination.addImmunisation(new Immunisation("Varicella", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(48);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Diphtheria, Tetanus, Pertussis, Poliomyelitis", false));
		tempVaccination.addImmunisation(new Immunisation(
				"Measles, Mumps, Rubella", false));
		arrVaccination.add(tempVaccination);

		return arrVaccination;
	}

	/**
	 * Eight groups: Tuberculosis joins Hepatitis B at 0, Rotavirus runs through 6, the 18 group
	 * holds Varicella, Hepatitis A and Pneumococcal, and a 24 group holds Hepatitis A alone.
	 */
	private static ArrayList<Vaccination> vaccinationsForQLD_Aborig() {
		ArrayList<Vaccination> arrVaccination = new ArrayList<Vaccination>();

		Vaccination tempVaccination = new Vaccination(0);
		tempVaccination.addImmunisation(new Immunisation("Hepatitis B", false));
		tempVaccination.addImmunisation(new Immunisation("Tuberculosis", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(2);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Diphtheria, Tetanus, Pertussis, Haemophilus influenzae type B, Hepatitis B, Poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal", false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(4);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Diphtheria, Tetanus, Pertussis, Haemophilus influenzae type B, Hepatitis B, Poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal", false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(6);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Diphtheria, Tetanus, Pertussis, Haemophilus influenzae type B, Hepatitis B, Poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal", false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(12);
		tempVaccination.addImmunisation(new Immunisation(
				"Measles, Mumps, Rubella", false));
		tempVaccination.addImmunisation(new Immunisation("Meningococcal C",
				false));
		tempVaccination.addImmunisation(new Immunisation(
				"Haemophilus influenzae type B", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(18);
		tempVaccination.addImmunisation(new Immunisation("Varicella", false));
		tempVaccination.addImmunisation(new Immunisation("Hepatitis A", false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(24);
		tempVaccination.addImmunisation(new Immunisation("Hepatitis A", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(48);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Diphtheria, Tetanus, Pertussis, Poliomyelitis", false));
		tempVaccination.addImmunisation(new Immunisation(
				"Measles, Mumps, Rubella", false));
		arrVaccination.add(tempVaccination);

		return arrVaccination;
	}

	/**
	 * Seven groups laid out as in the SA_Simple list, including Rotavirus at 6.
	 */
	private static ArrayList<Vaccination> vaccinationsForWA_Simple() {
		ArrayList<Vaccination> arrVaccination = new ArrayList<Vaccination>();

		Vaccination tempVaccination = new Vaccination(0);
		tempVaccination.addImmunisation(new Immunisation("Hepatitis B", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(2);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Diphtheria, Tetanus, Pertussis, Haemophilus influenzae type B, Hepatitis B, Poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal", false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(4);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Diphtheria, Tetanus, Pertussis, Haemophilus influenzae type B, Hepatitis B, Poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal", false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(6);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Diphtheria, Tetanus, Pertussis, Haemophilus influenzae type B, Hepatitis B, Poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal", false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(12);
		tempVaccination.addImmunisation(new Immunisation(
				"Measles, Mumps, Rubella", false));
		tempVaccination.addImmunisation(new Immunisation("Meningococcal C",
				false));
		tempVaccination.addImmunisation(new Immunisation(
				"Haemophilus influenzae type B", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(18);
		tempVaccination.addImmunisation(new Immunisation("Varicella", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(48);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Diphtheria, Tetanus, Pertussis, Poliomyelitis", false));
		tempVaccination.addImmunisation(new Immunisation(
				"Measles, Mumps, Rubella", false));
		arrVaccination.add(tempVaccination);

		return arrVaccination;
	}

	/**
	 * Seven groups with no 24 group: Rotavirus through 6, Hepatitis A added at 12, and the 18
	 * group holding Varicella, Pneumococcal and Hepatitis A.
	 */
	private static ArrayList<Vaccination> vaccinationsForWA_Aborig() {
		ArrayList<Vaccination> arrVaccination = new ArrayList<Vaccination>();

		Vaccination tempVaccination = new Vaccination(0);
		tempVaccination.addImmunisation(new Immunisation("Hepatitis B", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(2);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Diphtheria, Tetanus, Pertussis, Haemophilus influenzae type B, Hepatitis B, Poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal", false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(4);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Diphtheria, Tetanus, Pertussis, Haemophilus influenzae type B, Hepatitis B, Poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal", false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(6);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Diphtheria, Tetanus, Pertussis, Haemophilus influenzae type B, Hepatitis B, Poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal", false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(12);
		tempVaccination.addImmunisation(new Immunisation(
				"Measles, Mumps, Rubella", false));
		tempVaccination.addImmunisation(new Immunisation("Meningococcal C",
				false));
		tempVaccination.addImmunisation(new Immunisation(
				"Haemophilus influenzae type B", false));
		tempVaccination.addImmunisation(new Immunisation("Hepatitis A", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(18);
		tempVaccination.addImmunisation(new Immunisation("Varicella", false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal", false));
		tempVaccination.addImmunisation(new Immunisation("Hepatitis A", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(48);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Diphtheria, Tetanus, Pertussis, Poliomyelitis", false));
		tempVaccination.addImmunisation(new Immunisation(
				"Measles, Mumps, Rubella", false));
		arrVaccination.add(tempVaccination);

		return arrVaccination;
	}

	/**
	 * Same seven groups as the NSW list, with no Rotavirus at 6.
	 */
	private static ArrayList<Vaccination> vaccinationsForNT_Simple() {
		ArrayList<Vaccination> arrVaccination = new ArrayList<Vaccination>();

		Vaccination tempVaccination = new Vaccination(0);
		tempVaccination.addImmunisation(new Immunisation("Hepatitis B", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(2);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Diphtheria, Tetanus, Pertussis, Haemophilus influenzae type B, Hepatitis B, Poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal", false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(4);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Diphtheria, Tetanus, Pertussis, Haemophilus influenzae type B, Hepatitis B, Poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal", false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(6);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Diphtheria, Tetanus, Pertussis, Haemophilus influenzae type B, Hepatitis B, Poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(12);
		tempVaccination.addImmunisation(new Immunisation(
				"Measles, Mumps, Rubella", false));
		tempVaccination.addImmunisation(new Immunisation("Meningococcal C",
				false));
		tempVaccination.addImmunisation(new Immunisation(
				"Haemophilus influenzae type B", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(18);
		tempVaccination.addImmunisation(new Immunisation("Varicella", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(48);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Diphtheria, Tetanus, Pertussis, Poliomyelitis", false));
		tempVaccination.addImmunisation(new Immunisation(
				"Measles, Mumps, Rubella", false));
		arrVaccination.add(tempVaccination);

		return arrVaccination;
	}

	/**
	 * Matches the WA Aboriginal list in its 12 and 18 groups, Hepatitis A at 12 and Varicella,
	 * Pneumococcal and Hepatitis A at 18, but group 6 has no Rotavirus.
	 */
	private static ArrayList<Vaccination> vaccinationsForNT_Aborig() {
		ArrayList<Vaccination> arrVaccination = new ArrayList<Vaccination>();

		Vaccination tempVaccination = new Vaccination(0);
		tempVaccination.addImmunisation(new Immunisation("Hepatitis B", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(2);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Diphtheria, Tetanus, Pertussis, Haemophilus influenzae type B, Hepatitis B, Poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal", false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(4);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Diphtheria, Tetanus, Pertussis, Haemophilus influenzae type B, Hepatitis B, Poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal", false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(6);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Diphtheria, Tetanus, Pertussis, Haemophilus influenzae type B, Hepatitis B, Poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(12);
		tempVaccination.addImmunisation(new Immunisation(
				"Measles, Mumps, Rubella", false));
		tempVaccination.addImmunisation(new Immunisation("Meningococcal C",
				false));
		tempVaccination.addImmunisation(new Immunisation(
				"Haemophilus influenzae type B", false));
		tempVaccination.addImmunisation(new Immunisation("Hepatitis A", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(18);
		tempVaccination.addImmunisation(new Immunisation("Varicella", false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal", false));
		tempVaccination.addImmunisation(new Immunisation("Hepatitis A", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(48);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Diphtheria, Tetanus, Pertussis, Poliomyelitis", false));
		tempVaccination.addImmunisation(new Immunisation(
				"Measles, Mumps, Rubella", false));
		arrVaccination.add(tempVaccination);

		return arrVaccination;
	}

	/**
	 * Groups 0 to 6 match the SA_Simple list, with Rotavirus at 2, 4 and 6; the 18 group holds
	 * Varicella and the 48 group two immunisations.
	 */
	private static ArrayList<Vaccination> vaccinationsForVIC() {
		ArrayList<Vaccination> arrVaccination = new ArrayList<Vaccination>();

		Vaccination tempVaccination = new Vaccination(0);
		tempVaccination.addImmunisation(new Immunisation("Hepatitis B", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(2);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Diphtheria, Tetanus, Pertussis, Haemophilus influenzae type B, Hepatitis B, Poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal", false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(4);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Diphtheria, Tetanus, Pertussis, Haemophilus influenzae type B, Hepatitis B, Poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal", false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(6);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Diphtheria, Tetanus, Pertussis, Haemophilus influenzae type B, Hepatitis B, Poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal", false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(12);
		tempVaccination.addImmunisation(new Immunisation(
				"Measles, Mumps, Rubella", false));
		tempVaccination.addImmunisation(new Immunisation("Meningococcal C",
				false));
		tempVaccination.addImmunisation(new Immunisation(
				"Haemophilus influenzae type B", false));
		tempVaccination = new Vaccination(18);
		tempVaccination.addImmunisation(new Immunisation("Varicella", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(48);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Diphtheria, Tetanus, Pertussis, Poliomyelitis", false));
		tempVaccination.addImmunisation(new Immunisation(
				"Measles, Mumps, Rubella", false));
		arrVaccination.add(tempVaccination);

		return arrVaccination;
	}

	/**
	 * Fixed list using the combined-product texts: groups 2, 4 and 6 use one six-disease Hepatitis
	 * B text plus Pneumococcal conjugate, 12 holds the Haemophilus-Meningococcal text and Measles,
	 * mumps and rubella, 18 holds the four-disease text with varicella, and 48 holds only the
	 * diphtheria, tetanus, pertussis and poliomyelitis text. Rotavirus is at 2 and 4.
	 */
	private static ArrayList<Vaccination> vaccinationsNSWList18() {
		ArrayList<Vaccination> arrVaccination = new ArrayList<Vaccination>();

		Vaccination tempVaccination = new Vaccination(0);
		tempVaccination.addImmunisation(new Immunisation("Hepatitis B", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(2);
		tempVaccination
				.addImmunisation(new Immunisation("Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis", false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(4);
		tempVaccination
				.addImmunisation(new Immunisation("Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis", false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(6);
		tempVaccination
				.addImmunisation(new Immunisation("Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis", false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(12);
		tempVaccination.addImmunisation(new Immunisation(
				"Haemophilus influenzae type b and Meningococcal C", false));
		tempVaccination.addImmunisation(new Immunisation(
				"Measles, mumps and rubella", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(18);
		tempVaccination.addImmunisation(new Immunisation("Measles, mumps, rubella and varicella", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(48);
		tempVaccination
				.addImmunisation(new Immunisation("Diphtheria, tetanus, acellular pertussis and inactivated poliomyelitis",
						false));
		arrVaccination.add(tempVaccination);

		return arrVaccination;
	}

	/**
	 * Same groups and texts as vaccinationsNSWList18, with Rotavirus at 2 and 4 only.
	 */
	private static ArrayList<Vaccination> vaccinationsTASList18() {
		ArrayList<Vaccination> arrVaccination = new ArrayList<Vaccination>();

		Vaccination tempVaccination = new Vaccination(0);
		tempVaccination.addImmunisation(new Immunisation("Hepatitis B", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(2);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(4);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(6);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(12);
		tempVaccination.addImmunisation(new Immunisation(
				"Haemophilus influenzae type b and Meningococcal C", false));
		tempVaccination.addImmunisation(new Immunisation(
				"Measles, mumps and rubella", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(18);
		tempVaccination.addImmunisation(new Immunisation("Measles, mumps, rubella and varicella", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(48);
		tempVaccination
				.addImmunisation(new Immunisation("Diphtheria, tetanus, acellular pertussis and inactivated poliomyelitis",
						false));
		arrVaccination.add(tempVaccination);

		return arrVaccination;
	}// 18m

	/**
	 * Same groups and texts as vaccinationsNSWList18 and the TAS copy.
	 */
	private static ArrayList<Vaccination> vaccinationsACTList18() {
		ArrayList<Vaccination> arrVaccination = new ArrayList<Vaccination>();

		Vaccination tempVaccination = new Vaccination(0);
		tempVaccination.addImmunisation(new Immunisation("Hepatitis B", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(2);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(4);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(6);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(12);
		tempVaccination.addImmunisation(new Immunisation(
				"Haemophilus influenzae type b and Meningococcal C", false));
		tempVaccination.addImmunisation(new Immunisation(
				"Measles, mumps and rubella", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(18);
		tempVaccination.addImmunisation(new Immunisation("Measles, mumps, rubella and varicella", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(48);
		tempVaccination
				.addImmunisation(new Immunisation("Diphtheria, tetanus, acellular pertussis and inactivated poliomyelitis",
						false));
		arrVaccination.add(tempVaccination);

		return arrVaccination;
	}// 18m

	/**
	 * As vaccinationsNSWList18 but group 6 also receives Rotavirus, giving three immunisations in
	 * each of groups 2, 4 and 6.
	 */
	private static ArrayList<Vaccination> vaccinationsSA_SimpleList18() {
		ArrayList<Vaccination> arrVaccination = new ArrayList<Vaccination>();

		Vaccination tempVaccination = new Vaccination(0);
		tempVaccination.addImmunisation(new Immunisation("Hepatitis B", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(2);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(4);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(6);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(12);
		tempVaccination.addImmunisation(new Immunisation(
				"Haemophilus influenzae type b and Meningococcal C", false));
		tempVaccination.addImmunisation(new Immunisation(
				"Measles, mumps and rubella", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(18);
		tempVaccination.addImmunisation(new Immunisation("Measles, mumps, rubella and varicella", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(48);
		tempVaccination
				.addImmunisation(new Immunisation("Diphtheria, tetanus, acellular pertussis and inactivated poliomyelitis",
						false));
		arrVaccination.add(tempVaccination);

		return arrVaccination;
	}// 18m

	/**
	 * Eight groups: Rotavirus through 6, Pneumococcal conjugate added at 12, Hepatitis A added to
	 * the combined text at 18, and a 24 group of Pneumococcal conjugate and Hepatitis A.
	 */
	private static ArrayList<Vaccination> vaccinationsSA_AborigList18() {
		ArrayList<Vaccination> arrVaccination = new ArrayList<Vaccination>();

		Vaccination tempVaccination = new Vaccination(0);
		tempVaccination.addImmunisation(new Immunisation("Hepatitis B", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(2);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(4);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(6);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(12);
		tempVaccination.addImmunisation(new Immunisation(
				"Haemophilus influenzae type b and Meningococcal C", false));
		tempVaccination.addImmunisation(new Immunisation(
				"Measles, mumps and rubella", false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(18);
		tempVaccination.addImmunisation(new Immunisation("Measles, mumps, rubella and varicella", false));
		tempVaccination.addImmunisation(new Immunisation("Hepatitis A", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(24);
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		tempVaccination.addImmunisation(new Immunisation("Hepatitis A", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(48);
		tempVaccination
				.addImmunisation(new Immunisation("Diphtheria, tetanus, acellular pertussis and inactivated poliomyelitis",
						false));
		arrVaccination.add(tempVaccination);

		return arrVaccination;
	}// 18m

	/**
	 * Same as the SA_Simple List18 layout, with Rotavirus in groups 2, 4 and 6.
	 */
	private static ArrayList<Vaccination> vaccinationsQLD_SimpleList18() {
		ArrayList<Vaccination> arrVaccination = new ArrayList<Vaccination>();

		Vaccination tempVaccination = new Vaccination(0);
		tempVaccination.addImmunisation(new Immunisation("Hepatitis B", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(2);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(4);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(6);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(12);
		tempVaccination.addImmunisation(new Immunisation(
				"Haemophilus influenzae type b and Meningococcal C", false));
		tempVaccination.addImmunisation(new Immunisation(
				"Measles, mumps and rubella", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(18);
		tempVaccination.addImmunisation(new Immunisation("Measles, mumps, rubella and varicella", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(48);
		tempVaccination
				.addImmunisation(new Immunisation("Diphtheria, tetanus, acellular pertussis and inactivated poliomyelitis",
						false));
		arrVaccination.add(tempVaccination);

		return arrVaccination;
	}// 18m

	/**
	 * Eight groups: Tuberculosis joins Hepatitis B at 0, Rotavirus runs through 6, the 18 group
	 * adds Hepatitis A and Pneumococcal conjugate to the combined text, and 24 holds Hepatitis A
	 * alone.
	 */
	private static ArrayList<Vaccination> vaccinationsQLD_AborigList18() {
		ArrayList<Vaccination> arrVaccination = new ArrayList<Vaccination>();

		Vaccination tempVaccination = new Vaccination(0);
		tempVaccination.addImmunisation(new Immunisation("Hepatitis B", false));
		tempVaccination.addImmunisation(new Immunisation("Tuberculosis", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(2);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(4);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(6);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(12);
		tempVaccination.addImmunisation(new Immunisation(
				"Haemophilus influenzae type b and Meningococcal C", false));
		tempVaccination.addImmunisation(new Immunisation(
				"Measles, mumps and rubella", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(18);
		tempVaccination.addImmunisation(new Immunisation("Measles, mumps, rubella and varicella", false));
		tempVaccination.addImmunisation(new Immunisation("Hepatitis A", false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(24);
		tempVaccination.addImmunisation(new Immunisation("Hepatitis A", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(48);
		tempVaccination
				.addImmunisation(new Immunisation("Diphtheria, tetanus, acellular pertussis and inactivated poliomyelitis",
						false));
		arrVaccination.add(tempVaccination);

		return arrVaccination;
	}// 18m

	/**
	 * Same as the SA_Simple List18 layout: Rotavirus at 2, 4 and 6, no extra groups.
	 */
	private static ArrayList<Vaccination> vaccinationsWA_SimpleList18() {
		ArrayList<Vaccination> arrVaccination = new ArrayList<Vaccination>();

		Vaccination tempVaccination = new Vaccination(0);
		tempVaccination.addImmunisation(new Immunisation("Hepatitis B", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(2);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(4);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(6);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(12);
		tempVaccination.addImmunisation(new Immunisation(
				"Haemophilus influenzae type b and Meningococcal C", false));
		tempVaccination.addImmunisation(new Immunisation(
				"Measles, mumps and rubella", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(18);
		tempVaccination.addImmunisation(new Immunisation("Measles, mumps, rubella and varicella", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(48);
		tempVaccination
				.addImmunisation(new Immunisation("Diphtheria, tetanus, acellular pertussis and inactivated poliomyelitis",
						false));
		arrVaccination.add(tempVaccination);

		return arrVaccination;
	}// 18m

	/**
	 * Seven groups with no 24 group: Hepatitis A at 12, and again at 18 together with Pneumococcal
	 * conjugate and the combined text.
	 */
	private static ArrayList<Vaccination> vaccinationsWA_AborigList18() {
		ArrayList<Vaccination> arrVaccination = new ArrayList<Vaccination>();

		Vaccination tempVaccination = new Vaccination(0);
		tempVaccination.addImmunisation(new Immunisation("Hepatitis B", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(2);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(4);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(6);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(12);
		tempVaccination.addImmunisation(new Immunisation(
				"Haemophilus influenzae type b and Meningococcal C", false));
		tempVaccination.addImmunisation(new Immunisation(
				"Measles, mumps and rubella", false));
		tempVaccination.addImmunisation(new Immunisation("Hepatitis A", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(18);
		tempVaccination.addImmunisation(new Immunisation("Measles, mumps, rubella and varicella", false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		tempVaccination.addImmunisation(new Immunisation("Hepatitis A", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(48);
		tempVaccination
				.addImmunisation(new Immunisation("Diphtheria, tetanus, acellular pertussis and inactivated poliomyelitis",
						false));
		arrVaccination.add(tempVaccination);

		return arrVaccination;
	}// 18m

	/**
	 * Seven groups without Rotavirus at 6; group 6 names plain Pneumococcal instead of
	 * Pneumococcal conjugate.
	 */
	private static ArrayList<Vaccination> vaccinationsNT_SimpleList18() {
		ArrayList<Vaccination> arrVaccination = new ArrayList<Vaccination>();

		Vaccination tempVaccination = new Vaccination(0);
		tempVaccination.addImmunisation(new Immunisation("Hepatitis B", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(2);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(4);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(6);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(12);
		tempVaccination.addImmunisation(new Immunisation(
				"Haemophilus influenzae type b and Meningococcal C", false));
		tempVaccination.addImmunisation(new Immunisation(
				"Measles, mumps and rubella", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(18);
		tempVaccination.addImmunisation(new Immunisation("Measles, mumps, rubella and varicella", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(48);
		tempVaccination
				.addImmunisation(new Immunisation("Diphtheria, tetanus, acellular pertussis and inactivated poliomyelitis",
						false));
		arrVaccination.add(tempVaccination);

		return arrVaccination;
	}// 18m

	/**
	 * Like the WA Aboriginal List18 layout, Hepatitis A at 12 and 18 with Pneumococcal conjugate
	 * at 18, but group 6 has no Rotavirus.
	 */
	private static ArrayList<Vaccination> vaccinationsNT_AborigList18() {
		ArrayList<Vaccination> arrVaccination = new ArrayList<Vaccination>();

		Vaccination tempVaccination = new Vaccination(0);
		tempVaccination.addImmunisation(new Immunisation("Hepatitis B", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(2);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(4);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(6);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(12);
		tempVaccination.addImmunisation(new Immunisation(
				"Haemophilus influenzae type b and Meningococcal C", false));
		tempVaccination.addImmunisation(new Immunisation(
				"Measles, mumps and rubella", false));
		tempVaccination.addImmunisation(new Immunisation("Hepatitis A", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(18);
		tempVaccination.addImmunisation(new Immunisation("Measles, mumps, rubella and varicella", false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		tempVaccination.addImmunisation(new Immunisation("Hepatitis A", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(48);
		tempVaccination
				.addImmunisation(new Immunisation("Diphtheria, tetanus, acellular pertussis and inactivated poliomyelitis",
						false));
		arrVaccination.add(tempVaccination);

		return arrVaccination;
	}// 18m

	/**
	 * Groups 0 to 6 use the combined texts with Rotavirus at 2, 4 and 6; the 18 group holds the
	 * four-disease text with varicella.
	 */
	private static ArrayList<Vaccination> vaccinationsVICList18() {
		ArrayList<Vaccination> arrVaccination = new ArrayList<Vaccination>();

		Vaccination tempVaccination = new Vaccination(0);
		tempVaccination.addImmunisation(new Immunisation("Hepatitis B", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(2);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(4);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(6);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(12);
		tempVaccination.addImmunisation(new Immunisation(
				"Haemophilus influenzae type b and Meningococcal C", false));
		tempVaccination.addImmunisation(new Immunisation(
				"Measles, mumps and rubella", false));

		tempVaccination = new Vaccination(18);
		tempVaccination.addImmunisation(new Immunisation("Measles, mumps, rubella and varicella", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(48);
		tempVaccination
				.addImmunisation(new Immunisation("Diphtheria, tetanus, acellular pertussis and inactivated poliomyelitis",
						false));
		arrVaccination.add(tempVaccination);

		return arrVaccination;
	}// 18m

	/**
	 * Uses the combined texts of the List18 family through group 12, but 18 holds Varicella alone
	 * and 48 pairs the diphtheria, tetanus, pertussis and poliomyelitis text with Measles, mumps
	 * and rubella. Rotavirus is at 2 and 4.
	 */
	private static ArrayList<Vaccination> vaccinationsNSWList48() {
		ArrayList<Vaccination> arrVaccination = new ArrayList<Vaccination>();

		Vaccination tempVaccination = new Vaccination(0);
		tempVaccination.addImmunisation(new Immunisation("Hepatitis B", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(2);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(4);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(6);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(12);
		tempVaccination.addImmunisation(new Immunisation(
				"Haemophilus influenzae type b and Meningococcal C", false));
		tempVaccination.addImmunisation(new Immunisation(
				"Measles, mumps and rubella", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(18);
		tempVaccination.addImmunisation(new Immunisation("Varicella", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(48);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Diphtheria, tetanus, acellular pertussis and inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation(
				"Measles, mumps and rubella", false));
		arrVaccination.add(tempVaccination);

		return arrVaccination;
	}// 48m

	/**
	 * Same groups and texts as vaccinationsNSWList48.
	 */
	private static ArrayList<Vaccination> vaccinationsTASList48() {
		ArrayList<Vaccination> arrVaccination = new ArrayList<Vaccination>();

		Vaccination tempVaccination = new Vaccination(0);
		tempVaccination.addImmunisation(new Immunisation("Hepatitis B", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(2);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(4);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(6);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(12);
		tempVaccination.addImmunisation(new Immunisation(
				"Haemophilus influenzae type b and Meningococcal C", false));
		tempVaccination.addImmunisation(new Immunisation(
				"Measles, mumps and rubella", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(18);
		tempVaccination.addImmunisation(new Immunisation("Varicella", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(48);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Diphtheria, tetanus, acellular pertussis and inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation(
				"Measles, mumps and rubella", false));
		arrVaccination.add(tempVaccination);

		return arrVaccination;
	}// 48m

	/**
	 * Same groups and texts as vaccinationsNSWList48 and the TAS copy.
	 */
	private static ArrayList<Vaccination> vaccinationsACTList48() {
		ArrayList<Vaccination> arrVaccination = new ArrayList<Vaccination>();

		Vaccination tempVaccination = new Vaccination(0);
		tempVaccination.addImmunisation(new Immunisation("Hepatitis B", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(2);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(4);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(6);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(12);
		tempVaccination.addImmunisation(new Immunisation(
				"Haemophilus influenzae type b and Meningococcal C", false));
		tempVaccination.addImmunisation(new Immunisation(
				"Measles, mumps and rubella", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(18);
		tempVaccination.addImmunisation(new Immunisation("Varicella", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(48);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Diphtheria, tetanus, acellular pertussis and inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation(
				"Measles, mumps and rubella", false));
		arrVaccination.add(tempVaccination);

		return arrVaccination;
	}// 48m

	/**
	 * As vaccinationsNSWList48 with Rotavirus added to group 6.
	 */
	private static ArrayList<Vaccination> vaccinationsSA_SimpleList48() {
		ArrayList<Vaccination> arrVaccination = new ArrayList<Vaccination>();

		Vaccination tempVaccination = new Vaccination(0);
		tempVaccination.addImmunisation(new Immunisation("Hepatitis B", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(2);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(4);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(6);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(12);
		tempVaccination.addImmunisation(new Immunisation(
				"Haemophilus influenzae type b and Meningococcal C", false));
		tempVaccination.addImmunisation(new Immunisation(
				"Measles, mumps and rubella", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(18);
		tempVaccination.addImmunisation(new Immunisation("Varicella", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(48);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Diphtheria, tetanus, acellular pertussis and inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation(
				"Measles, mumps and rubella", false));
		arrVaccination.add(tempVaccination);

		return arrVaccination;
	}// 48m

	/**
	 * Eight groups: Rotavirus through 6, Pneumococcal conjugate added at 12, Varicella with
	 * Hepatitis A at 18, a 24 group of Pneumococcal conjugate and Hepatitis A, and the two-item 48
	 * group.
	 */
	private static ArrayList<Vaccination> vaccinationsSA_AborigList48() {
		ArrayList<Vaccination> arrVaccination = new ArrayList<Vaccination>();

		Vaccination tempVaccination = new Vaccination(0);
		tempVaccination.addImmunisation(new Immunisation("Hepatitis B", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(2);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(4);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(6);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(12);
		tempVaccination.addImmunisation(new Immunisation(
				"Haemophilus influenzae type b and Meningococcal C", false));
		tempVaccination.addImmunisation(new Immunisation(
				"Measles, mumps and rubella", false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(18);
		tempVaccination.addImmunisation(new Immunisation("Varicella", false));
		tempVaccination.addImmunisation(new Immunisation("Hepatitis A", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(24);
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		tempVaccination.addImmunisation(new Immunisation("Hepatitis A", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(48);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Diphtheria, tetanus, acellular pertussis and inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation(
				"Measles, mumps and rubella", false));
		arrVaccination.add(tempVaccination);

		return arrVaccination;
	}// 48m

	/**
	 * Same layout as the SA_Simple List48: Rotavirus at 2, 4 and 6, Varicella alone at 18.
	 */
	private static ArrayList<Vaccination> vaccinationsQLD_SimpleList48() {
		ArrayList<Vaccination> arrVaccination = new ArrayList<Vaccination>();

		Vaccination tempVaccination = new Vaccination(0);
		tempVaccination.addImmunisation(new Immunisation("Hepatitis B", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(2);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(4);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(6);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(12);
		tempVaccination.addImmunisation(new Immunisation(
				"Haemophilus influenzae type b and Meningococcal C", false));
		tempVaccination.addImmunisation(new Immunisation(
				"Measles, mumps and rubella", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(18);
		tempVaccination.addImmunisation(new Immunisation("Varicella", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(48);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Diphtheria, tetanus, acellular pertussis and inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation(
				"Measles, mumps and rubella", false));
		arrVaccination.add(tempVaccination);

		return arrVaccination;
	}// 48m

	/**
	 * Eight groups: Tuberculosis with Hepatitis B at 0, Rotavirus through 6, Varicella, Hepatitis
	 * A and Pneumococcal conjugate at 18, and Hepatitis A alone at 24.
	 */
	private static ArrayList<Vaccination> vaccinationsQLD_AborigList48() {
		ArrayList<Vaccination> arrVaccination = new ArrayList<Vaccination>();

		Vaccination tempVaccination = new Vaccination(0);
		tempVaccination.addImmunisation(new Immunisation("Hepatitis B", false));
		tempVaccination.addImmunisation(new Immunisation("Tuberculosis", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(2);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(4);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(6);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(12);
		tempVaccination.addImmunisation(new Immunisation(
				"Haemophilus influenzae type b and Meningococcal C", false));
		tempVaccination.addImmunisation(new Immunisation(
				"Measles, mumps and rubella", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(18);
		tempVaccination.addImmunisation(new Immunisation("Varicella", false));
		tempVaccination.addImmunisation(new Immunisation("Hepatitis A", false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(24);
		tempVaccination.addImmunisation(new Immunisation("Hepatitis A", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(48);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Diphtheria, tetanus, acellular pertussis and inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation(
				"Measles, mumps and rubella", false));
		arrVaccination.add(tempVaccination);

		return arrVaccination;
	}// 48m

	/**
	 * Same layout as the SA_Simple List48, Rotavirus included at 6.
	 */
	private static ArrayList<Vaccination> vaccinationsWA_SimpleList48() {
		ArrayList<Vaccination> arrVaccination = new ArrayList<Vaccination>();

		Vaccination tempVaccination = new Vaccination(0);
		tempVaccination.addImmunisation(new Immunisation("Hepatitis B", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(2);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(4);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(6);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(12);
		tempVaccination.addImmunisation(new Immunisation(
				"Haemophilus influenzae type b and Meningococcal C", false));
		tempVaccination.addImmunisation(new Immunisation(
				"Measles, mumps and rubella", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(18);
		tempVaccination.addImmunisation(new Immunisation("Varicella", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(48);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Diphtheria, tetanus, acellular pertussis and inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation(
				"Measles, mumps and rubella", false));
		arrVaccination.add(tempVaccination);

		return arrVaccination;
	}// 48m

	/**
	 * Seven groups with no 24 group: Hepatitis A added at 12, and Varicella, Pneumococcal
	 * conjugate and Hepatitis A at 18.
	 */
	private static ArrayList<Vaccination> vaccinationsWA_AborigList48() {
		ArrayList<Vaccination> arrVaccination = new ArrayList<Vaccination>();

		Vaccination tempVaccination = new Vaccination(0);
		tempVaccination.addImmunisation(new Immunisation("Hepatitis B", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(2);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(4);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(6);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(12);
		tempVaccination.addImmunisation(new Immunisation(
				"Haemophilus influenzae type b and Meningococcal C", false));
		tempVaccination.addImmunisation(new Immunisation(
				"Measles, mumps and rubella", false));
		tempVaccination.addImmunisation(new Immunisation("Hepatitis A", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(18);
		tempVaccination.addImmunisation(new Immunisation("Varicella", false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		tempVaccination.addImmunisation(new Immunisation("Hepatitis A", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(48);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Diphtheria, tetanus, acellular pertussis and inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation(
				"Measles, mumps and rubella", false));
		arrVaccination.add(tempVaccination);

		return arrVaccination;
	}// 48m

	/**
	 * Seven groups without Rotavirus at 6, whose group names plain Pneumococcal instead of
	 * Pneumococcal conjugate.
	 */
	private static ArrayList<Vaccination> vaccinationsNT_SimpleList48() {
		ArrayList<Vaccination> arrVaccination = new ArrayList<Vaccination>();

		Vaccination tempVaccination = new Vaccination(0);
		tempVaccination.addImmunisation(new Immunisation("Hepatitis B", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(2);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(4);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(6);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(12);
		tempVaccination.addImmunisation(new Immunisation(
				"Haemophilus influenzae type b and Meningococcal C", false));
		tempVaccination.addImmunisation(new Immunisation(
				"Measles, mumps and rubella", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(18);
		tempVaccination.addImmunisation(new Immunisation("Varicella", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(48);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Diphtheria, tetanus, acellular pertussis and inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation(
				"Measles, mumps and rubella", false));
		arrVaccination.add(tempVaccination);

		return arrVaccination;
	}// 48m

	/**
	 * Like the WA Aboriginal List48 layout in groups 12 and 18, but group 6 has no Rotavirus.
	 */
	private static ArrayList<Vaccination> vaccinationsNT_AborigList48() {
		ArrayList<Vaccination> arrVaccination = new ArrayList<Vaccination>();

		Vaccination tempVaccination = new Vaccination(0);
		tempVaccination.addImmunisation(new Immunisation("Hepatitis B", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(2);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(4);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(6);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(12);
		tempVaccination.addImmunisation(new Immunisation(
				"Haemophilus influenzae type b and Meningococcal C", false));
		tempVaccination.addImmunisation(new Immunisation(
				"Measles, mumps and rubella", false));
		tempVaccination.addImmunisation(new Immunisation("Hepatitis A", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(18);
		tempVaccination.addImmunisation(new Immunisation("Varicella", false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		tempVaccination.addImmunisation(new Immunisation("Hepatitis A", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(48);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Diphtheria, tetanus, acellular pertussis and inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation(
				"Measles, mumps and rubella", false));
		arrVaccination.add(tempVaccination);

		return arrVaccination;
	}// 48m

	/**
	 * Groups 0 to 6 use the combined texts with Rotavirus at 2, 4 and 6; 18 holds Varicella alone
	 * and 48 holds two immunisations.
	 */
	private static ArrayList<Vaccination> vaccinationsVICList48() {
		ArrayList<Vaccination> arrVaccination = new ArrayList<Vaccination>();

		Vaccination tempVaccination = new Vaccination(0);
		tempVaccination.addImmunisation(new Immunisation("Hepatitis B", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(2);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(4);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(6);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Hepatitis B, diphtheria, tetanus, acellular pertussis, Haemophilus influenzae type b, inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation("Pneumococcal conjugate",
				false));
		tempVaccination.addImmunisation(new Immunisation("Rotavirus (oral)",
				true));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(12);
		tempVaccination.addImmunisation(new Immunisation(
				"Haemophilus influenzae type b and Meningococcal C", false));
		tempVaccination.addImmunisation(new Immunisation(
				"Measles, mumps and rubella", false));
		tempVaccination = new Vaccination(18);
		tempVaccination.addImmunisation(new Immunisation("Varicella", false));
		arrVaccination.add(tempVaccination);

		tempVaccination = new Vaccination(48);
		tempVaccination
				.addImmunisation(new Immunisation(
						"Diphtheria, tetanus, acellular pertussis and inactivated poliomyelitis",
						false));
		tempVaccination.addImmunisation(new Immunisation(
				"Measles, mumps and rubella", false));
		arrVaccination.add(tempVaccination);

		return arrVaccination;
	}// 48m

	/**
	 * Linear scan for a schedule with equal age and equal last month count; an empty list gives
	 * false. Both grouping loops call it once per row, so their cost grows with rows times groups.
	 * Example: with (2,0) listed, (2,0) is found and (2,3) is not.
	 */
	public static boolean isContainSchedule(List<Schedule> schedules,
			Schedule schedule) {

		for (Schedule listedSchedule : schedules) {
			if (listedSchedule.getAge() == schedule.getAge()) {

				if (listedSchedule.getLast_month_count() == schedule
						.getLast_month_count())
					return true;

			}
		}

		return false;
	}

	// use for updating age when next year vaccine is due
	public static boolean doUpdateChildForVaccination(Child child,
			Vaccination vaccination) {

		// Copies each field of the passed vaccination into a new object whose id is the original
		// id plus one, with start and end times passed as day-month-year hour:minute:second text
		// and a false flag in the sixth position. Example: an original with id 40 gives a copy
		// with id 41.
		Vaccination newVaccination = new Vaccination(vaccination.getId() + 1,
				vaccination.getChildId(), vaccination.getAge(),
				vaccination.getStartDateTimeString("dd-MM-yyyy HH:mm:ss"),
				vaccination.getEndDateTimeString("dd-MM-yyyy HH:mm:ss"), false,
				vaccination.getTextDescription(), vaccination.getStatus(),
				vaccination.getBeforeCalEventId(),
				vaccination.getNWeeksBeforeCalReminderId(),
				vaccination.getNDaysAfterCalEventId(),
				vaccination.getNDaysBeforeCalReminderId(),
				vaccination.getNHoursBeforeCalReminderId(),
				vaccination.getWeeksBeforeCount(),
				vaccination.getDaysAfterCount(),
				vaccination.getDaysBeforeCount(),
				vaccination.getHoursBeforeCount(), vaccination.getHeight(),
				vaccination.getWeight(), vaccination.getImmunisations());
		
		
		
		// The copy moves 12 later: an age-6 entry becomes 18, an age-18 entry 30. Its text
		// description becomes Constants.INFLUENZA whatever the original held, and because these
		// setters run first, the date calculation that follows sees the new age.
		newVaccination.setAge(vaccination.getAge() + 12);
		newVaccination.setLastMonthCount(vaccination.getLastMonthCount());
		newVaccination.setTextDescription(Constants.INFLUENZA);

		child.calculateDatesForOneVaccination(newVaccination);

		// The original is marked complete and committed before the repeat check, so it is saved as
		// complete even when the method then returns false without storing a copy.
		vaccination.complete();
		vaccination.commitChangesToDB();

		// The original's repeating flag decides whether the copy is stored at all; the copy is
		// built either way but is dropped when this is false.
		boolean isOneYearRepeat = vaccination.isVaccinationOneYearRepeating();
		Log.e("test", "Update isOneYearRepeat:" + isOneYearRepeat);

		try {
			if (isOneYearRepeat) {
				 // The copy keeps only immunisations whose one-year repeat flag is set. With none
				 // set, its list ends up empty. It is written to the database once narrowed.
				 ArrayList<Immunisation> newImmunisations = new ArrayList<Immunisation>();
				 ArrayList<Immunisation> immunisations =
				 newVaccination.getImmunisations(); for (Immunisation
				 immunisation : immunisations) { if
				 (immunisation.getisOneYearRepeat())
				 newImmunisations.add(immunisation); }
				 newVaccination.setImmunisations(newImmunisations);
				 // The insert runs before the in-memory check, so when a repeating entry of the
				 // same age is already in the child's list, the row is still written but not
				 // appended.
				 DBWrapper.getInstance().createNewVaccination(newVaccination);
				 // The child's list is fetched, extended and set back; the presence test compares
				 // age and the repeating flag, not ids.
				 ArrayList<Vaccination> newList = child.getVaccinationLst();
				 if(!isVaccinationAlreadyPresent(newList,newVaccination))
					 newList.add(newVaccination); child.setVaccinationLst(newList);
			
				
				return true;
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		return false;
	}

	/**
	 * Same copy as doUpdateChildForVaccination, but without its repeat or presence checks: it
	 * always stores and appends a narrowed copy, does not mark the original complete, and has no
	 * try, so exceptions reach the caller.
	 */
	public static void addNewChildToGroup(Vaccination vaccination, Child child) {

		Vaccination newVaccination = new Vaccination(vaccination.getId() + 1,
				vaccination.getChildId(), vaccination.getAge(),
				vaccination.getStartDateTimeString("dd-MM-yyyy HH:mm:ss"),
				vaccination.getEndDateTimeString("dd-MM-yyyy HH:mm:ss"), false,
				vaccination.getTextDescription(), vaccination.getStatus(),
				vaccination.getBeforeCalEventId(),
				vaccination.getNWeeksBeforeCalReminderId(),
				vaccination.getNDaysAfterCalEventId(),
				vaccination.getNDaysBeforeCalReminderId(),
				vaccination.getNHoursBeforeCalReminderId(),
				vaccination.getWeeksBeforeCount(),
				vaccination.getDaysAfterCount(),
				vaccination.getDaysBeforeCount(),
				vaccination.getHoursBeforeCount(), vaccination.getHeight(),
				vaccination.getWeight(), vaccination.getImmunisations());

		// An age-6 entry moves by the child's current month age instead of 12: with a child of 20
		// months the copy's age is 26. Any other age moves by 12, so 18 becomes 30.
		if (vaccination.getAge() == 6) {

			newVaccination.setAge(vaccination.getAge() + child.getAgeMonth());
		} else {
			newVaccination.setAge(vaccination.getAge() + 12);

		}
		newVaccination.setLastMonthCount(vaccination.getLastMonthCount());
		newVaccination.setTextDescription(Constants.INFLUENZA);

		child.calculateDatesForOneVaccination(newVaccination);

		// The original is committed as it stands; complete() is not called on it first, unlike in
		// doUpdateChildForVaccination.
		vaccination.commitChangesToDB();

		// Same narrowing as in doUpdateChildForVaccination, done before the database insert.
		ArrayList<Immunisation> newImmunisations = new ArrayList<Immunisation>();
		ArrayList<Immunisation> immunisations = newVaccination
				.getImmunisations();
		for (Immunisation immunisation : immunisations) {
			if (immunisation.getisOneYearRepeat())
				newImmunisations.add(immunisation);
		}
		newVaccination.setImmunisations(newImmunisations);
		DBWrapper.getInstance().createNewVaccination(newVaccination);
		ArrayList<Vaccination> newList = child.getVaccinationLst();

		// Appended without a presence test, so each call adds one more entry to the child's list.
		newList.add(newVaccination);
		child.setVaccinationLst(newList);

	}

	/**
	 * True at the first entry with the same age whose repeating flag is set; an empty list, or
	 * same-age entries that are not repeating, give false. Ids, descriptions and last month counts
	 * are not compared, so two repeating entries from different groups with one age count as a
	 * match.
	 */
	private static boolean isVaccinationAlreadyPresent(ArrayList<Vaccination> newList,
			Vaccination vaccination) {
		
		boolean match = false;
		for (Vaccination vacc : newList) {
			
			if(vacc.getAge()== vaccination.getAge()
					&& vacc.isVaccinationOneYearRepeating()){
				match =true;
			break;}
		}
		
		return match;
	}

	/**
	 * Integer division drops the months past a whole year before comparing, both ends included:
	 * 143 months gives 11 and false, 144 gives 12 and true, 191 gives 15 and true, 192 gives 16
	 * and false.
	 */
	public static boolean isAgeBetweenSchoolYear(int AgeMonth) {
		
		return (AgeMonth/12)>=MINIMUM_AGE_FOR_7_STD
				&& (AgeMonth/12)<=MINIMUM_AGE_FOR_10_STD;
	}

}
