/*
 * Lists a profile's additional immunisations. Each row shows the immunisation's name as HTML and
 * its date rewritten from day-month-year digits into day, short month name and year. getView reads
 * the AdditionalImmunisation at its position and passes its date string through convertDate.
 */
package com.app.vaccination.ListViewAdapters;

import android.content.Context;
import android.text.Html;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.vaccination.Model.AdditionalImmunisation;
import com.app.vaccination.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ProfileImmunisationListBaseAdapter extends BaseAdapter {

	
	private Context m_pContext = null;
	private ArrayList<AdditionalImmunisation> m_arrItems = null;
	
	public ProfileImmunisationListBaseAdapter(Context context, ArrayList<AdditionalImmunisation> arrItems) {
		m_pContext = context;
		m_arrItems = arrItems;
	}

		@Override
		public int getCount() {
			return m_arrItems.size();
		}

		@Override
		public Object getItem(int position) {
			return m_arrItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(m_pContext, R.layout.profile_immunisation_list_item,null);
			}
			
			TextView txtName = (TextView) convertView.findViewById(R.id.txtName);
	        TextView txtDate = (TextView) convertView.findViewById(R.id.txtDate);
	        
	        AdditionalImmunisation immunisation = (AdditionalImmunisation) getItem(position);
	        String immunisationsStr = immunisation.getImmunisation_name();
	        // A ® in the name is replaced by a superscript HTML entity for the same sign so it
	        // renders raised; every name goes through Html.fromHtml either way.
	        if (immunisationsStr.contains("®")) {
	        	txtName.setText(Html.fromHtml(immunisationsStr.replace("®", "<sup>&#174;</sup>")));
	        } else {
	        	 txtName.setText(Html.fromHtml(immunisationsStr));
	        }
            
            String dateStr = immunisation.getDateString();
            String convertedDateStr = convertDate(dateStr);
            txtDate.setText(convertedDateStr);
	       
			return convertView;
		}
		
		/**
		 * Parses dd-MM-yyyy with a SimpleDateFormat, which is lenient by default, so an
		 * out-of-range day rolls into the next month. It then formats day, month and year
		 * separately with Android's DateFormat, the month as its short name in the device locale.
		 * On a ParseException the stack trace is printed and null is returned as the row's date
		 * text.
		 */
		private String convertDate(String dateStr) {
			
			Log.i("date", dateStr);
			String finalDate = null;
			SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
			try {
				
				Date date = dateFormat.parse(dateStr);
				String month = (String) DateFormat.format("MMM", date);
				String year = (String) DateFormat.format("yyyy", date);
				String day = (String) DateFormat.format("dd", date);
				finalDate = day +" "+month + " "+year;
				Log.i("debug", finalDate);
				
				
			} catch (ParseException e) {
				e.printStackTrace();
			}
			return finalDate;
		}
}
