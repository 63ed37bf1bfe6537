/*
 * Shows one row per notification setting, pairing each name with the checkbox state at the same
 * index and, where a help text is keyed by that position, an info icon. The checkbox and the icon
 * both carry their row position as a tag and share the one click listener passed in. That listener
 * must tell them apart by view id and update the state list itself, because each bind reads the
 * checkbox state back from that list.
 */
package com.app.vaccination.ListViewAdapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.vaccination.R;

import java.util.ArrayList;
import java.util.Map;

public class GlobalNotificationsListAdaptor extends BaseAdapter {
	private Context m_pContext = null;
	/**
	 * The name and state lists are held by reference and must stay the same length; getCount
	 * counts the names only.
	 */
	private ArrayList<String> m_arrItemNames = null;
	private ArrayList<Boolean> m_arrItemStates = null;
	/**
	 * Keyed by row position, not by name; it may be null, in which case no row shows the icon.
	 */
	private Map<Integer, String> m_mapItemHelpTexts = null;
	private View.OnClickListener m_pOnClickListener = null;

	public GlobalNotificationsListAdaptor(Context context,
			ArrayList<String> arrItemNames, Map<Integer, String> mapItemHelpTexts,
			ArrayList<Boolean> arrItemStates, View.OnClickListener onClickListener) {
		m_pContext = context;
		m_arrItemNames = arrItemNames;
		m_arrItemStates = arrItemStates;
		m_mapItemHelpTexts = mapItemHelpTexts;
		m_pOnClickListener = onClickListener;
	}

	@Override
	public int getCount() {
		return m_arrItemNames.size();
	}

	@Override
	public Object getItem(int position) {
		return m_arrItemNames.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(m_pContext,
					R.layout.text_info_checkbox_item, null);
		}

		TextView textView = (TextView) convertView
				.findViewById(R.id.textView);
		Typeface font = Typeface.createFromAsset(m_pContext.getAssets(),
				"Roboto-Bold.ttf");
		textView.setTypeface(font);

		textView.setText((String) getItem(position));
		
		ImageView imageView = (ImageView) convertView
				.findViewById(R.id.imageView);
		
		if (m_mapItemHelpTexts != null) {
			if (m_mapItemHelpTexts.containsKey(position)) {
				imageView.setVisibility(View.VISIBLE);
				imageView.setOnClickListener(m_pOnClickListener);
				imageView.setTag(position);
			} else {
				imageView.setVisibility(View.INVISIBLE);
			}
		} else {
			imageView.setVisibility(View.INVISIBLE);
		}
		
		CheckBox checkBox = (CheckBox) convertView
				.findViewById(R.id.checkBox);
		checkBox.setChecked(m_arrItemStates.get(position));
		checkBox.setTag(position);
		checkBox.setOnClickListener(m_pOnClickListener);

		return convertView;
	}
}
