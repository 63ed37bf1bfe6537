/*
 * Holds one child's profile, their doctor's contact details and a list of Vaccination records, and
 * keeps that list in ascending order of vaccination age. Ages are measured from the date of birth,
 * and the same birth date anchors the start and end times given to each vaccination. Persistence
 * goes through the DBWrapper singleton, and calendar events are created or removed by the
 * Vaccination objects themselves. The date of birth must be set before any age or scheduling
 * method runs. The id should be set before new vaccinations are added, because they copy it.
 */
package com.app.vaccination.Model;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.app.vaccination.ToolsAndConstants.Constants;
import com.app.vaccination.ToolsAndConstants.DBWrapper;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;

import org.joda.time.DateTime;
import org.joda.time.Months;
import org.joda.time.Period;
import org.joda.time.PeriodType;

public class Child implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * Values stored in m_bGender; a child with no gender given starts as GIRL.
	 */
	public final static boolean BOY  = true;
	public final static boolean GIRL = false;
	private int m_nId;
	private String m_strName="";
	private Date m_pDOB;
	private Date m_pPregnancyDate;
	private boolean m_bGender =GIRL;
	private String m_strNotes="";
	private String m_strPhotoPath="";
	private boolean m_bIsAboriginal = false;
	private String m_strDrFirstName ="";
	private String m_strDrLastName ="";
	private String m_strDrTelephone ="";
	private String m_strDrStreet1 ="";
	private String m_strDrStreet2 ="";
	private String m_strDrSuburb ="";
	private String m_strDrPostCode ="";
	private String m_strDrState ="";
	/**
	 * Holds one of the Constants list-type codes, starting with the question-was-not-asked value.
	 */
	private int m_nListType = Constants.LIST_TYPE_QUESTION_WAS_NOT_ASKED;
	private String m_strSchoolYear = "";
	private boolean m_bPneumococcaldisease;
	private boolean m_bPregnant;
	private boolean m_bInfluenza;
	/**
	 * Kept sorted by Vaccination.getAge() by setVaccinationLst and
	 * replaceVaccinationsByNewVaccinations, so the first-match searches below find the
	 * youngest-age entry.
	 */
	private ArrayList<Vaccination> m_pVaccinationLst = new ArrayList<Vaccination>();
	
	/**
	 * Builds a child from stored values, with the date of birth as "yyyy-MM-dd" text, which is the
	 * same form that getDOBString writes back.
	 */
	public Child(int id,String name, String DOB, boolean gender,String notes, String photoPath, 
					boolean isAboriginal, String drFirstName, String drLastName,
					String drTelephone, String drStreet1, String drStreet2, 
					String drSuburb, String drPostCode, String drState,int typeList,String schoolYear){
		m_nId = id;
		m_strName = name;
		SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd");
		try {
			// If the text does not parse, the stack trace is printed and m_pDOB stays null, so
			// later age and date methods will fail on getTime().
			m_pDOB = curFormater.parse(DOB);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		m_bGender = gender;
		m_strNotes = notes;
		m_strPhotoPath = photoPath;
		m_bIsAboriginal = isAboriginal;
		m_strDrFirstName = drFirstName;
		m_strDrLastName = drLastName;
		m_strDrTelephone = drTelephone;
		m_strDrStreet1  = drStreet1;
		m_strDrStreet2 = drStreet2;
		m_strDrSuburb = drSuburb;
		m_strDrPostCode = drPostCode;
		m_strDrState = drState;
		m_nListType = typeList;
		m_strSchoolYear = schoolYear;
	}
	/**
	 * Builds a child that has no id yet; m_nId stays 0 until setId is called.
	 */
	public Child(String name, Date DOB, boolean gender,String notes, String photoPath, 
					boolean isAboriginal, String drFirstName, String drLastName,
					String drTelephone, String drStreet1, String drStreet2, 
					String drSuburb, String drPostCode, String drState,int typeList,String schoolYear){
		
		m_strName = name;
		
		m_pDOB = DOB;

		m_bGender = gender;
		m_strNotes = notes;
		m_strPhotoPath = photoPath;
		m_bIsAboriginal = isAboriginal;
		m_strDrFirstName = drFirstName;
		m_strDrLastName = drLastName;
		m_strDrTelephone = drTelephone;
		m_strDrStreet1  = drStreet1;
		m_strDrStreet2 = drStreet2;
		m_strDrSuburb = drSuburb;
		m_strDrPostCode = drPostCode;
		m_strDrState = drState;
		m_nListType = typeList;
		m_strSchoolYear = schoolYear;
	}
	/**
	 * Also copies the id into every vaccination already in the list, so their rows keep pointing
	 * at this child.
	 */
	public void setId(int nId){
		m_nId = nId;
		for(Vaccination tempVacc:m_pVaccinationLst){
			tempVacc.setChildId(m_nId);
		}
	}
	
	public void setName(String name){
		m_strName = name;
	}
	
	public void setDOB(Date date){
		m_pDOB = date;
	}
	
	public void setDOB(String date){
		// This overload expects day first, so "07-03-2015" parses here, while the string
		// constructor would need "2015-03-07". A parse failure leaves the previous date in place.
		SimpleDateFormat curFormater = new SimpleDateFormat("dd-MM-yyyy");
		try {
			m_pDOB = curFormater.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	
	public void setNotes(String notes){
		m_strNotes = notes;
	}
	
	public void setPhotoPath(String path){
		m_strPhotoPath = path;
	}
	public void setGender(boolean gender){
		m_bGender = gender;
	}
	
	public void setIsAboriginal(boolean isAboriginal){
		m_bIsAboriginal = isAboriginal;
	}

	public void setDrFirstName(String drFirstName){
		m_strDrFirstName = drFirstName;
	}
	
	public void setDrLastName(String drLastName){
		m_strDrLastName = drLastName;
	}
	
	public void setDrTelephone(String drTelephone){
		m_strDrTelephone = drTelephone;
	}
	
	public void setDrStreet1 (String drStreet1){
		m_strDrStreet1 = drStreet1;
	}
	
	public void setDrStreet2(String drStreet2 ){
		m_strDrStreet2 = drStreet2;
	}
	
	public void setDrSuburb(String drSuburb){
		m_strDrSuburb = drSuburb;
	}
	
	public void setDrPostCode(String drPostCode){
		m_strDrPostCode = drPostCode;
	}
		
	/**
	 * Keeps the caller's list object itself and sorts it in place. Child ids are not updated here;
	 * setId does that.
	 */
	public void setVaccinationLst(ArrayList<Vaccination> vaccinationLst){
		m_pVaccinationLst = vaccinationLst;
		sortVaccines(m_pVaccinationLst);
	}
	
	public void setDrState(String drState){
		m_strDrState = drState;
	}
	public void setTypeList(int typeList){
		m_nListType = typeList;
	}
	
	public int getId(){
		return m_nId;
	}
	
	public String getName(){
		return m_strName;
	}

	public Date getDOB(){
		return m_pDOB ;
	}
	
	public String getDOBString(){
		SimpleDateFormat curFormater = new SimpleDateFormat("yyyy-MM-dd");
		String dateString = curFormater.format(m_pDOB);
		return dateString;
	}
	
	public String getPregnancyString(){
		// Requires setPregnancyDate to have been called first, because formatting a null date
		// throws.
		SimpleDateFormat curFormater = new SimpleDateFormat(Constants.DATE_FORMAT);
		String dateString = curFormater.format(m_pPregnancyDate);
		return dateString;
	}
	public String getNotes(){
		return m_strNotes;
	}
	
	public Bitmap getPhoto(){
		Bitmap photoDrawable = null;
		// Decodes the image file on each call. The result is null when the path is null or the
		// file can't be decoded.
		if(m_strPhotoPath != "" && m_strPhotoPath!= null){
			photoDrawable = BitmapFactory.decodeFile(m_strPhotoPath);
		}
		return photoDrawable;
	}
	
	public String getPhotoPath(){
		return m_strPhotoPath;
	}
	public boolean getGender(){
		return m_bGender;
	}
	
	public boolean isAboriginal(){
		return m_bIsAboriginal;
	}

	public String getDrFirstName(){
		return m_strDrFirstName;
	}
	
	public String getDrLastName(){
		return m_strDrLastName;
	}
	
	public String getDrTelephone(){
		return m_strDrTelephone;
	}
	
	public String getDrStreet1(){
		return m_strDrStreet1;
	}
	
	public String getDrStreet2(){
		return m_strDrStreet2;
	}
	
	public String getDrSuburb(){
		return m_strDrSuburb;
	}
	
	public String getDrPostCode(){
		return m_strDrPostCode;
	}
	
	/**
	 * Returns the internal list itself, so changes made by the caller also change this child's
	 * vaccinations.
	 */
	public ArrayList<Vaccination> getVaccinationLst(){
		android.util.Log.e("v_size", "getVaccinationLst:"+m_pVaccinationLst.size());
		return m_pVaccinationLst;
	}
	
	public String getDrState(){
		return m_strDrState;
	}
	
	/**
	 * Keeps the list order and returns a new list, which is empty when no entry has the given
	 * status.
	 */
	public ArrayList<Vaccination> getVaccinationsWithCompletionStatus(int status){
		ArrayList<Vaccination> vaccLst = new ArrayList<Vaccination>();
		for(int i=0;i<m_pVaccinationLst.size();i++){
			Log.i("compicated vacc", m_pVaccinationLst.get(i).getTextDescription()+" \n Status complicated  "+
					m_pVaccinationLst.get(i).getAge());
			if(m_pVaccinationLst.get(i).getStatus() == status){
				vaccLst.add(m_pVaccinationLst.get(i));
			}
		}
		return vaccLst;
	}
	
	/**
	 * Includes every status other than STATUS_COMPLETED, including automatically scheduled
	 * entries.
	 */
	public ArrayList<Vaccination> getUncompletedVaccinations(){
		final ArrayList<Vaccination> vaccLst = new ArrayList<Vaccination>();
		
			for(int i=0;i<m_pVaccinationLst.size();i++){
				if(m_pVaccinationLst.get(i).getStatus() != Vaccination.STATUS_COMPLETED){
					Log.i("uncompicated vacc", m_pVaccinationLst.get(i).getTextDescription()+" \n Status uncomplicated  "+
							m_pVaccinationLst.get(i).getAge());
					vaccLst.add(m_pVaccinationLst.get(i));
				}
			}
			
		return vaccLst;
	}
	
	/**
	 * The child row is written first. Each vaccination then writes its own row only when
	 * withVaccinations is true.
	 */
	public void commitChangesToDB(boolean withVaccinations){
		DBWrapper.getInstance().updateChild(this);
		if(withVaccinations){
			for(int i=0;i<m_pVaccinationLst.size();i++){
				m_pVaccinationLst.get(i).commitChangesToDB();
			}
		}
	}
	
	/**
	 * Whole calendar years and months from birth to now, in months. For example, 1 year 3 months
	 * gives 15.
	 */
	public int getAgeMonth()
	{
		Date now = new Date();
		Period elapsed = new Period(getDOB().getTime(), now.getTime(), PeriodType.yearMonthDay());
		int years = elapsed.getYears();
		int months = elapsed.getMonths() + (years*12);
		return months;
	}
	public int getAgeDay()
	{
		Date now = new Date();
		long timeElapsed = now.getTime() - getDOB().getTime();
		// Truncates toward zero, so 36 hours after birth gives 1.
		float days= (float) timeElapsed / Constants.DAY_MILLIS;
		return (int)days;
	}
	
	public int getTypeList(){
		return m_nListType;
	}
	
	/**
	 * Reports only the largest non-zero unit. For example, 1 year 3 months gives "1 year", 0 years
	 * 5 months gives "5 months", and 12 days gives "12 days". Anything under one day gives
	 * "birth".
	 */
	public String getAge()
	{
		Date now = new Date();
		long timeElapsed = now.getTime() - getDOB().getTime();
		Period elapsed = new Period(getDOB().getTime(), now.getTime(), PeriodType.yearMonthDay());
		int years = elapsed.getYears();
		int months = elapsed.getMonths();
		String s;
		if(years > 0){
			s = years > 1 ? Integer.toString(years) + " years" : Integer.toString(years) + " year";
		}else if(months != 0){
			s = months > 1 ? Integer.toString(months) + " months" : Integer.toString(months) + " month";
		}else{
			// Days come from the raw millisecond gap, not from the Period, and the integer
			// division truncates.
			int days = (int)(timeElapsed/Constants.DAY_MILLIS);
			s = days >= 1 ?days > 1 ? Integer.toString(days) + " days" : Integer.toString(days) + " day" : "birth" ;
		}
		return s;
	}
	
	public int getCompletedImmunisationCount(){
		int count=0;
		for(int i=0;i<m_pVaccinationLst.size();i++){
			if(m_pVaccinationLst.get(i).getStatus() == Vaccination.STATUS_COMPLETED){
				count++;
			}
		}
		return count;
	}
	
	/**
	 * Because the list is sorted by age, this is the youngest-age vaccination not yet completed.
	 * It is null when the list is empty or every entry is completed.
	 */
	public Vaccination getFirstCurrentVaccination(){
		Vaccination imm = null;
		int i=0;
		while(i<m_pVaccinationLst.size()){
			if(m_pVaccinationLst.get(i).getStatus() != Vaccination.STATUS_COMPLETED){
				imm = m_pVaccinationLst.get(i);
				break;
			}
			i++;
		}
		return imm;
	}
	
	public void calculateVaccinationsDates(){
		
		for(Vaccination tempVacc: m_pVaccinationLst){
			calculateDatesForOneVaccination(tempVacc);
		}
	}
	
	/**
	 * Sets the vaccination's start to 10:00 AM on a date chosen by the branches below, and its end
	 * 30 minutes later. Branch choice compares the child's age in months (getAgeMonth) with the
	 * vaccination's age in months.
	 */
	public void calculateDatesForOneVaccination(Vaccination vacc){
		Log.e("test", "Vaccination name"+vacc.getTextDescription());
		Log.e("test", "Vaccination age"+vacc.getAge());
		Log.e("test", "Vaccination age months"+this.getAgeMonth());
		
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(m_pDOB);
		// HOUR is the 12-hour field, so AM_PM is also set to make this 10:00 AM.
		calendar.set(Calendar.HOUR,10);
		calendar.set(Calendar.MINUTE,0);
		calendar.set(Calendar.SECOND,0);
		calendar.set(Calendar.AM_PM, Calendar.AM);
		
		// School-year vaccines count from 1 January of the birth year. The branches below that
		// call setTime(m_pDOB) start again from the raw DOB (no school-year group reaches them),
		// so the 10 AM time is set again after them.
		if(vacc.isAgeGroupBelongsToSchoolYear()){
			calendar.set(Calendar.DAY_OF_MONTH, 1);
			calendar.set(Calendar.MONTH, Calendar.JANUARY);
		}
		
		int latMonth=vacc.getLastMonthCount();
		if(latMonth==23){
			latMonth=0;
		}
		Log.e("test", "latMonth:"+latMonth);
		Log.e("test", "getAgeMonth:"+this.getAgeMonth());
		Log.e("test", "vacc.getAge:"+vacc.getAge());
		// Entries with a positive last-month count, or exactly -1, are dated from the raw birth
		// date. For example, a child 30 months old with a vaccination at 18 months is dated DOB +
		// 30 months, the current monthly anniversary. A vaccination at 36 months is dated DOB + 36
		// months.
		if(latMonth > 0 || latMonth==-1){
			if(vacc.isVaccinationOneYearRepeating() && this.getAgeMonth()>vacc.getAge()){
				
				int getMonthsDifference = getMonthsDiffernce(m_pDOB);
				calendar.setTime(m_pDOB);
				calendar.add(Calendar.MONTH,getMonthsDifference);
				Log.e("test", "condition 1 "+vacc.getTextDescription()+" Date:"+new Date(calendar.getTimeInMillis()).toString());
				
			}else{
				if( this.getAgeMonth()>vacc.getAge()){
					int getMonthsDifference = getMonthsDiffernce(m_pDOB);
					calendar.setTime(m_pDOB);
					calendar.add(Calendar.MONTH,getMonthsDifference);
				}else{
					calendar.setTime(m_pDOB);
					calendar.add(Calendar.MONTH,vacc.getAge());
				}
				Log.e("test", "condition 2 "+vacc.getTextDescription()+" Date:"+new Date(calendar.getTimeInMillis()).toString());
			}
		}else if(vacc.isVaccinationOneYearRepeating() && this.getAgeMonth()>vacc.getAge() && this.getAgeMonth()>48){
			
			int getMonthsDifference = getMonthsDiffernce(m_pDOB);
			calendar.setTime(m_pDOB);
			calendar.add(Calendar.MONTH,getMonthsDifference+6);
			Log.e("test", "condition 3 "+vacc.getTextDescription()+" Date:"+new Date(calendar.getTimeInMillis()).toString());
			
		}else if(vacc.isVaccinationOneYearRepeating() && this.getAgeMonth()>vacc.getAge() && this.getAgeMonth()>48){
			calendar.add(Calendar.MONTH,vacc.getAge()+6);
			Log.e("test", "condition 4 "+vacc.getTextDescription()+" Date:"+new Date(calendar.getTimeInMillis()).toString());
			
		}
		else if(vacc.isVaccinationOneYearRepeating() && this.getAgeMonth()>48 ){
			calendar.add(Calendar.MONTH,vacc.getAge()+6);
			Log.e("test", "condition 5 "+vacc.getTextDescription()+" Date:"+new Date(calendar.getTimeInMillis()).toString());
		}
		else{
			Log.e("test", "***"+vacc.getAge()+" getAgeMonth "+this.getAgeMonth()+" getAge "+this.getAge());
			Log.e("test", "Condition isVaccinationOneYearRepeating"+vacc.isVaccinationOneYearRepeating());
			Log.e("test", "Condition "+vacc.getAge()+">"+this.getAgeMonth());
			if(vacc.isVaccinationOneYearRepeating() && vacc.getAge() > this.getAgeMonth()){
				calendar.add(Calendar.MONTH,vacc.getAge());
				Log.e("test", "condition 6 "+vacc.getTextDescription()+" Date:"+new Date(calendar.getTimeInMillis()).toString());
			}else{
				// In the default case the date is the vaccination age added to the prepared start,
				// so an age of 4 gives 4 months after birth.
				calendar.add(Calendar.MONTH,vacc.getAge());
				Log.e("test", "condition 7 "+vacc.getTextDescription()+" Date:"+new Date(calendar.getTimeInMillis()).toString());
			}
		}

		calendar.set(Calendar.HOUR,10);
		calendar.set(Calendar.MINUTE,0);
		calendar.set(Calendar.SECOND,0);
		calendar.set(Calendar.AM_PM, Calendar.AM);
		// setTime in the branches above can bring back the birth date's own time of day, which is
		// why the time is reset to 10:00 AM just before the start is stored.
		vacc.setStartDateTime(calendar.getTime());
		calendar.add(Calendar.MINUTE, 30);
		vacc.setEndDateTime(calendar.getTime());
		Log.e("test", "*****************************************");
	}
	
	
	/**
	 * Counts whole months from fromDate to now with Joda-Time in the default time zone. For
	 * example, 30 months and 20 days gives 30.
	 */
	private int getMonthsDiffernce(Date fromDate) {
		Calendar calendar = Calendar.getInstance();
		Date now = calendar.getTime();
		DateTime nowDateTime = new DateTime(now.getTime());
		DateTime fromDateTime = new DateTime(fromDate.getTime());
		int months  = Months.monthsBetween(fromDateTime,  
		                         nowDateTime).getMonths();
		return months;
	}
	/**
	 * Events are made only for entries with STATUS_AUTOMATICALLY_SCHEDULED, and each uses the
	 * child's name.
	 */
	public void createVaccinationEvents(){
		for(Vaccination tempVacc: m_pVaccinationLst){
				if(tempVacc.getStatus() == Vaccination.STATUS_AUTOMATICALLY_SCHEDULED){
					
					tempVacc.createAllEvents(m_strName);
				}
		}
	}
	public void removeAllVaccinationEvents(){
		
		for(Vaccination tempVaccination : m_pVaccinationLst){
			tempVaccination.removeAllEvents();
		}
	}
	
	/**
	 * Clears every old vaccination's events and database row before building the new ones. m_nId
	 * must already be the stored id, because each new entry copies it before it is inserted.
	 */
	public void replaceVaccinationsByNewVaccinations(ArrayList<Vaccination> newVaccinations){
		removeAllVaccinationEvents();
		// Writes the child and all current vaccinations before the old rows are removed.
		commitChangesToDB(true);
		Iterator<Vaccination> vaccItr = m_pVaccinationLst.iterator();
		while(vaccItr.hasNext()){
			Vaccination tempVacc = vaccItr.next();
			tempVacc.removeAllEvents();
			DBWrapper.getInstance().removeVaccination(tempVacc.getId());
			// Removing through the iterator avoids a ConcurrentModificationException while the
			// list is being walked.
			vaccItr.remove();
			tempVacc.commitChangesToDB();
		}
		boolean hasEqualVaccination;
		for(Vaccination tempNewVacc:newVaccinations){
			hasEqualVaccination = false;
			if(!hasEqualVaccination){
			
				// The child id is set before the dates, the events and the insert, so the new row
				// and its events belong to this child. A reused completed entry keeps no events.
				tempNewVacc.setChildId(m_nId);
				calculateDatesForOneVaccination(tempNewVacc);
				if(!tempNewVacc.isCompleted())
					tempNewVacc.createAllEvents(m_strName);
			
				DBWrapper.getInstance().createNewVaccination(tempNewVacc);
				m_pVaccinationLst.add(tempNewVacc);
			}
		}
		android.util.Log.e("v_size", "replaceVaccinationsByNewVaccinations:"+m_pVaccinationLst.size());
		// New entries are appended in input order, so sorting again restores the ascending-age
		// order that getFirstCurrentVaccination depends on.
		sortVaccines(m_pVaccinationLst);
	}
	
	private void sortVaccines(ArrayList<Vaccination> arrVaccination) {
		// Compares only the ages. Collections.sort is stable, so entries with the same age keep
		// their existing relative order.
		Collections.sort(arrVaccination, new Comparator<Vaccination>(){

			@Override
			public int compare(Vaccination lhs, Vaccination rhs) {
				return lhs.getAge()> rhs.getAge() ? 1 : (lhs.getAge() < rhs.getAge() ) ? -1 : 0;
			}
		});
		
	}
	
	public String getSchoolYear() {
		return m_strSchoolYear;
	}
	
	public void setSchoolYear(String m_strSchoolYear) {
		this.m_strSchoolYear = m_strSchoolYear;
	}
	
	public Date getPregnancyDate() {
		return m_pPregnancyDate;
	}
	
	public void setPregnancyDate(Date mnPregnancyDate) {
		this.m_pPregnancyDate = mnPregnancyDate;
	}
	
	public boolean getIsPneumococcaldisease() {
		return m_bPneumococcaldisease;
	}
	public void setIsPneumococcaldisease(boolean bIsPneumococcaldisease) {
		this.m_bPneumococcaldisease = bIsPneumococcaldisease;
	}
	
	public boolean getIsInfluenza() {
		return m_bInfluenza;
	}
	
	public void setIsInfluenza(boolean pbInfluenza) {
		this.m_bInfluenza = pbInfluenza;
	}
	
	public boolean isPregnant() {
		return m_bPregnant;
	}
	public void setPregnant(boolean m_bPregnant) {
		this.m_bPregnant = m_bPregnant;
	}
}
