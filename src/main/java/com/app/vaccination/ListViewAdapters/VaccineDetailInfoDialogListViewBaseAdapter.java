/*
 * Lists a vaccination's immunisations followed by their pop-up notes in one list. The first rows
 * are immunisations, each with an oral-drop or injection icon, and the remaining rows are the
 * non-empty pop-up texts collected in the constructor. getCount adds both sizes, and getView
 * chooses the source by comparing the index with the immunisation count.
 */
package com.app.vaccination.ListViewAdapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.vaccination.Model.Immunisation;
import com.app.vaccination.R;

import java.util.ArrayList;

public class VaccineDetailInfoDialogListViewBaseAdapter extends BaseAdapter {

	private ArrayList<Immunisation> m_arrImmunisations;
	private Context m_pContext;
	/**
	 * Built once from the immunisations passed to the constructor, in their order.
	 */
	private ArrayList<String> m_listPopUpText = new ArrayList<String>();

	/**
	 * Constructor for adapter
	 * 
	 * @param context
	 *            - dialog's context
	 * @param arrImmunisations
	 *            - array of immunisations
	 */
	public VaccineDetailInfoDialogListViewBaseAdapter(Context context,
			ArrayList<Immunisation> arrImmunisations) {
		this.m_arrImmunisations = arrImmunisations;
		this.m_pContext = context;

		for (Immunisation immunisation : m_arrImmunisations) {
			// Only notes that are neither null nor empty get a row.
			if (immunisation.getPopUpText() != null
					&& !TextUtils.isEmpty(immunisation.getPopUpText())) {
				this.m_listPopUpText.add(immunisation.getPopUpText());
			}
		}
	}

	/******************************************************************************/
	/*
	 * BaseAdapter
	 */
	@Override
	public int getCount() {
		// For example, 3 immunisations with 1 note give 4 rows: indexes 0 to 2 are immunisations
		// and index 3 is the note.
		return m_arrImmunisations.size() + m_listPopUpText.size();
	}

	@Override
	public Immunisation getItem(int index) {
		// Holds only for indexes below the immunisation count; getView reads note rows straight
		// from the note list.
		return m_arrImmunisations.get(index);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parrent) {
		if (convertView == null) {
			convertView = View.inflate(m_pContext,
					R.layout.vaccine_checklist_child_item, null);
		}

		// Immunisation names
		Typeface font = Typeface.createFromAsset(m_pContext.getAssets(),
				"Roboto-Regular.ttf");
		TextView immNames = (TextView) convertView
				.findViewById(R.id.VaccinationChecklistChildItemImmunistionsTextView);
		immNames.setTypeface(font);

		// Types of immunisations
		ImageView immTypes = (ImageView) convertView
				.findViewById(R.id.VaccinationChecklistChildItemTypeImageView);

		if (index < m_arrImmunisations.size()) {
			Immunisation imm = getItem(index);
			// Show the **# note marker as superscript
			if (imm.getTextDescriptionStyled().contains("**#")) {
				immNames.setText(Html.fromHtml(imm.getTextDescriptionStyled()
						.replace("**#",
								"<sup><small>**#</small></sup>")));
			} else {
				immNames.setText(Html.fromHtml(imm.getTextDescriptionStyled()));
			}

			immTypes.setVisibility(View.VISIBLE);
			if (imm.isOral()) {

				immTypes.setImageResource(R.drawable.drop_icon);
			} else {
				immTypes.setImageResource(R.drawable.injector_icon);
			}
		} else {
			// Pop-up notes follow the immunisations
			String popText = m_listPopUpText
					.get(index - m_arrImmunisations.size());
			if (popText.contains("#")) {
				// Each # is replaced by a line break followed by a small superscript #, so every
				// marker starts a new line.
				popText = popText.replace("#", "<sup><small><br>#</small></sup>");
			}

			immNames.setText(Html.fromHtml(popText));
			// INVISIBLE keeps the icon's space in the row while hiding it for note rows.
			immTypes.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

}
