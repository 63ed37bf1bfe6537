package com.app.vaccination.Model;

import java.util.ArrayList;

/**
 * One completed entry of a member's record as it is listed and exported: its title, the
 * immunisations it gave (an empty list until set) and the dates it was completed on.
 */
public class ExportVaccination
{
	private String title;
	private ArrayList<Immunisation> immunisations = new ArrayList<Immunisation>();
	private ArrayList<String> date = new ArrayList<String>();

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public ArrayList<Immunisation> getImmunisations() {
		return immunisations;
	}
	public void setImmunisations(ArrayList<Immunisation> immunisations) {
		this.immunisations = immunisations;
	}
	public ArrayList<String> getDate() {
		return date;
	}
	public void setDate(ArrayList<String> date) {
		this.date = date;
	}
}
