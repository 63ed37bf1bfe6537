/*
 * Shows a list of strings, each rendered as HTML in the text_arrow_item layout with a Roboto Bold
 * typeface that is read from assets on every bind.
 */
package com.app.vaccination.ListViewAdapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.app.vaccination.R;

import java.util.ArrayList;

public class ListWithArrowsBaseAdapter extends BaseAdapter {
	private Context m_pContext = null;
	private ArrayList<String> m_arrItems = null;

	public ListWithArrowsBaseAdapter(Context context, ArrayList<String> arrItems) {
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
			convertView = View.inflate(m_pContext, R.layout.text_arrow_item,
					null);
		}

		Typeface font = Typeface.createFromAsset(m_pContext.getAssets(),
				"Roboto-Bold.ttf");

		TextView textView = (TextView) convertView.findViewById(R.id.TextArrowItemTextView);
		
		String itm = (String) getItem(position);
		
		// Items go through Html.fromHtml, so any markup in them is rendered, and a literal < or &
		// must be escaped by whoever builds the list.
		textView.setText(Html.fromHtml(itm));
		textView.setTypeface(font);

		return convertView;
	}
}
