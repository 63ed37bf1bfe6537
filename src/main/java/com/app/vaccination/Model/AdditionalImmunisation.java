/*
 * Holds one extra immunisation for a person as a person id, a name and a date, and can be
 * serialized. getDateString writes the date as dd-MM-yyyy text, the form the list adapter parses
 * back for display.
 */
package com.app.vaccination.Model;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AdditionalImmunisation implements Serializable
{
	/**
	 * A fixed serialVersionUID keeps objects that were already serialized readable after
	 * compatible changes to this class.
	 */
	private static final long serialVersionUID = 1L;
	
	private int person_id;
	private String immunisation_name;
	private Date date_of_immunisation;

	public AdditionalImmunisation()
	{
		
	}
	
	public int getPerson_id()
	{
		return person_id;
	}

	public void setPerson_id(int person_id)
	{
		this.person_id = person_id;
	}

	public String getImmunisation_name()
	{
		return immunisation_name;
	}

	public void setImmunisation_name(String immunisation_name)
	{
		this.immunisation_name = immunisation_name;
	}

	public Date getDate_of_immunisation()
	{
		return date_of_immunisation;
	}

	public void setDate_of_immunisation(Date date_of_immunisation)
	{
		this.date_of_immunisation = date_of_immunisation;
	}
	
	/**
	 * The date must be set before this is called, because the formatter cannot format a null date.
	 */
	public String getDateString()
	{
		SimpleDateFormat curFormater = new SimpleDateFormat("dd-MM-yyyy");
		String dateString = curFormater.format(date_of_immunisation);
		return dateString;
	}
}
