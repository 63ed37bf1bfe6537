/*
 * Callback the adapter fires after a vaccination is marked complete or not complete.
 */
package com.app.vaccination.ListViewAdapters;

public interface ScheduledImmunisationsBaseExpandableListAdapterListener {
	
	public void onVaccinationCompleteUncomplete();

}
