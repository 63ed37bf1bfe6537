/*
 * Shows a list of strings as rows of one checked-text layout, each drawn in bold Roboto with black
 * text. Positions serve as ids, and each item is the string itself.
 */
package com.app.vaccination.ListViewAdapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.app.vaccination.R;

import java.util.ArrayList;

public class SingleChoiceListBaseAdapter extends BaseAdapter {

	private Context m_pContext;
	// List items
	private ArrayList<String> m_arrItems;

	/**
	 * Constructor
	 * 
	 * @param context
	 *            - application context
	 * @param arrItems
	 *            - items
	 */
	public SingleChoiceListBaseAdapter(Context context,
			ArrayList<String> arrItems) {
		this.m_pContext = context;
		this.m_arrItems = arrItems;
	}

	@Override
	public int getCount() {
		return m_arrItems.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the String as Object; getView casts it back.
		return m_arrItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = View.inflate(m_pContext,
					R.layout.vaccine_simple_list_item_checked, null);

		}

		// The font is loaded from assets on every bind.
		Typeface font = Typeface.createFromAsset(m_pContext.getAssets(),
				"Roboto-Bold.ttf");
		// The inflated layout's root must itself be a CheckedTextView, because the whole row view
		// is cast to it.
		CheckedTextView cB = ((CheckedTextView) convertView);

		cB.setText((String) getItem(position));
		cB.setTypeface(font);
		cB.setTextColor(Color.BLACK);

		return convertView;
	}

}
